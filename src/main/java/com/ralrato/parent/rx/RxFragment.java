package com.ralrato.parent.rx;

import android.support.v4.app.Fragment;

/**
 * BaseFragment 的父类
 */
public abstract class RxFragment extends Fragment {
}
