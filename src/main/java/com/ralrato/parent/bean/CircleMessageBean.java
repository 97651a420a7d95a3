/*
 * Describes one circle message; the sender and the receiver each have an id and an int child flag,
 * and createTime is a long rather than a string.
 */
package com.ralrato.parent.bean;

public class CircleMessageBean extends BaseSerializable {
    public int fromUserId;
    public int fromUserIsYourChild;
    public String fromUserHeadImgUrl;
    public String fromUserRealName;
    public String subContent;
    public String subCommentContent;
    public int type;
    public String voiceNoteUrl;
    public int postId;
    public int commentId;
    public int toUserId;
    public int toUserIsYourChild;
    public String toUserRealName;
    public int likeId;
    public int isDeleted;
    public long createTime;
}
