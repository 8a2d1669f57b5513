/*
 * Two read-only boolean flags, both false unless set otherwise.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class ShieldResult {
    private boolean defriend;
    private boolean gag;

    public boolean isDefriend() {
        return defriend;
    }

    public boolean isGag() {
        return gag;
    }
}
