/*
 * Holds one book comment as plain public fields; the top, refined, hasOwnLike and rating flags and
 * counts are all stored as ints.
 */
package com.ralrato.parent.bean;

public class BookCommentBean extends BaseSerializable {


    public int id;
    public String retime;
    public String content;
    public int top;
    public int refined;
    public int userId;
    public String realName;
    public String nickName;
    public String headImgUrl;
    public int hasOwnLike;
    public int likeCount;
    public int commentCount;
    public int roleId;
    public int rating;


}
