/*
 * Robolectric tests drive the newspaper reader and the link viewer through intents, deep links,
 * toolbar actions, touches and the newspaper strip. They then check the URL the shadowed WebView
 * last loaded, the intents the activities start, and the favorite and font-size values that were
 * stored. Activities are built through started, which starts them with the inherited start helper
 * and then advances the main looper 600 ms, so delayed work runs before any assertion. setUp
 * switches gesture navigation and the external browser on, and tests that need one off change it
 * before opening a fresh reader. A custom WebView shadow records find-in-page calls for the search
 * test.
 */
package com.nordetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.domain.Diario;
import com.nordetra.domain.Favorite;
import com.nordetra.dtos.SiteDto;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.services.domainService.FavoriteService;
import com.nordetra.services.domainService.SessionManager;
import com.nordetra.services.network.MetadataApiService;
import com.nordetra.services.network.types.ServerError;
import com.nordetra.services.network.types.callback.GenericCallback;
import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.nordetra.ui.activities.VistaDiarioActivity;
import com.nordetra.ui.activities.VistaWebActivity;
import com.nordetra.utils.Constants;
import com.nordetra.utils.Preference;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

/** The newspaper reader (VistaDiarioActivity) and the link viewer (VistaWebActivity). */
public class ReaderTest extends AppTest {

    /**
     * VOZ is the home page the reader loads for newspaper id 3. ARTICLE is a page under that site,
     * used as a history entry, deep-link target and shared page.
     */
    private static final String VOZ = "http://vozciudadana.example/";
    private static final String ARTICLE = "http://vozciudadana.example/politica/asamblea";

    /**
     * Settings handle shared by the tests; when a test changes a setting it opens a new reader
     * afterwards to see the effect.
     */
    private final Preference preference = new Preference();

    @Before
    public void setUp() throws Exception {
        firstRunDone();
        // Both settings start on for every test here; the gesture and browser checks later turn
        // one off before opening another reader.
        preference.setNavigationWithGestures(true);
        preference.setExternalBrowser(true);
    }

