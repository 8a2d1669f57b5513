/*
 * Contract for the detail screen. The model interface lists every request the topic screen can
 * make. The view interface lists the matching result callbacks, mostly paired as success and
 * error.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CirclePost;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;

import java.util.List;

public interface CircleDetailContract {
    interface CircleDetailModel {
        void getDetail(String id);

        /**
         * lastId is the paging cursor: "0" asks for the first page, otherwise it is the post id of
         * the last shown comment.
         */
        void getComment(String id, String lastId);

        void doFollow(String dstUserName);

        void doLove(String topicId);

        void undoLove(String topicId);

        void sendMessage(String topicId, String content, String toCommentUser);

        void deleteComment(String postId);

        void deleteTopic(String topicId);

        void checkShield(String dstUsername);
    }

    interface CircleDetailView {
        void setDetail(CircleTopic topic);

        void setComment(List<CirclePost> list);

        void setError(int type, String msg);

        void followSuccess(String msg);

        void followError(String msg);

        void doLoveSuccess();

        void doLoveError(String msg);

        void undoLoveSuccess();

        void undoLoveError(String msg);

        void commentSuccess(String msg, int type);

        void commentError(String msg);

        void deleteSuccess();

        void deleteError(String msg);

        void deleteTopicSuccess();

        void deleteTopicError(String msg);

        /**
         * The activity treats type 1 as messaging allowed and shows msg for anything else.
         */
        void checkResult(int type, String msg);
    }
}
