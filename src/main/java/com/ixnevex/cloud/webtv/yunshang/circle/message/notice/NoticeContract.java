/*
 * Notice contract with model, view and presenter interfaces; type is handed from request to
 * result, so the view knows whether to replace or append.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.notice;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleNotice;

import java.util.List;

public interface NoticeContract {
    interface NoticeModel {
        void getNoticeData(int lastMsgId, int type);
    }

    interface NoticeView {
        void getMessageSuccess(List<CircleNotice> list, int type);

        void getMessageError();
    }

    interface NoticePresenter {
        void getNoticeData(int lastMsgId, int type);

        void getMessageSuccess(List<CircleNotice> list, int type);

        void getMessageError();
    }
}
