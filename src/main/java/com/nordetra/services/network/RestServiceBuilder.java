/*
 * Creates the three Retrofit interfaces the app talks to, each with its own base URL, a Gson date
 * format, the RxJava call adapter and a RequestInterceptor whose cache policy depends on the API.
 * All three are built eagerly in the constructor and then handed out by plain getters; services
 * reach the shared instance through get(), which the application holds. The OkHttp client for each
 * comes from the application, given the interceptor and a null network interceptor.
 */
package com.nordetra.services.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordetra.DiariosApplication;
import com.nordetra.services.network.NetworkCacheControl.CACHE_MODELS;
import com.nordetra.services.network.api.BreakingNewsApi;
import com.nordetra.services.network.api.DiariosApi;
import com.nordetra.services.network.api.MetadataApi;

import okhttp3.Interceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * ServiceBuilder to represent our Restful end points and their url's.
 */
public class RestServiceBuilder {

    DiariosApi myAppApi;
    BreakingNewsApi breakingNewsApi;
    MetadataApi metadataApi;


    public RestServiceBuilder(){
        buildAllApis();
    }

    //Build a retrofit service
    private <T> T build(final String serverUrl, final Interceptor interceptor, final Interceptor networkInterceptor,
                        final Class<T> apiInstance) {

        // JSON dates are parsed with a year-month-day, 24-hour-time pattern, and a value in
        // another shape fails conversion.
        final Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        // The RxJava adapter is what lets API methods return the Observables that NetworkWorker
        // runs.
        return new Retrofit.Builder()
                .baseUrl(serverUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(DiariosApplication.get().getOkHttpClient(interceptor, networkInterceptor))
                .build()
                .create(apiInstance);
    }

    //API Provisioning
    protected void buildAllApis(){
        // Protected, so a subclass can replace which APIs get built; here buildDiariosApi builds
        // all three.
        buildDiariosApi();
    }

    private void buildDiariosApi(){
        // Build the Diarios API
        myAppApi = build("http://config.example/dinamic/diarios-ven/configV3/a/",
                getRequestInterceptor(DiariosApi.class), null, DiariosApi.class);

        // Build the Breakingnews API
        breakingNewsApi = build("http://news.example/api/",
                getRequestInterceptor(BreakingNewsApi.class), null, BreakingNewsApi.class);

        // Build the metadata API
        metadataApi = build("http://metadata.example:3800/api/site/",
                getRequestInterceptor(MetadataApi.class), null, MetadataApi.class);
    }

    public DiariosApi getDiariosApi(){
        return myAppApi;
    }

    public BreakingNewsApi getBreakingNewsApi(){
        return breakingNewsApi;
    }

    public MetadataApi getMetadataApi() {return  metadataApi;}

    /**
     * Produce an interceptor from the setup available
     *
     * @param apiInterface <code>Class</code> interface to check for the api model
     * @return <code>RequestInterceptor</code> interceptor to alter the outgoing request with
     */
    private RequestInterceptor getRequestInterceptor(final Class<?> apiInterface) {
        final RequestInterceptor.AuthMethod authMethod;
        CACHE_MODELS cachePolicy = CACHE_MODELS.DEFAULT_CACHE_POLICY;

        // isAssignableFrom also matches sub-interfaces, and the first matching branch wins.
        if (DiariosApi.class.isAssignableFrom(apiInterface)) {
            authMethod = RequestInterceptor.AuthMethod.None;
            // Diarios requests send no-cache, so stored responses are revalidated each time, while
            // breaking-news responses may be reused for 60 seconds.
            cachePolicy =CACHE_MODELS.NO_CACHE;
        } else if (BreakingNewsApi.class.isAssignableFrom(apiInterface)) {
            authMethod = RequestInterceptor.AuthMethod.None;
            cachePolicy = CACHE_MODELS.SHORT_LIVED_CACHE;
        } else if (MetadataApi.class.isAssignableFrom(apiInterface)) {
            // Metadata and any other interface keep DEFAULT_CACHE_POLICY of one day and a null
            // auth method, which appendAuthHeader treats as nothing to add.
            authMethod = null;
        } else{
            authMethod = null;
        }

        return new RequestInterceptor(authMethod).setCachePolicy(cachePolicy);
    }

    public static RestServiceBuilder get(){
        return DiariosApplication.get().getRestServiceBuilder();
    }


}
