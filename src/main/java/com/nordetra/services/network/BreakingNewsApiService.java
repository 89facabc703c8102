/*
 * Fetches news categories and posts from the breaking-news REST API and hands the unwrapped data
 * lists to the caller's callback. Each call takes the Retrofit interface from RestServiceBuilder,
 * wraps the caller's callback in an adapter that strips the DataArrayResponseDto envelope, and
 * passes both to NetworkWorker, which runs the request off the main thread and retries it.
 * Failures are forwarded unchanged.
 */
package com.nordetra.services.network;

import com.nordetra.DiariosApplication;
import com.nordetra.dtos.api.CategoryDto;
import com.nordetra.dtos.api.DataArrayResponseDto;
import com.nordetra.dtos.api.PostDto;
import com.nordetra.services.network.api.BreakingNewsApi;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;

import java.util.List;
import java.util.Locale;

import rx.Observable;

public class BreakingNewsApiService {

    public static BreakingNewsApiService get() {
        return DiariosApplication.get().getBreakingNewsApiService();
    }

    public void getCategories(final GenericCallback<List<CategoryDto>, ServerError> callback) {
        BreakingNewsApi breakingNewsApi = RestServiceBuilder.get().getBreakingNewsApi();


        // The fixed code is lowercased with the device's default locale before it is sent as the
        // country parameter.
        String countryCode = "VEN".toLowerCase(Locale.getDefault());

        handleRequest(breakingNewsApi.getCategories(countryCode),
                new GenericCallback<DataArrayResponseDto<CategoryDto>, ServerError>() {
                    @Override
                    public void success(DataArrayResponseDto<CategoryDto> categoryDtoDataArrayResponseDto) {
                        // A null envelope is already turned into a failure by
                        // NetworkWorkerSuccessHandler before this point; if success did receive
                        // null, the caller would get neither callback. The inner data list is
                        // passed on as is and may itself be null.
                        if (categoryDtoDataArrayResponseDto != null) {
                            callback.success(categoryDtoDataArrayResponseDto.data);
                        }
                    }

                    @Override
                    public void failure(ServerError error) {
                        callback.failure(error);
                    }
                });

    }

    public void getPosts(String categoryId, String after, String before, String hash, final GenericCallback<List<PostDto>, ServerError> callback) {
        BreakingNewsApi breakingNewsApi = RestServiceBuilder.get().getBreakingNewsApi();


        handleRequest(breakingNewsApi.getPost(categoryId, after, before, hash),
                new GenericCallback<DataArrayResponseDto<PostDto>, ServerError>() {
            @Override
            public void success(DataArrayResponseDto<PostDto> dataArrayResponseDto) {
                if (dataArrayResponseDto != null) {
                    callback.success(dataArrayResponseDto.data);
                }
            }

            @Override
            public void failure(ServerError error) {
                callback.failure(error);
            }
        });

    }

    private <UserResponse> void handleRequest(Observable<UserResponse> observable, GenericCallback<UserResponse,
            ServerError> callback) {

        NetworkWorker.get().handleRequest(observable, callback);
    }

}
