/*
 * Callbacks for the share, favorite and external-browser buttons of NewsstandView.
 */
package com.nordetra.ui.views;

public interface OnNewsstandActionSelectedListener {
    void onShare();

    void onSetAsFavorite();

    void onOpenExternalBrowser();
}
