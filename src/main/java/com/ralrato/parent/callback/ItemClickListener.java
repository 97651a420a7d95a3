/*
 * Listener with a refresh hook and an item-click hook that receives the clicked View.
 */
package com.ralrato.parent.callback;

import android.view.View;

public interface ItemClickListener {

    void onRefresh();

    void onItemClick(View view);

}
