package com.dangdang.reader.dread.chapter;

/**
 * 打开分章节书的一章的结果: code 为 10013 时不弹购买框, 否则 partBuyInfo 为购买信息
 */
public class BuyResponse extends PartChapter {
    private int code;
    private ErrorInfo partBuyInfo;

    public int getCode() {
        return code;
    }

    public ErrorInfo getPartBuyInfo() {
        return partBuyInfo;
    }
}
