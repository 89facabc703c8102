/*
 * Wraps an AdMob interstitial built by AdsUtils behind InterstitialDiarios. After clear has
 * detached the listener and dropped the reference, show does nothing and isLoaded returns false
 * instead of touching the ad.
 */
package com.nordetra.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.nordetra.utils.AdsUtils;

public class InterAdMobWrapper extends InterstitialDiarios {
    private InterstitialAd interstitialAd;

    public InterAdMobWrapper(Context context, String idPublicitario) {
        interstitialAd = AdsUtils.getAdMobInterstitialAd(context, idPublicitario);
    }

    @Override
    public void show() {
        if(interstitialAd != null) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean isLoaded() {
        if (interstitialAd != null) {
            return interstitialAd.isLoaded();
        }

        return false;
    }

    @Override
    public void clear() {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public void setAdListener(final DiariosAdListener listener) {
        // Each AdMob callback goes to the matching DiariosAdListener method, and a load failure
        // with any error code is reported as onAdError. The super calls keep the base AdListener
        // behaviour. This reads interstitialAd directly, so it expects clear not to have run yet.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                listener.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                listener.onAdError();
            }
        });
    }
}
