/*
 * Receives drag-reorder and swipe-dismiss events, both given as adapter positions.
 */
package com.nordetra.ui.views.helpers;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
