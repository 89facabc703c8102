/*
 * Shows a web page inside the app, with ads, favorites, sharing, find-in-page, text scaling and
 * gesture controls around it. The static openUrl decides where a link goes. If its host matches a
 * stored Diario, the link opens in VistaDiarioActivity through a deep link; otherwise it opens
 * here. onCreate reads the URL, loads the stored configuration and builds the views, then loads
 * the page. Ad setup runs half a second later. The two inner client classes update currentUrl, the
 * favorite icon, the progress bar and the back and forward icons as pages load. Favorites, sharing
 * and the external-browser action all read the page address through getCurrentUrl.
 */
package com.nordetra.ui.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.NavUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.nordetra.BuildConfig;
import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.ads.AdDiarios;
import com.nordetra.ads.InterstitialDiarios;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Favorite;
import com.nordetra.dtos.ConfiguracionResponseDto;
import com.nordetra.services.domainService.ConfiguracionService;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.services.domainService.FavoriteService;
import com.nordetra.services.domainService.IdiomaService;
import com.nordetra.ui.views.HideToolbarWrapper;
import com.nordetra.ui.views.NewsstandView;
import com.nordetra.ui.views.OnNewsstandActionSelectedListener;
import com.nordetra.utils.AdsUtils;
import com.nordetra.utils.Constants;
import com.nordetra.utils.CustomIntent;
import com.nordetra.utils.FavoritesHelper;
import com.nordetra.utils.LanguageUtils;
import com.nordetra.utils.Pixels;
import com.nordetra.utils.Preference;
import com.nordetra.utils.SimpleGestureListener;
import com.nordetra.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Needs the extras "WEBURL" and "FROMFAVORITES", as openUrl sets them. Back navigation and the
 * back interstitial go through the redirect override.
 */
