/*
 * Role option record; select starts false, and the two-argument constructor leaves url null.
 */
package com.ralrato.parent.bean;

public class ParentRoleBean extends BaseSerializable {

    public ParentRoleBean() {
    }

    public ParentRoleBean(String name, int role) {
        this.name = name;
        this.role = role;
    }

    public String name;
    public String url;
    public int role;
    public boolean select = false;
}
