/*
 * Contract for the friend feed. The model loads recommended users and topic pages, and it follows,
 * unfollows or comments. The view extends the public feed view with recommendation and follow
 * callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.circle.fragment.CircleMomentContract;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUser;

import java.util.List;

public interface FriendMomentContract {
    interface FriendModel {
        void getRecFriends();

        void getContent(String lastId);

        /**
         * The ImageView and list position travel with the request so the result can update that
         * exact row.
         */
        void doFollow(String dstUserName, ImageView imageView, int position);

        void undoFollow(String dstUserName, ImageView imageView, int position);

        void sendComment(String topicId, String content, String dstUsername);
    }

    /**
     * Inherits setContent, setError and the comment callbacks, so TopicList-based paging works as
     * in the public feed.
     */
    interface FriendView extends CircleMomentContract.CircleMomentView {
        void setRecFriends(List<CircleUser> list);

        void setRecError();

        void followSuccess(ImageView imageView, int position);

        void followError(String msg, ImageView imageView);

        void unFollowSuccess(ImageView imageView, int position);

        void unFollowError(String msg, ImageView imageView);
    }
}
