/*
 * Callback with two no-argument hooks, onStart and onStop, that return nothing.
 */
package com.ralrato.parent.callback;

public interface ActionCallback {
    void onStart();

    void onStop();
}
