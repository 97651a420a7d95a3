/*
 * Serializable app entry. The two-argument constructor sets only name and status, leaving imgUrl
 * null and appId zero.
 */
package com.ralrato.parent.bean;

/**
 * Description：APP应用
 */
public class AppListBean extends BaseSerializable {

    public String appName;//APP名称
    public String imgUrl;//APP头像
    public int status;//APP状态
    public int appId;//App的id

    public AppListBean() {
    }

    public AppListBean(String appName, int status) {
        this.appName = appName;
        this.status = status;
    }


}
