/*
 * Shows one newspaper's website in a WebView, with a bottom bar of the other newspapers in its
 * section, a font-size slider, in-page search, favorites, pull-to-refresh and ads. onCreate first
 * seeds the local tables from bundled JSON when they are empty and reads the first configuration
 * row, which the ad and image-hiding checks read later. setDiario then picks the newspaper from
 * the intent, configures the WebView and loads a page, and a half-second delayed task builds the
 * bottom bar and ads unless setDiario failed. The shared `diario` field drives font size, blocked
 * ad words, sharing and favorites, and Back walks WebView history before leaving through redirect.
 */
package com.nordetra.ui.activities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.NavUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.nordetra.BuildConfig;
import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.ads.AdDiarios;
import com.nordetra.ads.InterstitialDiarios;
import com.nordetra.assemblers.ConfiguracionAssembler;
import com.nordetra.assemblers.DiarioAssembler;
import com.nordetra.assemblers.EstanteAssembler;
import com.nordetra.assemblers.IdiomaAssembler;
import com.nordetra.assemblers.NombreEstanteAssembler;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Favorite;
import com.nordetra.dtos.ConfiguracionResponseDto;
import com.nordetra.dtos.DiarioResponseDto;
import com.nordetra.dtos.EstanteDto;
import com.nordetra.dtos.EstanteResponseDto;
import com.nordetra.dtos.IdiomaResponseDto;
import com.nordetra.services.domainService.ConfiguracionService;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.services.domainService.FavoriteService;
import com.nordetra.services.domainService.IdiomaService;
import com.nordetra.services.domainService.NombreEstanteService;
import com.nordetra.ui.views.DiariosWebView;
import com.nordetra.ui.views.HideToolbarWrapper;
import com.nordetra.ui.views.NewsstandView;
import com.nordetra.ui.views.OnNewspaperSelectedListener;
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the refresh listener so that a pull-to-refresh gesture on the swipe layout reloads
 * the current page.
 */
