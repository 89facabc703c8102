package com.nordetra.services.network;

import com.nordetra.services.network.types.Error;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

import rx.functions.Action1;

/**
 * Generic success caller for the default Network Worker
 */
public class NetworkWorkerSuccessHandler<UserResponse> implements Action1<UserResponse> {

    private final GenericCallback callback;
    private final String tag;

    /**
     * Caller for the network worker
     *
     * @param callback <code>GenericCallback</code> to call success or failure
     * @param tag      <code>String</code> that identifies the request
     */
    public NetworkWorkerSuccessHandler(final GenericCallback<UserResponse, ServerError> callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void call(final UserResponse userResponseResponse) {
        if (callback != null) {

            if (userResponseResponse == null) {
                // the api call was successful, but there is no content; create an error for the consumer
                final ServerError serverError = new ServerError();
                final Error underlyingError = new Error();
                underlyingError.setCode("400"); // bad request
                underlyingError.setDetail("body empty or null");
                underlyingError.setTitle("body empty or null");
                serverError.setError(underlyingError);
                callback.failure(serverError);
            } else {
                callback.success(userResponseResponse);
            }
        }
    }
}
