/*
 * Passes CircleUserActivity's requests to a CircleUserModel and the model's results back to the
 * view, one method for each. It neither changes arguments nor keeps state. The model is created
 * here with this presenter as its target, so a view needs nothing but the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUCenter;

import java.util.List;

public class CircleUserPresenter {
    private CircleUserContract.CircleUserView mView;
    private CircleUserContract.CircleUserModel mModel;

    public CircleUserPresenter(CircleUserContract.CircleUserView view) {
        this.mView = view;
        // Built in the constructor, so each presenter owns its own model and none can be supplied
        // from outside.
        this.mModel = new CircleUserModel(this);
    }

    /**
     * A lastId of "0" asks for the first page, as CircleUserActivity does. Later pages pass the
     * list's last ID to getMoreInfo instead.
     */
    public void getCenterInfo(String username, String dstUsername, String lastId) {
        mModel.getCenterInfo(username, dstUsername, lastId);
    }

    public void getMoreInfo(String username, String dstUsername, String lastId) {
        mModel.getMoreInfo(username, dstUsername, lastId);
    }

    public void doFollow(String dstUserName) {
        mModel.doFollow(dstUserName);
    }

    public void undoFollow(String dstUserName) {
        mModel.undoFollow(dstUserName);
    }

    public void doBlock(String dstUsername) {
        mModel.doBlock(dstUsername);
    }

    public void undoBlock(String dstUsername) {
        mModel.undoBlock(dstUsername);
    }

    public void checkShield(String dstUsername) {
        mModel.checkShield(dstUsername);
    }

    /**
     * The first page's result carries the follow and block flags as well as the topics.
     */
    public void getSuccess(CircleUCenter center) {
        mView.getSuccess(center);
    }

    public void setMoreInfo(List<CircleTopic> list) {
        mView.setMoreInfo(list);
    }

    public void getError(int type, String msg) {
        mView.getError(type, msg);
    }

    public void followSuccess(String msg) {
        mView.followSuccess(msg);
    }

    public void followError(String msg) {
        mView.followError(msg);
    }

    public void unFollowSuccess(String msg) {
        mView.unFollowSuccess(msg);
    }

    public void unFollowError(String msg) {
        mView.unFollowError(msg);
    }

    public void blockSuccess(String msg) {
        mView.blockSuccess(msg);
    }

    public void blockError(String msg) {
        mView.blockError(msg);
    }

    public void unBlockSuccess(String msg) {
        mView.unBlockSuccess(msg);
    }

    public void unBlockError(String msg) {
        mView.unBlockError(msg);
    }

    /**
     * type is passed on unchanged; the activity treats 1 as allowed.
     */
    public void checkResult(int type, String msg) {
        mView.checkResult(type, msg);
    }
}
