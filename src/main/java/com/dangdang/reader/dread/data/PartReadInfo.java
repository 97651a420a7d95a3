/*
 * Extra read parameters for serialized books: which chapter to open, the index of the last loaded
 * chapter and whether to buy automatically.
 */
package com.dangdang.reader.dread.data;

/**
 * 分章节书的阅读参数
 */
public class PartReadInfo extends ReadInfo {
    /**
     * -1 表示没有指定要打开的章节
     */
    private int targetChapterId = -1;
    private int indexOrder;
    /**
     * Only stored; nothing in this class reads it.
     */
    private boolean isAutoBuy;

    public int getTargetChapterId() {
        return targetChapterId;
    }

    /**
     * 已加载的最后一个章节的索引
     */
    public int getIndexOrder() {
        return indexOrder;
    }

    public void setIndexOrder(int indexOrder) {
        this.indexOrder = indexOrder;
    }

    public void setIsAutoBuy(boolean isAutoBuy) {
        this.isAutoBuy = isAutoBuy;
    }
}
