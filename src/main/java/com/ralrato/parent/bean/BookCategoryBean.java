/*
 * Serializable category entry. isSelect starts false, and the one-argument constructor fills only
 * describe, leaving categoryId zero.
 */
package com.ralrato.parent.bean;

public class BookCategoryBean extends BaseSerializable {

    public String categoryName; // 分类名称
    public int categoryId; // 分类Id
    public String iconUrl; // 分类图标
    public boolean isSelect = false; // 分类选中状态
    public String type;// 分类类型
    public String describe;//副标题


    public BookCategoryBean() {
    }


    public BookCategoryBean(String describe) {
        this.describe = describe;
    }
}
