/*
 * Wraps a single search word; the no-argument constructor leaves searchWord null.
 */
package com.ralrato.parent.bean;

public class HistoryBookBean extends BaseSerializable {

    public HistoryBookBean(String searchWord) {
        this.searchWord = searchWord;
    }

    public HistoryBookBean() {
    }

    public String searchWord;

}
