/*
 * Keeps one process-wide list of recent search words behind a lazily created singleton. The list
 * starts null, so setHistoryList must run before addHistory.
 */
package com.ralrato.parent.bean;

import java.util.List;

/**
 * 本地搜索记录
 */
public class HistorySearchInfo {

    private List<HistoryBookBean> historyList;

    private HistorySearchInfo() {
    }

    public static HistorySearchInfo getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The holder class loads on the first getInstance call, so the JVM creates INSTANCE then,
     * exactly once.
     */
    private static class LazyHolder {
        private static final HistorySearchInfo INSTANCE = new HistorySearchInfo();
    }


    public List<HistoryBookBean> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<HistoryBookBean> historyList) {
        this.historyList = historyList;
    }

    /**
     * Puts the newest word at index 0; with exactly 10 entries, index 9 is dropped first, so the
     * size stays 10.
     */
    public void addHistory(HistoryBookBean searchBean){
        if (historyList.size() == 10){
            historyList.remove(9);
        }
        historyList.add(0,searchBean);
    }
}
