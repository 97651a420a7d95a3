/*
 * Holds one recharge record: coin and money as ints, with createtime as a string.
 */
package com.ralrato.parent.bean;

public class RechargeRecordBean extends BaseSerializable {

    public int coin;
    public String createtime;
    public int money;
}