public class VistaWebActivity extends DiariosActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String MODO_MOBILE = "";
    /**
     * Application context, used only to build the popup WebView in onCreateWindow.
     */
    private Context mContext;
    /**
     * Popup web view created by onCreateWindow for dialog windows. It is hosted in builder, and
     * cleanPopUp or onCloseWindow set both to null together.
     */
    private WebView mWebviewPop;
    private WebView webView;
    private Menu menu;
    private HideToolbarWrapper hideToolbarWrapper;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipe;
    private AlertDialog builder;
    private AdDiarios avBannerView;
    /**
     * Loaded by setIntersticiales and shown by redirect when the user leaves. onDestroy clears it.
     */
    private InterstitialDiarios interstitialAdBack;
    /**
     * First URL, taken from the extras or from saved state. getCurrentUrl returns it until a page
     * callback sets currentUrl.
     */
    private String webUrl;
    private NewsstandView newsstandView;
    /**
     * Last visibility the scroll gestures applied to the bottom bar.
     */
    private int viewFlag;
    @Inject
    Preference preference;
    /**
     * First stored configuration row, set by loadConfiguration in onCreate. The ad, blocking and
     * image-hiding checks all read it.
     */
    private Configuracion configuracion = null;
    private ConfiguracionService configuracionService = DiariosApplication.get().getConfiguracionService();
    private String STREAMING_PROTOCOL = "rtsp";
    /**
     * Substrings from the configuration's ad word list. While ads are disabled, any request whose
     * URL contains one gets an empty response.
     */
    private List<String> BANNED_LOCATIONS = new ArrayList<>();

    private IdiomaService idiomaService = DiariosApplication.get().getIdiomaService();
    private FavoriteService favoriteService = DiariosApplication.get().getFavoriteService();
    private GestureDetector mDetector;
    /**
     * Set when a page starts and when it finishes. Favorites, sharing and the external browser
     * read it.
     */
    private String currentUrl;
    /**
     * Chooses how redirectToPreviousActivity leaves: finish() when true, up navigation when false.
     */
    private boolean comeFromFavorites = false;
    /**
     * Latch that lets one touch gesture toggle the bars only once. The touch listener clears it on
     * ACTION_UP or ACTION_CANCEL.
     */
    private boolean needToRemoveFinger = false;

    @Inject
    CustomIntent customIntent;

    /**
     * True after the first submit of the current query, so later submits move to the next match.
     * Any text change sets it back to false.
     */
    private boolean flag = false;
    /**
     * Runs the delayed ad setup. onDestroy removes its pending callbacks.
     */
    private Handler handler;

    private LinearLayout llOpcionProporcionFuente;
    private ImageView ivCerrarOpcionProporcionFuente;
    private SeekBar seekBar;

    /**
     * Fills the configuration table from the raw JSON resource the first time, when the table has
     * no rows. It then uses row 0. Because of that order, getAll() is never empty when row 0 is
     * read.
     */
    private void loadConfiguration() {
        if (configuracionService.getAll().size() == 0) {
            ConfiguracionResponseDto configuracionResponseDto = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.configuracion)), 
                                                                                    ConfiguracionResponseDto.class);
            configuracionService.insert(DiariosApplication.get().getConfiguracionAssembler().fromBean(configuracionResponseDto.getConfiguracionDto()));
        }
        configuracion = configuracionService.getAll().get(0);
    }

    /**
     * Same as the three-argument form with comeFromFavorites false.
     */
    public static void openUrl(Context context, String url) {
        openUrl(context, url, false);
    }

    /**
     * Routes the URL by its host. A stored Diario whose host matches gets the newspaper screen.
     * Any other host, or a failure while building the deep link, falls through to this activity.
     */
    public static void openUrl(Context context, String url, boolean comeFromFavorites) {
        DiarioService diarioService = new DiarioService();
        Diario diario = diarioService.findByHost(Uri.parse(url).getHost());
        if (diario != null) {
            try {
                Intent intent = new Intent(context, VistaDiarioActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("deeplink://breakingnews?codigo=" + diario.getId() + "&url="
                                                 + URLEncoder.encode(url, "utf-8")));
                intent.putExtra("toolbarIconId", R.drawable.ic_action_back);
                intent.putExtra("FROMFAVORITES", comeFromFavorites);
                context.startActivity(intent);
            } catch (Exception e) {
                // Setting diario to null makes the block below open the URL here instead.
                diario = null;
            }
        }
        if (diario == null) {
            Intent intent = new Intent(context, VistaWebActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("WEBURL", url);
            intent.putExtra("toolbarIconId", R.drawable.ic_action_back);
            intent.putExtra("FROMFAVORITES", comeFromFavorites);
            context.startActivity(intent);
        }
    }

    /**
     * Reads the two keys that openUrl and onSaveInstanceState write. A null bundle, meaning no
     * extras at all, finishes the activity.
     */
    private void init(Bundle state) {
        if (state != null) {
            webUrl = state.getString("WEBURL");
            comeFromFavorites = state.getBoolean("FROMFAVORITES", false);
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the same keys that init reads, so a recreated activity reloads the same page and
        // keeps the same exit behavior.
        super.onSaveInstanceState(outState);
        outState.putString("WEBURL", webUrl);
        outState.putBoolean("FROMFAVORITES", comeFromFavorites);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved state wins over the launch extras, so after recreation the bundle comes from
        // onSaveInstanceState. This runs before super.onCreate, so webUrl is set before any view
        // work.
        init((savedInstanceState != null) ? savedInstanceState : getIntent().getExtras());
        super.onCreate(savedInstanceState);
        this.mContext = getApplicationContext();
        ((DiariosApplication) getApplication()).getAppComponent().inject(this);
        loadConfiguration();
        // Needs configuracion, so it must run after loadConfiguration.
        BANNED_LOCATIONS = Arrays.asList(configuracion.getAdsWordsArray());
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        setContentView(R.layout.activity_vista_diario);
        setToolbar(findViewById(R.id.toolbar_vista_diario), R.drawable.ic_action_back);
        setTitle(null);
        hideToolbarWrapper = findViewById(R.id.hide_toolbar_wrapper);
        progressBar = findViewById(R.id.pb_diario);
        // Tints the page-load progress bar with the accent color.
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.color_accent), PorterDuff.Mode.SRC_IN);

        llOpcionProporcionFuente = findViewById(R.id.ll_opcion_proporcion_fuente);
        seekBar = findViewById(R.id.sb_proporcion_fuente);
        // The slider starts at the default font size. Later changes reach the web view through the
        // listener set in setOpcionProporcionFuente.
        seekBar.setProgress(Constants.DEFAULT_FONT_SIZE);
        ivCerrarOpcionProporcionFuente = findViewById(R.id.iv_cerrar_opcion_proporcion_fuente);

        webView = findViewById(R.id.wv_sitio);
        webView.setBackgroundColor(Color.TRANSPARENT);
        swipe = findViewById(R.id.srl_diario);
        swipe.setOnRefreshListener(this);
        newsstandView = findViewById(R.id.ll_web_view_bottom_bar);
        // Counts page openings. setIntersticiales, showIntersticialIn and redirect compare this
        // counter with the configured interstitial gap, and it is reset to 0 whenever an
        // interstitial is shown.
        preference.setInterAdQuantity(preference.getInterAdQuantity() + 1);
        handler = new Handler();
        // The banner and both interstitials are built 500 ms after creation on this handler, not
        // inside onCreate itself.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                setBanner();
                setIntersticiales();
                showIntersticialIn();
            }
        };
        handler.postDelayed(r, 500);
        // Loads the page only after every view it touches has been found.
        setWebView(webUrl);
        setScrollListener();
        setOpcionProporcionFuente();
    }

    /**
     * Wires the font-size panel. The slider sets the text zoom, and the close icon swaps the panel
     * back for the toolbar.
     */
    private void setOpcionProporcionFuente(){
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int progressAUtilizar = progress;
                // Progress 0 is treated as 1, so the zoom is always at least MIN_ZOOM + 1. For
                // example, progress 0 gives MIN_ZOOM + 1 and progress 50 gives MIN_ZOOM + 50.
                if(progressAUtilizar == 0){
                    progressAUtilizar = 1;
                }
                webView.getSettings().setTextZoom(Constants.MIN_ZOOM + progressAUtilizar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        ivCerrarOpcionProporcionFuente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings back the toolbar that onOptionsItemSelected hid when it opened this
                // panel.
                findViewById(R.id.toolbar_and_progress).setVisibility(View.VISIBLE);
                llOpcionProporcionFuente.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Connects the bottom bar's actions to this activity. It also attaches a gesture detector to
     * the web view for hiding the bars and for swipe navigation.
     */
    private void setScrollListener(){
        newsstandView.changeArrowVisibility(View.GONE);
        newsstandView.setOnNewsstandActionSelectedListener(new OnNewsstandActionSelectedListener() {
            @Override
            public void onOpenExternalBrowser() {
                VistaWebActivity.this.onOpenExternalBrowser();
            }

            @Override
            public void onSetAsFavorite() {
                VistaWebActivity.this.onSetFavorite();
            }

            @Override
            public void onShare() {
                onShareSocialNetworks();
            }
        });
        viewFlag = View.VISIBLE;
        SimpleGestureListener simpleGestureListener = new SimpleGestureListener();
        simpleGestureListener.setListener(new SimpleGestureListener.Listener() {
            @Override
            public void onScrollVertical(float distY) {
                // The threshold is 11 dp turned into pixels. On a density of 3 that is 33 px, so
                // distY -40 shows the bars, 40 hides them, and 20 changes nothing.
                float offset = Pixels.dipToPx(11.0F, VistaWebActivity.this);
                if (!needToRemoveFinger) {
                    if (distY < -offset) {
                        // Latching here means that, for the rest of the same touch, more scrolling
                        // cannot flip the bars again.
                        needToRemoveFinger = true;
                        viewFlag = View.VISIBLE;
                        newsstandView.setVisibilityByScroll(viewFlag);
                        hideToolbarWrapper.showView();
                    } else if (distY > offset) {
                        needToRemoveFinger = true;
                        viewFlag = View.GONE;
                        newsstandView.setVisibilityByScroll(viewFlag);
                        hideToolbarWrapper.hideView();
                    }
                }
            }

            @Override
            public void onScrollHorizontal(float distX) {
            }

            @Override
            public void onFlingHorizontal(float velo) {
                // Flings faster than 2100 in the negative direction go forward in history, and
                // faster than 2100 in the positive direction go back. Slower flings do nothing.
                if (velo < -2100) {
                    goForward();
                } else if (velo > 2100) {
                    goBack();
                }
            }
        });
        mDetector = new GestureDetector(this, simpleGestureListener);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // The end of a gesture clears the latch, so the next scroll can toggle the bars
                // again.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    needToRemoveFinger = false;
                }
                mDetector.onTouchEvent(event);
                // Returning false lets the WebView still handle the touch itself, for scrolling
                // and link taps. The detector only watches.
                return false;
            }
        });
    }

    private String getUrlWithOtherProtocol(String url) {
        if (url.contains("http://")) {
            return url.replace("http://", "https://");
        } else if (url.contains("https://")) {
            return url.replace("https://", "http://");
        }
        return url;
    }

    /**
     * A page counts as a favorite if it is stored under either scheme. A null URL always shows as
     * not favorite.
     */
    private void setFavoriteIcon(String url) {
        //ver si la url existe
        boolean isFavorite = false;
        if (url != null) {
            String urlWithOtherProtocol = getUrlWithOtherProtocol(url);
            isFavorite = favoriteService.getCountByUrl(url) > 0 || favoriteService.getCountByUrl(urlWithOtherProtocol) > 0;
        }
        newsstandView.setCurrentUrlIsFavorite(isFavorite);
    }

    /**
     * Saves the address returned by getCurrentUrl, not its scheme-swapped form. Nothing is saved
     * when it is null.
     */
    private void addFavorite() {
        String currentUrl = getCurrentUrl();
        if (currentUrl != null) {
            FavoritesHelper.addFavorite(favoriteService, currentUrl, null);
        }
    }

    private void onSetFavorite() {
        //Preguntar si ya es favorito
        String currentUrl = getCurrentUrl();
        // As in setFavoriteIcon, a favorite stored under the other scheme counts too.
        if (favoriteService.getCountByUrl(currentUrl) == 0 && currentUrl != null) {
            currentUrl = getUrlWithOtherProtocol(currentUrl);
        }
        if (favoriteService.getCountByUrl(currentUrl) == 0) {
            newsstandView.setCurrentUrlIsFavorite(true);
            addFavorite();
        } else {
            try {
                // Deletes the first match only. If the lookup or the delete throws, the icon is
                // still set to not favorite.
                Favorite favorite = favoriteService.getByUrl(currentUrl).get(0);
                favoriteService.delete(favorite);
            } catch (Exception ignored) {
            }

            newsstandView.setCurrentUrlIsFavorite(false);
        }
    }

    private void onShareSocialNetworks() {
        String currentUrl = getCurrentUrl();
        if (currentUrl != null) {
            // Fills the localized generic share template with the page address.
            String mensaje = StringUtils.getMensaje(idiomaService.getByIdioma(LanguageUtils.getLanguage()).getVistaSitioCompartirGenerico(),
                                                    currentUrl, null);
            Intent mailIntent = customIntent.getShareIntent(this, mensaje);
            // A null intent from getShareIntent means nothing is started.
            if (mailIntent != null) {
                startActivity(mailIntent);
            }
        }
    }

    private void onOpenExternalBrowser() {
        // The bottom bar shows the button only when the preference is on; a tap opens the page.
        String currentUrl = getCurrentUrl();
        if (currentUrl != null) {
            Intent externalIntent = customIntent.getSiteIntent(currentUrl);
            if (externalIntent != null) {
                startActivity(externalIntent);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setBanner();
    }

    /**
     * Attaches both clients and applies the page settings, then loads the URL. The clients must be
     * set before loadUrl so they see the first page's callbacks.
     */
    private void setWebView(String url) {
        webView.setWebViewClient(new DiariosWebViewClient());
        webView.setWebChromeClient(new DiariosWebChromeClient());
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(false);//Permite que el texto tipeado no comparta historial con otro
        // Multiple-window support is what lets pages trigger
        // DiariosWebChromeClient.onCreateWindow.
        webView.getSettings().setSupportMultipleWindows(true);
        // The wide viewport and overview mode set here are turned off again by setModoMobile just
        // before the page loads.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Hardware layering is used on API 20 and above, and also on any device whose release
        // string is exactly "4.4.4".
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH || (android.os.Build.VERSION.RELEASE != null && android.os.Build.VERSION.RELEASE.equals("4.4.4"))) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        setModoMobile();
        webView.loadUrl(url);
    }

    /**
     * Turns off the wide viewport, overview mode and every zoom control, and sets the user agent
     * string. After this, text size changes only through the font slider's text zoom.
     */
    private void setModoMobile() {
        webView.getSettings().setUserAgentString(MODO_MOBILE);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
    }

    @Override
    public void onPause() {
        if (avBannerView != null) {
            avBannerView.pause();
        }
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reports the screen view under "VistaWebLinks" each time the activity resumes.
        super.onResume();
        DiariosApplication.get().trackScreenView(this, "VistaWebLinks");
        if (avBannerView != null) {
            avBannerView.resume();
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (avBannerView != null) {
            avBannerView.destroy();
        }
        if (interstitialAdBack != null) {
            interstitialAdBack.clear();
            interstitialAdBack = null;
        }
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.vista_diario, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.i_opcion_buscar).getActionView();
        // Lets the search field take the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getResources().getText(R.string.newspaper_view_option_search_placeholder));
        searchView.setSubmitButtonEnabled(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The first submit of a query runs a full find. Later submits of the same text
                // move to the next match. setFindIsUp is looked up by reflection, and any failure
                // is swallowed.
                if(!query.isEmpty()){
                    if (!flag) {
                        // Before Jelly Bean the blocking findAll is used; otherwise findAllAsync.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            searchLegacy(query);
                        } else {
                            search(query);
                        }
                        flag = true;
                        try {
                            Method m = WebView.class.getMethod("setFindIsUp", boolean.class);
                            m.invoke(webView, true);
                        } catch (Throwable ignored) {
                        }
                    } else {
                        webView.findNext(true);
                    }
                }
                // Returning false leaves the default submit handling to SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text removes the highlights and marks find mode as off.
                if(newText.isEmpty()){
                    try {
                        webView.clearMatches();
                        Method m = WebView.class.getMethod("setFindIsUp", boolean.class);
                        m.invoke(webView, false);
                    } catch (Throwable ignored) {
                    }
                }
                // Any edit makes the next submit start a new search instead of jumping to the next
                // match.
                flag = false;
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                try {
                    webView.clearMatches();
                    Method m = WebView.class.getMethod("setFindIsUp", boolean.class);
                    m.invoke(webView, false);
                } catch (Throwable ignored) {
                }
                // Returning false lets SearchView go on and collapse as it normally does.
                return false;
            }
        });

        // Shows the back and forward items only when the web view history allows those moves.
        setIconoVolver();
        setIconoAvanzar();
        return true;
    }

    private void search(String query) {
        webView.findAllAsync(query);
    }

    private void searchLegacy(String query) {
        webView.findAll(query);
    }

    /**
     * Tints the back icon and shows it only while canGoBack is true. It does nothing before the
     * menu exists.
     */
    private void setIconoVolver() {
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.i_volver);
            item.getIcon().setColorFilter(getResources().getColor(R.color.icon), PorterDuff.Mode.SRC_ATOP);
            item.setVisible(canGoBack());
        }
    }

    /**
     * Same as setIconoVolver, for the forward item and canGoForward.
     */
    private void setIconoAvanzar() {
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.i_avanzar);
            item.getIcon().setColorFilter(getResources().getColor(R.color.icon), PorterDuff.Mode.SRC_ATOP);
            item.setVisible(canGoForward());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Back and forward move through the web view history. The search item is consumed here,
        // because its action view handles input. The font item swaps the toolbar for the size
        // panel.
        if (id == R.id.i_volver) {
            goBack();
            return true;
        } else if (id == R.id.i_avanzar) {
            goForward();
            return true;
        } else if (id == R.id.i_opcion_buscar) {
            return true;
        }
        else if (id == R.id.i_opcion_proporcion_fuente) {
            llOpcionProporcionFuente.setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar_and_progress).setVisibility(View.GONE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Swaps in a new banner when detail ads are enabled and this is not an emulator build. Any
     * exception hides the whole banner container.
     */
    private void setBanner() {
        LinearLayout llContenido = findViewById(R.id.ll_content_banner_view);
        try {
            if (configuracion.getAdDetailEnabled() && !BuildConfig.EMULATOR_VERSION) {
                if (avBannerView != null) {
                    // The previous banner is destroyed before it is replaced, because
                    // onConfigurationChanged calls this method again.
                    avBannerView.destroy();
                }
                avBannerView = AdsUtils.getBanner(this, configuracion.getAdDetail());
                llContenido.removeAllViews();
                llContenido.addView(avBannerView.getAdView());
            }
        } catch (Exception e) {
            llContenido.setVisibility(View.GONE);
        }
    }

    private void setIntersticiales() {
        try {
            if (preference.getInterAdQuantity() >= configuracion.getInterAdGap() && configuracion.getInterAdDetailBackEnabled()) {
                interstitialAdBack = AdsUtils.getInterstitial(this, configuracion.getInterAdDetailBack());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the entry interstitial as soon as it loads, and resets the counter at that moment.
     * When the gap is above zero, a later redirect then finds the counter below the gap and skips
     * the back ad.
     */
    private void showIntersticialIn() {
        try {
            if (preference.getInterAdQuantity() >= configuracion.getInterAdGap() && configuracion.getInterAdDetailInEnabled()) {
                final InterstitialDiarios interstitialAdIn = AdsUtils.getInterstitial(this, configuracion.getInterAdDetailIn());
                interstitialAdIn.setAdListener(new InterstitialDiarios.DiariosAdListener() {
                                                   @Override
                                                   public void onAdLoaded() {
                                                       preference.setInterAdQuantity(0);
                                                       interstitialAdIn.show();
                                                   }

                                                   @Override
                                                   public void onAdClosed() {
                                                       // Drops the listener once the ad is closed.
                                                       interstitialAdIn.setAdListener(null);
                                                   }
                                               }
                );
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void redirect() {
        if (interstitialAdBack != null) {
            if (interstitialAdBack.isLoaded() && preference.getInterAdQuantity() >= configuracion.getInterAdGap()) {
                interstitialAdBack.setAdListener(new InterstitialDiarios.DiariosAdListener() {
                    @Override
                    public void onAdClosed() {
                        redirectToPreviousActivity();
                    }

                    @Override
                    public void onAdError() {
                        redirectToPreviousActivity();
                    }
                });
                // The counter is reset before showing, so this ad starts a new count.
                preference.setInterAdQuantity(0);
                interstitialAdBack.show();
            } else {
                redirectToPreviousActivity();
            }
        } else {
            redirectToPreviousActivity();
        }
    }

    /**
     * Screens opened from favorites simply finish; others navigate up to their parent. The slide
     * animation is the reverse of the one used on entry.
     */
    private void redirectToPreviousActivity() {
        if (comeFromFavorites) {
            finish();
        } else {
            NavUtils.navigateUpFromSameTask(this);
        }
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Also false once onDestroy has set webView to null.
     */
    private boolean canGoBack() {
        return (webView != null && webView.canGoBack());
    }

    private boolean canGoForward() {
        return (webView != null && webView.canGoForward());
    }

    /**
     * Only the back icon is refreshed here. Both icons are refreshed again in onPageFinished.
     */
    private void goBack() {
        webView.goBack();
        setIconoVolver();
    }

    private void goForward() {
        webView.goForward();
        setIconoAvanzar();
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

    /**
     * Before any page callback has run, this returns the initial URL.
     */
    public String getCurrentUrl() {
        if (currentUrl == null) {
            currentUrl = webUrl;
        }
        return currentUrl;
    }

    @Override
    public void onBackPressed() {
        if (canGoBack()) {
            goBack();
        } else {
            redirect();
        }
    }

    /**
     * Popup web views get their own instance too. Their callbacks update the same activity fields
     * and views as the main page.
     */
    private class DiariosWebViewClient extends WebViewClient {
    	
    	@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (webView != null) {
                // The background changes from the transparent one set in onCreate to white once a
                // page starts.
                webView.setBackgroundColor(Color.WHITE);
            }
            currentUrl = url;
            setFavoriteIcon(url);
            newsstandView.showAll();
            hideToolbarWrapper.showView();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Refreshes the favorite icon on history changes that might not start a new page load.
            // Reloads are skipped because the URL is unchanged.
            super.doUpdateVisitedHistory(view, url, isReload);
            if (url != null && !isReload) {
                setFavoriteIcon(url);
            }
        }

        // Las peticiones a ubicaciones de anuncios se responden vacias
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Older overload that takes only the URL string. It follows the same rule as the
            // request-based overload below: a blocked URL gets an empty text/html body.
            if (!configuracion.getAdsEnabled() && isBanned(url)) {
                byte[] bytes = new byte[0];
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                return new WebResourceResponse("text/html", "UTF-8", bais);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (!configuracion.getAdsEnabled() && request.getUrl() != null && isBanned(request.getUrl().toString())) {
                byte[] bytes = new byte[0];
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                return new WebResourceResponse("text/html", "UTF-8", bais);
            }
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Plain substring matching. An empty list never blocks anything, and a null URL is never
         * blocked.
         */
        private boolean isBanned(String url) {
            for (String bannedLocation : BANNED_LOCATIONS) {
                if (url != null && url.contains(bannedLocation)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Only URLs starting with the streaming protocol are taken over here. All others return
         * false and load in the web view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs starting with rtsp are handed to another app, if one is installed; the web
            // view never loads them.
            if (url != null && url.startsWith(STREAMING_PROTOCOL)) {
                webView.stopLoading();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
            return false; //return true es que el usuario lo maneja
        }

      
        @Override
        public void onPageFinished(WebView view, String url) {
            // History icons are refreshed after every finished load, including ones started by
            // links inside the page.
            setIconoVolver();
            setIconoAvanzar();
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            swipe.setRefreshing(false);
            // The image-hiding script runs only when the careta setting is on and this is not an
            // emulator build.
            if (configuracion.getCaretaEnabled() && !BuildConfig.EMULATOR_VERSION) {
                // Oculta todas las imagenes de la pagina
            	view.loadUrl("javascript:(function(){ var imgs=document.getElementsByTagName('img'); for(i=0;i<imgs.length;i++) { imgs[i].style.display='none'; } })()");
            }
            // Keeps the final URL after redirects, so favorites and sharing use the page actually
            // shown.
            if (url != null) {
                currentUrl = url;
            }

        }
        
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so the page with the certificate problem is not
            // shown.
            handler.cancel();
        }
    }

    private class DiariosWebChromeClient extends WebChromeClient {
        /**
         * Shows the bar again if progress restarts below 100 while it is hidden, and hides it at
         * 100.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (newProgress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                progressBar.setVisibility(ProgressBar.VISIBLE);
            }
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(ProgressBar.GONE);
            }
        }

        /**
         * Destroys the popup view and forgets it and its dialog. Errors from destroy are ignored.
         */
        private void cleanPopUp() {
            try {
                if (mWebviewPop != null) {
                    mWebviewPop.destroy();
                }
            } catch (Exception ignored) {

            }
            builder = null;
            mWebviewPop = null;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            if (isDialog) {
                mWebviewPop = new WebView(VistaWebActivity.this.mContext);
                mWebviewPop.setVerticalScrollBarEnabled(false);
                mWebviewPop.setHorizontalScrollBarEnabled(false);
                mWebviewPop.setWebViewClient(new DiariosWebViewClient());
                mWebviewPop.setWebChromeClient(new DiariosWebChromeClient());
                mWebviewPop.getSettings().setJavaScriptEnabled(true);
                mWebviewPop.getSettings().setSavePassword(true);
                mWebviewPop.getSettings().setSaveFormData(true);
                
                builder = new AlertDialog.Builder(VistaWebActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                // Cancelling the dialog, for example with the back key, releases the popup as
                // well.
                builder.setOnCancelListener( di -> cleanPopUp());
                builder.setCanceledOnTouchOutside(false);
                builder.setTitle("");
                builder.setView(mWebviewPop);
                builder.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.popup_close),
                                  (di,which) -> {
                    cleanPopUp();
                    di.dismiss();
                });
                builder.show();
                // Clearing these flags lets the popup's input fields get focus and the soft
                // keyboard.
                builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // Lets the popup keep cookies, including third-party cookies on Lollipop and
                // above.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.setAcceptThirdPartyCookies(mWebviewPop, true);
                }
                // Passes the new view back to WebView through the transport in the message.
                // sendToTarget completes the window creation.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(mWebviewPop);
                resultMsg.sendToTarget();
            }else{
                // The hit test's extra holds the target of the touched element. Nothing loads when
                // it is null or the main view is gone.
                WebView.HitTestResult result = view.getHitTestResult();
                if(result!=null) {
                	String data = result.getExtra();
                    if (data != null && webView != null) {
                        webView.loadUrl(data);
                    }
                }
            }
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            try {
                mWebviewPop.destroy();
            } catch (Exception ignored) {
            }
            try {
                builder.dismiss();
            } catch (Exception ignored) {
            }
            builder = null;
            mWebviewPop = null;
        }
    }
}
