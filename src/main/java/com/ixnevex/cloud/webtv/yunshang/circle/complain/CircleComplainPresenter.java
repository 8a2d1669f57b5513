/*
 * Relays complaint requests from the view to its model, and the model's success or error message
 * back to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

public class CircleComplainPresenter {
    private CircleComplainContract.ComplainView mView;
    private CircleComplainContract.ComplainModel mModel;

    public CircleComplainPresenter(CircleComplainContract.ComplainView view) {
        this.mView = view;
        // The model gets this presenter so it can call complainSuccess or complainError when its
        // request finishes.
        this.mModel = new CircleComplainModel(this);
    }

    public void doComplain(String topicId, String dstUsername, String type, String content) {
        mModel.doComplain(topicId, dstUsername, type, content);
    }

    public void complainSuccess(String msg) {
        mView.complainSuccess(msg);
    }

    public void complainError(String msg) {
        mView.complainError(msg);
    }
}
