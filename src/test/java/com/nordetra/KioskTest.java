/*
 * Exercises the main screen's shelf kiosk under Robolectric on a screen tall enough for every row
 * to be laid out. Each test sets up first-run state, builds MenuPrincipalActivity and reads shelf
 * rows, covers and ticker pages straight from the views. Helpers walk the R.id.shelf list into
 * EstanteView rows, labels and cover names, and they look newspapers up by name through
 * DiarioService, so the stored order and active flags can be checked after a click or a drag. The
 * ticker's state lives in the MarquesinaDataHelper singleton, which resetTicker clears before each
 * test. Location comes from a simulated fix after the fine-location permission is granted.
 */
package com.nordetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.nordetra.domain.Diario;
import com.nordetra.domain.Estante;
import com.nordetra.domain.NombreEstante;
import com.nordetra.events.MarquesinaEvent;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.setting.newspaper.AddNewspaperActivity;
import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.nordetra.ui.activities.VistaDiarioActivity;
import com.nordetra.ui.views.EstanteView;
import com.nordetra.ui.views.MarqueeRecyclerView;
import com.nordetra.ui.views.helpers.ItemTouchHelperAdapter;
import com.nordetra.utils.Constants;
import com.nordetra.utils.MarquesinaDataHelper;
import com.nordetra.utils.NewspaperView;
import com.nordetra.utils.Preference;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The kiosk: shelves of covers in EstanteriaFragment, its search, reorder, "+" and ticker. The
 * screen is tall enough for every shelf to be laid out.
 */
@Config(qualifiers = "w360dp-h1000dp")
public class KioskTest extends AppTest {

    /**
     * Robolectric's application, used to build intents, grant permissions and reach the location
     * service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetTicker() throws Exception {
        // The singleton field is nulled by reflection before every test. Without this, ticker data
        // and its timestamp from one test would carry into the next and could hide a fetch.
        Field field = MarquesinaDataHelper.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The main screen, which opens on the shelves. */
    private ActivityController<MenuPrincipalActivity> kiosk() {
        // The intent is passed explicitly. settle afterwards lets posted work finish, so the
        // shelves are laid out before the caller inspects them.
        ActivityController<MenuPrincipalActivity> controller = Robolectric.buildActivity(
                MenuPrincipalActivity.class, new Intent(app, MenuPrincipalActivity.class)).setup();
        settle();
        return controller;
    }

    private static List<EstanteView> shelves(Activity activity) {
        // Settles first so that rows added by pending work are counted. Every child of the shelf
        // list is cast to EstanteView, so any other view type there would throw.
        settle();
        ViewGroup shelf = activity.findViewById(R.id.shelf);
        List<EstanteView> rows = new ArrayList<>();
        for (int i = 0; i < shelf.getChildCount(); i++) {
            rows.add((EstanteView) shelf.getChildAt(i));
        }
        return rows;
    }

    private static List<String> labels(Activity activity) {
        List<String> labels = new ArrayList<>();
        for (EstanteView row : shelves(activity)) {
            labels.add(row.getLabel().toString());
        }
        return labels;
    }

    private static RecyclerView coverList(EstanteView row) {
        return row.findViewById(R.id.newspapers);
    }

