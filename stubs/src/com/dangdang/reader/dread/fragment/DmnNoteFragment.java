// Stand-in for the reading screen's note tab (the reading screen is not rebuilt): the stand-in reader
// makes no notes, so it has none.
package com.dangdang.reader.dread.fragment;

public class DmnNoteFragment extends BaseReadFragment {

    public String getTitle() {
        return "笔记(" + getNoteCount() + ")";
    }

    public int getNoteCount() {
        return 0;
    }
}
