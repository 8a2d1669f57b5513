/*
 * A notice whose ID is read by a getter and whose content is reached only through toString.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class CircleNotice {
    private int msgId;
    private String content;

    public int getMsgId() {
        return msgId;
    }

    @Override
    public String toString() {
        return content;
    }
}
