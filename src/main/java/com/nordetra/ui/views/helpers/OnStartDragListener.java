/*
 * Callback that is handed the view holder whose drag should begin.
 */
package com.nordetra.ui.views.helpers;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
