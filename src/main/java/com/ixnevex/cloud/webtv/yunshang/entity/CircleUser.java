/*
 * A recommended user. Among these entities it is the only one whose flag, follow, can be changed
 * after loading, through setFollow.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class CircleUser {
    private String username;
    private boolean follow;

    public String getUsername() {
        return username;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    @Override
    public String toString() {
        return username;
    }
}
