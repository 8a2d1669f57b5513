/*
 * One user page's data: the viewer's follow and block flags toward that user, and the first page
 * of their topics.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.util.List;

public class CircleUCenter {
    private String username;
    private boolean follow;
    private boolean block;
    private List<CircleTopic> topics;

    public boolean isFollow() {
        return follow;
    }

    public boolean isBlock() {
        return block;
    }

    public List<CircleTopic> getTopics() {
        return topics;
    }
}
