/*
 * Response shape with an error code, an error message, and retobj kept as a string.
 */
package com.ralrato.parent.bean;

public class ResMsg {

    public int errcode;
    public String errmsg;
    public String retobj;
}
