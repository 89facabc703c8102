package com.nordetra.services.network.types;

/**
 * Failure of a network call as the callbacks receive it. It is a Throwable so it can travel
 * through Observable.error; the underlying Error carries the code, title and detail.
 */
public class ServerError extends Throwable {

    private Error error;

    private boolean networkError;

    public ServerError() {
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * True when the request never got an answer (connection or I/O failure).
     */
    public boolean isNetworkError() {
        return networkError;
    }

    public void setNetworkError(boolean networkError) {
        this.networkError = networkError;
    }

    /**
     * Worth retrying: a network error, or a server-side failure (an HTTP 5xx code).
     */
    public boolean isRecoverable() {
        return networkError || (error != null && error.getCode() != null && error.getCode().startsWith("5"));
    }
}