public class VistaDiarioActivity extends DiariosActivity implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Dialog that hosts a popup window opened by page script; it is set in onCreateWindow and set
   * back to null when the popup is closed or cancelled.
   */
  private AlertDialog builder;
  /**
   * WebView inside that popup dialog; it is built with the application context held in mContext.
   */
  private WebView mWebviewPop;
  private Context mContext;

  private int toolbarIconId;
  /**
   * Becomes true once a query has been submitted; any later edit of the query text sets it back to
   * false.
   */
  private boolean flag = false;

  private DiariosWebView webView;
  private NewsstandView bottomBar;
  private ProgressBar progressBar;
  private SwipeRefreshLayout swipe;
  private HideToolbarWrapper hideToolbarWrapper;
  private SeekBar seekBar;
  private ImageView ivCerrarOpcionProporcionFuente;
  private LinearLayout llOpcionProporcionFuente;

  private InterstitialDiarios interstitialAdBack;
  private AdDiarios avBannerView;

  private Menu menu;
  private int currentPositionOnBottomBar;

  /**
   * Set when the activity was opened by a link that carries only a url; the delayed setup task in
   * onCreate then skips the bottom bar.
   */
  private boolean ocultarBotonera = false;
  /**
   * Set when setDiario fails and the activity is already finishing; onCreate then never schedules
   * the delayed ad and bottom-bar setup.
   */
  private boolean volver = false;

  /**
   * Read without null checks by the WebView callbacks, the banner code and the interstitial code,
   * so loadConfiguration must assign it before setDiario runs.
   */
  private Configuracion configuracion = null;

  private EstanteService estanteService = DiariosApplication.get().getEstanteService();
  private NombreEstanteService nombreEstanteService =
          DiariosApplication.get().getNombreEstanteService();
  private ConfiguracionService configuracionService =
          DiariosApplication.get().getConfiguracionService();
  private IdiomaService idiomaService = DiariosApplication.get().getIdiomaService();

  private EstanteAssembler estanteAssembler =
          DiariosApplication.get().getEstanteAssembler();
  private NombreEstanteAssembler nombreEstanteAssembler =
          DiariosApplication.get().getNombreEstanteAssembler();
  private ConfiguracionAssembler configuracionAssembler =
          DiariosApplication.get().getConfiguracionAssembler();
  private IdiomaAssembler idiomaAssembler =
          DiariosApplication.get().getIdiomaAssembler();
  /**
   * Updated when a page starts and when it finishes; getCurrentUrl falls back to the newspaper's
   * home page while this is still null.
   */
  private String currentUrl;
  /**
   * Links whose URL starts with this prefix are handed to another app instead of loading in the
   * WebView.
   */
  private String STREAMING_PROTOCOL = "rtsp";
  private Diario diario;

  @Inject DiarioService diarioService;
  @Inject DiarioAssembler diarioAssembler;

  @Inject CustomIntent customIntent;
  @Inject Preference preference;

  /**
   * Substrings taken from the current newspaper's ad words. While ads are disabled in the
   * configuration, any request URL that contains one of them gets an empty response. The list is
   * replaced, not extended, each time the newspaper changes.
   */
  private List<String> BANNED_LOCATIONS = new ArrayList<String>();
  private FavoriteService favoriteService =
          DiariosApplication.get().getFavoriteService();
  /**
   * Chooses how the user leaves: finish() when the page was opened from a favorite, navigate-up
   * otherwise.
   */
  private boolean comeFromFavorites = false;
  /**
   * Holds the delayed setup task so that onDestroy can cancel it.
   */
  private Handler handler;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Popup WebViews created in onCreateWindow use this application context rather than the
    // activity.
    mContext = this.getApplicationContext();
    ((DiariosApplication) this.getApplication()).getAppComponent().inject(this);

    // Must run after injection, because it uses the injected diarioService and diarioAssembler,
    // and before setDiario, because the WebView callbacks read configuracion.
    loadConfiguration();

    BANNED_LOCATIONS = new ArrayList<String>();
    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    setContentView(R.layout.activity_vista_diario);
    setToolbarId();
    setToolbar(findViewById(R.id.toolbar_vista_diario), toolbarIconId);
    hideToolbarWrapper = findViewById(R.id.hide_toolbar_wrapper);
    bottomBar = findViewById(R.id.ll_web_view_bottom_bar);
    currentPositionOnBottomBar = 0;

    progressBar = findViewById(R.id.pb_diario);
    progressBar.getProgressDrawable()
            .setColorFilter(getResources().getColor(R.color.color_accent), PorterDuff.Mode.SRC_IN);

    webView = findViewById(R.id.wv_sitio);
    webView.setBackgroundColor(Color.TRANSPARENT);

    swipe = findViewById(R.id.srl_diario);
    swipe.setOnRefreshListener(this);
    seekBar = findViewById(R.id.sb_proporcion_fuente);
    ivCerrarOpcionProporcionFuente = findViewById(R.id.iv_cerrar_opcion_proporcion_fuente);
    llOpcionProporcionFuente = findViewById(R.id.ll_opcion_proporcion_fuente);

    // Counts each opening of this screen. Every interstitial check compares this count with the
    // configured gap, and showing an ad resets it to 0. For example, with a gap of 3 and a stored
    // count of 2, this opening raises it to 3 and makes the ads eligible.
    preference.setInterAdQuantity(preference.getInterAdQuantity() + 1);

    // The slider listener is attached before setDiario. As a result, the setProgress call in
    // setupDiario also runs the listener when the value changes, which reapplies the text zoom and
    // writes the size into diario without persisting it.
    setOpcionProporcionFuente();
    setDiario(getIntent());

    if (!volver) {

      handler = new Handler();
      // Bottom bar, banner and interstitials are set up 500 ms after creation.
      handler.postDelayed(new Runnable() {
        public void run() {
          if (!ocultarBotonera) {
            setNewspapersBottomBar();
          }
          setBanner();
          setIntersticiales();
          showIntersticialIn();
        }
      }, 500);
    }

    if (preference.getNavigationWithGestures()) {
      setScrollListener();
    }
  }

  private void setToolbarId() {
    // The default back-arrow icon is used unless the intent carries a toolbarIconId extra.
    Integer toolbarIconId = (Integer) getIntent().getSerializableExtra("toolbarIconId");
    this.toolbarIconId = R.drawable.ic_action_back;
    if (toolbarIconId != null) {
      this.toolbarIconId = toolbarIconId.intValue();
    }
  }

  private int viewFlag;
  private boolean needToRemoveFinger = false;
  private GestureDetector mDetector;

  /**
   * A vertical scroll of more than 11 dp shows or hides the toolbar and bottom bar, at most once
   * per touch. A fast horizontal fling moves through WebView history.
   */
  private void setScrollListener() {
    this.viewFlag = View.VISIBLE;
    SimpleGestureListener sgl = new SimpleGestureListener();
    sgl.setListener(new SimpleGestureListener.Listener() {
      @Override public void onScrollHorizontal(float horizontalDistance) {
      }

      @Override public void onScrollVertical(float verticalDistance) {
        float offset = Pixels.dipToPx(11, VistaDiarioActivity.this);
        // A negative distance beyond the offset shows the bars and a positive one hides them.
        // needToRemoveFinger latches after the first toggle and is cleared only on ACTION_UP or
        // ACTION_CANCEL, so a long drag toggles the bars once.
        if (!needToRemoveFinger && verticalDistance < -offset) {
          needToRemoveFinger = true;
          viewFlag = View.VISIBLE;
          bottomBar.setVisibilityByScroll(viewFlag);
          hideToolbarWrapper.showView();
        } else if (!needToRemoveFinger && verticalDistance > offset) {
          needToRemoveFinger = true;
          viewFlag = View.GONE;
          bottomBar.setVisibilityByScroll(viewFlag);
          hideToolbarWrapper.hideView();
        }
      }

      @Override public void onFlingHorizontal(float velocityX) {
        // The threshold is 2100 pixels per second. A negative velocity goes forward and a positive
        // one goes back.
        if (velocityX < -2100) {
          goForward();
        } else if (velocityX > 2100) {
          goBack();
        }
      }
    });
    mDetector = new GestureDetector(VistaDiarioActivity.this, sgl);
    // The listener returns false so that the WebView still scrolls, taps and zooms with the same
    // events that the gesture detector sees.
    webView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP:
            needToRemoveFinger = false;
            break;
        }
        mDetector.onTouchEvent(event);
        return false;
      }
    });
  }

  /**
   * Recreates the banner and repopulates the bottom bar on every configuration change that reaches
   * the activity.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    setBanner();
    setNewspapersBottomBar();
  }

  private void setupDiario(Diario diario, String url) {
    setTitle(null);
    // The font size starts at the default, is scaled by the newspaper's factor when that factor is
    // positive (truncated to int), and is replaced by a stored size when one is positive. For
    // example, a default of 10 with a factor of 1.25 gives 12, but a stored size of 20 wins.
    double factorEscalaFuente = diario.getFactorEscalaFuente();
    int fontSize = Constants.DEFAULT_FONT_SIZE;
    if (factorEscalaFuente > 0) {
      fontSize = (int) (fontSize * diario.getFactorEscalaFuente());
    }
    if (diario.getTamanioFuente() > 0) {
      fontSize = diario.getTamanioFuente();
    }
    seekBar.setProgress(fontSize);

    // The text zoom percentage is a base (MIN_ZOOM scaled by the same factor) plus the font size.
    // The slider listener uses the same formula, so the first load and later slider moves agree.
    int baseZoom =
            diario.getFactorEscalaFuente() > 0 ? (int) (Constants.MIN_ZOOM * diario.getFactorEscalaFuente())
                    : Constants.MIN_ZOOM;
    webView.getSettings().setTextZoom(baseZoom + fontSize);
    // Runs after setWebView's settings and turns off the wide viewport, overview mode and zoom
    // that setWebView had just turned on.
    setModoMobile();

    // A given url takes precedence over the newspaper's home page
    if (url != null) {
      webView.loadUrl(url);
    } else {
      webView.loadUrl(diario.getUrl());
    }
  }

  /**
   * One instance is installed on the main WebView, and new ones on each popup. Its callbacks
   * always update the activity's progress bar, bottom bar and currentUrl, whichever WebView fires
   * them.
   */
  private class DiariosWebViewClient extends WebViewClient {

    /**
     * Replaces the transparent background set in onCreate once a page starts, and brings the bars
     * back into view.
     */
    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      if (webView != null) {
        webView.setBackgroundColor(Color.WHITE);
      }
      currentUrl = url;
      progressBar.setVisibility(View.VISIBLE);
      bottomBar.setVisibility(View.VISIBLE);
      bottomBar.showAll();
      hideToolbarWrapper.showView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      // Only while ads are disabled in the configuration, a blocked request is answered with an
      // empty text/html body instead of going to the network. Returning the super result lets
      // every other request load normally.
      if (!configuracion.getAdsEnabled() && request.getUrl() != null &&
              isBanned(request.getUrl().toString())) {
        byte[] empty = new byte[0];
        ByteArrayInputStream emptyInputStream = new ByteArrayInputStream(empty);
        return new WebResourceResponse("text/html", "UTF-8", emptyInputStream);
      }
      return super.shouldInterceptRequest(view, request);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      // Same rule for the older string-based callback.
      if (!configuracion.getAdsEnabled() && isBanned(url)) {
        byte[] empty = new byte[0];
        ByteArrayInputStream emptyInputStream = new ByteArrayInputStream(empty);
        return new WebResourceResponse("text/html", "UTF-8", emptyInputStream);
      }
      return super.shouldInterceptRequest(view, url);
    }

    /**
     * Matches by substring, so an ad word anywhere in the URL blocks the request. An empty word
     * list blocks nothing.
     */
    private boolean isBanned(String url) {
      for (String b : BANNED_LOCATIONS) {
        if (url != null && url.contains(b)) {
          return true;
        }
      }
      return false;
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // For a streaming link, loading is stopped and an ACTION_VIEW intent is started. If no app
      // can handle it, the failure is ignored. Returning true keeps the WebView from loading that
      // URL; every other URL returns false and loads in place.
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
      return false;
    }

    @Override public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
      super.doUpdateVisitedHistory(view, url, isReload);
      // Each new history entry, but not a reload, is tracked together with the newspaper name and
      // refreshes the favorite star, so the star follows in-page navigation.
      if (!isReload && url != null) {
        DiariosApplication.get().trackEvent("IrLink", url, diario.getNombre());
        setFavoriteIcon(url);
      }
    }

    @Override public void onPageFinished(WebView view, String url) {
      // Back and forward menu items are refreshed here because the history has only now settled.
      setIconoVolver();
      setIconoAvanzar();

      super.onPageFinished(view, url);
      progressBar.setVisibility(View.GONE);
      swipe.setRefreshing(false);

      // When the careta flag is on outside emulator builds, a script hides every img element. This
      // adds to the network-image blocking that setWebView applies.
      if (configuracion.getCaretaEnabled() && !BuildConfig.EMULATOR_VERSION) {
        view.loadUrl("javascript:(function(){ var imgs=document.getElementsByTagName('img'); "
                + "for(i=0;i<imgs.length;i++) { imgs[i].style.display='none'; } })()");
      }

      // For newspapers flagged with custom JS, a script element is appended whose file is named
      // after the newspaper id.
      if (diario.getCustomJs()) {
        view.loadUrl("javascript:"
                + "(function(){ var s = document.createElement('script');\n"
                + "s.type = 'text/javascript';\n"
                + "s.src = 'https://static.example/dinamic/diarios-ven/configV3/custom/"
                + diario.getId() + ".js';\n" + "document.body.appendChild(s);"
                + "})()");
      }

      if (url != null) {
        currentUrl = url;
      }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override public void onReceivedError(WebView view, WebResourceRequest request,
            WebResourceError error) {
      // These three overrides only delegate, so the platform defaults apply; for SSL errors the
      // default cancels the load.
      super.onReceivedError(view, request, error);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) @Override
    public void onReceivedClientCertRequest(WebView view, @NonNull ClientCertRequest request) {
      super.onReceivedClientCertRequest(view, request);
    }

    @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      super.onReceivedSslError(view, handler, error);
    }
  }

  private class DiariosWebChromeClient extends WebChromeClient {

    @Override public void onProgressChanged(WebView view, int progress) {
      // The bar is made visible again for any progress below 100 and hidden at 100.
      if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
        progressBar.setVisibility(ProgressBar.VISIBLE);
      }
      progressBar.setProgress(progress);
      if (progress == 100) {
        progressBar.setVisibility(ProgressBar.GONE);
      }
    }

    /**
     * Each step that may throw is swallowed, so the references are always cleared.
     */
    private void cleanPopUp() {
      try {
        if (mWebviewPop != null) {
          mWebviewPop.destroy();
        }
      } catch (Exception e) {
      }
      builder = null;
      mWebviewPop = null;
    }

    @Override public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
            Message resultMsg) {
      // A non-dialog window request loads the link under the last hit test in the main WebView
      // instead of opening a window. getExtra is null when the touch was not on a link, and then
      // nothing loads.
      if (!isDialog) {

        WebView.HitTestResult result = view.getHitTestResult();
        if (result != null) {
          String data = result.getExtra();
          if (data != null && webView != null) {
            webView.loadUrl(data);
          }
        }
      } else {
        // The popup gets its own client instances, so its pages get the same ad blocking and
        // nested popup handling.
        mWebviewPop = new WebView(mContext);
        mWebviewPop.setVerticalScrollBarEnabled(false);
        mWebviewPop.setHorizontalScrollBarEnabled(false);
        mWebviewPop.setWebViewClient(new DiariosWebViewClient());
        mWebviewPop.setWebChromeClient(new DiariosWebChromeClient());
        mWebviewPop.getSettings().setJavaScriptEnabled(true);
        mWebviewPop.getSettings().setSavePassword(true);
        mWebviewPop.getSettings().setSaveFormData(true);

        builder = new AlertDialog.Builder(VistaDiarioActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        // Cancelling, for example with the Back key, cleans up the popup, while touches outside
        // the dialog do not dismiss it.
        builder.setOnCancelListener(dialog -> cleanPopUp());

        builder.setCanceledOnTouchOutside(false);
        builder.setTitle("");
        builder.setView(mWebviewPop);
        builder.setButton(DialogInterface.BUTTON_POSITIVE,
                getResources().getString(R.string.popup_close), (dialog, which) -> {
                  cleanPopUp();
                  dialog.dismiss();
                });
        builder.show();
        // Clearing these window flags lets text fields in the popup page receive focus and bring
        // up the soft keyboard.
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Cookies are accepted in the popup, third-party ones from API 21, the same as in the main
        // WebView.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          cookieManager.setAcceptThirdPartyCookies(mWebviewPop, true);
        }
        // Handing the popup through the transport and sending the message completes the page's
        // window request with this WebView.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(mWebviewPop);
        resultMsg.sendToTarget();
      }
      return true;
    }

    /**
     * Called when the page closes its own popup. The destroy and dismiss steps are in separate try
     * blocks, so a null popup or dialog does not stop the other step.
     */
    @Override public void onCloseWindow(WebView window) {
      try {
        mWebviewPop.destroy();
      } catch (Exception e) {
      }
      try {
        builder.dismiss();
      } catch (Exception e) {
      }
      builder = null;
      mWebviewPop = null;
    }
  }

  private void setOpcionProporcionFuente() {

    // Slider changes are applied live and written into diario, but they are persisted through
    // diarioService only when the user releases the thumb.
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        diarioService.update(diario);
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int baseZoom =
                diario.getFactorEscalaFuente() > 0 ? (int) (Constants.MIN_ZOOM * diario.getFactorEscalaFuente())
                        : Constants.MIN_ZOOM;
        // A slider value of 0 is mapped to 1 because setupDiario treats a stored size of 0 as
        // unset. For example, at 0 the zoom becomes base + 1 and the stored size becomes 1.
        webView.getSettings().setTextZoom(baseZoom + (progress == 0 ? 1 : progress));
        diario.setTamanioFuente(progress == 0 ? 1 : progress);
      }
    });

    ivCerrarOpcionProporcionFuente.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Reverses the font menu item: the toolbar comes back and the slider panel is hidden.
        findViewById(R.id.toolbar_and_progress).setVisibility(View.VISIBLE);
        llOpcionProporcionFuente.setVisibility(View.GONE);
      }
    });
  }

  /**
   * An ACTION_VIEW link is resolved from its codigo and url query parameters; any other intent
   * carries the newspaper as a serializable extra. Any exception, such as a non-numeric codigo, an
   * unknown id or an empty table, sets volver, opens the main menu and finishes this activity.
   */
  protected void setDiario(Intent intent) {
    try {
      String intentAction = intent.getAction();
      Uri intentData = intent.getData();

      // Both flags are reset on each call, so a successful call clears a previous failure.
      ocultarBotonera = false;
      volver = false;

      if (Intent.ACTION_VIEW.equals(intentAction) && intentData != null) {
        String codigoParameter = intentData.getQueryParameter("codigo");
        String urlParameter = intentData.getQueryParameter("url");
        if (intentData.getQueryParameter("codigo") != null
                && intentData.getQueryParameter("url") != null) {
          // With both codigo and url, the newspaper is looked up by id and the given URL is loaded
          // instead of its home page.
          long codigo = Long.parseLong(codigoParameter);
          diario = diarioService.getById(codigo);

          setNewspapersBottomBar();
          setWebView(urlParameter);
        } else if (intentData.getQueryParameter("codigo") != null
                && intentData.getQueryParameter("url") == null) {
          // With codigo only, the newspaper's home page loads, and the bottom bar is left to the
          // delayed task in onCreate.
          long codigo = Long.parseLong(codigoParameter);
          diario = diarioService.getById(codigo);

          setWebView(diario.getUrl());
        } else if (intentData.getQueryParameter("codigo") == null
                && intentData.getQueryParameter("url") != null) {
          // With url only, the first stored newspaper supplies font and ad settings, and the
          // bottom bar is suppressed. An empty newspaper table throws and falls into the catch.
          diario = diarioService.getAll().get(0);

          setWebView(urlParameter);
          ocultarBotonera = true;
        }
      } else {
        // A newspaper chosen inside the app arrives as the IntentNewspaper extra.
        diario = (Diario) getIntent().getSerializableExtra("IntentNewspaper");
        setNewspapersBottomBar();

        String passedUrl = (String) getIntent().getSerializableExtra("IntentFavoriteNewspaperUrl");
        // A non-empty favorite URL is loaded instead of the home page and marks the activity as
        // opened from favorites, which makes leaving call finish().
        if (passedUrl != null && !passedUrl.isEmpty()) {
          comeFromFavorites = true;
          setFavoriteIcon(passedUrl);
          setWebView(passedUrl);
        } else {
          setWebView(diario.getUrl());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      volver = true;

      Intent diariosIntent = new Intent(this, MenuPrincipalActivity.class);
      startActivity(diariosIntent);
      finish();
    }
  }

  private void setWebView(String url) {

    if (diario != null) {
      // When diario is null, the previous ad-word list is kept.
      BANNED_LOCATIONS = Arrays.asList(diario.getAdsWordsArray());
    }

    webView.setWebViewClient(new DiariosWebViewClient());
    webView.setWebChromeClient(new DiariosWebChromeClient());
    webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    webView.setScrollbarFadingEnabled(true);
    webView.getSettings().setJavaScriptEnabled(true);

    webView.getSettings().setAppCacheEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setSaveFormData(false);

    // Multiple-window support is required for onCreateWindow to be called at all.
    webView.getSettings().setSupportMultipleWindows(true);

    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);

    // Mixed content uses compatibility mode. Before API 21 the setter is looked up by reflection,
    // and its absence is silently ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    } else {
      try {
        Method m = WebSettings.class.getMethod("setMixedContentMode", int.class);
        if (m != null) {
          m.invoke(webView.getSettings(), WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
      } catch (Exception e) {
      }
    }

    // When the careta flag is on outside emulator builds, images are neither downloaded nor loaded
    // automatically.
    if (configuracion.getCaretaEnabled() && !BuildConfig.EMULATOR_VERSION) {
      webView.getSettings().setLoadsImagesAutomatically(false);
      webView.getSettings().setBlockNetworkImage(true);
    }

    // Hardware layers are used from API 20 or when the release string is exactly 4.4.4.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH || (Build.VERSION.RELEASE != null && Build.VERSION.RELEASE.equals(
            "4.4.4"))) {
      webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.setAcceptThirdPartyCookies(webView, true);
    }

    // Loading happens only here, after the clients and settings are in place. setupDiario then
    // overrides some of those settings through setModoMobile.
    setupDiario(diario, url);
  }

  private void setModoMobile() {
    // An empty user agent string makes the WebView use its default one. Pinch zoom and zoom
    // controls are turned off, so the slider is the only text-size control.
    webView.getSettings().setUserAgentString("");
    webView.getSettings().setUseWideViewPort(false);
    webView.getSettings().setLoadWithOverviewMode(false);
    webView.getSettings().setSupportZoom(false);
    webView.getSettings().setBuiltInZoomControls(false);
    webView.getSettings().setDisplayZoomControls(false);
  }

  private void onShareSocialNetworks() {
    String url = getCurrentUrl();
    if (url != null) {
      // The message is built from the share template for the current language, filled with the URL
      // and the newspaper id. An intent is started only if customIntent returns one.
      String mensaje = StringUtils.getMensaje(
              idiomaService.getByIdioma(LanguageUtils.getLanguage()).getVistaSitioCompartirGenerico(),
              url, diario.getId().toString());

      Intent intent = customIntent.getShareIntent(this, mensaje);
      if (intent != null) {
        startActivity(intent);
      }
    }
  }

  private void onOpenExternalBrowser() {
    String url = getCurrentUrl();
    if (url != null) {
      Intent intent = customIntent.getSiteIntent(url);
      if (intent != null) {
        startActivity(intent);
      }
    }
  }

  /**
   * Favorites may be stored under either http or https, so the other scheme is tried when the
   * exact URL has no match. If neither matches, addFavorite saves the current URL as it is;
   * otherwise the first match is deleted and the star is cleared even if the delete throws.
   */
  private void onSetFavorite() {
    String url = getCurrentUrl();
    if (favoriteService.getCountByUrl(url) == 0 && url != null) {
      url = getUrlWithOtherProtocol(url);
    }
    boolean isFavorite = favoriteService.getCountByUrl(url) == 0 ? false : true;
    if (!isFavorite) {
      bottomBar.setCurrentUrlIsFavorite(true);
      addFavorite();
    } else {
      try {
        Favorite f = favoriteService.getByUrl(url).get(0);
        favoriteService.delete(f);
      } catch (Exception ee) {
      }
      bottomBar.setCurrentUrlIsFavorite(false);
    }
  }

  /**
   * Wires the favorite, browser and share actions, fills the bar with the newspapers of the
   * current newspaper's section, and selects its position. It is called from the setDiario paths,
   * from the delayed task and on configuration changes, so it may run more than once.
   */
  private void setNewspapersBottomBar() {

    bottomBar.setOnNewsstandActionSelectedListener(new OnNewsstandActionSelectedListener() {
      @Override public void onSetAsFavorite() {
        onSetFavorite();
      }

      @Override public void onOpenExternalBrowser() {
        VistaDiarioActivity.this.onOpenExternalBrowser();
      }

      @Override public void onShare() {
        onShareSocialNetworks();
      }
    });

    bottomBar.setNewspapers(diario.getSeccion(), onNewspaperSelectedListener);
    currentPositionOnBottomBar = bottomBar.getNewspaperPosition(diario);

    bottomBar.setSelectedItemOnBottomBar(currentPositionOnBottomBar);
  }

  /**
   * Switching newspapers from the bar stays in this activity. The page loads through setupDiario,
   * a button interstitial may show, and the selection is moved before the list collapses.
   */
  private final OnNewspaperSelectedListener onNewspaperSelectedListener =
          new OnNewspaperSelectedListener() {

            @Override public void onNewspaperSelected(int position, Diario diario) {
              setIconoVolver();
              setIconoAvanzar();
              setupDiario(diario);
              showIntersticialButton();
              currentPositionOnBottomBar = position;
              bottomBar.setSelectedItemOnBottomBar(position);
              bottomBar.hideNewspapers();
            }
          };

  /**
   * Replaces diario and its ad words, repeats the font and zoom calculation, and loads the home
   * page. Unlike setWebView, it reuses the clients and settings already installed.
   */
  public void setupDiario(Diario diario) {
    this.diario = diario;
    BANNED_LOCATIONS = Arrays.asList(diario.getAdsWordsArray());
    double factorEscalaFuente = diario.getFactorEscalaFuente();
    int fontSize = Constants.DEFAULT_FONT_SIZE;
    if (factorEscalaFuente > 0) {
      fontSize = (int) (fontSize * diario.getFactorEscalaFuente());
    }
    if (diario.getTamanioFuente() > 0) {
      fontSize = diario.getTamanioFuente();
    }
    seekBar.setProgress(fontSize);

    int baseZoom =
            diario.getFactorEscalaFuente() > 0 ? (int) (Constants.MIN_ZOOM * diario.getFactorEscalaFuente())
                    : Constants.MIN_ZOOM;
    webView.getSettings().setTextZoom(baseZoom + fontSize);
    setModoMobile();

    webView.loadUrl(diario.getUrl());
  }

  @Override public void onPause() {
    EventBus.getDefault()
            .unregister(this);

    // Banner and WebView are paused here and resumed in onResume.
    if (avBannerView != null) {
      avBannerView.pause();
    }
    if (webView != null) {
      webView.onPause();
    }
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    DiariosApplication.get().trackScreenView(this, "VistaWebDiarios");

    if (avBannerView != null) {
      avBannerView.resume();
    }
    if (webView != null) {
      webView.onResume();
    }
  }

  @Override public void onDestroy() {
    // Cancels the pending delayed setup so it cannot run against destroyed views.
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

    try {
      if (webView != null) {
        // The WebView is detached from its parent before being destroyed and is then set to null,
        // which is why canGoBack and canGoForward check for null.
        if (webView.getParent() != null) {
          ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        webView = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Stored so that setIconoVolver and setIconoAvanzar can toggle items. They do nothing until
    // the menu exists, which is why they are called again at the end of this method.
    this.menu = menu;
    getMenuInflater().inflate(R.menu.vista_diario, menu);

    MenuItem searchItem = menu.findItem(R.id.i_opcion_buscar);

    SearchView searchView = (SearchView) searchItem.getActionView();
    searchView.setMaxWidth(Integer.MAX_VALUE);
    searchView.setQueryHint(getResources().getText(R.string.newspaper_view_option_search_placeholder));
    searchView.setSubmitButtonEnabled(true);
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      // The first submit of a query highlights all matches, asynchronously from API 16. Later
      // submits of the unchanged query move to the next match because flag stays true. setFindIsUp
      // is looked up by reflection, and any failure is ignored. Returning false leaves the rest of
      // the submit handling to SearchView.
      @Override public boolean onQueryTextSubmit(String s) {
        if (!s.isEmpty()) {
          if (!flag) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
              searchLegacy(s);
            } else {
              search(s);
            }
            flag = true;
            try {
              WebView.class.getMethod("setFindIsUp", Boolean.TYPE)
                      .invoke(webView, true);
            } catch (Throwable ignored) {
            }
          } else {
            webView.findNext(true);
          }
        }
        return false;
      }

      @Override public boolean onQueryTextChange(String s) {

        // An empty query clears the highlights. Any text change resets flag, so the next submit
        // starts a new search.
        if (s.isEmpty()) {
          try {
            webView.clearMatches();
            WebView.class.getMethod("setFindIsUp", Boolean.TYPE)
                    .invoke(webView, false);
          } catch (Throwable ignored) {
          }
        }

        flag = false;

        return true;
      }
    });
    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
      // Closing the search view clears the matches, and returning false lets SearchView collapse
      // as usual.
      @Override public boolean onClose() {
        try {
          webView.clearMatches();
          WebView.class.getMethod("setFindIsUp", Boolean.TYPE)
                  .invoke(webView, false);
        } catch (Throwable ignored) {
        }
        return false;
      }
    });
    setIconoVolver();
    setIconoAvanzar();
    return true;
  }

  @SuppressWarnings("deprecation") private void searchLegacy(String search) {
    webView.findAll(search);
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN) private void search(String search) {
    webView.findAllAsync(search);
  }

  /**
   * Shown only when the WebView history has an entry to go back to.
   */
  public void setIconoVolver() {
    if (menu != null) {
      menu.findItem(R.id.i_volver)
              .setVisible(canGoBack());
    }
  }

  public void setIconoAvanzar() {
    if (menu != null) {
      menu.findItem(R.id.i_avanzar)
              .setVisible(canGoForward());
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.i_volver) {
      goBack();
      return true;
    } else if (id == R.id.i_avanzar) {
      goForward();
      return true;
    } else if (id == R.id.i_opcion_buscar) {
      return true;
    } else if (id == R.id.i_opcion_proporcion_fuente) {

      // The font option swaps the toolbar for the slider panel, and the panel's close icon swaps
      // them back.
      llOpcionProporcionFuente.setVisibility(View.VISIBLE);
      findViewById(R.id.toolbar_and_progress).setVisibility(View.GONE);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void addFavorite() {
    String url = getCurrentUrl();
    if (url != null) {
      // Stores the current URL exactly as loaded, together with the newspaper.
      FavoritesHelper.addFavorite(favoriteService, url, diario);
    }
  }

  private void setBanner() {
    LinearLayout contenidoBanner = findViewById(R.id.ll_content_banner_view);
    try {
      // Only when detail banners are enabled and the build is not an emulator build. The previous
      // banner is destroyed and the container emptied, so repeated calls leave a single banner.
      // Any exception hides the container.
      if (configuracion.getAdDetailEnabled() && !BuildConfig.EMULATOR_VERSION) {
        if (avBannerView != null) {
          avBannerView.destroy();
        }
        avBannerView = AdsUtils.getBanner(this, configuracion.getAdDetail());
        contenidoBanner.removeAllViews();
        contenidoBanner.addView(avBannerView.getAdView());
      }
    } catch (Exception e) {
      contenidoBanner.setVisibility(View.GONE);
    }
  }

  private void setIntersticiales() {
    try {
      // Prepares the Back interstitial only when the counter has reached the gap and Back ads are
      // enabled. redirect shows it later. A failure leaves the field null, and then leaving skips
      // the ad.
      if (preference.getInterAdQuantity() >= configuracion.getInterAdGap()
              && configuracion.getInterAdDetailBackEnabled()) {
        interstitialAdBack = AdsUtils.getInterstitial(this, configuracion.getInterAdDetailBack());
      }
    } catch (Exception e) {
    }
  }

  private void showIntersticialIn() {
    try {
      // The entry interstitial shows as soon as it loads and resets the counter to 0. With a
      // positive gap, that reset makes the later Back and button checks fail for this visit. For
      // example, with a gap of 3, the third opening shows an ad and the next two openings show
      // none.
      if (preference.getInterAdQuantity() >= configuracion.getInterAdGap()
              && configuracion.getInterAdDetailInEnabled()) {
        final InterstitialDiarios interstitialAdIn =
                AdsUtils.getInterstitial(this, configuracion.getInterAdDetailIn());
        interstitialAdIn.setAdListener(new InterstitialDiarios.DiariosAdListener() {
          @Override public void onAdLoaded() {
            preference.setInterAdQuantity(0);
            interstitialAdIn.show();
          }

          @Override public void onAdClosed() {
            interstitialAdIn.setAdListener(null);
          }
        });
      }
    } catch (Exception e) {
    }
  }

  public void showIntersticialButton() {
    try {
      // Runs after each newspaper switch from the bottom bar. The ad is cleared once it is closed
      // or fails.
      if (preference.getInterAdQuantity() >= configuracion.getInterAdGap()
              && configuracion.getInterAdDetailButtonEnabled()) {
        final InterstitialDiarios interstitialAdButton =
                AdsUtils.getInterstitial(this, configuracion.getInterAdDetailButton());
        interstitialAdButton.setAdListener(new InterstitialDiarios.DiariosAdListener() {
          @Override public void onAdLoaded() {
            preference.setInterAdQuantity(0);
            interstitialAdButton.show();
          }

          @Override public void onAdClosed() {
            interstitialAdButton.clear();
          }

          @Override public void onAdError() {
            interstitialAdButton.clear();
          }
        });
      }
    } catch (Exception e) {
    }
  }

  @Override protected void redirect() {
    // Leaves through the Back interstitial only if it is loaded and the counter still meets the
    // gap. The counter is reset before showing it, and leaving waits for the ad to close or fail.
    // In every other case the user leaves at once.
    if (interstitialAdBack != null) {
      if (interstitialAdBack.isLoaded() && preference.getInterAdQuantity()
              >= configuracion.getInterAdGap()) {
        interstitialAdBack.setAdListener(new InterstitialDiarios.DiariosAdListener() {
          @Override public void onAdClosed() {
            redirectToPreviousActivity();
          }

          @Override public void onAdError() {
            redirectToPreviousActivity();
          }
        });
        preference.setInterAdQuantity(0);
        interstitialAdBack.show();
      } else {
        redirectToPreviousActivity();
      }
    } else {
      redirectToPreviousActivity();
    }
  }

  private void redirectToPreviousActivity() {
    // Opened from favorites, the activity just finishes; otherwise it navigates up to its parent
    // activity. The exit animation mirrors the entry one set in onCreate.
    if (comeFromFavorites) {
      finish();
    } else {
      NavUtils.navigateUpFromSameTask(this);
    }
    overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
  }

  private boolean canGoBack() {
    return this.webView != null && webView.canGoBack();
  }

  private boolean canGoForward() {
    return this.webView != null && webView.canGoForward();
  }

  private void goBack() {
    // Only the back icon is refreshed here; onPageFinished refreshes both icons once the page
    // loads.
    webView.goBack();
    setIconoVolver();
  }

  private void goForward() {
    webView.goForward();
    setIconoAvanzar();
  }

  @Override public void onRefresh() {
    // The refresh spinner is stopped in onPageFinished.
    webView.reload();
  }

  /**
   * The star is set when the URL is stored under either scheme, and cleared for a null URL.
   */
  private void setFavoriteIcon(String url) {
    boolean isFavorite = false;
    if (url != null) {
      String otherUrl = getUrlWithOtherProtocol(url);
      if (favoriteService.getCountByUrl(url) > 0 || favoriteService.getCountByUrl(otherUrl) > 0) {
        isFavorite = true;
      }
    }
    bottomBar.setCurrentUrlIsFavorite(isFavorite);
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
   * For each table that is empty, the matching bundled raw JSON is parsed with Gson and inserted.
   * The shelf step checks only the shelf-name table but inserts both shelves and their names.
   */
  private void loadConfiguration() {
    Gson gson = new Gson();
    if (nombreEstanteService.getAll()
            .size() == 0) {
      EstanteResponseDto estanteResponseDto =
              gson.fromJson(getReaderFromJsonRaw(R.raw.estanteria), EstanteResponseDto.class);
      estanteService.insertAll(estanteAssembler.fromBeans(estanteResponseDto.getEstantesDto()));
      for (EstanteDto estanteDto : estanteResponseDto.getEstantesDto()) {
        nombreEstanteService.insertAll(
                nombreEstanteAssembler.fromBeans(estanteDto.getNombresDTO()));
      }
    }

    if (diarioService.getAll()
            .size() == 0) {
      DiarioResponseDto diarioResponseDto =
              gson.fromJson(getReaderFromJsonRaw(R.raw.diarios), DiarioResponseDto.class);
      diarioService.insertAll(diarioAssembler.fromBeans(diarioResponseDto.getDiariosDto()));
    }

    if (configuracionService.getAll()
            .size() == 0) {
      ConfiguracionResponseDto configuracionResponseDto = gson.fromJson(
              getReaderFromJsonRaw(R.raw.configuracion), ConfiguracionResponseDto.class);
      configuracionService.insert(
              configuracionAssembler.fromBean(configuracionResponseDto.getConfiguracionDto()));
    }

    if (idiomaService.getAll()
            .size() == 0) {
      IdiomaResponseDto idiomasResponseDto =
              gson.fromJson(getReaderFromJsonRaw(R.raw.social), IdiomaResponseDto.class);
      idiomaService.insertAll(idiomaAssembler.fromBeans(idiomasResponseDto.getIdiomasDto()));
    }

    // Throws if the configuration table is still empty after seeding.
    configuracion = configuracionService.getAll()
            .get(0);
  }

  private Reader getReaderFromJsonRaw(int id) {
    // Wraps the raw resource stream in a reader so that Gson can parse it.
    InputStream fileStream = getResources().openRawResource(id);
    return new InputStreamReader(fileStream);
  }

  public String getCurrentUrl() {
    // Before any page has started, the newspaper's home page stands in. The result is null only
    // when there is neither a current URL nor a newspaper.
    if (currentUrl == null && diario != null) {
      currentUrl = diario.getUrl();
    }
    return currentUrl;
  }

  @Override public void onBackPressed() {
    // Back first steps back through WebView history and leaves through redirect only when there is
    // nothing left to go back to.
    if (canGoBack()) {
      goBack();
    } else {
      redirect();
    }
  }
}
