/*
 * Main screen where a drawer and a bottom bar both switch the content frame between a newspapers
 * shelf, covers and breaking-news fragment, or open other activities. Both menus go through
 * onMenuDrawerItemSelected. That method swaps the fragment, sets the toolbar title, keeps or
 * reloads the banner and may show an interstitial. setTabSelectedWithoutListener keeps the two
 * menus in step without the bottom bar calling back into that handler. Every ad and menu decision
 * reads the first Configuracion from the service. The navigation count stored in Preference is
 * raised by the selection handler and reset to zero by the interstitial check once an ad is shown.
 */
package com.nordetra.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.nordetra.BuildConfig;
import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.about.AboutActivity;
import com.nordetra.ads.InterstitialDiarios;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Idioma;
import com.nordetra.events.NavDrawerEvent;
import com.nordetra.services.domainService.ConfiguracionService;
import com.nordetra.setting.SettingsActivity;
import com.nordetra.ui.fragments.BreakingNewsFragment;
import com.nordetra.ui.fragments.CoversFragment;
import com.nordetra.ui.fragments.EstanteriaFragment;
import com.nordetra.ui.views.BannerContainer;
import com.nordetra.utils.AdsUtils;
import com.nordetra.utils.CustomIntent;
import com.nordetra.utils.LanguageUtils;
import com.nordetra.utils.Pixels;
import com.nordetra.utils.Preference;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the drawer's item listener in onCreate; the bottom bar uses the separate
 * tabListener field instead.
 */
