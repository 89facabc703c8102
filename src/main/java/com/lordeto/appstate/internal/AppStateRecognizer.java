package com.lordeto.appstate.internal;

import com.lordeto.appstate.AppStateListener;

/**
 * Works out foreground and background moves and reports them to its listeners between start and
 * stop.
 */
public interface AppStateRecognizer {
  void addListener(AppStateListener appStateListener);

  void removeListener(AppStateListener appStateListener);

  void start();

  void stop();
}
