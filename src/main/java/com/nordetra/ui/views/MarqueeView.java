/*
 * Pairs the self-scrolling carousel with a row of page dots, one per item, and hides itself
 * entirely while there are no items. setItems passes the list to the carousel and rebuilds the
 * dots. The carousel then reports each snapped position through onScroll, which highlights the
 * matching dot.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.nordetra.R;
import com.nordetra.dtos.MarqueeDto;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends FrameLayout implements MarqueeScrollListener {

  List<MarqueeDto> items;

  MarqueeRecyclerView marqueeRecyclerView;
  LinearLayout dotsLinearLayout;

  public MarqueeView(Context context) {
    this(context, null);
  }

  public MarqueeView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MarqueeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    items = new ArrayList<>();
    // With the list still empty, this starts the view as GONE.
    updateVisibility();
    removeAllViews();

    LayoutInflater inflater = LayoutInflater.from(getContext());
    // Inflated into this layout with attachToRoot true, so the rv_marquee and ll_dots lookups find
    // the children just added.
    View rootView = inflater.inflate(R.layout.view_marquee, this, true);
    marqueeRecyclerView = rootView.findViewById(R.id.rv_marquee);
    dotsLinearLayout = rootView.findViewById(R.id.ll_dots);

    marqueeRecyclerView.setMarqueeScrollListener(this);
  }

  public void setItems(List<MarqueeDto> items) {
    this.items = items;
    LayoutInflater inflater = LayoutInflater.from(getContext());
    marqueeRecyclerView.setItems(this.items);

    dotsLinearLayout.removeAllViews();

    for (int i = 0; i < items.size(); i++) {
      View dot = inflater.inflate(R.layout.view_dot, dotsLinearLayout, false);
      // The first dot starts selected because the carousel opens on a position that is a multiple
      // of the item count.
      if (i == 0)
        dot.setBackgroundResource(R.drawable.selected_dot);
      dotsLinearLayout.addView(dot, i);
    }

    updateVisibility();
  }

  private void updateVisibility() {
    if (items.size() > 0)
      setVisibility(VISIBLE);
    else
      setVisibility(GONE);
  }

  @Override
  public void onScroll(int currentPagePosition) {
    // The raw cyclic position is reduced by the dot count; for example, position 1073741822 with 5
    // dots selects index 2.
    int selectedIndex = currentPagePosition % dotsLinearLayout.getChildCount();
    for (int i = 0; i < dotsLinearLayout.getChildCount(); i++) {
      View dot = dotsLinearLayout.getChildAt(i);
      if (i == selectedIndex) {
        dot.setBackgroundResource(R.drawable.selected_dot);
      } else {
        dot.setBackgroundResource(R.drawable.default_dot);
      }
    }
  }
}
