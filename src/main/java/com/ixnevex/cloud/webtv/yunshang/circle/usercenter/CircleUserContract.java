/*
 * Declares the user page's requests: the profile with its first topics, more topics, follow,
 * block, undoing each of those, and a message check. The view side has one success and one error
 * callback for each follow and block action. Only the profile and more-topics requests take both
 * the viewer and the viewed user; the rest take only the viewed user.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleTopic;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUCenter;

import java.util.List;

public interface CircleUserContract {
    interface CircleUserModel {
        void getCenterInfo(String username, String dstUsername, String lastId);

        void getMoreInfo(String username, String dstUsername, String lastId);

        void doFollow(String dstUserName);

        void undoFollow(String dstUserName);

        void doBlock(String dstUsername);

        void undoBlock(String dstUsername);

        void checkShield(String dstUsername);
    }

    interface CircleUserView {
        void getSuccess(CircleUCenter center);

        void setMoreInfo(List<CircleTopic> list);

        void getError(int type, String msg);

        void followSuccess(String msg);

        void followError(String msg);

        void unFollowSuccess(String msg);

        void unFollowError(String msg);

        void blockSuccess(String msg);

        void blockError(String msg);

        void unBlockSuccess(String msg);

        void unBlockError(String msg);

        void checkResult(int type, String msg);
    }
}
