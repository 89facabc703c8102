/*
 * Robolectric tests cover the favorites list, the settings screen, the about screen and push
 * notifications. Screens are reached either through the main screen's drawer or by starting them
 * directly. Favorites are inserted through the favorite service before the list opens, and rows
 * are read back by their title views after the main looper idles. Toolbar actions go through the
 * menu after a visibility check, and assertions cover started intents, stored preferences and
 * notifications posted to the shadow notification manager.
 */
package com.nordetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.nordetra.about.AboutActivity;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Favorite;
import com.nordetra.firebase.MyFirebaseMessagingService;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.setting.SettingsActivity;
import com.nordetra.setting.newspaper.NewspapersSettingsActivity;
import com.nordetra.setting.shelf.ShelvesSettingsActivity;
import com.nordetra.ui.activities.FavoritesActivity;
import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.nordetra.ui.activities.TerminosActivity;
import com.nordetra.ui.activities.VistaDiarioActivity;
import com.nordetra.ui.activities.VistaWebActivity;
import com.nordetra.utils.Constants;
import com.nordetra.utils.Preference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Favorites, settings, about and push notifications (J26, J27, J31, J32).
 */
public class SettingsAndFavoritesTest extends AppTest {

    /** The main screen, as the splash opens it once the first run is done. */
    private static MenuPrincipalActivity main() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), MenuPrincipalActivity.class));
    }

    /** Picks a drawer entry on the main screen and returns the screen it opens. */
    private static <T extends Activity> T openFromDrawer(int item) throws Exception {
        MenuPrincipalActivity main = main();
        // The drawer callback gets a fake menu item, and the intent it starts is then launched as
        // a real activity. The result is cast to the caller's type, so a wrong drawer target fails
        // with ClassCastException where the result is assigned.
        main.onNavigationItemSelected(new RoboMenuItem(item));
        return start(shadowOf(main).getNextStartedActivity());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a toolbar action as a tap on it would. */
    private static void action(Activity activity, int toolbar, int item) {
        // Idling first lets the menu be inflated and updated. The visibility assertion makes sure
        // the test never fires an action a user could not tap.
        idle();
        Toolbar bar = activity.findViewById(toolbar);
        assertTrue(bar.getMenu().findItem(item).isVisible());
        bar.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static Favorite favorite(String title, String description, String url, Diario diario) {
        Favorite favorite = new Favorite();
        favorite.setTitle(title);
        favorite.setDescription(description);
        favorite.setUrl(url);
        // Keywords come from the newspaper, or are empty without one; the fixed created string
        // keeps the inserted data identical on every run.
        favorite.setKeywords(diario != null ? diario.getKeywords() : "");
        favorite.setCreated("01 03 2024, 10:00");
        favorite.setMarked(false);
        favorite.setDiario(diario);
        DiariosApplication.get().getFavoriteService().insert(favorite);
        return favorite;
    }

    /** Three favorites, the first saved from a newspaper of the kiosk. */
    private static void addFavorites() {
        // The newspaper is found by name. If no name matches, faro stays null and the first
        // favorite is also saved without a newspaper.
        Diario faro = null;
        for (Diario diario : new DiarioService().getAll()) {
            if (diario.getNombre().equals("El Faro del Norte")) {
                faro = diario;
            }
        }
        favorite("Elecciones en el Norte", "Resultados de la jornada", "http://elfaro-norte.example/elecciones", faro);
        favorite("Final de futbol", "Cronica del partido", "http://noticiasdelcaribe.example/final", null);
        favorite("Mercados al alza", "La bolsa cierra en verde", "http://elbalance.example/mercados", null);
    }

    private static List<String> titles(RecyclerView list) {
        idle();
        List<String> titles = new ArrayList<>();
        // Only rows attached as children are read, so the result is what is laid out, not the
        // whole adapter. The idle before lets a filter or deletion finish first.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_favorite_title)).getText().toString());
        }
        return titles;
    }

    // J26
    @Test
    public void favoritesAreListedOpenedSearchedAndDeletedInEditMode() throws Exception {
        firstRunDone();
        addFavorites();
        FavoritesActivity favorites = openFromDrawer(R.id.nav_favorites);
        RecyclerView list = favorites.findViewById(R.id.rv_favoritos);
        assertEquals(Arrays.asList("Elecciones en el Norte", "Final de futbol", "Mercados al alza"), titles(list));

        // A favorite tied to a newspaper opens the reader with its URL and the newspaper as
        // extras; the newspaper key is written literally here.
        list.getChildAt(0).performClick();
        Intent reader = shadowOf(favorites).getNextStartedActivity();
        assertEquals(VistaDiarioActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("http://elfaro-norte.example/elecciones",
                reader.getSerializableExtra(Constants.INTENT_FAVORITE_NEWSPAPER_URL));
        assertEquals("El Faro del Norte", ((Diario) reader.getSerializableExtra("IntentNewspaper")).getNombre());

        // Search looks beyond titles and ignores case. 'Bolsa' matches only the third favorite,
        // through its description "La bolsa", and 'futbol' matches only the second.
        action(favorites, R.id.toolbar_favorites, R.id.i_buscar);
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.fl_favorite_search_container).getVisibility());
        ((EditText) favorites.findViewById(R.id.et_favorite_search_field)).setText("Bolsa");
        assertEquals(Arrays.asList("Mercados al alza"), titles(list));
        ((EditText) favorites.findViewById(R.id.et_favorite_search_field)).setText("futbol");
        assertEquals(Arrays.asList("Final de futbol"), titles(list));

        // Edit mode closes the search panel and shows all three rows with checkboxes. Checking the
        // second row and deleting it leaves two rows in both the list and storage. Edit mode then
        // ends, so the checkboxes hide.
        action(favorites, R.id.toolbar_favorites, R.id.i_favorites_edit);
        assertEquals(View.GONE, favorites.findViewById(R.id.fl_favorite_search_container).getVisibility());
        assertEquals(3, titles(list).size());
        View box = list.getChildAt(1).findViewById(R.id.cb_favorite);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        action(favorites, R.id.toolbar_favorites, R.id.i_favorites_delete);
        assertEquals(Arrays.asList("Elecciones en el Norte", "Mercados al alza"), titles(list));
        assertEquals(2, DiariosApplication.get().getFavoriteService().getAll().size());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cb_favorite).getVisibility());
    }

    @Test
    public void favoritesSearchAndDeleteEdgeCases() throws Exception {
        firstRunDone();
        addFavorites();
        FavoritesActivity favorites = start(new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class));
        RecyclerView list = favorites.findViewById(R.id.rv_favoritos);
        EditText field = favorites.findViewById(R.id.et_favorite_search_field);

        // Punctuation is refused by the field, a term without a match empties the list, and the
        // clear button closes the search with the full list back.
        action(favorites, R.id.toolbar_favorites, R.id.i_buscar);
        // Text with a dot leaves the field empty, so the whole input is refused, not just the dot
        // stripped.
        field.setText("norte.");
        assertEquals("", field.getText().toString());
        field.setText("deportes");
        assertEquals(0, titles(list).size());
        favorites.findViewById(R.id.ib_favorite_search_clear).performClick();
        assertEquals(View.GONE, favorites.findViewById(R.id.fl_favorite_search_container).getVisibility());
        assertEquals(3, titles(list).size());

        // A favorite without a newspaper opens in the link viewer.
        list.getChildAt(1).performClick();
        // The second row is the favorite saved without a newspaper.
        Intent viewer = shadowOf(favorites).getNextStartedActivity();
        assertEquals(VistaWebActivity.class.getName(), viewer.getComponent().getClassName());

        // Back leaves edit mode before it leaves the screen.
        action(favorites, R.id.toolbar_favorites, R.id.i_favorites_edit);
        // Back is pressed while in edit mode; the screen stays open and the checkboxes hide.
        favorites.onBackPressed();
        idle();
        assertFalse(favorites.isFinishing());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cb_favorite).getVisibility());

        // Deleting every favorite shows the empty-list text in place of the list.
        action(favorites, R.id.toolbar_favorites, R.id.i_favorites_edit);
        // Rows are checked by child index, which relies on all three being laid out at once.
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).findViewById(R.id.cb_favorite).performClick();
        }
        action(favorites, R.id.toolbar_favorites, R.id.i_favorites_delete);
        assertEquals(0, DiariosApplication.get().getFavoriteService().getAll().size());
        // After deleting all rows, the empty-list text is shown and the scroll container holding
        // the list is hidden.
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.tv_favorites_empty_list).getVisibility());
        assertEquals(View.GONE, favorites.findViewById(R.id.nsv_favorites).getVisibility());
    }

    // J27
    @Test
    public void settingsSwitchesAreSavedAndRowsOpenTheEditors() throws Exception {
        firstRunDone();
        SettingsActivity settings = openFromDrawer(R.id.nav_settings);
        // After the first run the ticker and gestures are on and the external browser is off. Each
        // click flips a switch and writes the preference at once, as a new Preference instance
        // reads the changed values.
        SwitchCompat marquee = settings.findViewById(R.id.sc_marquee_on);
        SwitchCompat gestures = settings.findViewById(R.id.sc_navigation_with_gestures);
        SwitchCompat browser = settings.findViewById(R.id.sc_external_browser);
        assertTrue(marquee.isChecked());
        assertTrue(gestures.isChecked());
        assertFalse(browser.isChecked());

        marquee.performClick();
        gestures.performClick();
        browser.performClick();
        Preference preference = new Preference();
        assertFalse(preference.getMarqueeOn());
        assertFalse(preference.getNavigationWithGestures());
        assertTrue(preference.getExternalBrowser());

        // A second settings screen shows the saved values, so they are read when the screen is
        // created.
        SettingsActivity again = start(new Intent(settings, SettingsActivity.class));
        assertFalse(((SwitchCompat) again.findViewById(R.id.sc_marquee_on)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.sc_external_browser)).isChecked());

        // Each editor row is checked through the next intent the screen started.
        settings.findViewById(R.id.rl_edit_newspapers).performClick();
        assertEquals(NewspapersSettingsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rl_edit_shelves).performClick();
        assertEquals(ShelvesSettingsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchingTheTickerOnAsksForTheLocationAgainButSwitchingItOffDoesNot() throws Exception {
        firstRunDone();
        Preference preference = new Preference();
        // The ticker starts off and the permission day has just been updated, so no location
        // request is pending. Turning the ticker on makes askPermissions true. Turning it off
        // after another update keeps it false.
        preference.setMarqueeOn(false);
        preference.updateLastDayWeAskPermissions();
        SettingsActivity settings = start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        SwitchCompat marquee = settings.findViewById(R.id.sc_marquee_on);
        assertFalse(marquee.isChecked());

        marquee.performClick();
        assertTrue(preference.getMarqueeOn());
        assertTrue(preference.askPermissions());

        preference.updateLastDayWeAskPermissions();
        marquee.performClick();
        assertFalse(preference.getMarqueeOn());
        assertFalse(preference.askPermissions());
    }

    // J31
    @Test
    public void aboutShowsTheVersionAndItsRowsOpenTheirTargets() throws Exception {
        firstRunDone();
        AboutActivity about = openFromDrawer(R.id.nav_about);
        assertEquals("Versión 5.0.5 (505)", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // Each of the six rows must start something; scrolling to a position first makes sure its
        // view holder exists before the click. The rows are, in order: mail, two social pages, the
        // store page, terms and share.
        RecyclerView rows = about.findViewById(R.id.rv_about_sections);
        assertEquals(6, rows.getAdapter().getItemCount());
        Intent[] opened = new Intent[6];
        for (int i = 0; i < 6; i++) {
            rows.scrollToPosition(i);
            idle();
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            opened[i] = shadowOf(about).getNextStartedActivity();
            assertNotNull("row " + i, opened[i]);
        }
        assertEquals(about.getString(R.string.about_share), ((TextView) rows.findViewHolderForAdapterPosition(5)
                .itemView.findViewById(R.id.tv_seccion_nombre)).getText().toString());

        assertEquals(Intent.ACTION_SENDTO, opened[0].getAction());
        assertEquals("mailto", opened[0].getData().getScheme());
        assertEquals("contact@kiosco.example", opened[0].getData().getSchemeSpecificPart());
        assertEquals("Feedback about Kiosco", opened[0].getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Intent.ACTION_VIEW, opened[1].getAction());
        assertEquals("http://facebook.example/kiosco", opened[1].getData().toString());
        assertEquals(Intent.ACTION_VIEW, opened[2].getAction());
        assertEquals("http://twitter.example/kiosco", opened[2].getData().toString());
        assertEquals("http://tienda.example/apps/details?id=com.nordetra", opened[3].getData().toString());
        assertEquals(TerminosActivity.class.getName(), opened[4].getComponent().getClassName());
        // The default true means a missing extra would fail this check; terms opened from here
        // must not ask for acceptance.
        assertFalse(opened[4].getBooleanExtra("INTENT_SHOULD_ACCEPT_TERMS", true));
        assertEquals(Intent.ACTION_CHOOSER, opened[5].getAction());
        Intent share = opened[5].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Read all your newspapers in one place with Kiosco: http://kiosco.example/app",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // J32
    @Test
    public void aPushMessageShowsANotificationThatOpensTheMainScreen() throws Exception {
        firstRunDone();
        // The service is created but not bound, and onMessageReceived is called directly.
        // RemoteMessage bundles with gcm.n title and body keys stand for notification messages.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        // A data-only message has nothing to show.
        Bundle data = new Bundle();
        data.putString("codigo", "1");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, notifications.size());

        Bundle message = new Bundle();
        message.putString("gcm.n.title", "Última hora");
        message.putString("gcm.n.body", "Nueva edición disponible");
        service.onMessageReceived(new RemoteMessage(message));
        // One notification is posted, showing the message's title and body.
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Última hora", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Nueva edición disponible", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the intent held by the notification's PendingIntent, so the tap
        // target is checked without sending it.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MenuPrincipalActivity.class.getName(), opens.getComponent().getClassName());
    }
}
