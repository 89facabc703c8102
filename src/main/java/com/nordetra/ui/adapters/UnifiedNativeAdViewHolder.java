/*
 * Prepares one row for a Google native ad. It looks up the ad view and registers each asset view
 * with it, so the ads library knows where the headline, body, media and other parts go. The row
 * layout must contain ad_view with an ad_media child, because the lookups below use both without a
 * null check.
 */
package com.nordetra.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.nordetra.R;

public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    private UnifiedNativeAdView adView;

    public UnifiedNativeAdView getAdView() {return adView;}

    UnifiedNativeAdViewHolder(View view) {

        super(view);
        adView = view.findViewById(R.id.ad_view);

        MediaView mediaView = adView.findViewById(R.id.ad_media);

        // Lets any image the media view adds later resize its bounds to keep the image's aspect
        // ratio.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {}

        });

        // Each asset is registered by id; an id missing from the layout registers null for that
        // asset.
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }
}
