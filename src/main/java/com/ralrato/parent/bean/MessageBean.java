package com.ralrato.parent.bean;

public class MessageBean extends BaseSerializable {

    public String title;//标题
    /**
     * img is an int set by the int constructor; the remote picture address is imgUrl instead.
     */
    public int img;//图片
    public String time;//时间
    public String name;//名称
    public String content;//内容
    public int count;//数量

    public int id;//消息ID
    public int isReading;//是否已读 0：未读 1：已读
    public int bulletinId;//公告id
    public String imgUrl;//头像
    public String nameUrl;//语音地址

    public String createtime;//创建时间


    public MessageBean() {
    }

    public MessageBean(int img) {
        this.img = img;
    }

    public MessageBean(String name) {
        this.name = name;
    }
}
