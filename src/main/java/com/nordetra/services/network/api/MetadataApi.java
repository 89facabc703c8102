/*
 * Retrofit call that asks the extract endpoint for site metadata about the given URL.
 */
package com.nordetra.services.network.api;

import com.nordetra.dtos.SiteDto;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MetadataApi {
    @GET("extract")
    Observable<SiteDto> extract(@Query("url") String url);
}
