/*
 * Complaint flow split into two parts: the model sends a complaint, and the view shows its success
 * or error message.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

public interface CircleComplainContract {
    interface ComplainModel {
        void doComplain(String topicId, String dstUsername, String type, String content);
    }

    interface ComplainView {
        void complainSuccess(String msg);

        void complainError(String msg);
    }
}
