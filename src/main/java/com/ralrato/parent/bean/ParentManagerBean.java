/*
 * Pairs an isNewVersion int with the list of ChildPermissionBean controls.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class ParentManagerBean extends BaseSerializable {

    public int isNewVersion;

    public List<ChildPermissionBean> controlList;
}
