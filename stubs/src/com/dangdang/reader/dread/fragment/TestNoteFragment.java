// Stand-in for the reading screen's fourth note tab (the reading screen is not rebuilt).
package com.dangdang.reader.dread.fragment;

public class TestNoteFragment extends BaseReadFragment {
}
