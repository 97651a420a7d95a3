// Stand-in for the reading screen's bookmark tab (the reading screen is not rebuilt).
package com.dangdang.reader.dread.fragment;

public class DmnMarkFragment extends BaseReadFragment {
}
