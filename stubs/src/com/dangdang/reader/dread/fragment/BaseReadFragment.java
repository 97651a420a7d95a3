// Stand-in for the reading screen's catalog/bookmark/note tabs (the reading screen is not rebuilt): the
// stand-in reader shows no such tabs.
package com.dangdang.reader.dread.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

public abstract class BaseReadFragment extends Fragment {
    private boolean needRefresh;

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void reload() {
        needRefresh = false;
    }

    public Activity getDmnActivity() {
        return getActivity();
    }
}
