/*
 * One font-list entry: product fields filled from JSON, plus local download status and byte
 * counts, from which percent derives a whole-number percentage.
 */
package com.ralrato.parentbase.bean;

import com.dangdang.zframework.network.download.DownloadConstants;

/**
 * 字体列表的一项；status、progress、totalSize 是本地下载状态
 */
public class FontBean {

    public String productId;
    private String productname;
    private String fontSize;
    private String imageURL;

    public DownloadConstants.Status status;
    /** 已下载字节数 */
    public long progress;
    /** 文件总字节数 */
    public long totalSize;

    public String getProductId() {
        return productId;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getImageURL() {
        return imageURL;
    }

    /**
     * 下载百分比 0~100
     */
    public int percent() {
        // A zero total yields 0 instead of dividing by zero. The multiplication runs first in long
        // arithmetic, so 42 of 100 bytes gives 42, not 0.
        return totalSize > 0 ? (int) (progress * 100 / totalSize) : 0;
    }
}
