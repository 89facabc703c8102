/*
 * Adapts an AdMob banner to AdDiarios. The constructor gets the AdView for the given ad unit id
 * from AdsUtils, and destroy, pause and resume are each passed straight to that view.
 */
package com.nordetra.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.nordetra.utils.AdsUtils;

public class AdMobWrapper extends AdDiarios {
    private AdView adView;

    public AdMobWrapper(Context context, String idPublicitario) {
        adView = AdsUtils.getAdMobBanner(context, idPublicitario);
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void destroy() {
        adView.destroy();
    }

    @Override
    public void pause() {
        adView.pause();
    }

    @Override
    public void resume() {
        adView.resume();
    }
}
