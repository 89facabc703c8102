/*
 * Receives the outcome of a RestWebServiceCallback update: onSuccess after processing, onError
 * after a failed request.
 */
package com.nordetra.services.restWebService;

public interface RestWebServiceCallbackListener {

    void onSuccess();

    void onError();
}
