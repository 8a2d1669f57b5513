/*
 * Relay between the moment feed view and its model. Feed and comment requests go down unchanged,
 * and pages, errors and comment results come back unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;

import java.util.List;

public class CircleMomentPresenter {
    private CircleMomentContract.CircleMomentView mView;
    private CircleMomentContract.CircleMomentModel mModel;

    public CircleMomentPresenter(CircleMomentContract.CircleMomentView view) {
        this.mView = view;
        // The model keeps this presenter to deliver its results.
        this.mModel = new CircleMomentModel(this);
    }

    public void getContent(String userName, String lastTopicId) {
        mModel.getContent(userName, lastTopicId);
    }

    public void sendComment(String topicId, String content, String dstUsername) {
        mModel.sendComment(topicId, content, dstUsername);
    }

    public void setContent(List<CircleTopic> list, boolean isLoadMore) {
        // isLoadMore comes from the model and tells the view whether to append the page or replace
        // the list.
        mView.setContent(list, isLoadMore);
    }

    public void setError(int type, String msg) {
        mView.setError(type, msg);
    }

    public void commentSuccess(String postId, String msg, int type) {
        mView.commentSuccess(postId, msg, type);
    }

    public void commentError(String msg) {
        mView.commentError(msg);
    }
}
