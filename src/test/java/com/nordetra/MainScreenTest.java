/*
 * Drives MenuPrincipalActivity under Robolectric, reaching it either through the splash (openMain)
 * or by starting it directly (startMain). configure rewrites the stored configuration row before a
 * start, so the new activity reads the change when it is created. Small helpers tap bottom-bar
 * items, fire drawer items, read the fragment in content_frame and pop the next activity the
 * screen started. The tests check content switching, which tabs the configuration hides, which
 * kind of home banner is built, the interstitial counter kept in Preference, the rating dialog's
 * feedback mail and the screen names Firebase Analytics logs.
 */
package com.nordetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.measurement.internal.zzfj;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.mobileads.MoPubView;
import com.nordetra.about.AboutActivity;
import com.nordetra.domain.Configuracion;
import com.nordetra.services.domainService.ConfiguracionService;
import com.nordetra.setting.SettingsActivity;
import com.nordetra.ui.activities.FavoritesActivity;
import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.nordetra.ui.fragments.BreakingNewsFragment;
import com.nordetra.ui.fragments.CoversFragment;
import com.nordetra.ui.fragments.EstanteriaFragment;
import com.nordetra.ui.views.BannerContainer;
import com.nordetra.utils.Constants;
import com.nordetra.utils.Preference;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The main screen: navigation, ads, the rate dialog and analytics. */
public class MainScreenTest extends AppTest {

    /** The main screen as the launcher reaches it once the first run is done. */
    private static MenuPrincipalActivity openMain() throws Exception {
        // The first run is marked done before the splash runs, so the intent the splash hands to
        // start leads to the main screen.
        firstRunDone();
        return start(runSplash());
    }

    /** The main screen started directly, so no server sync rewrites the configuration row. */
    private static MenuPrincipalActivity startMain() throws Exception {
        // Skipping the splash means the configuration row stays exactly as configure left it.
        return start(new Intent(RuntimeEnvironment.getApplication(), MenuPrincipalActivity.class));
    }

    /**
     * Reads the first configuration row, changes it and writes it back. The row must exist,
     * because get(0) on an empty list throws. An activity that is already running does not see the
     * change, so callers start a new screen afterwards.
     */
    private static void configure(Consumer<Configuracion> change) {
        ConfiguracionService service = DiariosApplication.get().getConfiguracionService();
        Configuracion config = service.getAll().get(0);
        change.accept(config);
        service.update(config);
    }

