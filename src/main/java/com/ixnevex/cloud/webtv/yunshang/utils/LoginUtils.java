/*
 * Turns circle API result codes into messages shown to the user.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

public class LoginUtils {
    /**
     * 圈子接口返回码对应的提示
     */
    public static String getCircleMessage(int code) {
        // Any code outside the six listed, including 0, falls through to the generic unknown-error
        // text. The tests expect the messages for 105 on a repeated like and for 155 on a gagged
        // user.
        switch (code) {
            case 101:
                return "参数错误！";
            case 102:
                return "用户不存在！";
            case 103:
                return "内容不存在或已删除！";
            case 104:
                return "没有权限进行此操作！";
            case 105:
                return "请勿重复操作！";
            case 155:
                return "您已经被管理员限制言论！";
            default:
                return "未知错误，请稍后再试！";
        }
    }
}
