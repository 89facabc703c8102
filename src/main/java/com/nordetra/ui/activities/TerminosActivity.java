/*
 * Shows the terms and conditions in a web view whose address depends on the phone language and the
 * current dark mode. When opened with INTENT_SHOULD_ACCEPT_TERMS set to true, a bottom bar lets
 * the user accept. Accepting saves the first configuration row's terms version to preferences and
 * restarts SplashActivity, which runs its routing again. The web view callbacks drive the progress
 * bar and swipe-refresh state and hand deep-link scheme URLs to the system. onRefresh rebuilds the
 * terms address when the page is about:blank and otherwise reloads the current page.
 */
package com.nordetra.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Configuracion;
import com.nordetra.ui.views.DiariosWebView;
import com.nordetra.utils.LanguageUtils;
import com.nordetra.utils.Pixels;
import com.nordetra.utils.Preference;

import javax.inject.Inject;

/**
 * The swipe layout calls onRefresh through this listener.
 */
public class TerminosActivity extends DiariosActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Inject
    Preference preference;

    private ProgressBar progressBar;

    private SwipeRefreshLayout swipe;

    private BottomNavigationView bottomBar;

    private DiariosWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

        setContentView(R.layout.activity_vista_terms);
        String url;
        // Defaults to false when the extra is missing, which means read-only mode with the bottom
        // bar hidden.
        boolean shouldAcceptTerms = getIntent().getBooleanExtra("INTENT_SHOULD_ACCEPT_TERMS", false);

        ((DiariosApplication) getApplication())
                .getAppComponent()
                .inject(this);

        Toolbar toolbar = findViewById(R.id.toolbar_vista_diario);
        setToolbar(toolbar, R.drawable.ic_action_back);

        progressBar = findViewById(R.id.pb_diario);
        // Tints the progress drawable with the accent colour.
        progressBar.getProgressDrawable().setColorFilter(getResources().
                getColor(R.color.color_accent), PorterDuff.Mode.SRC_IN);

        webView = findViewById(R.id.wv_sitio);
        // The view stays transparent until onPageStarted switches it to white.
        webView.setBackgroundColor(Color.TRANSPARENT);

        swipe = findViewById(R.id.srl_diario);
        swipe.setOnRefreshListener(this);

        bottomBar = findViewById(R.id.bottomBar);
        bottomBar.inflateMenu(R.menu.menu_terms);
        bottomBar.setOnNavigationItemSelectedListener(new BottomNavigationView
                .OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The accept case has no break, so it falls into default. The activity therefore
                // finishes after starting SplashActivity, and any other item only finishes it.
                // Returning false leaves the item unselected.
                switch (item.getItemId()) {
                    case R.id.terms_accept: {
                        // Assumes at least one configuration row exists. On an empty table, get(0)
                        // throws.
                        Configuracion configuracion = DiariosApplication.get().getConfiguracionService()
                                .getAll().get(0);
                        preference.setTermsVersion(configuracion.getTermsVersion());

                        Intent intent = new Intent(TerminosActivity.this, SplashActivity.class);
                        startActivity(intent);
                    }
                    default: {
                        finish();
                    }
                }
                return false;
            }
        });

        if(shouldAcceptTerms) {
            // In accept mode the up button shows a close icon; pressing it still goes through
            // redirect and just finishes.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }

        // Dark mode is sent as query value 1 or 0. onRefresh builds the same address again.
        int mode = Pixels.isDarkMode(TerminosActivity.this) ? 1 : 0;

        url = "https://terms.newsapp.example/VEN/" + LanguageUtils.getPhoneLanguage()
                + "?darkMode=" + mode;

        setWebView(url);
    }

    /**
     * setModoMobile runs after these settings and turns wide viewport and overview mode back off.
     * Moving it before them would change the layout.
     */
    private void setWebView(String url) {
        webView.setWebViewClient(new DiariosWebViewClient());
        webView.setWebChromeClient(new DiariosWebChromeClient());
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(false);
        // multiple windows Targets _blank to another webview frame
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // The hardware layer is used on API 20 and above, or when the release string is exactly
        // "4.4.4".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH ||
                (android.os.Build.VERSION.RELEASE != null && android.os.Build.VERSION.RELEASE.equals("4.4.4"))) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        setModoMobile();
        webView.loadUrl(url);
    }


    /**
     * An empty user agent string makes the WebView use its default agent. Zoom and the zoom
     * controls are switched off.
     */
    private void setModoMobile() {
        webView.getSettings().setUserAgentString("");
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        DiariosApplication.get().trackScreenView(this, "Terminos_y_Condiciones");
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before super.onDestroy. The null check covers an onCreate that
        // stopped before the view was found.
        if(webView != null) {
            webView.destroy();
        }

        super.onDestroy();
    }

    private class DiariosWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // The bar reappears when a new load reports progress below 100 while it is hidden, and
            // is hidden again at 100.
            if (progress < 100 && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private class DiariosWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // A failed image or script leaves the page readable; only the page itself is replaced.
            if (!request.isForMainFrame()) {
                return;
            }
            // A failure to stop loading is ignored, so the fallback below still runs.
            try {
                webView.stopLoading();
            } catch (Exception e) {
            }

            // Steps back when history exists, then calls loadBlank. onRefresh treats an
            // about:blank page as a cue to reload the terms address.
            if (webView.canGoBack()) {
                webView.goBack();
            }
            webView.loadBlank();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            //Let the system handle deeplinks
            String prefix = getString(R.string.deep_schema1) + "://";
            if (request != null && request.getUrl() != null
                    && request.getUrl().toString().startsWith(prefix)) {
                Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW);
                deepLinkIntent.setData(Uri.parse(request.getUrl().toString()));
                startActivity(deepLinkIntent);
                return true;
            }

            //if its regular web, load it in the webview
            return false;
        }

        //deprecated in API level 24. Use bool shouldOverrideUrlLoading(WebView, WebResourceRequest) instead.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //Let the system handle deeplinks
            String prefix = getString(R.string.deep_schema1) + "://";
            // Older overload with the same prefix rule; url is used without a null check.
            if (url.startsWith(prefix)) {
                Intent deepLinkIntent = new Intent(Intent.ACTION_VIEW);
                deepLinkIntent.setData(Uri.parse(url));
                startActivity(deepLinkIntent);
                return true;
            }

            //if its regular web, load it in the webview
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Switches from transparent to white when loading starts, and shows the progress bar.
            webView.setBackgroundColor(Color.WHITE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Stops the pull-to-refresh spinner started by onRefresh, along with hiding the
            // progress bar.
            super.onPageFinished(webView, url);
            progressBar.setVisibility(View.GONE);
            swipe.setRefreshing(false);
        }
    }

    @Override
    protected void redirect() {
        finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    public void onRefresh() {
        // An about:blank page is replaced by rebuilding the terms address with the current dark
        // mode, since reloading the blank page would not bring the terms back.
        if("about:blank".equals(webView.getUrl())) {
            int mode = Pixels.isDarkMode(TerminosActivity.this) ? 1 : 0;
            webView.loadUrl("https://terms.newsapp.example/VEN/" + LanguageUtils.getPhoneLanguage()
                    + "?darkMode=" + mode);
        } else {
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses redirect, so it gets the same closing animation as the toolbar.
        redirect();
    }
}
