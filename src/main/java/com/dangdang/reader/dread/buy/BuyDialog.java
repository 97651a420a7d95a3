package com.dangdang.reader.dread.buy;

import com.dangdang.reader.dread.chapter.ErrorInfo;

/**
 * 阅读页内的购买对话框
 */
public interface BuyDialog {
    void setBuyInfo(ErrorInfo buyInfo, boolean gotoLast);

    /**
     * price 为 -1 时只加上 bonus; mode 为 0 时在原余额上增加, 否则直接设为新余额
     */
    void updateBalance(int price, int bonus, int mode);
}
