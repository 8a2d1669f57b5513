/*
 * Pure relay between the detail view and its model. Each request method forwards its arguments
 * unchanged to the model, and each result method forwards its arguments unchanged to the view. It
 * keeps no state beyond the two references, so paging and like decisions stay in the activity.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CirclePost;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;

import java.util.List;

public class CircleDetailPresenter {
    private CircleDetailContract.CircleDetailView mView;
    private CircleDetailContract.CircleDetailModel mModel;

    public CircleDetailPresenter(CircleDetailContract.CircleDetailView view) {
        this.mView = view;
        // The model is built with a reference back to this presenter, which is how its results
        // reach the view.
        this.mModel = new CircleDetailModel(this);
    }

    public void getDetail(String id) {
        mModel.getDetail(id);
    }

    public void getComment(String id, String lastId) {
        // lastId is passed through as given, "0" for a first page.
        mModel.getComment(id, lastId);
    }

    public void doFollow(String dstUserName) {
        mModel.doFollow(dstUserName);
    }

    public void doLove(String topicId) {
        mModel.doLove(topicId);
    }

    public void undoLove(String topicId) {
        mModel.undoLove(topicId);
    }

    public void sendMessage(String topicId, String content, String toCommentUser) {
        mModel.sendMessage(topicId, content, toCommentUser);
    }

    public void deleteComment(String postId) {
        mModel.deleteComment(postId);
    }

    public void deleteTopic(String topicId) {
        mModel.deleteTopic(topicId);
    }

    public void checkShield(String dstUsername) {
        mModel.checkShield(dstUsername);
    }

    public void setDetail(CircleTopic topic) {
        // The view touches widgets in these callbacks, so the model has to call the result methods
        // on the main thread.
        mView.setDetail(topic);
    }

    public void setComment(List<CirclePost> list) {
        mView.setComment(list);
    }

    public void setError(int type, String msg) {
        mView.setError(type, msg);
    }

    public void followSuccess(String msg) {
        mView.followSuccess(msg);
    }

    public void followError(String msg) {
        mView.followError(msg);
    }

    public void doLoveSuccess() {
        mView.doLoveSuccess();
    }

    public void doLoveError(String msg) {
        mView.doLoveError(msg);
    }

    public void undoLoveSuccess() {
        mView.undoLoveSuccess();
    }

    public void undoLoveError(String msg) {
        mView.undoLoveError(msg);
    }

    public void commentSuccess(String msg, int type) {
        mView.commentSuccess(msg, type);
    }

    public void commentError(String msg) {
        mView.commentError(msg);
    }

    public void deleteSuccess() {
        // No post id comes back; the activity reloads the comment list instead.
        mView.deleteSuccess();
    }

    public void deleteError(String msg) {
        mView.deleteError(msg);
    }

    public void deleteTopicSuccess() {
        mView.deleteTopicSuccess();
    }

    public void deleteTopicError(String msg) {
        mView.deleteTopicError(msg);
    }

    public void checkResult(int type, String msg) {
        mView.checkResult(type, msg);
    }
}
