/*
 * Holds a purchase notice; unlike most beans here it does not extend BaseSerializable, and
 * toUserId is a list of receiver ids.
 */
package com.ralrato.parent.bean;

import java.util.List;

public class ReceiveBuyBookBean {

    public int fromUserId;
    public String bookName;
    public String type;
    public String studentName;
    public String author;
    public double price;
    public int coin;
    public List<Integer> toUserId;
    public int orderId;

}
