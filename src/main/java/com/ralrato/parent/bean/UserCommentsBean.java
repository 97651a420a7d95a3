/*
 * Data holder for one comment between two users: who sent it, who it is for, its text, its time
 * and its avatar style. The four filled constructors each set a different subset of fields. Any
 * field a constructor skips keeps its Java default of 0 or null, except commentsContent, which
 * starts as an empty string.
 */
package com.ralrato.parent.bean;

/**
 * 用户评论
 */

public class UserCommentsBean extends BaseSerializable {

    /**
     * 初始化使用
     */
    public UserCommentsBean() {

    }


    /**
     * Sets the sender and receiver with their role ids, but leaves createTime and imgDefault at 0.
     */
    public UserCommentsBean(int commentId, String commentsContent, String fromUserRealName, int fromUserId, int fromRoleId,
                            String toUserRealName, int toUserId, int toRoleId) {
        this.commentId = commentId;
        this.commentsContent = commentsContent;
        this.fromUserRealName = fromUserRealName;
        this.fromUserId = fromUserId;
        this.fromRoleId = fromRoleId;
        this.toUserRealName = toUserRealName;
        this.toUserId = toUserId;
        this.toRoleId = toRoleId;
    }

    /**
     * The fullest constructor: everything the role-id version sets, plus createTime and
     * imgDefault.
     */
    public UserCommentsBean(int commentId, String commentsContent, String fromUserRealName, int fromUserId, int fromRoleId,
                            String toUserRealName, int toUserId, int toRoleId, long createTime, int imgDefault) {
        this.commentId = commentId;
        this.commentsContent = commentsContent;
        this.fromUserRealName = fromUserRealName;
        this.fromUserId = fromUserId;
        this.fromRoleId = fromRoleId;
        this.toUserRealName = toUserRealName;
        this.toUserId = toUserId;
        this.toRoleId = toRoleId;
        this.createTime = createTime;
        this.imgDefault = imgDefault;
    }

    /**
     * Like the previous constructor but without role ids, so fromRoleId and toRoleId stay 0.
     */
    public UserCommentsBean(int commentId, String commentsContent, String fromUserRealName, int fromUserId,
                            String toUserRealName, int toUserId, long createTime, int imgDefault) {
        this.commentId = commentId;
        this.commentsContent = commentsContent;
        this.fromUserRealName = fromUserRealName;
        this.fromUserId = fromUserId;
        this.toUserRealName = toUserRealName;
        this.toUserId = toUserId;
        this.createTime = createTime;
        this.imgDefault = imgDefault;
    }


    /**
     * The smallest filled constructor sets only ids, names and content; role ids, createTime and
     * imgDefault all stay 0.
     */
    public UserCommentsBean(int commentId, String commentsContent, String fromUserRealName, int fromUserId,
                            String toUserRealName, int toUserId) {
        this.commentId = commentId;
        this.commentsContent = commentsContent;
        this.fromUserRealName = fromUserRealName;
        this.fromUserId = fromUserId;
        this.toUserRealName = toUserRealName;
        this.toUserId = toUserId;
    }


    /**
     * 点评来自用户真实名字
     */
    public String fromUserRealName;

    /**
     * 点评来自用户Id
     */
    public int fromUserId;

    /**
     * 点评来自用户头像地址
     */
    public String fromUserHeadImgUrl;

    /**
     * 点评来自用户的角色Id
     */
    public int fromRoleId;

    /**
     * 别人评论你的孩子，是否为你的孩子 1为你的孩子 0为别人的孩子
     */
    public int fromUserIsYourChild;


    /**
     * 点评Id
     */
    public int commentId;


    /**
     * No constructor here sets this field, so it stays 0 unless it is assigned directly.
     */
    public int replayId;

    /**
     * 点评对象（发点评给）真实名字
     */
    public String toUserRealName;

    /**
     * Separate from fromUserRealName; no constructor here fills it.
     */
    public String fromRealName;


    /**
     * 头像样式
     */
    public int imgDefault;


    /**
     * 点评对象（发点评给）的Id
     */
    public int toUserId;


    /**
     * 点评对象（发点评给）的角色Id
     */
    public int toRoleId;


    /**
     * 是否为你的孩子 1为你的孩子 0为别人的孩子
     */
    public int toUserIsYourChild;


    /**
     * 点评详细内容
     */
    public String commentsContent = "";


    /**
     * Only the two constructors that take it fill this field; every other construction path leaves
     * it at 0.
     */
    public long createTime;


}
