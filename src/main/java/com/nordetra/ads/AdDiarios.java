/*
 * Abstract banner ad that exposes its view plus destroy, pause and resume lifecycle hooks.
 */
package com.nordetra.ads;

import android.view.View;

public abstract class AdDiarios {
    public abstract View getAdView();
    public abstract void destroy();
    public abstract void pause();
    public abstract void resume();
}
