/*
 * Shows one tag's page, with the tag's name and intro on top and a pageable list of its topics
 * below, acting as the view side of a presenter that relays requests to the model and results back
 * here. onCreate reads the tag ID from the intent and requests the tag info and the first page,
 * using "0" as the last topic ID. The more button then asks for the page after the list's last ID.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.TopicList;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTag;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;

import java.util.List;

public class TopicDetailActivity extends Activity implements TopicDetailContract.TopicDetailView {
    private TopicDetailPresenter mPresenter;
    private TopicList mTopicList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        String tagId = getIntent().getStringExtra("tagId");
        mPresenter = new TopicDetailPresenter(this);
        // Comments entered through the list are sent with an empty dstUsername.
        mTopicList = new TopicList(getWindow().getDecorView(), (topicId, content) -> mPresenter.sendComment(topicId, content, ""));
        // tagId is captured by the lambda, so every later page uses the intent's value.
        findViewById(R.id.more).setOnClickListener(v -> mPresenter.getDatas(tagId, mTopicList.lastId()));
        mPresenter.getBaseInfo(tagId);
        mPresenter.getDatas(tagId, "0");
    }

    @Override
    public void setDatas(List<CircleTopic> list, boolean isLoadMore) {
        mTopicList.setTopics(list, isLoadMore);
    }

    @Override
    public void setError(int type, String msg) {
        // Feed errors go to the shared TopicList handler along with their type, while tag info
        // errors only show a toast.
        TopicList.showError(this, type, msg);
    }

    @Override
    public void setBase(CircleTag tag) {
        ((TextView) findViewById(R.id.tag_name)).setText(tag.getName());
        ((TextView) findViewById(R.id.tag_intro)).setText(tag.getIntro());
    }

    @Override
    public void setBaseError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commentSuccess(String postId, String msg, int type) {
        // postId and type are ignored, and only the message is shown.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commentError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
