/*
 * Shows another user's circle page: their name, their topics in a pageable list, and buttons for
 * follow, block and a message check. The follow and block flags live here. They start false, are
 * set from the first page's response, and afterwards change only on a success callback. showState
 * redraws both labels after every change. Every button goes to the presenter, which hands results
 * back through the CircleUserView methods.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.TopicList;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUCenter;

import java.util.List;

public class CircleUserActivity extends Activity implements CircleUserContract.CircleUserView {
    private CircleUserPresenter mPresenter;
    private TopicList mTopicList;
    /**
     * Mirrors whether the viewer follows dstUsername, and decides whether a click sends doFollow
     * or undoFollow.
     */
    private boolean follow;
    private boolean block;
    private Button followBtn;
    private Button blockBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_user);
        // dstUsername comes from the intent. MyConfig.userName is passed as the viewer, but only
        // for getCenterInfo and getMoreInfo.
        String dstUsername = getIntent().getStringExtra("dstUsername");
        mPresenter = new CircleUserPresenter(this);
        ((TextView) findViewById(R.id.user_name)).setText(dstUsername);
        mTopicList = new TopicList(getWindow().getDecorView(), null);
        followBtn = findViewById(R.id.user_follow);
        blockBtn = findViewById(R.id.user_block);
        // MyConfig.userName is read when the button is clicked, not when the listener is created.
        findViewById(R.id.more).setOnClickListener(v -> mPresenter.getMoreInfo(MyConfig.userName, dstUsername, mTopicList.lastId()));
        followBtn.setOnClickListener(v -> {
            // A failed request leaves the flag unchanged, so the next click repeats the same
            // request.
            if (follow) {
                mPresenter.undoFollow(dstUsername);
            } else {
                mPresenter.doFollow(dstUsername);
            }
        });
        blockBtn.setOnClickListener(v -> {
            if (block) {
                mPresenter.undoBlock(dstUsername);
            } else {
                mPresenter.doBlock(dstUsername);
            }
        });
        findViewById(R.id.user_mail).setOnClickListener(v -> mPresenter.checkShield(dstUsername));
        // Draws the labels for the starting state, with both flags false, before the server has
        // answered.
        showState();
        // "0" requests the first page. getSuccess replaces the list with it, while setMoreInfo
        // appends later pages.
        mPresenter.getCenterInfo(MyConfig.userName, dstUsername, "0");
    }

    private void showState() {
        followBtn.setText(follow ? "取消关注" : "关注");
        blockBtn.setText(block ? "解除屏蔽" : "屏蔽");
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getSuccess(CircleUCenter center) {
        follow = center.isFollow();
        block = center.isBlock();
        showState();
        // false replaces whatever the list already held with this response's topics.
        mTopicList.setTopics(center.getTopics(), false);
    }

    @Override
    public void setMoreInfo(List<CircleTopic> list) {
        mTopicList.setTopics(list, true);
    }

    @Override
    public void getError(int type, String msg) {
        TopicList.showError(this, type, msg);
    }

    @Override
    public void followSuccess(String msg) {
        follow = true;
        showState();
        toast(msg);
    }

    @Override
    public void followError(String msg) {
        toast(msg);
    }

    @Override
    public void unFollowSuccess(String msg) {
        follow = false;
        showState();
        toast(msg);
    }

    @Override
    public void unFollowError(String msg) {
        toast(msg);
    }

    @Override
    public void blockSuccess(String msg) {
        block = true;
        showState();
        toast(msg);
    }

    @Override
    public void blockError(String msg) {
        toast(msg);
    }

    @Override
    public void unBlockSuccess(String msg) {
        block = false;
        showState();
        toast(msg);
    }

    @Override
    public void unBlockError(String msg) {
        toast(msg);
    }

    @Override
    public void checkResult(int type, String msg) {
        // Type 1 gets a fixed message saying a private message can be sent. Any other type shows
        // the server's message.
        toast(type == 1 ? "可以给对方发私信！" : msg);
    }
}
