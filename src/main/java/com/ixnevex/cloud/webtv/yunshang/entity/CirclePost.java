/*
 * A comment on a topic. toString renders it either with or without a reply target.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

public class CirclePost {
    private String postId;
    private String username;
    private String content;
    private String reply;

    public String getPostId() {
        return postId;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        // For example, username x, reply y and content z give "x 回复 y：z". A reply that is null or
        // "" gives "x：z".
        return StringUtils.isNotEmpty(reply) ? username + " 回复 " + reply + "：" + content : username + "：" + content;
    }
}
