package com.lordeto.appstate;

/**
 * Receives the app's moves between foreground and background.
 */
public interface AppStateListener {
  void onAppDidEnterForeground();

  void onAppDidEnterBackground();
}
