/*
 * Serializable record of a date and whether that entry has been uploaded.
 */
package com.ralrato.parent.bean;

/**
 * 活跃度
 */

public class ActiveBean extends BaseSerializable{

    public String date;//日期

    public boolean isUpLoad;//是否已上传
}