    /** The covers of a shelf row by their names, the "+" footer left out. */
    static List<String> covers(EstanteView row) {
        // Only laid-out children are seen, and only those holding an iv_newspaper view count,
        // which leaves out the "+" footer. Each name is the cover's content description.
        RecyclerView list = coverList(row);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View cover = list.getChildAt(i).findViewById(R.id.iv_newspaper);
            if (cover != null) {
                names.add(cover.getContentDescription().toString());
            }
        }
        return names;
    }

    /**
     * Returns the first row whose label matches exactly. Labels follow the locale, so a
     * Spanish-qualified test must look up Spanish names.
     */
    static EstanteView row(Activity activity, String label) {
        for (EstanteView row : shelves(activity)) {
            if (row.getLabel().toString().equals(label)) {
                return row;
            }
        }
        throw new AssertionError("no shelf " + label);
    }

    /**
     * Reads every stored newspaper and returns the first with that exact name, so the values
     * reflect what is stored now, for example after a drag.
     */
    private static Diario newspaper(String name) {
        for (Diario diario : new DiarioService().getAll()) {
            if (diario.getNombre().equals(name)) {
                return diario;
            }
        }
        throw new AssertionError("no newspaper " + name);
    }

    private static void search(Activity activity, String term) {
        ((EditText) activity.findViewById(R.id.searchField)).setText(term);
        settle();
    }

    // J11
    @Test
    @Config(qualifiers = "es-w360dp-h1000dp")
    public void browseShowsActiveShelvesAndCoversAndOpensTheReader() throws Exception {
        // Section 2 and one newspaper of the first shelf are deactivated before the screen is
        // built, so both must be missing from it.
        firstRunDone();
        EstanteService estanteService = DiariosApplication.get().getEstanteService();
        Estante sports = estanteService.getBySection(2);
        sports.setActive(false);
        estanteService.update(sports);
        Diario voz = newspaper("La Voz Ciudadana");
        voz.setActivo(false);
        new DiarioService().update(voz);

        Activity activity = kiosk().get();

        // The Spanish qualifier yields Spanish labels, and the deactivated shelf is absent from
        // the list.
        assertEquals(Arrays.asList("Nacionales", "Economía", "Internacionales"), labels(activity));
        EstanteView nacionales = row(activity, "Nacionales");
        assertEquals(Arrays.asList("El Faro del Norte", "La Brújula"), covers(nacionales));
        // The bracketed count follows the shown covers: 2, once the inactive newspaper is left
        // out.
        assertEquals("(2)", ((TextView) nacionales.findViewById(R.id.quantity)).getText().toString());

        // Clicking the second cover opens the reader with that Diario as a serializable extra.
        coverList(nacionales).getChildAt(1).findViewById(R.id.iv_newspaper).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(VistaDiarioActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("La Brújula",
                ((Diario) reader.getSerializableExtra(Constants.INTENT_NEWSPAPER)).getNombre());
    }

    // A cover view reused for another newspaper while the first one's logo still loads
    @Test
    public void aReusedCoverNeverShowsTheEarlierNewspapersLogo() throws Exception {
        firstRunDone();
        Activity activity = kiosk().get();
        // One ImageView is bound twice: first to a newspaper with a remote logo, then to one with
        // an empty image name and a different last constructor flag. The drawable set by the
        // second bind must still be there after 3000 ms of idling, so the first load must not
        // overwrite it.
        ImageView cover = new ImageView(activity);
        NewspaperView.setNewspaperImage(new Diario(501L, 501L, "Diario Lejano", "lejano.png", 1, 9, false,
                "http://lejano.example/", 0, false, 0, false, true, false, "", "lejano", false), cover);
        NewspaperView.setNewspaperImage(new Diario(502L, 502L, "Diario Propio", "", 1, 9, false,
                "http://propio.example/", 0, false, 0, false, true, false, "", "propio", true), cover);
        Drawable own = cover.getDrawable();

        idle(3000);
        assertSame(own, cover.getDrawable());
    }

    // J12
    @Test
    public void searchKeepsTheShelvesWithMatchingNewspapersAndAnEmptyTermRestoresAll() throws Exception {
        firstRunDone();
        Activity activity = kiosk().get();
        View container = activity.findViewById(R.id.searchFieldContainer);
        // The search field starts hidden, and the search menu item toggles it on and off.
        assertEquals(View.GONE, container.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.i_buscar);
        assertEquals(View.VISIBLE, container.getVisibility());

        // With the term "El " (trailing space included), Sports has no matching newspaper and its
        // row drops out. Every remaining row keeps only its matching covers.
        search(activity, "El ");
        assertEquals(Arrays.asList("National", "Business", "International"), labels(activity));
        assertEquals(Arrays.asList("El Faro del Norte"), covers(row(activity, "National")));
        assertEquals(Arrays.asList("El Balance"), covers(row(activity, "Business")));

        // Closing the search restores all four shelves and all three covers of National.
        shadowOf(activity).clickMenuItem(R.id.i_buscar);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(Arrays.asList("National", "Sports", "Business", "International"), labels(activity));
        assertEquals(3, covers(row(activity, "National")).size());
    }

    /** Issue 9 item 2: a shelf matches through its section, which need not equal its row id. */
    @Test
    public void searchMatchesShelvesBySectionNotRowId() throws Exception {
        firstRunDone();
        // This shelf has row id 20 but section 5, with a name in each language. The newspaper
        // refers to section 5, so the match must go through the section.
        DiariosApplication.get().getEstanteService().insert(new Estante(20L, 5, 5, true));
        DiariosApplication.get().getNombreEstanteService().insert(new NombreEstante(null, 5L, "en", "Regional"));
        DiariosApplication.get().getNombreEstanteService().insert(new NombreEstante(null, 5L, "es", "Regionales"));
        Diario llano = new Diario();
        llano.setNombre("El Llano Informa");
        llano.setSeccion(5);
        llano.setColumna(1);
        llano.setActivo(true);
        llano.setUrl("http://elllano.example/");
        llano.setImagenUrl("elllano.png");
        llano.setAdsWords("");
        llano.setKeywords("el llano informa regional");
        new DiarioService().insert(llano);
        Activity activity = kiosk().get();
        // Five rows: the four default shelves plus the new one.
        assertEquals(5, shelves(activity).size());

        shadowOf(activity).clickMenuItem(R.id.i_buscar);
        search(activity, "llano");
        assertEquals(Arrays.asList("Regional"), labels(activity));
        assertEquals(Arrays.asList("El Llano Informa"), covers(row(activity, "Regional")));
    }

    // J13
    @Test
    public void draggingShelvesAndCoversSavesTheirOrder() throws Exception {
        firstRunDone();
        ActivityController<MenuPrincipalActivity> controller = kiosk();
        Activity activity = controller.get();
        RecyclerView shelf = activity.findViewById(R.id.shelf);

        ((ItemTouchHelperAdapter) shelf.getAdapter()).onItemMove(0, 1);
        List<Estante> stored = DiariosApplication.get().getEstanteService().getAllActives();
        assertEquals(2L, stored.get(0).getSeccion());
        assertEquals(0L, stored.get(0).getOrden());
        assertEquals(1L, stored.get(1).getSeccion());
        assertEquals(1L, stored.get(1).getOrden());

        EstanteView national = row(activity, "National");
        ((ItemTouchHelperAdapter) coverList(national).getAdapter()).onItemMove(0, 1);
        assertEquals(2, newspaper("El Faro del Norte").getColumna());
        assertEquals(1, newspaper("La Brújula").getColumna());

        // The activity is destroyed and rebuilt, so the new order is read back from storage and
        // not from the old adapter.
        controller.pause().stop().destroy();
        Activity again = kiosk().get();
        assertEquals(Arrays.asList("Sports", "National", "Business", "International"), labels(again));
        assertEquals(Arrays.asList("La Brújula", "El Faro del Norte", "La Voz Ciudadana"),
                covers(row(again, "National")));
    }

    /** Positions of a filtered list are never saved as order: no shelf drag while searching. */
    @Test
    public void shelvesCannotBeDraggedWhileSearching() throws Exception {
        firstRunDone();
        Activity activity = kiosk().get();
        shadowOf(activity).clickMenuItem(R.id.i_buscar);
        // While the filter is on, a long click leaves the first row on its plain background. After
        // the search closes, the same long click gives it the selected background.
        search(activity, "el");
        EstanteView first = shelves(activity).get(0);
        first.performLongClick();
        assertEquals(R.drawable.bg_section, shadowOf(first.getBackground()).getCreatedFromResId());

        shadowOf(activity).clickMenuItem(R.id.i_buscar);
        first = shelves(activity).get(0);
        first.performLongClick();
        assertEquals(R.drawable.bg_section_selected, shadowOf(first.getBackground()).getCreatedFromResId());
    }

    // J14
    @Test
    public void plusOnAShelfOpensAddNewspaperForThatShelf() throws Exception {
        firstRunDone();
        Activity activity = kiosk().get();
        RecyclerView sports = coverList(row(activity, "Sports"));
        // The "+" sits in the last child of a shelf's cover list. Its click passes that shelf's
        // section, 2 for Sports, as a serializable Long.
        View plus = sports.getChildAt(sports.getChildCount() - 1).findViewById(R.id.iv_add_newspaper);
        plus.performClick();

        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNewspaperActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(2L, add.getSerializableExtra(Constants.INTENT_SECTION));
        Activity addScreen = start(add);
        assertEquals("Sports",
                ((TextView) addScreen.findViewById(R.id.tv_add_newspaper_category_type)).getText().toString());
    }

    private static Location fix(double lat, double lon) {
        // A GPS fix stamped with the current time, for the simulated location.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void locationAt(Location location) {
        // The permission is granted before the fix is simulated, so the app is allowed to read it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }

    /** The ticker's items as its pager binds them: title and description of each. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> ticker(Activity activity) {
        // Binds each page into a fresh holder instead of reading visible children, so off-screen
        // pages are read too. The page count is taken from the dot indicators, one dot per page.
        RecyclerView pager = activity.findViewById(R.id.rv_marquee);
        RecyclerView.Adapter adapter = pager.getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < dots(activity); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(pager, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            items.add(((TextView) holder.itemView.findViewById(R.id.marquee_title)).getText() + ": "
                    + ((TextView) holder.itemView.findViewById(R.id.marquee_description)).getText());
        }
        return items;
    }

    private static int dots(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.ll_dots)).getChildCount();
    }

    // J15
    @Test
    public void tickerShowsTheWeatherAtTheDeviceLocationAndTheTickerTexts() throws Exception {
        firstRunDone();
        locationAt(fix(10.65, -71.60));
        Activity activity = kiosk().get();

        // Four pages appear once the weather is loaded, with the weather page first. The tests
        // without usable location expect three pages.
        waitFor(() -> dots(activity) == 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_marquee).getVisibility());
        // The weather line is built from the simulated fix.
        assertEquals("Weather: Maracaibo 33 °C, Sunny", ticker(activity).get(0));
        assertTrue(ticker(activity).contains("Covers: Today's front pages of every newspaper."));

        // The ticker moves on by itself after a gesture a parent took over, and stops once removed.
        MarqueeRecyclerView pager = activity.findViewById(R.id.rv_marquee);
        // page reads the pager's private currentPosition field by reflection.
        int start = page(pager);

        // a parent takes the gesture over: the pager gets a cancel, not a lift
        long now = SystemClock.uptimeMillis();
        View.OnTouchListener touch = shadowOf(pager).getOnTouchListener();
        // A down followed by a cancel, as when a parent intercepts the gesture. The pager must
        // resume advancing on its own without an up event.
        touch.onTouch(pager, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        touch.onTouch(pager, MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        waitFor(() -> page(pager) > start);

        ((ViewGroup) pager.getParent()).removeView(pager);
        int last = page(pager);
        idle(4000);
        assertEquals(last, page(pager));
    }

    private static int page(MarqueeRecyclerView pager) throws Exception {
        Field field = MarqueeRecyclerView.class.getDeclaredField("currentPosition");
        field.setAccessible(true);
        return field.getInt(pager);
    }

    @Test
    public void tickerReloadsOnlyWhenStaleAndHidesWhenSwitchedOff() throws Exception {
        firstRunDone();
        locationAt(fix(10.65, -71.60));
        ActivityController<MenuPrincipalActivity> controller = kiosk();
        Activity activity = controller.get();
        waitFor(() -> dots(activity) == 4);
        // The identity of the config object shows whether the ticker data was fetched again.
        Object config = MarquesinaDataHelper.get().config;

        // Back from elsewhere within five minutes: the stored items show, nothing is fetched again.
        locationAt(fix(8.59, -71.15));
        controller.pause().stop().restart().start().resume();
        assertTrue(ticker(activity).get(0).startsWith("Weather: Maracaibo"));
        idle(1000);
        assertSame(config, MarquesinaDataHelper.get().config);
        assertTrue(ticker(activity).get(0).startsWith("Weather: Maracaibo"));

        // Back after more than five minutes: config and weather are fetched anew.
        MarquesinaDataHelper.get().timestamp -= 6 * 60 * 1000;
        controller.pause().stop().restart().start().resume();
        waitFor(() -> ticker(activity).get(0).startsWith("Weather: Mérida"));
        assertNotSame(config, MarquesinaDataHelper.get().config);

        // Ticker switched off in the settings: hidden on return.
        new Preference().setMarqueeOn(false);
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.v_marquee).getVisibility());
    }

    @Test
    public void tickerWithoutLocationPermissionAsksOncePerDayAndShowsNoWeather() throws Exception {
        firstRunDone();
        Activity activity = kiosk().get();
        // Without a granted permission, the screen requests fine location; the request comes after
        // a delay, so the test polls for it.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // The denial is fed back by hand. The ticker then shows three pages without weather, and
        // askPermissions turns false.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> dots(activity) == 3);
        assertTrue(ticker(activity).get(0).startsWith("Breaking news: "));
        assertFalse(new Preference().askPermissions());
    }

    @Test
    public void tickerWithLocationOffOffersTheLocationSettingsAndShowsNoWeather() throws Exception {
        // Installs a default EventBus that rethrows subscriber exceptions, so an exception in a
        // subscriber fails the test instead of only being logged.
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
        firstRunDone();
        locationAt(fix(10.65, -71.60));
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The permission and a fix exist, but location is switched off, and that brings up a
        // snackbar offering the location settings.
        shadowOf(manager).setLocationEnabled(false);
        Activity activity = kiosk().get();

        waitFor(() -> dots(activity) == 3);
        assertTrue(ticker(activity).get(0).startsWith("Breaking news: "));
        TextView message = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.activate_location), message.getText().toString());

        activity.findViewById(R.id.snackbar_action).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        // After the user is sent to the settings, the ticker is flagged to reload.
        assertTrue(MarquesinaDataHelper.get().forceReload);

        // A new ticker configuration while the shelves have no view shows no message.
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        // The fragment in content_frame is detached so that it has no view. The config event
        // posted next must then show no message, and with the bus rethrowing, any exception would
        // fail the test.
        fragments.beginTransaction().detach(fragments.findFragmentById(R.id.content_frame)).commitNow();
        EventBus.getDefault().post(new MarquesinaEvent(MarquesinaEvent.TYPE_CONFIG, MarquesinaDataHelper.get().config));
    }
}
