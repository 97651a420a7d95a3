/*
 * Shows a description screen from its layout resource and sets the window title; it defines no
 * other behaviour.
 */
package com.ralrato.parent.ui.activity;

import com.ralrato.parent.R;

/**
 * 家长控制功能说明
 */

public class ControlDescriptionActivity extends BaseActivity {


    @Override
    public int showEmpty() {
        return R.layout.activity_control_description;
    }

    @Override
    public void onFinish2() {
        this.setTitle(R.string.functional_description);
    }
}
