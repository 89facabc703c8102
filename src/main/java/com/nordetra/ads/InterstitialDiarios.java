/*
 * Common interstitial contract, plus a listener base class whose callbacks do nothing by default
 * so callers override only the events they need.
 */
package com.nordetra.ads;

public abstract class InterstitialDiarios {

    public abstract void show();
    public abstract boolean isLoaded();
    public abstract void clear();
    public abstract void setAdListener(DiariosAdListener listener);

    public static class DiariosAdListener {
        public void onAdLoaded() { }
        public void onAdClosed() { }
        public void onAdError() { }
    }
}