    // J21
    @Test
    public void readerOpensNewspaperFromCoverFavoriteAndDeepLink() throws Exception {
        // Three entry paths must reach the same loader. A cover tap carries only the Diario and
        // loads its home page. A favorite also carries a URL extra, which takes precedence over
        // the home page. A deep link is resolved by the package manager to find the handling
        // activity.
        VistaDiarioActivity cover = open(diario(3));
        assertEquals(VOZ, web(cover).getLastLoadedUrl());

        Intent favorite = newspaperIntent(diario(1));
        favorite.putExtra(Constants.INTENT_FAVORITE_NEWSPAPER_URL, "http://elfaro-norte.example/pais/nota");
        assertEquals("http://elfaro-norte.example/pais/nota", web(started(favorite)).getLastLoadedUrl());

        // The link uses the first custom schema from resources, with codigo and an encoded url;
        // encoding keeps the article's own slashes and colon inside the url parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(RuntimeEnvironment.getApplication()
                .getString(R.string.deep_schema1) + "://diario?codigo=3&url=" + Uri.encode(ARTICLE)));
        // startResolved looks up which activity answers the link instead of naming the class, so
        // the manifest's intent filter is checked too.
        Activity reader = startResolved(link);
        assertTrue(reader instanceof VistaDiarioActivity);
        assertEquals(ARTICLE, web(reader).getLastLoadedUrl());

        // The deep link of the social data, as a shared text carries it
        String shared = String.format(DiariosApplication.get().getIdiomaService().getByIdioma("es")
                .getDeepLink(), "1", "http://elfaro-norte.example/pais/nota");
        // The Spanish deep-link template is filled by String.format with codigo 1 and the page
        // URL, and the result is sent straight to the reader class.
        Intent social = new Intent(Intent.ACTION_VIEW, Uri.parse(shared))
                .setClass(RuntimeEnvironment.getApplication(), VistaDiarioActivity.class);
        assertEquals("http://elfaro-norte.example/pais/nota", web(started(social)).getLastLoadedUrl());
    }

    @Test
    public void deepLinkWithoutUrlOpensHomeWithoutCodigoHidesStripAndUnknownCodigoGoesToMain()
            throws Exception {
        // A link with only codigo=3 falls back to that newspaper's home page. A link with only a
        // url loads that page but leaves the strip without an adapter. codigo=99 matches no
        // newspaper, so the reader starts the main menu and finishes.
        assertEquals(VOZ, web(started(deepLink("codigo=3"))).getLastLoadedUrl());

        VistaDiarioActivity onlyUrl = started(deepLink("url=" + Uri.encode(ARTICLE)));
        assertEquals(ARTICLE, web(onlyUrl).getLastLoadedUrl());
        assertNull(strip(onlyUrl).getAdapter());

        VistaDiarioActivity unknown = started(deepLink("codigo=99&url=" + Uri.encode(ARTICLE)));
        assertEquals(MenuPrincipalActivity.class.getName(),
                shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unknown.isFinishing());
    }

    @Test
    @Config(shadows = FindingWebView.class)
    public void backForwardItemsFollowHistoryAndSearchFindsInPage() throws Exception {
        // The recorded calls live in a static list shared by every FindingWebView, so it is
        // emptied before this test uses it.
        FindingWebView.calls.clear();
        VistaDiarioActivity reader = open(diario(3));
        WebView webView = reader.findViewById(R.id.wv_sitio);
        ShadowWebView shadow = shadowOf(webView);
        Toolbar toolbar = reader.findViewById(R.id.toolbar_vista_diario);
        // Back starts hidden on the first page; the items only update in onPageFinished, so the
        // test pushes two history entries and calls it itself.
        assertFalse(toolbar.getMenu().findItem(R.id.i_volver).isVisible());

        shadow.pushEntryToHistory(VOZ);
        shadow.pushEntryToHistory(ARTICLE);
        shadow.getWebViewClient().onPageFinished(webView, ARTICLE);
        assertTrue(toolbar.getMenu().findItem(R.id.i_volver).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.i_avanzar).isVisible());

        // Menu back and forward each move one step through the shadow's history; the system back
        // key then also goes back one page inside the WebView.
        assertTrue(reader.onOptionsItemSelected(new RoboMenuItem(R.id.i_volver)));
        assertEquals(VOZ, webView.getUrl());
        assertFalse(toolbar.getMenu().findItem(R.id.i_volver).isVisible());
        assertTrue(reader.onOptionsItemSelected(new RoboMenuItem(R.id.i_avanzar)));
        assertEquals(ARTICLE, webView.getUrl());
        reader.onBackPressed();
        assertEquals(VOZ, webView.getUrl());

        // Submitting the same query twice records one find and then one next, so a repeated submit
        // steps to the following match; an empty query clears the matches.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.i_opcion_buscar).getActionView();
        search.setQuery("asamblea", true);
        search.setQuery("asamblea", true);
        search.setQuery("", false);
        assertEquals("[find asamblea, next, clear]", FindingWebView.calls.toString());
    }

    @Test
    public void fontSizeIsSavedPerNewspaperAndStripSwitchKeepsTheOthers() throws Exception {
        // The font size is stored as seek-bar progress, and the text zoom is MIN_ZOOM plus
        // progress, so progress 80 gives MIN_ZOOM + 80.
        VistaDiarioActivity reader = open(diario(1));
        SeekBar seekBar = reader.findViewById(R.id.sb_proporcion_fuente);
        WebView webView = reader.findViewById(R.id.wv_sitio);
        assertEquals(Constants.DEFAULT_FONT_SIZE, seekBar.getProgress());

        // Opening the font panel hides the toolbar area; the close icon hides the panel again.
        assertTrue(reader.onOptionsItemSelected(new RoboMenuItem(R.id.i_opcion_proporcion_fuente)));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_opcion_proporcion_fuente).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.toolbar_and_progress).getVisibility());
        // setProgress alone is followed by a manual onStopTrackingTouch, as a finger lift would
        // trigger, before the zoom and the stored size are checked.
        seekBar.setProgress(80);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(Constants.MIN_ZOOM + 80, webView.getSettings().getTextZoom());
        assertEquals(80, stored(1).getTamanioFuente());
        reader.findViewById(R.id.iv_cerrar_opcion_proporcion_fuente).performClick();
        assertEquals(View.GONE, reader.findViewById(R.id.ll_opcion_proporcion_fuente).getVisibility());

        // Issue 9 item 5: La Brujula (font ratio +10%) -> La Voz -> La Brujula -> El Faro
        openStrip(reader);
        // Position 1 shows progress 55 with zoom 110, and position 2 shows 50. Going back to
        // position 1 shows 55 again, and position 0 shows 80. Each newspaper therefore keeps its
        // own size across switches, while the stored size of newspaper 2 stays 0.
        tapStrip(reader, 1);
        assertEquals(55, seekBar.getProgress());
        assertEquals(110, webView.getSettings().getTextZoom());
        tapStrip(reader, 2);
        assertEquals(50, seekBar.getProgress());
        tapStrip(reader, 1);
        assertEquals(55, seekBar.getProgress());
        tapStrip(reader, 0);
        assertEquals(80, seekBar.getProgress());
        assertEquals(80, stored(1).getTamanioFuente());
        assertEquals(0, stored(2).getTamanioFuente());

        // stored clears the session cache, so this reader starts from the database row; this
        // proves that 80 was persisted and not only held in memory.
        VistaDiarioActivity again = open(stored(1));
        assertEquals(80, ((SeekBar) again.findViewById(R.id.sb_proporcion_fuente)).getProgress());
        assertEquals(Constants.MIN_ZOOM + 80,
                ((WebView) again.findViewById(R.id.wv_sitio)).getSettings().getTextZoom());
    }

    @Test
    public void barsHideOnScrollOnlyWithGestureSetting() throws Exception {
        VistaDiarioActivity reader = open(diario(3));
        View toolbarWrapper = reader.findViewById(R.id.hide_toolbar_wrapper);
        View bar = reader.findViewById(R.id.ll_newsstand);
        // The bar's height is read from its layout params. Hiding sets the height to 0, and
        // showing must restore exactly this value.
        int barHeight = bar.getLayoutParams().height;
        assertTrue(barHeight > 0);

        // A swipe from y=800 to y=600 moves the finger up and collapses both the toolbar wrapper
        // and the bar; 300 to 500 moves it down and brings them back.
        swipe(reader, 800, 600);
        assertEquals(0, toolbarWrapper.getLayoutParams().height);
        assertEquals(0, bar.getLayoutParams().height);
        swipe(reader, 300, 500);
        assertTrue(toolbarWrapper.getLayoutParams().height > 0);
        assertEquals(barHeight, bar.getLayoutParams().height);

        // With gestures off, a fresh reader keeps both bars at full height after the same upward
        // swipe.
        preference.setNavigationWithGestures(false);
        VistaDiarioActivity still = open(diario(3));
        swipe(still, 800, 600);
        assertEquals(barHeight, still.findViewById(R.id.ll_newsstand).getLayoutParams().height);
        assertTrue(still.findViewById(R.id.hide_toolbar_wrapper).getLayoutParams().height != 0);
    }

    // J22
    @Test
    public void stripListsTheShelfsNewspapersAndSwitchesReader() throws Exception {
        VistaDiarioActivity reader = open(diario(1));
        // Newspaper 1 sits on a shelf of three, all listed in the strip; tapping position 2 loads
        // newspaper 3's home page in the same reader.
        assertEquals(3, strip(reader).getAdapter().getItemCount());

        openStrip(reader);
        tapStrip(reader, 2);
        assertEquals(VOZ, web(reader).getLastLoadedUrl());
    }

    // J23
    @Test
    public void favoriteHeartStoresPageWithItsTitleAndTappingAgainRemovesIt() throws Exception {
        VistaDiarioActivity reader = open(diario(3));
        ImageView heart = reader.findViewById(R.id.iv_add_favorite);
        FavoriteService favorites = DiariosApplication.get().getFavoriteService();

        // The icon changes at once, but the stored row appears later, hence the wait. The row
        // keeps the site title and diario id 3. A second tap removes the row without waiting and
        // restores the outline icon.
        heart.performClick();
        assertEquals(R.drawable.ic_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());
        waitFor(() -> favorites.getCountByUrl(VOZ) == 1);
        Favorite favorite = favorites.getByUrl(VOZ).get(0);
        assertEquals("La Voz Ciudadana - Noticias", favorite.getTitle());
        assertEquals(Long.valueOf(3), favorite.getDiarioId());

        heart.performClick();
        assertEquals(0, favorites.getCountByUrl(VOZ));
        assertEquals(R.drawable.ic_favorite_outline, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    // Issue 7: the metadata service answers a site page's title and logo; a page it cannot fetch fails
    @Test
    public void metadataExtractReturnsTitleAndLogoOrFails() throws Exception {
        // Slot 0 receives the SiteDto and slot 1 the ServerError, so the waitFor lambda can end on
        // whichever callback fires.
        final Object[] answer = new Object[2];
        GenericCallback<SiteDto, ServerError> callback = new GenericCallback<SiteDto, ServerError>() {
            @Override public void success(SiteDto site) {
                answer[0] = site;
            }

            @Override public void failure(ServerError error) {
                answer[1] = error;
            }
        };
        MetadataApiService.get().extract("http://elfaro-norte.example/", callback);
        waitFor(() -> answer[0] != null || answer[1] != null);
        SiteDto site = (SiteDto) answer[0];
        assertEquals("El Faro del Norte - Noticias", site.getTitle());
        assertEquals("http://elfaro-norte.example/logo.png", site.getLogo());

        // Only slot 0 is reset; the second extract, for a page that cannot be fetched, must finish
        // without producing a SiteDto.
        answer[0] = null;
        MetadataApiService.get().extract("http://kiosco.example/app", callback);
        waitFor(() -> answer[0] != null || answer[1] != null);
        assertNull(answer[0]);
    }

    // J24
    @Test
    public void shareSendsPageWithDeepLinkAndBrowserOpensCurrentPage() throws Exception {
        VistaDiarioActivity reader = open(diario(3));
        WebView webView = reader.findViewById(R.id.wv_sitio);
        // Calling onPageStarted directly makes ARTICLE the current page, so share and the browser
        // button act on it and not on the home page.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, ARTICLE, null);

        // Share wraps an ACTION_SEND in a chooser. Its text joins a fixed lead-in with a web deep
        // link built from codigo 3 and the unencoded page URL.
        reader.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Check out this story: http://kiosco.example/diario?codigo=3&url=" + ARTICLE,
                send.getStringExtra(Intent.EXTRA_TEXT));

        reader.findViewById(R.id.iv_external_browser).performClick();
        Intent browser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(ARTICLE), browser.getData());

        // With the external browser setting off, a newly opened reader hides the browser button.
        preference.setExternalBrowser(false);
        assertEquals(View.GONE, open(diario(3)).findViewById(R.id.iv_external_browser).getVisibility());
    }

    // J25
    @Test
    public void linkViewerShowsOtherUrlWithShareFavoriteAndBrowser() throws Exception {
        String url = "http://noticiasdelcaribe.example/region/lluvias";
        // openUrl only starts an intent from the caller, so a bare Activity is enough to capture
        // it; the viewer is then built from that intent and hides the strip handle.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VistaWebActivity.openUrl(from, url);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(VistaWebActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VistaWebActivity> controller = Robolectric.buildActivity(VistaWebActivity.class, intent).setup();
        Activity viewer = controller.get();
        assertEquals(url, web(viewer).getLastLoadedUrl());
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_newspapers_bar_handler).getVisibility());

        // Issue 9 item 4: the first tap opens the browser
        viewer.findViewById(R.id.iv_external_browser).performClick();
        Intent browser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(url), browser.getData());

        viewer.findViewById(R.id.iv_share).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Check out this story: " + url, send.getStringExtra(Intent.EXTRA_TEXT));

        // A favorite saved from the viewer has no newspaper id but still receives a title; the
        // second tap removes it.
        FavoriteService favorites = DiariosApplication.get().getFavoriteService();
        viewer.findViewById(R.id.iv_add_favorite).performClick();
        waitFor(() -> favorites.getCountByUrl(url) == 1);
        Favorite favorite = favorites.getByUrl(url).get(0);
        assertNull(favorite.getDiarioId());
        assertNotNull(favorite.getTitle());
        viewer.findViewById(R.id.iv_add_favorite).performClick();
        assertEquals(0, favorites.getCountByUrl(url));

        // A stream link is handed to a player app and never loaded in the page; with no player
        // installed nothing happens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an unresolvable intent throw, so this call would
        // fail if the viewer did not handle a missing player. Returning true means the WebView
        // does not load the link.
        WebView page = viewer.findViewById(R.id.wv_sitio);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "rtsp://noticiasdelcaribe.example/vivo"));

        // Rebuilt from its saved state, the viewer shows the same page.
        controller.recreate();
        // recreate tears down the activity and rebuilds it through its saved state; the rebuilt
        // viewer must load the same URL again.
        assertEquals(url, web(controller.get()).getLastLoadedUrl());
    }

    /** Records the find-in-page calls a WebView gets. */
    @Implements(WebView.class)
    public static class FindingWebView extends ShadowWebView {
        /**
         * Static so that every shadow instance and the test share one list; nothing empties it
         * except the test itself.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void findAllAsync(String find) {
            calls.add("find " + find);
        }

        @Implementation
        protected void findNext(boolean forward) {
            calls.add("next");
        }

        @Implementation
        protected void clearMatches() {
            calls.add("clear");
        }
    }

    private static Diario diario(long id) {
        // The result may be the session's cached copy; stored reads the database row instead.
        return new DiarioService().getById(id);
    }

    /** The row as stored, not the session's cached copy. */
    private static Diario stored(long id) {
        // Clearing the whole session makes the next getById read from storage, and it also drops
        // anything else the session held.
        SessionManager.getInstance().getSession().clear();
        return diario(id);
    }

    private static Intent newspaperIntent(Diario diario) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VistaDiarioActivity.class);
        intent.putExtra(Constants.INTENT_NEWSPAPER, diario);
        return intent;
    }

    private static Intent deepLink(String query) {
        // Uses the literal nordetra schema and names the reader class directly, so no resolution
        // happens, unlike startResolved.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("nordetra://diario?" + query))
                .setClass(RuntimeEnvironment.getApplication(), VistaDiarioActivity.class);
    }

    /** Opens the reader as a cover tap does. */
    private static VistaDiarioActivity open(Diario diario) throws Exception {
        return started(newspaperIntent(diario));
    }

    /** Starts the activity and lets its delayed setup (strip, ads) run. */
    private static <T extends Activity> T started(Intent intent) throws Exception {
        T activity = start(intent);
        // Advancing the main looper clock by 600 ms runs any work posted with up to that delay
        // before the caller inspects the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    private static Activity startResolved(Intent intent) throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // MATCH_DEFAULT_ONLY limits the match to activities with the DEFAULT category, as
        // startActivity does; if no activity matches, the lookup returns null and this line
        // throws.
        String name = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .activityInfo.name;
        // The intent is copied so that the caller's data and extras are kept and only the explicit
        // class name is added.
        return started(new Intent(intent).setClassName(RuntimeEnvironment.getApplication(), name));
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv_sitio));
    }

    private static RecyclerView strip(Activity activity) {
        return activity.findViewById(R.id.rv_newspapers_bar);
    }

    private static void openStrip(Activity activity) {
        activity.findViewById(R.id.rl_newspaper_navigation).performClick();
        // After the tap, 400 ms of looper time lets posted work finish before the strip's view
        // holders are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void tapStrip(Activity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would make this line throw.
        strip(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A finger moving on the page from one height to another. */
    private static void swipe(Activity activity, float fromY, float toY) {
        View webView = activity.findViewById(R.id.wv_sitio);
        // All four events share one down time, so they form a single gesture. The finger goes down
        // at fromY, moves through the midpoint to toY at 50 ms steps, then lifts; for 800 to 600
        // the moves are at 700 and 600.
        long down = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 200,
                (fromY + toY) / 2, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 200, toY, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 200, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
