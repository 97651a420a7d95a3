/*
 * Serializable banner item holding a title, a cover image and jump-target fields.
 */
package com.ralrato.parent.bean;

public class BannerBean extends BaseSerializable{
    public String title;
    public String url;//跳转路径
    public int type;//banner类型
    public int typeId;//跳转的ID
    public String cover;//当前的图片

}
