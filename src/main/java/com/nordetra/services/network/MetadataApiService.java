/*
 * Sends a page URL to the metadata API's extract endpoint and delivers the resulting SiteDto
 * through NetworkWorker, sharing its background threading, retries and error handling with the
 * other API services.
 */
package com.nordetra.services.network;

import com.nordetra.DiariosApplication;
import com.nordetra.dtos.SiteDto;
import com.nordetra.services.network.api.MetadataApi;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

import rx.Observable;

public class MetadataApiService {

    public static MetadataApiService get() {
        // The shared instance is held by the application object under this accessor name.
        return DiariosApplication.get().getFavoriteScraperApiService();
    }

    public void extract(String url, final GenericCallback<SiteDto, ServerError> callback) {
        MetadataApi metadataApi = RestServiceBuilder.get().getMetadataApi();

        handleRequest(metadataApi.extract(url), callback);
    }

    private <UserResponse> void handleRequest(Observable<UserResponse> observable, GenericCallback<UserResponse,
            ServerError> callback) {
        NetworkWorker.get().handleRequest(observable, callback);
    }
}
