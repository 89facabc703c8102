/*
 * Builds banner and interstitial ads from an ad unit id, backed by either the Google AdMob SDK or
 * the MoPub SDK. getBanner and getInterstitial send ids containing "ca-app-pub" to the AdMob
 * wrappers and all other ids to the MoPub wrappers. The SDK factory methods create the ad object,
 * start loading it immediately and return it before loading ends. Banners stay GONE until a load
 * succeeds, so a slot that never fills takes no space.
 */
package com.nordetra.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.nordetra.ads.AdDiarios;
import com.nordetra.ads.AdMobWrapper;
import com.nordetra.ads.InterAdMobWrapper;
import com.nordetra.ads.InterMoPubWrapper;
import com.nordetra.ads.InterstitialDiarios;
import com.nordetra.ads.MoPubWrapper;

public class AdsUtils {

    public static AdDiarios getBanner(Context context, String adId) {
        // Only the substring is checked; a null id throws NullPointerException instead of choosing
        // a network.
        if (adId.contains("ca-app-pub"))
            return new AdMobWrapper(context, adId);
        else return new MoPubWrapper(context, adId);
    }

    public static InterstitialDiarios getInterstitial(Activity activity, String adId) {
        if (adId.contains("ca-app-pub"))
            return new InterAdMobWrapper(activity, adId);
        else return new InterMoPubWrapper(activity, adId);
    }

    public static AdView getAdMobBanner(Context context, String adId) {

        final AdView adView = new AdView(context);
        // SMART_BANNER lets the SDK size the banner to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adId);

        // Hidden until onAdLoaded makes it visible; a failed load leaves it hidden.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        try {
            adView.loadAd(getAdMobAdRequestBuilder().build());
        } catch (Exception err) {
            adView.setVisibility(View.GONE);
        }
        return adView;
    }

    public static InterstitialAd getAdMobInterstitialAd(Context context, String adId) {

        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adId);

        // The request is only started here, so the returned ad may not be ready when the caller
        // gets it.
        interstitialAd.loadAd(getAdMobAdRequestBuilder().build());
        return interstitialAd;
    }

    /**
     * Each call returns a new builder with no extra options, so every request is a plain default
     * request.
     */
    private static AdRequest.Builder getAdMobAdRequestBuilder() {

        return new AdRequest.Builder();
    }


    /*----------------------- MoPub -----------------------------*/
    public static MoPubView getMoPubBanner(Context context, String adId) {
        final MoPubView adView = new MoPubView(context);

        // Converts 50 dp to pixels for the current screen; at density 2.0 this is 100 px, and the
        // int cast below drops any fraction.
        float height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50.0f, context.getResources().getDisplayMetrics());

        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height));
        adView.setAdUnitId(adId);

        adView.setVisibility(View.GONE);

        adView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

            }

            @Override
            public void onBannerClicked(MoPubView banner) {

            }

            @Override
            public void onBannerExpanded(MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {

            }
        });

        try {
            adView.loadAd();
        } catch (Exception err) {
            adView.setVisibility(View.GONE);
        }
        return adView;
    }

    public static MoPubInterstitial getMoPubInterstitialAd(Activity activity, String adId) {
        // Loading starts at construction time, like the AdMob interstitial.
        MoPubInterstitial interstitialAd = new MoPubInterstitial(activity, adId);
        interstitialAd.load();
        return interstitialAd;
    }
}
