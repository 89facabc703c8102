/*
 * Runs a horizontal carousel that moves one page at a time and advances itself every 3 seconds.
 * setItems wraps the items in a CyclicAdapter, starts far into the position range so scrolling can
 * continue both ways, then arms the timer. The timer fires on a background thread and posts
 * goToNextPage to the thread that armed it, which scrolls and rearms; touches pause it, and losing
 * window focus skips the scroll. After each scroll state change the snapped page's position goes
 * to the registered MarqueeScrollListener.
 */
package com.nordetra.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.nordetra.dtos.MarqueeDto;
import com.nordetra.ui.adapters.CyclicAdapter;
import com.nordetra.ui.adapters.MarqueeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MarqueeRecyclerView extends RecyclerView {

  LinearLayoutManager linearLayoutManager;
  SnapHelper snapHelper;
  Timer swipeTimer;
  int currentPosition = 0;
  boolean dragging = false;
  boolean screenVisible = true;
  MarqueeScrollListener scrollListener = null;

  public MarqueeRecyclerView(Context context) {
    this(context, null);
  }

  public MarqueeRecyclerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MarqueeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // An empty adapter is set so the list has one before setItems is called.
    setAdapter(new MarqueeRecyclerAdapter(new ArrayList<>()));
    linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    // PagerSnapHelper settles each fling or scroll on a single centred page.
    snapHelper = new PagerSnapHelper();
    snapHelper.attachToRecyclerView(this);
    setLayoutManager(linearLayoutManager);

    setOnTouchListener(new View.OnTouchListener() {
      @SuppressLint("ClickableViewAccessibility")
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Any action other than ACTION_UP or ACTION_CANCEL counts as dragging and pauses the
        // timer. Lifting the finger, or a parent taking the gesture, restarts the 3 s countdown.
        dragging = (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL);
        if (dragging) {
          stopTimer();
        } else {
          waitAndAnimate();
        }
        return false;
      }
    });

    addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // The snapped page's adapter position lies in the cyclic range and is not an item index,
        // so listeners must reduce it themselves.
        View centerView = snapHelper.findSnapView(linearLayoutManager);
        if (centerView != null) {
          currentPosition = linearLayoutManager.getPosition(centerView);

          if (scrollListener != null)
            scrollListener.onScroll(currentPosition);
        }
      }
    });
  }

  public void setMarqueeScrollListener(MarqueeScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  public void setItems(List<MarqueeDto> items) {
    stopTimer();
    MarqueeRecyclerAdapter adapter = new MarqueeRecyclerAdapter(items);
    setAdapter(new CyclicAdapter(adapter));
    currentPosition = 0;
    if (items.size() > 0) {
      setInitialPage(items.size());
      waitAndAnimate();
    }
  }

  private void setInitialPage(int itemSize) {
    // Example: Integer.MAX_VALUE / 2 is 1073741823; with 5 items that minus 3 gives 1073741820, a
    // multiple of 5, so position % 5 is 0, with about a billion positions on either side.
    int currentItem = Integer.MAX_VALUE / 2;
    if (itemSize > 0)
      currentItem = currentItem - (currentItem % itemSize);
    currentPosition = currentItem;
    scrollToPosition(currentPosition);
  }

  public void goToNextPage() {
    // While dragging, nothing is rescheduled; lifting the finger restarts the countdown through
    // the touch listener.
    if (!dragging) {
      // Without window focus the scroll is skipped but the timer is rearmed, so the carousel
      // checks again every 3 seconds.
      if (screenVisible) {
        currentPosition++;
        linearLayoutManager.smoothScrollToPosition(this, new State(), currentPosition);
      }
      waitAndAnimate();
    }
  }

  private void stopTimer() {
    // A cancelled Timer cannot schedule again, so a fresh one replaces it each time.
    if (swipeTimer != null) swipeTimer.cancel();
    swipeTimer = new Timer();
  }

  private void waitAndAnimate() {
    stopTimer();
    // Bound to the calling thread's looper, normally the main thread, so the posted goToNextPage
    // runs there and not on the Timer's thread.
    final Handler handler = new Handler();
    swipeTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        handler.post(new Runnable() {
          @Override
          public void run() {
            goToNextPage();
          }
        });
      }
    }, 3000);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the pending advance once the view leaves the window.
    if (swipeTimer != null) swipeTimer.cancel();
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    screenVisible = hasWindowFocus;
  }
}
