/*
 * Runs a shelf screen with a scrolling marquee and a search field that can be shown or hidden. On
 * start it decides what the marquee shows using the shared MarquesinaDataHelper singleton. It
 * either starts a remote config fetch, reposts cached items, or posts the config back over
 * EventBus. A config event starts a location-permission check, which ends in a request made with a
 * single location fix, with null, or without location. Typed text is normalized and broadcast as a
 * SearchEvent. EventBus registration spans onCreate to onDestroy, so events can arrive while no
 * view exists.
 */
package com.nordetra.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.snackbar.Snackbar;
import com.nordetra.BuildConfig;
import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.dtos.MarqueesDto;
import com.nordetra.dtos.MarquesinaDto;
import com.nordetra.events.MarquesinaEvent;
import com.nordetra.events.NavDrawerEvent;
import com.nordetra.events.SearchEvent;
import com.nordetra.services.restWebService.MarquesinaCallBack;
import com.nordetra.ui.activities.FavoritesActivity;
import com.nordetra.ui.views.EstanteriaView;
import com.nordetra.ui.views.MarqueeView;
import com.nordetra.utils.MarquesinaDataHelper;
import com.nordetra.utils.Preference;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class EstanteriaFragment extends Fragment implements EasyPermissions.PermissionCallbacks, TextWatcher {


    private static final int LOCATION_PERMISSIONS = 13;

    /**
     * Set by the injector in onCreateView, so it is only usable from that point on;
     * loadMarquesinaConfig first reads it in onStart.
     */
    @Inject
    Preference preference;

    private MarqueeView marqueeView;
    private View searchContainer;
    private EstanteriaView estanteriaView;

    private EditText searchView;
    /**
     * Kept so the location callback can end the update stream once the first value arrives.
     */
    private Subscription locationSubscription = null;

    private String searchQuery = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_estanteria, container, false);
        // Without this flag onCreateOptionsMenu is never called and the favorites and search items
        // do not appear.
        setHasOptionsMenu(true);

        ((DiariosApplication) getActivity().getApplication()).getAppComponent().inject(this);
        // These views are looked up once per view creation; searchView is looked up separately in
        // setupSearch on every onStart.
        marqueeView = view.findViewById(R.id.v_marquee);
        searchContainer = view.findViewById(R.id.searchFieldContainer);
        estanteriaView = view.findViewById(R.id.shelf);

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The shelf refresh runs 750 ms after the configuration callback rather than inside it, on
        // the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                estanteriaView.forceRefresh();
            }
        }, 750);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_shelving, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Search is closed before leaving, so the field is not still open when the user comes
        // back.
        if (id == R.id.i_favoritos) {
            hideSearchContainer();
            startActivity(new Intent(getActivity(), FavoritesActivity.class));
        }

        if (id == R.id.i_buscar) {
            toggleSearchView();
        }

        // Both branches fall through to super, so the item is never reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Chooses one of four paths: marquee off hides the view; no config starts a remote fetch;
     * cached items are reposted as a TYPE_TEXT event; a config without items is reposted as
     * TYPE_CONFIG, which onMarquesinaEvent turns into the location flow.
     */
    private void loadMarquesinaConfig() {
        // ver si hay config para marquez en el preference y tomar una desiccion.
        if (preference.getMarqueeOn()) {
            if (MarquesinaDataHelper.get().config == null) {
                // remote config
                new MarquesinaCallBack().updateAsync();

            } else {
                // marquez con config temporal.
                if (MarquesinaDataHelper.get().validMarkees != null) {
                    // ya deberiamos tener las noticias validas instalada.
                    EventBus.getDefault().post(new MarquesinaEvent(MarquesinaEvent.TYPE_TEXT, MarquesinaDataHelper.get().validMarkees));

                    // Cached items are posted before this check, so they stay on screen while the
                    // reset and the recursive call run the decision again.
                    if (MarquesinaDataHelper.get().needReload()) {
                        // reseteo y vuelvo a cargar la config.
                        MarquesinaDataHelper.get().reset();
                        loadMarquesinaConfig();
                    }
                } else {
                    EventBus.getDefault().post(new MarquesinaEvent(MarquesinaEvent.TYPE_CONFIG, MarquesinaDataHelper.get().config));
                }

            }
        } else {
            marqueeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DiariosApplication.get().trackScreenView(getActivity(), "Estanteria");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee decision runs before search setup; setupSearch needs getView(), which is
        // non-null because onCreateView has already returned.
        loadMarquesinaConfig();
        setupSearch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; keeping the two calls paired avoids a
        // second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // searchView is only assigned in setupSearch, so it can be null if onStart never
        // completed.
        if (searchView != null) {
            hideKeyboard(searchView);
        }
    }

    /**
     * Has three outcomes: with permission, fetch using location; without permission but allowed to
     * ask, request it; otherwise fetch without location. After a grant, EasyPermissions calls this
     * method again through the annotation, and the first branch then runs.
     */
    @AfterPermissionGranted(LOCATION_PERMISSIONS)
    private void getMarquesinaWithLocation() {

        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            actuallyGetMarquesinaWithLocationPermissions();
        } else if (preference.askPermissions()) {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, LOCATION_PERMISSIONS, perms)
                            .setRationale(R.string.allow_location)
                            .setTheme(R.style.CustomEasyPermissions)
                            .build());

        } else {
            // pido sin location.
            MarquesinaDataHelper.get().getMarquesinaWithoutLocation();
        }
    }

    // EasyPermissions Callbacks

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        if (requestCode == LOCATION_PERMISSIONS) {
            // marquez default y guardo el dia en que se pidieron los permisos
            preference.updateLastDayWeAskPermissions();
            MarquesinaDataHelper.get().getMarquesinaWithoutLocation();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers onPermissionsDenied and the
        // annotated re-entry.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // EVENTS

    @Subscribe
    public void onMarquesinaEvent(MarquesinaEvent event) {
        // The casts rely on event.data matching event.type: MarquesinaDto for config and
        // MarqueesDto for text.
        if (event.type == MarquesinaEvent.TYPE_CONFIG) {
            MarquesinaDataHelper.get().setConfig((MarquesinaDto) event.data);
            getMarquesinaWithLocation();
        }
        if (event.type == MarquesinaEvent.TYPE_TEXT) {
            MarqueesDto marqueesDto = (MarqueesDto) event.data;
            // A null or empty list is ignored, so the marquee keeps its previous items.
            if (marqueeView != null && marqueesDto.getMarkees() != null && marqueesDto.getMarkees().size() > 0) {
                marqueeView.setItems(marqueesDto.getMarkees());
            }
        }
    }

    private void actuallyGetMarquesinaWithLocationPermissions() {

        // Emulator builds use fixed coordinates instead of the device's location services.
        if (BuildConfig.EMULATOR_VERSION) {
            Location location = new Location("emulator_fake");
            location.setLatitude(-34.617529);
            location.setLongitude(-58.3705057);
            MarquesinaDataHelper.get().getMarquesina(location);
        } else {
            if (!isLocationServicesAvailable(getContext())) {
                // Runs on the UI thread because it shows a Snackbar; the request without location
                // is made whether or not a view exists to show it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without a view (the screen is on the back stack) no snackbar is shown.
                        if (getView() != null) {
                            // LENGTH_INDEFINITE is replaced by setDuration(5000), so the snackbar
                            // hides after five seconds.
                            Snackbar.make(getView(), getString(R.string.activate_location), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getString(R.string.snackbar_settings), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The flag is set on the helper before the user leaves
                                            // for the system location settings screen.
                                            MarquesinaDataHelper.get().forceReload = true;
                                            Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivity(viewIntent);
                                        }
                                    }).setDuration(5 * 1000).setActionTextColor(ContextCompat.getColor(getContext(), R.color.snack_bar_marquee)).show();
                        }
                        MarquesinaDataHelper.get().getMarquesinaWithoutLocation();
                    }
                });
            } else {
                reloadLocation();
            }
        }
    }

    private void reloadLocation() {

        // Balanced accuracy with a 1 s interval; the request expires after 1800 s (30 min), though
        // only the first fix is used.
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setExpirationDuration(TimeUnit.SECONDS.toMillis(1800))
                .setInterval(1000);

        ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(getContext());

        // Permission is checked again just before subscribing; without it the fetch runs without
        // location.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            MarquesinaDataHelper.get().getMarquesinaWithoutLocation();
        } else {
            // Produces one value: the first fix, or null when 4 s pass with no fix (from the
            // timeout fallback) or when an error occurs (from onErrorReturn). getMarquesina
            // therefore gets either a Location or null, delivered on the main thread.
            locationSubscription = locationProvider.getUpdatedLocation(request)
                    .timeout(4, TimeUnit.SECONDS, Observable.just((Location) null), AndroidSchedulers.mainThread())
                    .first()
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Func1<Throwable, Location>() {
                        @Override
                        public Location call(Throwable throwable) {
                            return null;
                        }
                    })
                    .subscribe(new Action1<Location>() {
                        @Override
                        public void call(Location location) {
                            // Stops the location updates after the first value, so the fix is not
                            // kept running until the 30 min expiry.
                            if (locationSubscription != null) {
                                locationSubscription.unsubscribe();
                            }

                            MarquesinaDataHelper.get().getMarquesina(location);
                        }
                    });
        }
    }

    /**
     * On KitKat and later it reads LOCATION_MODE; if the setting is missing, locationMode stays
     * LOCATION_MODE_OFF and the result is false. On older versions any non-empty allowed-providers
     * string counts as available.
     */
    public static boolean isLocationServicesAvailable(Context context) {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    private void toggleSearchView() {
        View view = getView().findViewById(R.id.searchFieldContainer);

        if (searchView != null && view != null) {

            boolean shouldReveal = (view.getVisibility() == View.GONE);
            // Clearing the text fires onTextChanged through the attached watcher, which posts an
            // empty SearchEvent and resets any search on each toggle.
            searchView.setText("");

            view.setVisibility(shouldReveal ? View.VISIBLE : View.GONE);

            if (!shouldReveal)
                hideKeyboard(searchView);
            else
                showKeyboard(searchView);
        }
    }

    private void setupSearch() {
        // Removing the watcher before adding it keeps repeated onStart calls from attaching this
        // fragment twice to the same EditText.
        searchView = getView().findViewById(R.id.searchField);
        searchView.removeTextChangedListener(this);
        searchView.addTextChangedListener(this);
        // An empty source, as when deleting, passes. Any inserted chunk with one of the listed
        // characters or a newline is dropped whole. For example, typing "a" passes, but pasting
        // "hola, mundo" inserts nothing because of the comma.
        searchView.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            if (source.equals("")) { // for backspace
                return source;
            }
            if (source.toString().matches("[^!%;.,?¿¡\n]+")) {
                return source;
            }
            return "";
        }});

        // The search key only hides the keyboard and consumes the action; the search already runs
        // on each text change.
        searchView.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(searchView);
                return true;
            }
            return false;
        });

        // The clear button toggles the container, which also empties the field.
        getView().findViewById(R.id.clear).
                setOnClickListener(
                        view -> toggleSearchView()
                );

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Normalizes the text, for example "  Diario " becomes "diario"; input with only
        // whitespace trims to "" and takes the empty branch.
        searchQuery = charSequence.toString().toLowerCase(Locale.getDefault()).trim();
        if (searchQuery.length() > 0) {
            EventBus.getDefault().post(new SearchEvent(searchQuery));
        } else {
            EventBus.getDefault().post(new SearchEvent(""));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showKeyboard(final View view) {
        // Showing the keyboard waits 100 ms, just after the container becomes visible; any
        // exception, such as a null getContext() after detach, is swallowed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                }

            }
        }, 100);
    }

    @Subscribe
    public void onNavDrawerEvent(NavDrawerEvent event) {
        // Opening the navigation drawer closes an open search.
        hideSearchContainer();
    }

    private void hideSearchContainer() {
        if (searchView != null) {

            // Toggles only when the container is visible, so this path can close the field but
            // never open it.
            if (searchContainer.getVisibility() == View.VISIBLE) {
                toggleSearchView();
            }
        }
    }

}
