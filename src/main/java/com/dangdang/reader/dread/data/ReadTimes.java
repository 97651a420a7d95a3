/*
 * One reading time span for a product, matching readtimestable's product id, start and end
 * columns. The setters accept any values and do not check that the end follows the start.
 */
package com.dangdang.reader.dread.data;

/**
 * 一段阅读时间
 */
public class ReadTimes {
    private String productId;
    private long startTime;
    private long endTime;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
