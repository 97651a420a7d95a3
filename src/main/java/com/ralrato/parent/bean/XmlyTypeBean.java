/*
 * Holds one category's id and name, plus separate phone and e-ink icon URLs.
 */
package com.ralrato.parent.bean;

/**
 * 喜马拉雅类型bean
 */

public class XmlyTypeBean extends BaseSerializable {

    //类型id
    public int typeId;

    //类型名称
    public String typeName;

    public String phoneIconUrl;

    public String einkIconUrl;


}
