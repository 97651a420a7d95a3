/*
 * Base dialog whose constructor stores the Context and then calls initView.
 */
package com.dangdang.reader.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 阅读模块对话框基类: 构造时即调用 initView, 子类在其中设置内容并取得控件
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // initView runs before subclass constructors and field initializers, so any subclass field
        // set there must have no initializer of its own.
        initView();
    }

    public abstract void initView();
}
