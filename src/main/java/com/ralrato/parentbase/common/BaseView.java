package com.ralrato.parentbase.common;

/**
 * 标记接口：BaseFragment 实现它，不通过它调用任何方法。
 */
public interface BaseView {
}
