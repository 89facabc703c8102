/*
 * Runs each Retrofit Observable for the API services: it moves the work to an IO thread, delivers
 * results on the Android main thread, retries through RetryWithDelay and routes the outcome to a
 * GenericCallback. Success goes through NetworkWorkerSuccessHandler, errors are converted to
 * ServerError, and completion logs the shared OkHttp cache statistics. The application holds the
 * single instance returned by get().
 */
package com.nordetra.services.network;

import android.util.Log;

import com.nordetra.DiariosApplication;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Cache;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs the retrofit observables with retries and dispatches their results to callbacks.
 */
public class NetworkWorker {

    //Constants
    private static final String CACHE_TAG = "diarios.app.cache";
    /**
     * May be null, in which case completion logs nothing.
     */
    private final Cache cache;

    public NetworkWorker(final Cache cache) {
        this.cache = cache;
    }

    /**
     * Meant as a handler for platform-specific behaviors (if any)
     *
     * @return <code>boolean</code>
     */
    protected boolean okToSpecifyThread() {
        return true;
    }

    public <UserResponse> void handleRequest(final Observable<UserResponse> observable, final GenericCallback<UserResponse, ServerError> callback) {

        // Built before subscribing, while the stack still shows the calling service methods; it is
        // handed only to the success handler.
        final String tag = generateTag();

        Observable<UserResponse> to;
        if (okToSpecifyThread()) {
            // Subscribing on the IO scheduler keeps network calls off the main thread, and
            // observing on the main thread lets callbacks touch views.
            to = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            to = observable;
        }
        // Retry is attached after the thread switches, so each resubscription runs the request on
        // the IO thread again; only the error RetryWithDelay finally emits reaches the handler
        // below.
        to.retryWhen(new RetryWithDelay())
                .subscribe(new NetworkWorkerSuccessHandler(callback, tag), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                final ServerError errorInstance = ServerErrorTranslator.getErrorInstance(throwable);
                callback.failure(errorInstance);
            }
        }, new Action0() {
            @Override
            public void call() {
                if (cache != null) {
                    Log.d(CACHE_TAG, ">>> Cache request count: " + cache.requestCount());
                    Log.d(CACHE_TAG, ">>> Cache network count: " + cache.networkCount());
                    Log.d(CACHE_TAG, ">>> Cache hit count: " + cache.hitCount());
                    // With no requests the division gives NaN, which intValue turns into 0; 3 hits
                    // out of 4 requests log 75%.
                    Log.d(CACHE_TAG, ">>> Cache hit percentage: " + Float.valueOf(cache.hitCount() / (float) cache.requestCount() * 100).intValue() + "%");
                }
            }
        });

    }

    /**
     * Produces something like this: '1419173192393/com.nordetra.services.network.DiariosApiService.getDiarios/'
     *
     * @return <code>String</code>
     */
    private String generateTag() {
        // approximates the call stack of the service methods that issued the request
        final List<String> calls = new LinkedList<>();
        final StackTraceElement[] stackTrace = new Exception().getStackTrace();

        // Keeps frames from classes whose names end in Service, skipping handleRequest wrappers
        // and synthetic access$100 accessors, so DiariosApiService.getDiarios is kept while its
        // private handleRequest is not.
        for (final StackTraceElement line : stackTrace) {
            if (line.getClassName().endsWith("Service") && !line.getMethodName().endsWith("handleRequest") &&
                    !line.getMethodName().endsWith("access$100")) {
                calls.add(line.getClassName() + "." + line.getMethodName());
            }
        }

        Collections.reverse(calls);
        final StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis());
        sb.append("/");
        for (final String call : calls) {
            sb.append(call);
            sb.append("/");
        }
        return sb.toString();
    }

    public static NetworkWorker get() {
        return DiariosApplication.get().getNetworkWorker();
    }
}
