// Stand-in for the reader module's reading screen base (the reading screen is not rebuilt): an activity
// with a loading indicator that hideLoading hides.
package com.dangdang.reader.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public abstract class BaseReaderActivity extends FragmentActivity {
    protected View loadingView;

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
