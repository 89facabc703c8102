/*
 * Adds fixed Accept and User-Agent headers, plus a Cache-Control header from its chosen
 * CACHE_MODELS preset, to every request passing through the OkHttp chain. The headers are
 * collected into a list first and then copied onto a rebuilt request. The policy defaults to
 * DEFAULT_CACHE_POLICY and can be replaced through the chaining setter.
 */
package com.nordetra.services.network;

import android.util.Pair;

import com.nordetra.services.network.NetworkCacheControl.CACHE_MODELS;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor used to append information to the request, specifically the default
 * headers and the cache header.
 */
public class RequestInterceptor implements Interceptor {

    private final AuthMethod authMethod;
    private CACHE_MODELS cacheModule;

    public RequestInterceptor(AuthMethod authMethod) {
        this.authMethod = authMethod;
        this.cacheModule = CACHE_MODELS.DEFAULT_CACHE_POLICY;
    }

    /**
     * Returns this so it can be chained after the constructor; the policy must be non-null,
     * because appendCacheHeader reads it on every request.
     */
    public RequestInterceptor setCachePolicy(CACHE_MODELS cacheModule) {
        this.cacheModule = cacheModule;
        return this;
    }


    @Override
    public Response intercept(final Chain chain) throws IOException {
        final List<Pair<String, String>> map = new LinkedList<>();

        appendDefaultHeaders(map);
        appendAuthHeader(map);
        appendCacheHeader(map);

        // then apply the headers
        final Request.Builder builder = chain.request().newBuilder();
        // Kept as a fallback: if adding the headers throws, the original request is sent without
        // the extra headers.
        Request request = chain.request();
        try {
            for (final Pair<String, String> nextHeader : map) {
                // addHeader appends rather than replaces, so a header the request already carries
                // ends up sent twice.
                builder.addHeader(nextHeader.first, nextHeader.second);
            }

            request = builder.build();
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return chain.proceed(request);
    }

    private void appendDefaultHeaders(final List<Pair<String, String>> map) {
        map.add(new Pair<>("Accept", "*/*"));
        map.add(new Pair<>("User-Agent", "diarios-app-android"));
    }

    private void appendAuthHeader(final List<Pair<String, String>> map) {
        if (authMethod == null) {
            return;
        }
        // no auth header is added yet
    }

    private void appendCacheHeader(final List<Pair<String, String>> map) {
        Pair<String, String> cacheHeader = cacheModule.getCachePolicyHeader();
        map.add(cacheHeader);
    }

    public enum AuthMethod{
        BasicAuthApi,
        AccessToken,
        None
    }
}