    /**
     * Returns whichever fragment currently fills content_frame, or null when there is none.
     */
    private static Fragment content(MenuPrincipalActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void tab(MenuPrincipalActivity main, int id) {
        // The item is clicked inside the bottom bar, as a user tap would be, so the bar's own
        // selection handling runs.
        main.findViewById(R.id.bnv_shelving_bar).findViewById(id).performClick();
    }

    /**
     * Fires the drawer item's action directly with flags 0, without opening the drawer first.
     */
    private static void drawer(MenuPrincipalActivity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    private static String startedScreen(MenuPrincipalActivity main) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // screen. If nothing was started, getComponent is called on null and throws.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    // J7
    @Test
    public void drawerAndBottomBarSwitchContentAndOpenScreens() throws Exception {
        // openMain goes through the splash, so this also covers the state the launcher leaves: the
        // shelves are shown under the menu title.
        MenuPrincipalActivity main = openMain();
        BottomNavigationView bar = main.findViewById(R.id.bnv_shelving_bar);
        assertTrue(content(main) instanceof EstanteriaFragment);
        assertEquals(main.getString(R.string.menu_title), main.getSupportActionBar().getTitle());

        tab(main, R.id.tab_covers);
        assertTrue(content(main) instanceof CoversFragment);
        assertEquals(main.getString(R.string.drawer_covers), main.getSupportActionBar().getTitle());
        // The covers fragment's WebView has loaded URL_COVERS by the time the tab switch returns.
        WebView covers = content(main).getView().findViewById(R.id.wv_sitio);
        assertEquals(Constants.URL_COVERS, shadowOf(covers).getLastLoadedUrl());

        // Choosing an item in the drawer also moves the bottom bar's selection to the matching
        // tab.
        drawer(main, R.id.nav_breaking_news);
        assertTrue(content(main) instanceof BreakingNewsFragment);
        assertEquals(R.id.tab_breaking_news, bar.getSelectedItemId());

        drawer(main, R.id.nav_newspapers);
        assertTrue(content(main) instanceof EstanteriaFragment);
        assertEquals(R.id.tab_newspapers, bar.getSelectedItemId());

        // Favorites, settings and about each open their own activity, and the shelves stay in
        // content_frame throughout.
        drawer(main, R.id.nav_favorites);
        assertEquals(FavoritesActivity.class.getName(), startedScreen(main));
        drawer(main, R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), startedScreen(main));
        drawer(main, R.id.nav_about);
        assertEquals(AboutActivity.class.getName(), startedScreen(main));
        assertTrue(content(main) instanceof EstanteriaFragment);
    }

    // J7: tabs the configuration turns off
    @Test
    public void disabledCoversAndBreakingNewsAreLeftOutOfBarAndDrawer() throws Exception {
        firstRunDone();
        // With covers off, the bar loses only the covers item and stays visible, and the drawer
        // hides only the covers entry.
        configure(c -> c.setPortadasEnabled(false));
        MenuPrincipalActivity main = startMain();
        BottomNavigationView bar = main.findViewById(R.id.bnv_shelving_bar);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertNull(bar.getMenu().findItem(R.id.tab_covers));
        assertNotNull(bar.getMenu().findItem(R.id.tab_breaking_news));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(nav.getMenu().findItem(R.id.nav_covers).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.nav_breaking_news).isVisible());

        // configure writes the same row, so this change stacks on the previous one: covers and
        // breaking news are now both off, and the bar is GONE.
        configure(c -> c.setBreakingnewsEnabled(false));
        main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.bnv_shelving_bar).getVisibility());
        nav = main.findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.nav_breaking_news).isVisible());
    }

    // J8
    @Test
    public void homeBannerFollowsConfigurationAndStaysHiddenWithoutFill() throws Exception {
        firstRunDone();
        // With the default configuration, the container holds an AdView that stays GONE, because
        // no ad fills under test.
        BannerContainer banner = startMain().findViewById(R.id.ll_content_banner_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());

        // A unit id without "ca-app-pub" goes to MoPub
        configure(c -> c.setAdDetailHome("b195f8dd8ded45fe847ad89ed1d016da"));
        // Each startMain builds a new screen, which reads the unit id that configure just stored.
        banner = startMain().findViewById(R.id.ll_content_banner_view);
        assertTrue(banner.getChildAt(0) instanceof MoPubView);
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());

        // With the home ad switched off, no banner view is added at all.
        configure(c -> c.setAdDetailHomeEnabled(false));
        banner = startMain().findViewById(R.id.ll_content_banner_view);
        assertFalse(banner.hasBanner());

        // No configuration to read: the container is hidden
        DiariosApplication.get().getConfiguracionService().deleteAll();
        banner = startMain().findViewById(R.id.ll_content_banner_view);
        // With no configuration row to read, the container itself is hidden.
        assertEquals(View.GONE, banner.getVisibility());
    }

    // J8: the tab interstitial's gap counter (gap 3; no ad ever loads here, so it is never reset)
    @Test
    public void interstitialCounterCountsOnlyUserSwitches() throws Exception {
        firstRunDone();
        // The controller is kept so the same activity can be recreated later in the test.
        ActivityController<MenuPrincipalActivity> controller =
                Robolectric.buildActivity(MenuPrincipalActivity.class).setup();
        MenuPrincipalActivity main = controller.get();
        // A fresh Preference reads the stored counter, so it sees the increments the activity
        // makes.
        Preference preference = new Preference();
        assertEquals(0, preference.getInterAdQuantity());

        tab(main, R.id.tab_covers);
        drawer(main, R.id.nav_breaking_news);
        drawer(main, R.id.nav_newspapers);
        // A tab tap and two drawer switches to different content count as three.
        assertEquals(3, preference.getInterAdQuantity());

        // Reselecting the shown shelves and opening other screens do not count
        drawer(main, R.id.nav_newspapers);
        drawer(main, R.id.nav_favorites);
        drawer(main, R.id.nav_settings);
        drawer(main, R.id.nav_about);
        assertEquals(3, preference.getInterAdQuantity());

        // Past the gap with no loaded ad the counter keeps growing until one can be shown
        tab(main, R.id.tab_covers);
        // The fourth switch goes beyond the gap of 3 and still counts, because no ad loaded that
        // could reset it.
        assertEquals(4, preference.getInterAdQuantity());

        // Recreation restores the screen without counting
        main = controller.recreate().get();
        assertEquals(4, preference.getInterAdQuantity());
        // After recreation the covers title comes back, which shows the screen was restored and
        // not rebuilt.
        assertEquals(main.getString(R.string.drawer_covers), main.getSupportActionBar().getTitle());
    }

    // J9
    @Test
    public void lowRatingFeedbackMailsTheLanguageAccount() throws Exception {
        firstRunDone();
        // The dialog is built with session(100): it shows on the hundredth start
        RuntimeEnvironment.getApplication().getSharedPreferences("RatingDialog", Context.MODE_PRIVATE)
                .edit().putInt("session_count", 100).commit();
        // Because the counter was preset, this start reaches the hundredth session and the dialog
        // shows.
        MenuPrincipalActivity main = startMain();
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.rating_dialog_experience), dialog.getTitleTextView().getText().toString());

        // A rating of 2 opens the feedback form, not the store prompt.
        dialog.getRatingBarView().setRating(2);
        assertEquals(View.VISIBLE, dialog.getFormTitleTextView().getVisibility());
        EditText feedback = dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback);
        feedback.setText("Falta el clima");
        // Submitting the form sends the typed feedback by e-mail through a chooser.
        dialog.getFormSumbitTextView().performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SENDTO intent in EXTRA_INTENT. Its mailto address is the
        // contact account checked below.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("contact@kiosco.example", email.getData().getSchemeSpecificPart());
        assertEquals(main.getString(R.string.rating_dialog_feedback_title), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Falta el clima", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    // J10
    @Test
    public void screenViewsReachFirebaseAnalytics() throws Exception {
        // The rebinding has to come before openMain, so the splash's screen view is logged by the
        // new instance.
        bindFreshAnalytics();
        // Firebase logs under the FA tag. Making that tag verbose lets ShadowLog capture the
        // screen lines.
        ShadowLog.setLoggable("FA", Log.VERBOSE);
        MenuPrincipalActivity main = openMain();
        tab(main, R.id.tab_covers);
        tab(main, R.id.tab_breaking_news);

        List<String> screens = new ArrayList<>();
        // Keeps the "name, class" part of each screen line; the name is the screen name and the
        // class is the activity that logged it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            if (item.msg.startsWith("Setting current screen to name, class: ")) {
                screens.add(item.msg.substring("Setting current screen to name, class: ".length()));
            }
        }
        // The message lists every captured screen, so a failure shows what was logged instead.
        assertTrue(screens.toString(), screens.contains("Splash, SplashActivity"));
        assertTrue(screens.toString(), screens.contains("Estanteria, MenuPrincipalActivity"));
        assertTrue(screens.toString(), screens.contains("Portadas, MenuPrincipalActivity"));
        assertTrue(screens.toString(), screens.contains("Ultimas_noticias, MenuPrincipalActivity"));
    }

    /**
     * Firebase keeps its instance in statics, bound to the first test application of the JVM (whose
     * activities it tracks). Gives this test's application its own instance, as a real process has.
     */
    private static void bindFreshAnalytics() throws Exception {
        // A null target sets a static field. Both statics are cleared before getInstance, and the
        // new instance is then put into the application's firebaseAnalytics field, so app code
        // logs through it.
        setField(FirebaseAnalytics.class, null, "zzabt", null);
        setField(zzfj.class, null, "zzoa", null);
        DiariosApplication app = DiariosApplication.get();
        setField(DiariosApplication.class, app, "firebaseAnalytics", FirebaseAnalytics.getInstance(app));
    }

    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField only finds fields declared on type itself, not inherited ones.
        // setAccessible lifts private access before the write.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
