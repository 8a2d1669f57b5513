/*
 * A global static that the screens read as the viewer's user name.
 */
package com.ixnevex.cloud.webtv.yunshang.config;

public class MyConfig {
    /**
     * 当前登录的用户名，由登录流程设置
     */
    public static String userName;
}
