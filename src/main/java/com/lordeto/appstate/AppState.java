package com.lordeto.appstate;

/**
 * Whether the app is currently shown to the user or not.
 */
public enum AppState {
  FOREGROUND,
  BACKGROUND
}
