/*
 * Lets a view holder react when a drag or swipe on it starts and ends.
 */
package com.nordetra.ui.views.helpers;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
