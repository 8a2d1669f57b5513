/*
 * Topic detail screen showing one topic, its comments and actions on it, all through a presenter
 * whose callbacks land in the view methods here. On creation it requests the topic and the first
 * comment page. The like, follow, mail, report and delete buttons get their listeners only once
 * setDetail has the topic. Like state, reply target and paging mode are changed from presenter
 * results, not on tap.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.complain.CircleComplainActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.topicdetail.TopicDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.usercenter.CircleUserActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CirclePost;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailActivity extends Activity implements CircleDetailContract.CircleDetailView {
    private CircleDetailPresenter mPresenter;
    private String topicId;
    /**
     * Like flag and count start from the topic and then move by one on each like or unlike
     * success.
     */
    private boolean love;
    private int loveCount;
    /**
     * Whether the pending comment request is a load-more page; set in loadComments before every
     * getComment, and read by setComment to append instead of replace.
     */
    private boolean loadMore;
    /**
     * Username the next comment replies to; empty means a plain comment. It is set by tapping a
     * comment and cleared after a successful send.
     */
    private String replyUser = "";
    private final List<CirclePost> mComments = new ArrayList<>();
    private ArrayAdapter<CirclePost> mAdapter;
    private Button loveBtn;
    private Button followBtn;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        topicId = getIntent().getStringExtra("topicId");
        mPresenter = new CircleDetailPresenter(this);
        loveBtn = findViewById(R.id.detail_love);
        followBtn = findViewById(R.id.detail_follow);
        input = findViewById(R.id.comment_input);
        ListView listView = findViewById(R.id.list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mComments);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            replyUser = mComments.get(position).getUsername();
            input.setHint("回复 " + replyUser);
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // A long press asks to delete that comment straight away; the list reloads only on
            // success.
            mPresenter.deleteComment(mComments.get(position).getPostId());
            return true;
        });
        findViewById(R.id.more).setOnClickListener(v -> loadComments(true));
        findViewById(R.id.comment_send).setOnClickListener(v -> mPresenter.sendMessage(topicId, input.getText().toString(), replyUser));
        mPresenter.getDetail(topicId);
        loadComments(false);
    }

    private void loadComments(boolean more) {
        // Load-more with an empty list falls back to a first-page request. For example, tapping
        // more before any comment arrived sends "0" and replaces the list.
        loadMore = more && !mComments.isEmpty();
        // Cursor is the post id of the last shown comment, or "0" for the first page.
        mPresenter.getComment(topicId, loadMore ? mComments.get(mComments.size() - 1).getPostId() : "0");
    }

    private void showLove() {
        loveBtn.setText((love ? "已赞 " : "赞 ") + loveCount);
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setDetail(CircleTopic topic) {
        String author = topic.getUsername();
        TextView authorView = findViewById(R.id.detail_author);
        authorView.setText(author);
        authorView.setOnClickListener(v -> startActivity(new Intent(this, CircleUserActivity.class).putExtra("dstUsername", author)));
        TextView tagView = findViewById(R.id.detail_tag);
        tagView.setText("#" + topic.getTagName());
        tagView.setOnClickListener(v -> startActivity(new Intent(this, TopicDetailActivity.class).putExtra("tagId", topic.getTagId())));
        ((TextView) findViewById(R.id.detail_content)).setText(topic.getContent());
        love = topic.isLove();
        loveCount = topic.getLoveCount();
        showLove();
        // love is read when the button is clicked, so each tap sends the request opposite to the
        // latest confirmed state.
        loveBtn.setOnClickListener(v -> {
            if (love) {
                mPresenter.undoLove(topicId);
            } else {
                mPresenter.doLove(topicId);
            }
        });
        // An already-followed author gets a disabled button, the same state followSuccess applies.
        followBtn.setText(topic.isFollow() ? "已关注" : "关注");
        followBtn.setEnabled(!topic.isFollow());
        followBtn.setOnClickListener(v -> mPresenter.doFollow(author));
        // The mail button only asks the presenter whether messaging is allowed; checkResult shows
        // the answer.
        findViewById(R.id.detail_mail).setOnClickListener(v -> mPresenter.checkShield(author));
        findViewById(R.id.detail_report).setOnClickListener(v -> startActivity(new Intent(this, CircleComplainActivity.class)
                .putExtra("topicId", topicId).putExtra("dstUsername", author)));
        View delete = findViewById(R.id.detail_delete);
        // Delete is visible only when the author equals the user name in MyConfig; author must not
        // be null here.
        delete.setVisibility(author.equals(MyConfig.userName) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> mPresenter.deleteTopic(topicId));
    }

    @Override
    public void setComment(List<CirclePost> list) {
        // An empty load-more page marks the end: a toast is shown and the list stays as it was.
        if (loadMore && list.isEmpty()) {
            toast("没有更多评论了！");
        }
        if (!loadMore) {
            mComments.clear();
        }
        mComments.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(int type, String msg) {
        // The error type is ignored; only the message is shown.
        toast(msg);
    }

    @Override
    public void followSuccess(String msg) {
        followBtn.setText("已关注");
        followBtn.setEnabled(false);
        toast(msg);
    }

    @Override
    public void followError(String msg) {
        toast(msg);
    }

    @Override
    public void doLoveSuccess() {
        love = true;
        // The count changes locally instead of being refetched, so 4 likes become 5 and the button
        // switches to its liked label.
        loveCount++;
        showLove();
    }

    @Override
    public void doLoveError(String msg) {
        toast(msg);
    }

    @Override
    public void undoLoveSuccess() {
        love = false;
        loveCount--;
        showLove();
    }

    @Override
    public void undoLoveError(String msg) {
        toast(msg);
    }

    @Override
    public void commentSuccess(String msg, int type) {
        toast(msg);
        input.setText("");
        input.setHint("说点什么");
        replyUser = "";
        // The input and reply target are reset, then the first comment page reloads so the new
        // comment appears.
        loadComments(false);
    }

    @Override
    public void commentError(String msg) {
        toast(msg);
    }

    @Override
    public void deleteSuccess() {
        toast("删除成功！");
        // Reloads from the first page rather than removing the row locally.
        loadComments(false);
    }

    @Override
    public void deleteError(String msg) {
        toast(msg);
    }

    @Override
    public void deleteTopicSuccess() {
        toast("删除成功！");
        finish();
    }

    @Override
    public void deleteTopicError(String msg) {
        toast(msg);
    }

    @Override
    public void checkResult(int type, String msg) {
        // Type 1 means messaging is allowed and shows a fixed text; any other type shows the given
        // message.
        toast(type == 1 ? "可以给对方发私信！" : msg);
    }
}
