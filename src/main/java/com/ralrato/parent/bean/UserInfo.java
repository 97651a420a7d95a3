package com.ralrato.parent.bean;

/**
 * 用户信息类
 */

public class UserInfo extends BaseSerializable {


    /**
     * id
     */
    public int id;


}
