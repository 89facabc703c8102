/*
 * Callback for a tap on a strip item, with its position and newspaper.
 */
package com.nordetra.ui.views;

import com.nordetra.domain.Diario;

public interface OnNewspaperSelectedListener {
    void onNewspaperSelected(int position, Diario diario);
}
