/*
 * Two-method callback for asynchronous calls, where success gets the result and failure gets the
 * error, each with its own type parameter.
 */
package com.nordetra.services.network.types.callback;

public interface GenericCallback<SuccessParameter, FailureParameter> {
    void success(SuccessParameter e);
    void failure(FailureParameter e);
}
