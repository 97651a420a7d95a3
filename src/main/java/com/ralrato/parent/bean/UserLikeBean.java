/*
 * Data holder for one user in a like list. The two filled constructors differ only in whether they
 * set the avatar style or the name.
 */
package com.ralrato.parent.bean;

/**
 * 用户点赞列表
 */

public class UserLikeBean extends BaseSerializable {


    /**
     * Leaves likeRealName as an empty string rather than null.
     */
    public UserLikeBean() {
    }

    /**
     * Leaves likeRealName at its empty-string default.
     */
    public UserLikeBean(int likedId, int imgLikeHead, int roleId) {
        this.likeUserId = likedId;
        this.imgHead = imgLikeHead;
        this.roleId = roleId;
    }

    /**
     * Leaves imgHead at 0.
     */
    public UserLikeBean(int likedId, String likeName, int roleId) {
        this.likeUserId = likedId;
        this.likeRealName = likeName;
        this.roleId = roleId;
    }

    /**
     * 用户角色
     */
    public int roleId;

    /**
     * 用户Id
     */
    public int likeUserId;

    /**
     * 用户头像地址
     */
    public String likeHeadImgUrl;


    /**
     * 用户名字
     */
    public String likeRealName = "";

    /**
     * 当前用户是否为你的孩子
     */
    public boolean isCurrentUserChild;
    /**
     * 头像样式
     */
    public int imgHead;

    public int acquaintance;

}
