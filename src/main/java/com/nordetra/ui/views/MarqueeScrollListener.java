/*
 * Receives the snapped page's raw adapter position after each carousel scroll.
 */
package com.nordetra.ui.views;

public interface MarqueeScrollListener {
  public void onScroll(int currentPagePosition);
}
