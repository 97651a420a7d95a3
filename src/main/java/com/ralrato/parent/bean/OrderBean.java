/*
 * Holds one order record with book, price, coin, status and ownership fields. toString lists every
 * field in declaration order, putting string values in single quotes.
 */
package com.ralrato.parent.bean;

public class OrderBean extends BaseSerializable {

    public int orderId;
    public String author;
    public String bookName;
    public String coverUrl;
    public double price;
    public int coin;
    public int status; //0:全部订单,1:未支付，2:已支付
    public int bookId;//书ID
    public String createtime;
    public String studentName; //学生姓名
    public int isOwn; //是否是已拥有 0:不是 1:已拥有
    public String familyName; //家庭成员名称

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so a null author prints as author='null'. price
        // is a double, so 12 prints as price=12.0.
        return "OrderBean{" +
                "orderId=" + orderId +
                ", author='" + author + '\'' +
                ", bookName='" + bookName + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", price=" + price +
                ", coin=" + coin +
                ", status=" + status +
                ", bookId=" + bookId +
                ", createtime='" + createtime + '\'' +
                ", studentName='" + studentName + '\'' +
                ", isOwn=" + isOwn +
                ", familyName='" + familyName + '\'' +
                '}';
    }
}
