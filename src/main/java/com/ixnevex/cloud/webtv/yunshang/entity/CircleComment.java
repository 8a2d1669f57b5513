/*
 * Holds one post ID, read through getPostId, with no setter.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class CircleComment {
    private String postId;

    public String getPostId() {
        return postId;
    }
}
