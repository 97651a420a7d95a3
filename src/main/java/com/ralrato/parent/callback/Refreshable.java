/*
 * Single hook that implementers use to reload their content.
 */
package com.ralrato.parent.callback;

/**
 * 可刷新 一般用于refresh
 */
public interface Refreshable {

    void refresh();

}
