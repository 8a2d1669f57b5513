/*
 * A tag's ID, name and intro. The tag page shows the name and the intro.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class CircleTag {
    private String tagId;
    private String name;
    private String intro;

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }
}
