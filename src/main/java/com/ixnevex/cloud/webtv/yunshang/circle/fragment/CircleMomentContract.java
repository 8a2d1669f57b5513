/*
 * Contract for the public feed: the model loads topic pages and sends comments, and the view
 * receives pages, errors and comment results.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;

import java.util.List;

public interface CircleMomentContract {
    interface CircleMomentModel {
        /**
         * lastTopicId "0" requests the first page.
         */
        void getContent(String userName, String lastTopicId);

        void sendComment(String topicId, String content, String dstUsername);
    }

    interface CircleMomentView {
        void setContent(List<CircleTopic> list, boolean isLoadMore);

        void setError(int type, String msg);

        void commentSuccess(String postId, String msg, int type);

        void commentError(String msg);
    }
}