public class MenuPrincipalActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    private BottomNavigationView bottomBar;
    private BannerContainer bannerContainer;
    private NavigationView navigationView;
    private InterstitialDiarios interstitialAdTransitions;

    private ConfiguracionService configuracionService;

    /**
     * Filled by the app component's inject call in onCreate, so it is null until then and must not
     * be read earlier.
     */
    @Inject  Preference preference;
    @Inject CustomIntent customIntent;

    /**
     * True only while onCreate shows the first fragment, so that initial display is not counted
     * toward the interstitial gap.
     */
    private boolean ignoreNavigationEvent = false;

    /**
     * Takes the service from the application singleton at construction, so it is available before
     * onCreate and before injection runs.
     */
    public MenuPrincipalActivity() {
        configuracionService = DiariosApplication.get().getConfiguracionService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_principal);
        ((DiariosApplication) this.getApplication()).getAppComponent().inject(this);

        bannerContainer = findViewById(R.id.ll_content_banner_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon on the toolbar; syncState below aligns that icon with
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.panel_open, R.string.panel_close);
        drawer.addDrawerListener(toggle);
        // A second listener posts drawer open and close as NavDrawerEvent on the default EventBus,
        // so other components can react without a reference to this activity.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                EventBus.getDefault().post(new NavDrawerEvent(true));
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                EventBus.getDefault().post(new NavDrawerEvent(false));
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Order matters: the bottom bar must exist before the first selection below calls
        // setTabSelectedWithoutListener, and the interstitial is requested before that selection
        // runs its ad check.
        setBottomBar();
        setMenuDrawer();
        setIntersticiales();

        // On a fresh start the newspapers view is shown without being counted; after recreation
        // the fragment manager restores the fragment itself, so only the saved title is put back.
        if (savedInstanceState == null) {
            ignoreNavigationEvent = true;
            onMenuDrawerItemSelected(R.id.nav_newspapers);
            ignoreNavigationEvent = false;
        } else {
            this.setTitle(savedInstanceState.getCharSequence("SavedInstanceMainPrincipalTitle"));
        }

        // force is true here, so the banner is reloaded on each creation.
        setBanner(true);
        // show() is called on every onCreate, recreations included.
        rateApp();
    }

    /**
     * Removes the covers and breaking-news tabs when the first config disables them, and hides the
     * whole bar when both are off. If the config list is empty or reading it throws, the error is
     * printed and the bar keeps every tab from the menu resource.
     */
    private void setBottomBar() {

        bottomBar = findViewById(R.id.bnv_shelving_bar);
        bottomBar.inflateMenu(R.menu.menu_bottom_bar_shelving);
        bottomBar.setOnNavigationItemSelectedListener(tabListener);

        try {
            List<Configuracion> configs = configuracionService.getAll();
            Configuracion config = configs.get(0);
            boolean portadasEnabled = config.getPortadasEnabled();
            if(!portadasEnabled) {
                bottomBar.getMenu().removeItem(R.id.tab_covers);
            }
            boolean breakingNewsEnabled = config.getBreakingnewsEnabled();
            if(!breakingNewsEnabled) {
                bottomBar.getMenu().removeItem(R.id.tab_breaking_news);
            }
            int visibility = View.VISIBLE;
            if(!portadasEnabled && !breakingNewsEnabled)
                visibility = View.GONE;
            bottomBar.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides, rather than removes, the covers and breaking-news drawer entries under the same
     * config flags as the bottom bar. It then adds the status bar height to the header's top
     * padding on API 20 and later. Each step catches its own errors, so a config failure does not
     * skip the padding.
     */
    private void setMenuDrawer(){

        Menu menu = navigationView.getMenu();

        try {
            List<Configuracion> configs = configuracionService.getAll();
            Configuracion config = configs.get(0);
            if(!config.getPortadasEnabled()) {
                menu.findItem(R.id.nav_covers).setVisible(false);
            }
            if(!config.getBreakingnewsEnabled()) {
                menu.findItem(R.id.nav_breaking_news).setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            try{
                statusBarHeight = Pixels.getStatusBarHeight(this);
                View headerView = navigationView.getHeaderView(0);
                headerView.setPadding(headerView.getPaddingLeft(), headerView.getPaddingTop() + statusBarHeight, headerView.getPaddingRight(), headerView.getPaddingBottom());
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the banner from the first config when home-detail ads are on and the build is not the
     * emulator one. With force false an existing banner is kept, so section switches do not reload
     * it. With force true, as on creation and configuration changes, it always reloads. Any
     * failure, including an empty config list, hides the container.
     */
    private void setBanner(boolean force) {

        try {
            List<Configuracion> configs = configuracionService.getAll();
            Configuracion config = configs.get(0);
            boolean banner = config.getAdDetailHomeEnabled();
            if (banner && !BuildConfig.EMULATOR_VERSION && (force || !bannerContainer.hasBanner())) {
                bannerContainer.loadBanner(config.getAdDetailHome());
            }
        } catch (Exception e) {
            bannerContainer.setBannerVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerContainer != null) {
            bannerContainer.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass call and resumed after it in onResume.
        if (bannerContainer != null) {
            bannerContainer.onPause();
        }
        super.onPause();
    }

    /**
     * Back first closes an open drawer; only with the drawer closed does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        return onMenuDrawerItemSelected(id);
    }

    /**
     * Shared handler reached from the drawer, from tabListener and from onCreate. The three
     * content ids mark the matching bottom tab, build a new fragment and count one navigation
     * unless ignoreNavigationEvent is set. They then share the swap and ad steps below. Favorites
     * and about start their activity and return without closing the drawer. Settings starts its
     * activity and then closes it, and unknown ids only close it. Every path returns true.
     */
    private boolean onMenuDrawerItemSelected(int id) {

        String title = getResources().getString(R.string.menu_title);
        Fragment fragment = null;
        boolean showFragment = false;

        switch (id) {
            case R.id.nav_newspapers:
                // Choosing newspapers while its title is already shown returns at once, so nothing
                // is rebuilt or counted; covers and breaking news have no such check and are
                // rebuilt each time.
                if(((String) getSupportActionBar().getTitle()).equals(title)) return true;
                setTabSelectedWithoutListener(R.id.tab_newspapers);
                fragment = new EstanteriaFragment();
                showFragment = true;
                // For example, a stored count of 2 becomes 3 here, and showIntersticialTransition
                // then compares 3 with the gap.
                if(!ignoreNavigationEvent) preference.setInterAdQuantity(preference.getInterAdQuantity() + 1);
                break;
            case R.id.nav_covers:
                setTabSelectedWithoutListener(R.id.tab_covers);
                title = getResources().getString(R.string.drawer_covers);
                fragment = new CoversFragment();
                showFragment = true;
                if(!ignoreNavigationEvent) preference.setInterAdQuantity(preference.getInterAdQuantity() + 1);
                break;
            case R.id.nav_breaking_news:
                setTabSelectedWithoutListener(R.id.tab_breaking_news);
                title = getResources().getString(R.string.drawer_breaking_news);
                fragment = new BreakingNewsFragment();
                showFragment = true;
                if(!ignoreNavigationEvent) preference.setInterAdQuantity(preference.getInterAdQuantity() + 1);
                break;
            case R.id.nav_favorites:
                Intent intent = new Intent(this, FavoritesActivity.class);
                startActivity(intent);
                return true;
            case R.id.nav_settings:
                Intent i = new Intent(this, SettingsActivity.class);
                startActivity(i);
                break;
            case R.id.nav_about:
                Intent intentA = new Intent(this, AboutActivity.class);
                startActivity(intentA);
                return true;
        }
        if(showFragment){
            // commitNowAllowingStateLoss applies the swap immediately and does not throw if state
            // has already been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNowAllowingStateLoss();
            getSupportActionBar().setTitle(title);
            // force false keeps an already loaded banner across section changes.
            setBanner(false);
            showIntersticialTransition();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds and shows the rating dialog with threshold 3 and session 100. On form submit it looks
     * up the Idioma for the current language. It then opens a chooser for an email to that
     * language's about address, titled with the feedback string and carrying the feedback text.
     * Nothing starts if no email intent is returned.
     */
    private void rateApp() {
        new RatingDialog.Builder(this)
                .icon(getResources().getDrawable(R.drawable.ic_launcher_app_rate))
                .negativeButtonText(getString(R.string.rating_dialog_never))
                .negativeButtonTextColor(R.color.color_primary_dark)
                .positiveButtonText(getString(R.string.rating_dialog_maybe_later))
                .positiveButtonTextColor(R.color.color_primary_dark)
                .formSubmitText(getString(R.string.rating_dialog_submit))
                .formCancelText(getString(R.string.rating_dialog_cancel))
                .formHint(getString(R.string.rating_dialog_suggestions))
                .title(getString(R.string.rating_dialog_experience))
                .formTitle(getString(R.string.rating_dialog_feedback_title))
                .threshold(3)
                .session(100)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        Idioma idioma = DiariosApplication.get().getIdiomaService().getByIdioma(LanguageUtils.getLanguage());
                        Intent emailIntent = customIntent.getEmailWithBodyIntent(idioma.getAcercaDeEmailCuenta(), getString(R.string.rating_dialog_feedback_title), feedback);
                        if(emailIntent != null)
                            startActivity(Intent.createChooser(emailIntent, getString(R.string.rating_dialog_feedback_title)));
                    }
                }).build().show();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the toolbar title under the key onCreate reads back, because a restored fragment
        // does not pass through onMenuDrawerItemSelected to set it.
        savedInstanceState.putCharSequence("SavedInstanceMainPrincipalTitle", getSupportActionBar().getTitle());
    }

    /**
     * Reloads the banner with force on every configuration change delivered to the activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setBanner(true);
    }

    /**
     * Releases the banner and the interstitial before the superclass teardown; the interstitial
     * stays null if ad setup failed.
     */
    @Override
    public void onDestroy() {
        if (bannerContainer != null) {
            bannerContainer.onDestroy();
        }
        if(interstitialAdTransitions != null) {
            interstitialAdTransitions.clear();
        }
        super.onDestroy();
    }

    /**
     * Detaching the listener stops setSelectedItemId from calling tabListener, which would reenter
     * onMenuDrawerItemSelected and count the navigation again.
     */
    private void setTabSelectedWithoutListener(int tab) {
        bottomBar.setOnNavigationItemSelectedListener(null);
        bottomBar.setSelectedItemId(tab);
        bottomBar.setOnNavigationItemSelectedListener(tabListener);
    }

    /**
     * Maps each bottom tab to its drawer id so both menus share one code path; as a final field it
     * exists before onCreate attaches it.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener tabListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            int id = item.getItemId();

            switch (id) {
                case R.id.tab_newspapers:
                    onMenuDrawerItemSelected(R.id.nav_newspapers);
                    break;
                case R.id.tab_covers:
                    onMenuDrawerItemSelected(R.id.nav_covers);
                    break;
                case R.id.tab_breaking_news:
                    onMenuDrawerItemSelected(R.id.nav_breaking_news);
                    break;
            }
            return true;
        }
    };

    /**
     * Shows the interstitial when the stored count has reached the config gap, tab interstitials
     * are enabled and the ad has loaded. With gap 3, counts 1 and 2 return false, and count 3
     * shows the ad and resets the count to 0. If the ad is not loaded, the count keeps rising and
     * the next navigation tries again. Errors or an empty config return false.
     */
    private boolean showIntersticialTransition(){
        try {
            List<Configuracion> config = configuracionService.getAll();
            Configuracion conf = config.get(0);
            int gap = conf.getInterAdGap();
            if(preference.getInterAdQuantity() >= gap && conf.getInterAdTabsEnabled()) {
                if(interstitialAdTransitions != null && interstitialAdTransitions.isLoaded()) {
                    // On error or close, setIntersticiales replaces the field with a newly
                    // requested interstitial for the next transition.
                    interstitialAdTransitions.setAdListener(new InterstitialDiarios.DiariosAdListener() {
                        @Override
                        public void onAdError() {
                            setIntersticiales();
                        }

                        @Override
                        public void onAdClosed() {
                            setIntersticiales();
                        }
                    });
                    interstitialAdTransitions.show();
                    preference.setInterAdQuantity(0);
                    return true;
                }
            }
        } catch (Exception ignored) {}

        return false;
    }

    /**
     * Requests the interstitial for the tabs ad id in the first config; if anything throws, the
     * previous field value is left as it was.
     */
    private void setIntersticiales(){
        try {
            List<Configuracion> config = configuracionService.getAll();
            String interstitialTabs = config.get(0).getInterAdTabs();
            this.interstitialAdTransitions = AdsUtils.getInterstitial(this, interstitialTabs);
        } catch (Exception ignored) {}
    }
}
