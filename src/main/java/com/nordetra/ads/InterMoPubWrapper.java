/*
 * Follows the same contract as the AdMob interstitial but is backed by a MoPubInterstitial that
 * AdsUtils builds from an Activity. clear removes the listener, destroys the MoPub object and
 * nulls it, after which show does nothing and isLoaded returns false.
 */
package com.nordetra.ads;

import android.app.Activity;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.nordetra.utils.AdsUtils;

public class InterMoPubWrapper extends InterstitialDiarios {
    private MoPubInterstitial interstitialAd;

    public InterMoPubWrapper(Activity activity, String idPublicitario) {
        interstitialAd = AdsUtils.getMoPubInterstitialAd(activity, idPublicitario);
    }

    @Override
    public void show() {
        if(interstitialAd != null) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean isLoaded() {
        if(interstitialAd != null) {
            // MoPub reports a loaded, showable ad through isReady, which stands in here for
            // isLoaded.
            return interstitialAd.isReady();
        }

        return false;
    }

    @Override
    public void clear() {
        if (interstitialAd != null) {
            interstitialAd.setInterstitialAdListener(null);
            // The listener is removed before destroy so that no callback reaches the caller during
            // or after teardown.
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void setAdListener(final DiariosAdListener listener) {
        // Only loaded, failed and dismissed are passed on, as onAdLoaded, onAdError and
        // onAdClosed; shown and clicked are ignored. As in the AdMob version, interstitialAd is
        // used without a check, so this expects clear not to have run yet.
        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener(){
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                listener.onAdLoaded();
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial,
                                             MoPubErrorCode errorCode) {
                // Called when an interstitial ad fails to load. A failure may occur if the MoPub
                // ad server does not have an ad to show or if there is no internet connection.
                Log.e("MoPubInter", errorCode.toString());
                listener.onAdError();
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                listener.onAdClosed();
            }
        });
    }
}
