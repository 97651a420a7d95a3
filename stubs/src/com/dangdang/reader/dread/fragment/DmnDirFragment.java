// Stand-in for the reading screen's table-of-contents tab (the reading screen is not rebuilt): holds the
// book id, shows no catalog.
package com.dangdang.reader.dread.fragment;

public class DmnDirFragment extends BaseReadFragment {
    private String bookId;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void loadData() {
    }
}
