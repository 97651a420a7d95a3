/*
 * Holds one recharge option; isSelete starts false, and money, freeCoin and totalCoin are ints.
 */
package com.ralrato.parent.bean;

public class RechargeBean extends BaseSerializable {

    public boolean isSelete = false;
    public int money;//价格
    public int index;//编号
    public int freeCoin; // 0 无赠送价值币
    public int totalCoin; //总值币
    public String time;
    public String title;

}
