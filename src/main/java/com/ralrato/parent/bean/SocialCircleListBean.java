/*
 * Pairs a total count with one page of SocialCircleBean rows.
 */
package com.ralrato.parent.bean;

import java.util.List;

/**
 * 社交圈
 */
public class SocialCircleListBean extends BaseSerializable {


    public int total;
    public List<SocialCircleBean> rows;


}
