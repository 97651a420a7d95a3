/*
 * Holds payment parameters, all as strings, and does not extend BaseSerializable.
 */
package com.ralrato.parent.bean;

public class RechargeInfoBean {

    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String codeUrl;


    @Override
    public String toString() {
        // Prints every field, sign included, each in single quotes; a null field prints as 'null'.
        return "RechargeInfoBean{" +
                "partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                ", codeUrl='" + codeUrl + '\'' +
                '}';
    }
}
