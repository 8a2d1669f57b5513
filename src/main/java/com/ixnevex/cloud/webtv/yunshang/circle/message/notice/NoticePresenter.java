/*
 * Implements the notice presenter by forwarding page requests to a NoticeModel and its results
 * straight to the view, with no state of its own.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.notice;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleNotice;

import java.util.List;

public class NoticePresenter implements NoticeContract.NoticePresenter {
    private NoticeContract.NoticeView mView;
    private NoticeContract.NoticeModel mModel;

    public NoticePresenter(NoticeContract.NoticeView view) {
        this.mView = view;
        // The model is given this presenter so it can call getMessageSuccess or getMessageError.
        this.mModel = new NoticeModel(this);
    }

    /**
     * @param type 0为首次加载，1为加载更多
     */
    @Override
    public void getNoticeData(int lastMsgId, int type) {
        mModel.getNoticeData(lastMsgId, type);
    }

    @Override
    public void getMessageSuccess(List<CircleNotice> list, int type) {
        // type is the value sent with the request, returned so the view can choose replace or
        // append.
        mView.getMessageSuccess(list, type);
    }

    @Override
    public void getMessageError() {
        mView.getMessageError();
    }
}
