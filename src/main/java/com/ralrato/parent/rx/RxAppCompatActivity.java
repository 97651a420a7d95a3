package com.ralrato.parent.rx;

import android.support.v7.app.AppCompatActivity;

/**
 * BaseActivity 的父类
 */
public abstract class RxAppCompatActivity extends AppCompatActivity {
}
