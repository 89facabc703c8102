package com.lordeto.appstate.internal;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lordeto.appstate.AppState;
import com.lordeto.appstate.AppStateListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import static android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN;

/**
 * Recognizes the app state from three platform signals: an activity starting brings the app to
 * the foreground; the UI-hidden trim-memory level or the screen turning off sends it to the
 * background. Each move is reported once: a signal that does not change the state is ignored.
 */
public final class DefaultAppStateRecognizer implements AppStateRecognizer {
  private final Application application;
  // Listeners may be added or removed from inside a callback.
  private final Set<AppStateListener> listeners = new CopyOnWriteArraySet<>();

  private final Application.ActivityLifecycleCallbacks activityStartedCallback = new ActivityStartedCallback();
  private final ComponentCallbacks2 uiHiddenCallback = new UiHiddenCallback();
  private final BroadcastReceiver screenOffBroadcastReceiver = new ScreenOffBroadcastReceiver();

  // Starts in the background, so the first activity start after start() reports the foreground.
  private AppState appState = AppState.BACKGROUND;

  public DefaultAppStateRecognizer(Application application) {
    this.application = application;
  }

  @Override
  public void addListener(AppStateListener appStateListener) {
    listeners.add(appStateListener);
  }

  @Override
  public void removeListener(AppStateListener appStateListener) {
    listeners.remove(appStateListener);
  }

  @Override
  public void start() {
    application.registerActivityLifecycleCallbacks(activityStartedCallback);
    application.registerComponentCallbacks(uiHiddenCallback);
    application.registerReceiver(screenOffBroadcastReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
  }

  @Override
  public void stop() {
    application.unregisterActivityLifecycleCallbacks(activityStartedCallback);
    application.unregisterComponentCallbacks(uiHiddenCallback);
    application.unregisterReceiver(screenOffBroadcastReceiver);
  }

  private void onAppDidEnterForeground() {
    appState = AppState.FOREGROUND;
    for (AppStateListener listener : listeners) {
      listener.onAppDidEnterForeground();
    }
  }

  private void onAppDidEnterBackground() {
    appState = AppState.BACKGROUND;
    for (AppStateListener listener : listeners) {
      listener.onAppDidEnterBackground();
    }
  }

  private class ActivityStartedCallback implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
      if (appState == AppState.BACKGROUND) {
        onAppDidEnterForeground();
      }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
  }

  private class UiHiddenCallback implements ComponentCallbacks2 {
    @Override
    public void onTrimMemory(int level) {
      // Levels at or above UI_HIDDEN mean no activity of the app is visible any more.
      if (level >= TRIM_MEMORY_UI_HIDDEN && appState == AppState.FOREGROUND) {
        onAppDidEnterBackground();
      }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
  }

  private class ScreenOffBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (appState == AppState.FOREGROUND) {
        onAppDidEnterBackground();
      }
    }
  }
}
