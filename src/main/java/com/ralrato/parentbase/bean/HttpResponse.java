package com.ralrato.parentbase.bean;

/**
 * 接口返回的 {errcode, errmsg, retobj}，retobj 按 T 解析（Gson）。
 * 与 parent.bean.ResMsg 是同一种返回，但 ResMsg 的 retobj 是字符串原文，这里要按类型解析，所以单独一个类。
 */
public class HttpResponse<T> {

    private int errcode;
    private String errmsg;
    private T retobj;

    public boolean isSuccess() {
        return errcode == 0;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getRetobj() {
        return retobj;
    }
}
