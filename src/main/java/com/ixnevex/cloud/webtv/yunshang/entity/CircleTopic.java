/*
 * One feed topic, holding its author, text and tag, the like count, and the viewer's like and
 * follow flags, all read-only.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class CircleTopic {
    private String topicId;
    private String username;
    private String content;
    private String tagId;
    private String tagName;
    private int loveCount;
    private boolean love;
    private boolean follow;

    public String getTopicId() {
        return topicId;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public boolean isLove() {
        return love;
    }

    public boolean isFollow() {
        return follow;
    }

    @Override
    public String toString() {
        // For example, a loveCount of 2 ends the line with "  赞 2". Any null String field is
        // printed as "null" by the concatenation.
        return username + "：" + content + "  #" + tagName + "  赞 " + loveCount;
    }
}
