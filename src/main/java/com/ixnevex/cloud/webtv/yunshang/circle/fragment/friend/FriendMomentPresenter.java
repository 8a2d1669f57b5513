/*
 * Relay between the friend feed view and its model. Recommendation, paging, follow and comment
 * requests go to the model unchanged, and every result goes to the view unchanged. It keeps no
 * state; the ImageView and position given to doFollow or undoFollow return in the matching
 * callback.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUser;

import java.util.List;

public class FriendMomentPresenter {
    private FriendMomentContract.FriendView mView;
    private FriendMomentContract.FriendModel mModel;

    public FriendMomentPresenter(FriendMomentContract.FriendView view) {
        this.mView = view;
        // The model holds this presenter to report its results.
        this.mModel = new FriendMomentModel(this);
    }

    public void getRecFriends() {
        mModel.getRecFriends();
    }

    public void getContent(String lastId) {
        mModel.getContent(lastId);
    }

    /**
     * imageView and position are not used here, only carried through to followSuccess or
     * followError; the error path drops the position.
     */
    public void doFollow(String dstUserName, ImageView imageView, int position) {
        mModel.doFollow(dstUserName, imageView, position);
    }

    public void undoFollow(String dstUserName, ImageView imageView, int position) {
        mModel.undoFollow(dstUserName, imageView, position);
    }

    public void sendComment(String topicId, String content, String dstUsername) {
        mModel.sendComment(topicId, content, dstUsername);
    }

    public void setRecFriends(List<CircleUser> list) {
        mView.setRecFriends(list);
    }

    public void setRecError() {
        mView.setRecError();
    }

    public void setContent(List<CircleTopic> list, boolean isLoadMore) {
        mView.setContent(list, isLoadMore);
    }

    public void setError(int type, String msg) {
        mView.setError(type, msg);
    }

    /**
     * position must still point at the same user in the view's list when this arrives, since the
     * view updates the user at that position.
     */
    public void followSuccess(ImageView imageView, int position) {
        mView.followSuccess(imageView, position);
    }

    public void followError(String msg, ImageView imageView) {
        mView.followError(msg, imageView);
    }

    public void unFollowSuccess(ImageView imageView, int position) {
        mView.unFollowSuccess(imageView, position);
    }

    public void unFollowError(String msg, ImageView imageView) {
        mView.unFollowError(msg, imageView);
    }

    public void commentSuccess(String postId, String msg, int type) {
        mView.commentSuccess(postId, msg, type);
    }

    public void commentError(String msg) {
        mView.commentError(msg);
    }
}
