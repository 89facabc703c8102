package com.lordeto.appstate;

import android.app.Application;

import com.lordeto.appstate.internal.AppStateRecognizer;
import com.lordeto.appstate.internal.DefaultAppStateRecognizer;

/**
 * Tells its listeners when the app enters the foreground or the background. Listeners are called
 * on the main thread once {@link #start()} has been called.
 */
public final class AppStateMonitor {
  private final AppStateRecognizer recognizer;

  private AppStateMonitor(AppStateRecognizer recognizer) {
    this.recognizer = recognizer;
  }

  /**
   * Creates a monitor for the given application; nothing is reported until {@link #start()}.
   *
   * @param application An instance of {@link Application}.
   * @return A new, not yet started, monitor.
   */
  public static AppStateMonitor create(Application application) {
    return new AppStateMonitor(new DefaultAppStateRecognizer(application));
  }

  public void addListener(AppStateListener appStateListener) {
    recognizer.addListener(appStateListener);
  }

  public void start() {
    recognizer.start();
  }
}
