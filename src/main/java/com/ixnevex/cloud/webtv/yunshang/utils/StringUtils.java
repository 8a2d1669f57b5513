/*
 * Null and "" count as empty. " " does not, because its length is 1.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

public class StringUtils {
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
