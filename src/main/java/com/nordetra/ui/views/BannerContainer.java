/*
 * LinearLayout that hosts a banner view obtained from AdsUtils.getBanner, destroying the previous
 * banner each time a new one is loaded. The hosting screen forwards its pause, resume and destroy
 * calls so the current banner follows that lifecycle.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nordetra.ads.AdDiarios;
import com.nordetra.utils.AdsUtils;

/** This is a simple wrapper class for handling banners. */
public class BannerContainer extends LinearLayout {
    AdDiarios adBannerView;

    public BannerContainer(Context context) {
        super(context);
    }

    public BannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean hasBanner() {
        // True once any child exists, which loadBanner ensures; it does not check whether an ad
        // was actually served.
        return getChildCount() > 0;
    }

    public void setBannerVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void loadBanner(String source){
        // Destroy the old banner before the field is overwritten with a new one.
        if (adBannerView != null)
            adBannerView.destroy();

        adBannerView = AdsUtils.getBanner(getContext(), source);
        // Clearing children first keeps a single banner view in the container.
        this.removeAllViews();
        this.addView(adBannerView.getAdView());
        setBannerVisible(true);
    }

    public void onPause() {
        if (adBannerView != null) {
            adBannerView.pause();
        }
    }

    public void onResume() {
        if (adBannerView != null) {
            adBannerView.resume();
        }
    }

    public void onDestroy() {
        if (adBannerView != null) {
            adBannerView.destroy();
        }
    }
}
