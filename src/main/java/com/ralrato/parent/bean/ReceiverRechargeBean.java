/*
 * Holds a recharge notice: a type string, current coin count, user id and money.
 */
package com.ralrato.parent.bean;

public class ReceiverRechargeBean extends BaseSerializable {

    public String type;
    public int currentCoin;
    public int userId;
    public int money;
}
