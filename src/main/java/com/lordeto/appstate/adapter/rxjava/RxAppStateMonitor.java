package com.lordeto.appstate.adapter.rxjava;

import android.app.Application;

import com.lordeto.appstate.AppState;
import com.lordeto.appstate.adapter.rxjava.internal.AppStateEmitter;
import com.lordeto.appstate.internal.DefaultAppStateRecognizer;

import rx.Emitter;
import rx.Observable;

public final class RxAppStateMonitor {
  /**
   * Creates an Observable which produces instance of {@link AppState} with {@link Emitter.BackpressureMode#NONE}
   * backpressure mode everytime one of the following events occurs:
   * <ul>
   *   <li>AppState.FOREGROUND</li>
   *   <li>AppState.BACKGROUND</li>
   * </ul>
   * <p>
   * NOTE: The emitter will not {@code onComplete} or {@code onError}.
   *
   * @param application An instance of {@link Application}.
   * @return An Observable which returns {@link AppState} instances on changed App states.
   */
  public static Observable<AppState> monitor(Application application) {
    // With NONE, states are pushed as they happen. A subscriber slower than the emissions can get
    // a MissingBackpressureException downstream.
    return RxAppStateMonitor.monitor(application, Emitter.BackpressureMode.NONE);
  }

  /**
   * Creates an Observable which produces instance of {@link AppState} with given {@code backpressureMode}
   * everytime one of the following events occurs:
   * <ul>
   *   <li>AppState.FOREGROUND</li>
   *   <li>AppState.BACKGROUND</li>
   * </ul>
   * <p>
   * NOTE: The emitter will not {@code onComplete} or {@code onError}.
   *
   * @param application An instance of {@link Application}.
   * @param backpressureMode The backpressure mode to apply to the Observable you create.
   * @return An Observable which returns {@link AppState} instances on changed App states.
   */
  public static Observable<AppState> monitor(Application application, Emitter.BackpressureMode backpressureMode) {
    // Each call builds a new recognizer, so every returned Observable owns its own recognizer, and
    // disposing one does not stop another.
    return Observable.create(new AppStateEmitter(new DefaultAppStateRecognizer(application)), backpressureMode);
  }
}
