package com.ralrato.parentbase.common;

/**
 * 标记接口：页面类（Activity、Service、RequestHelper）都实现它，不通过它调用任何方法。
 */
public interface ActivityLayoutView {
}
