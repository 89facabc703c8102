/*
 * Checks where the splash screen sends the user and how the newspaper, shelf, category and
 * language syncs change the local store. Each test drives the splash screen or a sync callback,
 * then reads rows back through the domain services and compares names, counts and ids with
 * expected values. An Events subscriber on the default EventBus records which edition events a
 * sync posts, so a test can wait for them or assert that none came. The outcome helper turns the
 * asynchronous listener into a string the test polls for, and each sync works on whatever the
 * steps before it left in the store.
 */
package com.nordetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nordetra.assemblers.DiarioAssembler;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Estante;
import com.nordetra.domain.Idioma;
import com.nordetra.events.CategoriesEvent;
import com.nordetra.events.NewspaperEditionEvent;
import com.nordetra.events.ShelvesEditionEvent;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.services.domainService.IdiomaService;
import com.nordetra.services.domainService.NombreEstanteService;
import com.nordetra.services.restWebService.CategoriesSyncer;
import com.nordetra.services.restWebService.DiarioCallback;
import com.nordetra.services.restWebService.EstanteCallback;
import com.nordetra.services.restWebService.IdiomaCallBack;
import com.nordetra.services.restWebService.RestWebServiceCallback;
import com.nordetra.services.restWebService.RestWebServiceCallbackListener;
import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.nordetra.ui.activities.TerminosActivity;
import com.nordetra.utils.Preference;
import com.nordetra.welcome.NewsWelcomeActivity;
import com.nordetra.welcome.WelcomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartAndSyncTest extends AppTest {

    /** Records the events the syncers post so open screens reload. */
    public static class Events {
        /**
         * A synchronized list because subscribers with the default thread mode run on the posting
         * thread, which may be a sync's background thread rather than the test thread.
         */
        final List<Object> posted = Collections.synchronizedList(new ArrayList<>());

        Events() {
            // Registered in the constructor, so only events posted after construction are
            // recorded; tests build Events once setup is done so that setup syncs don't count.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(NewspaperEditionEvent event) {
            posted.add(event);
        }

        @Subscribe
        public void on(ShelvesEditionEvent event) {
            posted.add(event);
        }

        @Subscribe
        public void on(CategoriesEvent event) {
            posted.add(event);
        }

        boolean has(Class<?> type) {
            // Iterating a synchronized list needs its lock held by hand, or an add from a posting
            // thread during the loop could throw ConcurrentModificationException.
            synchronized (posted) {
                for (Object event : posted) {
                    if (type.isInstance(event)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    private static DiariosApplication app() {
        return DiariosApplication.get();
    }

    private static DiarioCallback diarioCallback() {
        // A new callback with new service and assembler instances for every sync.
        return new DiarioCallback(new DiarioService(), new DiarioAssembler());
    }

    private static void sync(RestWebServiceCallback<?, ?, ?> callback, boolean restore) throws Exception {
        // Fails the test on an "error" outcome.
        assertEquals("success", outcome(callback, restore));
    }

    /** Runs one sync as the settings screens do and returns what its listener was told. */
    private static String outcome(RestWebServiceCallback<?, ?, ?> callback, boolean restore) throws Exception {
        // A one-element array because the anonymous listener can only capture effectively final
        // locals; it stays null until either callback fires, which is the condition the wait
        // polls.
        final String[] outcome = new String[1];
        RestWebServiceCallbackListener listener = new RestWebServiceCallbackListener() {
            @Override
            public void onSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onError() {
                outcome[0] = "error";
            }
        };
        // restoreAsync and updateAsync report through the same listener, so one helper serves
        // both.
        if (restore) {
            callback.restoreAsync(listener);
        } else {
            callback.updateAsync(listener);
        }
        waitFor(() -> outcome[0] != null);
        return outcome[0];
    }

    /**
     * Fixed values for every field but the ids, the name (used twice) and addedManually; for
     * example newspaper(null, 0L, name, true) is a user-added row with no row id and external id
     * 0.
     */
    private static Diario newspaper(Long id, Long diarioId, String name, boolean addedManually) {
        return new Diario(id, diarioId, name, "", 1, 5, false, "http://noticiasdelcaribe.example/", 0, false,
                0, false, true, false, "", name, addedManually);
    }

    private static String shelfName(String language, long section) {
        return app().getNombreEstanteService().getByIdiomaAndSeccion(language, section).getNombre();
    }

    private static List<Long> newspaperIds() {
        List<Long> ids = new ArrayList<>();
        for (Diario diario : new DiarioService().getAll()) {
            ids.add(diario.getDiarioId());
        }
        // Sorted so the comparison with serverIds does not depend on the order the store returns
        // rows in.
        Collections.sort(ids);
        return ids;
    }

    private static List<Long> serverIds() {
        List<Long> ids = new ArrayList<>();
        // Ids 1 to 12, the exact set a restore is expected to leave.
        for (long id = 1; id <= 12; id++) {
            ids.add(id);
        }
        return ids;
    }

    // J1
    @Test
    public void firstStartFillsTheStoreFromTheBundledJsonAndOpensWelcome() throws Exception {
        // The app's static accessor must return the same instance Robolectric built.
        assertSame(RuntimeEnvironment.getApplication(), DiariosApplication.get());
        assertNotNull(app().getAppComponent());

        Intent next = runSplash();

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // Rows stored and read back through the services (issue 3).
        DiarioService diarioService = new DiarioService();
        // Nine newspapers here, against twelve after a later start's sync.
        assertEquals(9, diarioService.getAll().size());
        assertEquals("Mercado Hoy", diarioService.getById(7L).getNombre());
        // Active newspapers on shelf section 1 with no name filter.
        assertEquals(3, diarioService.getDiariosBySeccionEstanteAndStatusAndNombre(1L, true, null).size());
        assertEquals(4, app().getEstanteService().getAllActives().size());
        assertEquals("Economía", shelfName("es", 3));
        assertEquals("Business", shelfName("en", 3));
        assertEquals(1, app().getConfiguracionService().getAll().get(0).getTermsVersion());
        assertEquals(2, app().getIdiomaService().getAll().size());
    }

    @Test
    public void splashRoutesByTermsAndNewsVersions() throws Exception {
        // A first run fills the store, so the runs below are routed by the preference values
        // alone.
        runSplash();
        Preference preference = new Preference();

        preference.setTermsVersion(0);
        Intent next = runSplash();
        assertEquals(TerminosActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("INTENT_SHOULD_ACCEPT_TERMS", false));

        // Terms version 1 matches the stored configuration's version, so the terms screen is
        // passed; until updateAppVersion is called the news welcome comes next.
        preference.setTermsVersion(1);
        next = runSplash();
        assertEquals(NewsWelcomeActivity.class.getName(), next.getComponent().getClassName());

        preference.updateAppVersion();
        next = runSplash();
        assertEquals(MenuPrincipalActivity.class.getName(), next.getComponent().getClassName());

        // A negative terms version routes to the welcome screen again.
        preference.setTermsVersion(-1);
        next = runSplash();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    // J2
    @Test
    public void laterStartStoresTheServersRowsAndPostsEvents() throws Exception {
        firstRunDone();
        // A first start whose category fetch failed leaves the category table empty.
        waitFor(() -> app().getCategoryService().getAll().size() == 4);
        app().getCategoryNameService().deleteAll();
        app().getCategoryService().deleteAll();
        // Created after setup so only events from this splash run's syncs are recorded.
        Events events = new Events();

        Intent next = runSplash();

        assertEquals(MenuPrincipalActivity.class.getName(), next.getComponent().getClassName());
        final DiarioService diarioService = new DiarioService();
        // The syncs finish in the background after the splash has routed, so all three event types
        // are awaited before reading rows.
        waitFor(() -> events.has(NewspaperEditionEvent.class) && events.has(ShelvesEditionEvent.class)
                && events.has(CategoriesEvent.class));
        // The stored name "Mercado Hoy" from the first start is replaced by the server's name.
        assertEquals("Mercado Hoy Digital", diarioService.getById(7L).getNombre());
        Diario added = diarioService.getById(12L);
        assertEquals("El Eco Nacional", added.getNombre());
        assertEquals(1, added.getSeccion());
        assertTrue(added.getActivo());
        assertEquals(12, diarioService.getAll().size());
        assertEquals(5, app().getEstanteService().getAllActives().size());
        assertEquals("Regionales", shelfName("es", 5));
        assertEquals("Regional", shelfName("en", 5));
        assertEquals("Economía y Negocios", shelfName("es", 3));
        assertEquals(4, app().getCategoryService().getAll().size());
        assertEquals("Technology", app().getCategoryNameService().getByLangAndCategory("en", 4L).getName());
        assertEquals(2, app().getIdiomaService().getAll().size());
        assertEquals(1, app().getConfiguracionService().getAll().size());
    }

    @Test
    public void newspaperSyncDeletesRowsGoneFromTheServerKeepsUserAddedOnesAndRestoreBringsTheCatalogueBack()
            throws Exception {
        firstRunDone();
        DiarioService diarioService = new DiarioService();
        // A first sync brings the store to the server's twelve rows before test rows are added.
        sync(diarioCallback(), false);
        // Added as AddNewspaperActivity does: external id, no row id of its own.
        diarioService.insert(newspaper(null, 0L, "Noticias del Caribe", true));
        // A row that is not user-added and absent from the server is expected to be deleted by the
        // next sync.
        diarioService.insert(newspaper(99L, 99L, "Dado de Baja", false));

        sync(diarioCallback(), false);

        List<Long> ids = newspaperIds();
        assertFalse(ids.contains(99L));
        assertTrue(ids.contains(0L));
        // Twelve server rows plus the user-added row with external id 0 gives 13.
        assertEquals(13, ids.size());

        // Hiding newspaper 3 and deleting 4 locally; the restore must show 3 again and bring 4
        // back.
        Diario hidden = diarioService.getById(3L);
        hidden.setActivo(false);
        diarioService.update(hidden);
        diarioService.delete(diarioService.getById(4L));

        sync(diarioCallback(), true);

        // Exactly ids 1 to 12, so the restore also drops the user-added row that plain syncs kept.
        assertEquals(serverIds(), newspaperIds());
        assertTrue(diarioService.getById(3L).getActivo());
        assertEquals("Gol y Marcador", diarioService.getById(4L).getNombre());
    }

    @Test
    public void shelfSyncDeletesRemovedShelvesAndRestoreKeepsOneSetOfNames() throws Exception {
        firstRunDone();
        EstanteService estanteService = app().getEstanteService();
        NombreEstanteService nombreEstanteService = app().getNombreEstanteService();
        // A shelf in section 9 that the server does not list.
        estanteService.insert(new Estante(90L, 9, 9, true));

        sync(new EstanteCallback(), false);

        List<Long> sections = new ArrayList<>();
        for (Estante estante : estanteService.getAll()) {
            sections.add(estante.getSeccion());
        }
        // Arrays.asList compares in order, so getAll is also expected to return sections
        // ascending.
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L), sections);

        Estante hidden = estanteService.getBySection(2);
        hidden.setActive(false);
        estanteService.update(hidden);

        sync(new EstanteCallback(), true);

        assertEquals(5, estanteService.getAllActives().size());
        for (long section = 1; section <= 5; section++) {
            // Two names per section, one per stored language, so the restore leaves no duplicate
            // names.
            assertEquals(2, nombreEstanteService.getBySeccion(section).size());
        }
        assertEquals("Economía y Negocios", shelfName("es", 3));
    }

    @Test
    public void aSyncThatStopsHalfwayReportsAnErrorAndLeavesNoRestorePending() throws Exception {
        firstRunDone();
        EstanteService estanteService = app().getEstanteService();
        Estante hidden = estanteService.getBySection(2);
        hidden.setActive(false);
        estanteService.update(hidden);
        // One-element flag array so the override throws on the first borrarTodo call only and
        // behaves normally afterwards.
        final boolean[] diskFull = {true};
        EstanteCallback callback = new EstanteCallback() {
            @Override
            protected void borrarTodo() {
                if (diskFull[0]) {
                    diskFull[0] = false;
                    throw new IllegalStateException("disk full");
                }
                super.borrarTodo();
            }
        };

        // The restore stops inside borrarTodo and must report "error" to its listener.
        assertEquals("error", outcome(callback, true));
        // the next plain update keeps the hidden shelf hidden, as only a restore shows it again
        sync(callback, false);
        assertFalse(estanteService.getBySection(2).getActive());
    }

    @Test
    public void languageSyncUpdatesAStoredLanguageWithAnUnsetField() throws Exception {
        firstRunDone();
        IdiomaService idiomaService = app().getIdiomaService();
        Idioma es = idiomaService.getByIdioma("es");
        // Clearing the deep link leaves a stored language with an unset field for the sync to
        // fill.
        es.setDeepLink(null);
        idiomaService.update(es);

        sync(new IdiomaCallBack(), false);

        assertNotNull(idiomaService.getByIdioma("es").getDeepLink());
    }

    @Test
    public void syncWithNothingChangedPostsNoEvent() throws Exception {
        firstRunDone();
        // Waits for the first start's category fetch so it cannot post an event after Events is
        // registered.
        waitFor(() -> app().getCategoryService().getAll().size() == 4);
        // The first round brings every table to the server's state, so the second round has
        // nothing to change.
        sync(diarioCallback(), false);
        sync(new EstanteCallback(), false);
        sync(new CategoriesSyncer(), false);
        Events events = new Events();

        sync(diarioCallback(), false);
        sync(new EstanteCallback(), false);
        sync(new CategoriesSyncer(), false);

        // Any posted event at all fails this comparison with the empty list.
        assertEquals(Collections.emptyList(), events.posted);
    }
}
