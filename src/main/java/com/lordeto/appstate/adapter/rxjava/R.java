package com.lordeto.appstate.adapter.rxjava;

public final class R {
  private R() {
    // No instances.
  }
}
