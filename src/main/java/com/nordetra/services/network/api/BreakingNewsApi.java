/*
 * Retrofit description of the breaking-news service, with one call for posts in a category and one
 * for the categories of a country, each returned as an RxJava Observable of a list response.
 */
package com.nordetra.services.network.api;

import com.nordetra.dtos.api.CategoryDto;
import com.nordetra.dtos.api.DataArrayResponseDto;
import com.nordetra.dtos.api.PostDto;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BreakingNewsApi {
    /**
     * The category id fills the path segment, and after, before and hash are sent as query
     * parameters. Retrofit leaves out any of them passed as null.
     */
    @GET("posts/by_category/{category_id}")
    Observable<DataArrayResponseDto<PostDto>> getPost(@Path("category_id") String category_id, @Query("after") String after, @Query("before") String before, @Query("hash") String hash);

    @GET("categories/by_country/{country_code}")
    Observable<DataArrayResponseDto<CategoryDto>> getCategories(@Path("country_code") String countryCode);
}
