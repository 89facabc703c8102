package com.nordetra.services.network;

import com.nordetra.services.network.types.ServerError;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * A Retry Observable that uses a default retry count and interval periods. Errors
 * are also translated to {@link ServerError} instances.
 *
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private static final int DEFAULT_MAX_RETRIES = 3;
    private static final long DEFAULT_RETRY_INTERVAL = 1000L;

    private final int maxRetries;
    private final long retryInterval;
    private int retryCount;



    public RetryWithDelay() {
        this(DEFAULT_MAX_RETRIES, DEFAULT_RETRY_INTERVAL);
    }

    private RetryWithDelay(int maxRetries, long retryInterval) {
        this.maxRetries = maxRetries;
        this.retryInterval = retryInterval;
        this.retryCount = 0;
    }

    /**
     * Callback to handle the error response and causes emitted by the source observable.
     *
     * @param attempts <code>Observable</code> emitting errors and causes
     * @return <code>Observable</code> either a properly configured retry
     * observable, or in the case we wish not to retry anymore return an error.
     */
    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                final ServerError errorInstance = ServerErrorTranslator.getErrorInstance(throwable);

                if (!errorInstance.isRecoverable() || retryCount++ >= maxRetries) {
                    // We don't need to retry; bail
                    return Observable.error(errorInstance);
                }

                RetryWithDelay.this.onScheduleRetry();
                return Observable.timer(retryInterval, TimeUnit.MILLISECONDS);
            }
        });
    }

    /**
     * Generic method after scheduling a retry
     */
    private void onScheduleRetry() {
        // no-op
    }
}
