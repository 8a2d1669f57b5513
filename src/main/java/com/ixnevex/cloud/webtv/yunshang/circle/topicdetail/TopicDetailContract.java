/*
 * Declares the two halves of the tag page. The model side takes requests for a tag's topic pages,
 * its info and comment sending. The view side has callbacks that receive topics, tag info, and a
 * success or error for each request.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleTag;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;

import java.util.List;

public interface TopicDetailContract {
    interface TopicDetailModel {
        void getDatas(String tagId, String lastTopicId);

        void getBaseInfo(String tagId);

        void sendComment(String topicId, String content, String dstUsername);
    }

    interface TopicDetailView {
        void setDatas(List<CircleTopic> list, boolean isLoadMore);

        void setError(int type, String msg);

        void setBase(CircleTag tag);

        void setBaseError(String msg);

        void commentSuccess(String postId, String msg, int type);

        void commentError(String msg);
    }
}
