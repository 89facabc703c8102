/*
 * Owns the single on-disk OkHttp response cache and a set of Cache-Control header presets.
 * getHttpResponseCache creates the 10 MiB cache under the app cache directory on first use and
 * hands out that same instance until it is closed, after which the next call builds a new one;
 * closeCache flushes and closes it. CACHE_MODELS turns each preset into a ready header pair, and a
 * static current policy can be set and read back as a header.
 */
package com.nordetra.services.network;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;

public class NetworkCacheControl {

    /**
     * Static, so every client built in the process shares one cache directory; null until first
     * requested.
     */
    private static Cache ourCurrentCache;
    private static final int HTTP_RESPONSE_CACHE_SIZE_ON_DISK = 10 * 1024 * 1024; // 10 MiB
    private static final String cacheControlHeader = "Cache-Control";

    private static final String CACHE_CONTROL_MAX_AGE_PARAMETER = "max-age=";
    private static final String CACHE_CONTROL_MAX_STALE_PARAMETER = "only-if-cached, max-stale=";
    private static final String CACHE_CONTROL_PUBLIC_MODIFIER_KEYWORD = "public, ";
    private static final String CACHE_CONTROL_NO_CACHE = "no-cache";

    private static final int CACHE_AGE_SHORT = 60; //60 secs
    private static final int CACHE_AGE_LONG = 345600; //4 days
    private static final int CACHE_AGE_DEFAULT = 86400; //1 day
    private static final int CACHE_AGE_RIDICULOUS = 4492800; //52 days
    private static CACHE_MODELS currentCacheModel = CACHE_MODELS.DEFAULT_CACHE_POLICY;

    public enum CACHE_MODELS {
        /**
         * Each preset is assembled once when the enum loads; for example SHORT_LIVED_CACHE becomes
         * "public, max-age=60" and FORCE_CACHE becomes "public, only-if-cached,
         * max-stale=4492800".
         */
        SHORT_LIVED_CACHE(CACHE_CONTROL_PUBLIC_MODIFIER_KEYWORD + CACHE_CONTROL_MAX_AGE_PARAMETER + CACHE_AGE_SHORT),
        LONG_LIVED_CACHE(CACHE_CONTROL_PUBLIC_MODIFIER_KEYWORD + CACHE_CONTROL_MAX_AGE_PARAMETER + CACHE_AGE_LONG),
        DEFAULT_CACHE_POLICY(CACHE_CONTROL_PUBLIC_MODIFIER_KEYWORD + CACHE_CONTROL_MAX_AGE_PARAMETER + CACHE_AGE_DEFAULT),
        /**
         * A max-age of zero makes any stored response stale at once, so it must be revalidated
         * with the server.
         */
        FORCE_NETWORK(CACHE_CONTROL_PUBLIC_MODIFIER_KEYWORD + CACHE_CONTROL_MAX_AGE_PARAMETER + 0),
        FORCE_CACHE(CACHE_CONTROL_PUBLIC_MODIFIER_KEYWORD + CACHE_CONTROL_MAX_STALE_PARAMETER + CACHE_AGE_RIDICULOUS),
        NO_CACHE(CACHE_CONTROL_NO_CACHE);

        final Pair<String, String> cacheHeader;

        CACHE_MODELS(String headerContent) {
            cacheHeader = new Pair<>(cacheControlHeader, headerContent);
        }

        public Pair<String, String> getCachePolicyHeader() {
            return cacheHeader;
        }
    }

    public static Cache getHttpResponseCache(final Context context) {
        if (ourCurrentCache != null) {
            if (!ourCurrentCache.isClosed()) {
                return ourCurrentCache;
            } else {
                ourCurrentCache = null;
            }
        }
        // caches of 10 MiB
        ourCurrentCache = new Cache(getHttpCacheDirectory(context), HTTP_RESPONSE_CACHE_SIZE_ON_DISK);

        return ourCurrentCache;
    }

    public static void closeCache() {
        if (ourCurrentCache != null) {
            if (!ourCurrentCache.isClosed()) {
                try {
                    // Flushing writes pending entries before closing. The field is not cleared, so
                    // getHttpResponseCache later sees the closed instance and replaces it.
                    ourCurrentCache.flush();
                    ourCurrentCache.close();
                } catch (IOException e) {
                    Log.e("NetworkCacheControl", "Could not close http cache");
                }
            }
        }
    }

    private static File getHttpCacheDirectory(Context context) {
        return new File(context.getCacheDir().getAbsolutePath(), "responses");
    }

    public static void setCachePolicy(final CACHE_MODELS cachePolicy) {
        // This static policy is separate from the per-interceptor policy that RequestInterceptor
        // adds to requests.
        currentCacheModel = cachePolicy;
    }

    public static Pair<String, String> getHeaderForCurrentCachePolicy() {
        return getHeaderForGivenCachePolicy(currentCacheModel);
    }

    private static Pair<String, String> getHeaderForGivenCachePolicy(final CACHE_MODELS cacheModel) {
        return cacheModel.getCachePolicyHeader();
    }

}
