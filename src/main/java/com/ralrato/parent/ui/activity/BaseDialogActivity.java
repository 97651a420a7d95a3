package com.ralrato.parent.ui.activity;

import android.app.Activity;

/**
 * 以对话框样式显示的页面（主题在 manifest 里设）的父类
 */
public class BaseDialogActivity extends Activity {
}
