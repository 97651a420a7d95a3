package com.ralrato.parent.bean;

/**
 * 音频资源的 bean
 */

public class ResourceInfoBean extends BaseSerializable {

    public int resourcesId;//：资源id
    public String title;//：资源title
    public String bookAuthor;//：资源表里关联的书籍作者
    public int times;//：播放次数
    /**
     * Only 1 and 2 are listed; other values are stored unchecked.
     */
    public int category;//分类 1 喜马拉雅 2 讯飞
    public String resourcesCover;//图片
    public String resourcesName;//关联书的书名


}
