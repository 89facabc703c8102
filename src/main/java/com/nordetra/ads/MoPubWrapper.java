/*
 * Adapts a MoPub banner from AdsUtils to AdDiarios. destroy is passed to the view, while pause and
 * resume are left empty for this backend.
 */
package com.nordetra.ads;

import android.content.Context;
import android.view.View;

import com.mopub.mobileads.MoPubView;
import com.nordetra.utils.AdsUtils;

public class MoPubWrapper extends AdDiarios {
    private MoPubView adView;

    public MoPubWrapper(Context context, String idPublicitario) {
        adView = AdsUtils.getMoPubBanner(context, idPublicitario);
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
    }

    @Override
    public void resume() {
    }
}
