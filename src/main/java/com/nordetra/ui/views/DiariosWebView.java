/*
 * WebView whose constructors receive a context created from an empty Configuration instead of the
 * given one, on API levels where that call exists. It also hides itself and turns off built-in
 * zoom controls before destruction, and can show a blank HTML page taken from a string resource.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.nordetra.R;

/**
 * WebView built on a fresh configuration context instead of the context it is given.
 * */
public class DiariosWebView extends WebView {

    public static Context getFixedContext(Context context) {
        // createConfigurationContext exists from API 17, so Jelly Bean (API 16) and older keep the
        // given context.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ? context.createConfigurationContext(new Configuration()) : context;
    }

    public DiariosWebView(Context context) {
        super(getFixedContext(context), null, 0);
    }

    public DiariosWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs, 0);
    }

    public DiariosWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, 0);
    }

    public DiariosWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyle, defStyleRes);
    }

    @SuppressWarnings("UnusedDeclaration")
    public DiariosWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyle, privateBrowsing);
    }

    @Override
    public void destroy() {
        // Any exception here is printed and ignored so that super.destroy still runs.
        try {
            getSettings().setBuiltInZoomControls(false);
            setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.destroy();
    }

    public void loadBlank(){
        String summary = getContext().getResources().getString(R.string.about_blank);
        // Null base and history URLs; the resource string is rendered as UTF-8 HTML.
        loadDataWithBaseURL(null, summary, "text/html", "UTF-8", null);
    }
}
