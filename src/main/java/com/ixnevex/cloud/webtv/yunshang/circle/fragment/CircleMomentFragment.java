/*
 * Public moment feed. It shows topics in a TopicList built over the inflated layout and loads
 * pages for the user name in MyConfig through the presenter. The first page is requested when the
 * view is created. The more button asks for the page after the last shown topic.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.TopicList;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;

import java.util.List;

public class CircleMomentFragment extends Fragment implements CircleMomentContract.CircleMomentView {
    private CircleMomentPresenter mPresenter;
    private TopicList mTopicList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_more_list, container, false);
        mPresenter = new CircleMomentPresenter(this);
        // Comments from the long-press dialog go out with an empty target username, so they are
        // never replies.
        mTopicList = new TopicList(root, (topicId, content) -> mPresenter.sendComment(topicId, content, ""));
        // Whether the result replaces or appends is decided by the isLoadMore the presenter passes
        // back, not here.
        root.findViewById(R.id.more).setOnClickListener(v -> mPresenter.getContent(MyConfig.userName, mTopicList.lastId()));
        mPresenter.getContent(MyConfig.userName, "0");
        return root;
    }

    @Override
    public void setContent(List<CircleTopic> list, boolean isLoadMore) {
        mTopicList.setTopics(list, isLoadMore);
    }

    @Override
    public void setError(int type, String msg) {
        TopicList.showError(getActivity(), type, msg);
    }

    @Override
    public void commentSuccess(String postId, String msg, int type) {
        // postId and type are not used; only the message is shown.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commentError(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
