/*
 * Simple comment record; the two-argument constructor sets only name and answer, so imgUrl and
 * content stay null.
 */
package com.ralrato.parent.bean;

public class CommentBean extends BaseSerializable {

    public String name;//用户姓名
    public String answer;//评论内容
    public String imgUrl;//用户头像
    public String content;//语音地址

    public CommentBean() {
    }

    public CommentBean(String name, String answer) {
        this.name = name;
        this.answer = answer;
    }
}
