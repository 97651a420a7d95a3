/*
 * Bundles several lists in one record: Integer grades, plus books, book lists, reading-ability
 * ranges, audio types and categories.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class BookStoreBean extends BaseSerializable {
    public List<Integer> gradeList;//年级列表
    public List<BookBean> hotBookList;//热门列表
    public List<BookBean> recommendList;//推荐列表
    public List<BookListBean> bookDanList;//书单列表
    public List<ReadAbilityBean> readingAbilityList;//分级列表
    public List<XmlyTypeBean> ximalayaFmTypeList;//音频分类列表
    public List<BookCategoryBean> categoryList;//二级书单
}
