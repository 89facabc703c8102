/*
 * Bridges an app state recognizer into an RxJava Emitter: each subscription gets its own listener
 * that turns foreground and background callbacks into FOREGROUND and BACKGROUND items, and
 * unsubscribing detaches that listener and stops the recognizer.
 */
package com.lordeto.appstate.adapter.rxjava.internal;

import com.lordeto.appstate.AppState;
import com.lordeto.appstate.AppStateListener;
import com.lordeto.appstate.internal.AppStateRecognizer;

import rx.Emitter;
import rx.functions.Action1;
import rx.functions.Cancellable;

public final class AppStateEmitter implements Action1<Emitter<AppState>> {
  private final AppStateRecognizer recognizer;

  public AppStateEmitter(AppStateRecognizer recognizer) {
    this.recognizer = recognizer;
  }

  @Override
  public void call(final Emitter<AppState> appStateEmitter) {
    final AppStateListener appStateListener = new AppStateListener() {
      @Override
      public void onAppDidEnterForeground() {
        appStateEmitter.onNext(AppState.FOREGROUND);
      }

      @Override
      public void onAppDidEnterBackground() {
        appStateEmitter.onNext(AppState.BACKGROUND);
      }
    };

    // On unsubscribe the listener is removed before the recognizer is stopped; the recognizer
    // field is the same object for every subscription made through this emitter instance.
    appStateEmitter.setCancellation(new Cancellable() {
      @Override
      public void cancel() throws Exception {
        recognizer.removeListener(appStateListener);
        recognizer.stop();
      }
    });

    recognizer.addListener(appStateListener);
    recognizer.start();
  }
}
