/*
 * Drives the shelves editor, the newspapers editor and the add or edit newspaper screen under
 * Robolectric. Each editor is reached by tapping its row in SettingsActivity. Rows of a
 * RecyclerView are scrolled into view before they are clicked, and drags call the list's
 * ItemTouchHelper callback directly. Results are checked in the database through the shelf and
 * newspaper services. Toolbar actions and dialog confirmations idle the main looper so their
 * posted work finishes. Restores and saves that wait on the server or on the metadata service are
 * polled with waitFor. userNewspaper seeds a user's own newspaper, and kioskShelf reads the main
 * screen to check that edits reach it.
 */
package com.nordetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.domain.Diario;
import com.nordetra.domain.Estante;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.setting.SettingsActivity;
import com.nordetra.setting.newspaper.AddNewspaperActivity;
import com.nordetra.setting.newspaper.NewspapersSettingsActivity;
import com.nordetra.setting.shelf.ShelvesSettingsActivity;
import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.nordetra.utils.Constants;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shelves and newspapers editors and adding, editing and deleting a newspaper of one's own
 * (J28, J29, J30).
 */
public class NewspaperEditorsTest extends AppTest {

    private static void idle() {
        // Runs every task already queued on the main looper, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the settings screen and returns the editor it opens. */
    private static <T extends Activity> T openFromSettings(int row) throws Exception {
        // Starts settings, clicks the row, then starts the intent that click queued. T is an
        // unchecked cast, so the caller's type must match the editor the row opens.
        SettingsActivity settings = start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        settings.findViewById(row).performClick();
        return start(shadowOf(settings).getNextStartedActivity());
    }

    private static void action(Activity activity, int toolbar, int item) {
        // Idling before the action lets queued work finish before the item fires. Idling after
        // lets the action's own posted work land before any assertion.
        idle();
        ((Toolbar) activity.findViewById(toolbar)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static View rowAt(RecyclerView list, int position) {
        // A row's holder only exists once the row is laid out. findViewHolderForAdapterPosition
        // returns null for an off-screen row, so itemView would throw without the scroll.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String textAt(RecyclerView list, int position, int id) {
        return ((TextView) rowAt(list, position).findViewById(id)).getText().toString();
    }

    /** What a drag of one row onto its neighbour asks of the list's touch helper. */
    private static boolean drag(RecyclerView list, int from, int to) throws Exception {
        // Reads the private mCallback of the list's first item decoration, which must be the
        // ItemTouchHelper. Movement flags of 0 mean the row cannot be dragged at all, so the
        // method reports false without calling onMove. Both holders must already be laid out, or
        // source or target is null.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(0));
        RecyclerView.ViewHolder source = list.findViewHolderForAdapterPosition(from);
        if (callback.getMovementFlags(list, source) == 0) {
            return false;
        }
        return callback.onMove(list, source, list.findViewHolderForAdapterPosition(to));
    }

    private static void confirm() {
        // Presses the positive button of the latest framework AlertDialog, then idles so the
        // confirmed work runs.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Estante shelf(long section) {
        // getBySection takes an int, so the section is narrowed first.
        return DiariosApplication.get().getEstanteService().getBySection((int) section);
    }

    private static Diario newspaper(String name) {
        // Linear scan that returns the first exact name match, or null when no stored newspaper
        // has that name.
        for (Diario diario : new DiarioService().getAll()) {
            if (diario.getNombre().equals(name)) {
                return diario;
            }
        }
        return null;
    }

    /** A newspaper added by the user, stored as AddNewspaperActivity stores one. */
    private static Diario userNewspaper(String name, long section, int column) {
        // With section 1 and column 4, this newspaper comes after the three National catalogue
        // rows, at position 4 of the newspapers editor.
        Diario diario = new Diario();
        diario.setDiarioId(Constants.EXTERNAL_NEWSPAPER_ID);
        diario.setNombre(name);
        diario.setImagenUrl("");
        diario.setSeccion(section);
        diario.setColumna(column);
        diario.setUrl("http://noticiasdelcaribe.example");
        diario.setActivo(true);
        diario.setAdsWords("");
        diario.setKeywords(name);
        diario.setAddedManually(true);
        new DiarioService().insert(diario);
        return diario;
    }

    /** The add-newspaper screen as a shelf's "+" opens it. */
    private static AddNewspaperActivity addNewspaper(long section) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewspaperActivity.class);
        // The section is sent as a long and picks the shelf that is preselected.
        // INTENT_ON_SUCCESS_FINISH makes the screen close itself after a successful save.
        intent.putExtra("section", section);
        intent.putExtra("INTENT_ON_SUCCESS_FINISH", true);
        return start(intent);
    }

    /** Names of the covers the kiosk shows on the shelf with this label. */
    private static List<String> kioskShelf(Activity main, String label) {
        // Idles first so the kiosk has redrawn after any edit events, then reads the row through
        // KioskTest's helpers.
        idle();
        return KioskTest.covers(KioskTest.row(main, label));
    }

    private static String latestToast() {
        // Reads the message view of the app's custom toast layout. It throws if no toast has been
        // shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_message)).getText().toString();
    }

    // J28
    @Test
    public void shelvesEditorTogglesReordersAndRestoresTheServerShelves() throws Exception {
        firstRunDone();
        // The server catalogue has five shelves, but the editor starts with four here; the restore
        // later brings back all five.
        ShelvesSettingsActivity editor = openFromSettings(R.id.rl_edit_shelves);
        RecyclerView rows = editor.findViewById(R.id.rv_shelves_settings);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("National", textAt(rows, 0, R.id.tv_shelf_name));
        assertEquals("Sports", textAt(rows, 1, R.id.tv_shelf_name));

        // Unchecking the Sports row switches section 2 off in the database right away, with no
        // save step.
        rowAt(rows, 1).findViewById(R.id.cb_shelf_active).performClick();
        assertFalse(shelf(2).getActive());

        // Dragging row 0 onto row 1 swaps the orden values of sections 1 and 2 and moves Sports to
        // the top.
        assertTrue(drag(rows, 0, 1));
        assertEquals(2, shelf(1).getOrden());
        assertEquals(1, shelf(2).getOrden());
        assertEquals("Sports", textAt(rows, 0, R.id.tv_shelf_name));

        // Restore asks for confirmation, then reloads asynchronously. The wait ends when the list
        // shows five shelves again.
        action(editor, R.id.toolbar_shelves_settings, R.id.i_restore);
        confirm();
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("National", textAt(rows, 0, R.id.tv_shelf_name));
        assertEquals("Regional", textAt(rows, 4, R.id.tv_shelf_name));
        // The restore undoes both edits: Sports is active again and National is back to orden 1.
        assertTrue(shelf(2).getActive());
        assertEquals(1, shelf(1).getOrden());
        assertEquals(5, DiariosApplication.get().getEstanteService().getAllActives().size());
    }

    // J29
    @Test
    public void newspapersEditorTogglesOrdersAndOpensTheEditorOfAUserNewspaper() throws Exception {
        firstRunDone();
        Diario own = userNewspaper("Noticias del Caribe", 1, 4);
        MenuPrincipalActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MenuPrincipalActivity.class));
        // Before any edit, the kiosk shows La Brújula on the National shelf.
        assertTrue(kioskShelf(main, "National").contains("La Brújula"));

        NewspapersSettingsActivity editor = openFromSettings(R.id.rl_edit_newspapers);
        RecyclerView rows = editor.findViewById(R.id.rv_newspapers_settings);
        // The list mixes shelf header rows with newspaper rows: position 0 is the National header,
        // and its newspapers follow.
        assertEquals("National", textAt(rows, 0, R.id.tv_shelf_name));
        assertEquals("El Faro del Norte", textAt(rows, 1, R.id.tv_newspaper_name));
        assertEquals("La Brújula", textAt(rows, 2, R.id.tv_newspaper_name));
        assertEquals("Noticias del Caribe", textAt(rows, 4, R.id.tv_newspaper_name));

        rowAt(rows, 2).findViewById(R.id.cb_newspaper_active).performClick();
        assertFalse(newspaper("La Brújula").getActivo());

        // Swapping rows 1 and 2 swaps the two newspapers' columns, from 1 and 2 to 2 and 1.
        assertTrue(drag(rows, 1, 2));
        assertEquals(1, newspaper("La Brújula").getColumna());
        assertEquals(2, newspaper("El Faro del Norte").getColumna());

        // Catalogue newspapers have no edit icon. Only the user's own row at position 4 has one.
        assertEquals(View.GONE, rowAt(rows, 3).findViewById(R.id.iv_edit_newspaper).getVisibility());
        rowAt(rows, 4).findViewById(R.id.iv_edit_newspaper).performClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals(AddNewspaperActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the newspaper's id, its section as a long and the
        // finish-on-success flag.
        assertEquals(own.getId(), edit.getSerializableExtra("newspaperId"));
        assertEquals(1L, edit.getSerializableExtra("section"));
        assertEquals(true, edit.getSerializableExtra("INTENT_ON_SUCCESS_FINISH"));

        // Leaving posts NewspaperEditionEvent, and the kiosk drops the newspaper switched off.
        editor.onBackPressed();
        // Back finishes the editor, and the kiosk no longer lists the newspaper that was switched
        // off.
        assertTrue(editor.isFinishing());
        assertFalse(kioskShelf(main, "National").contains("La Brújula"));
    }

    @Test
    public void newspapersEditorKeepsRowsInTheirShelfAndRestoresTheServerCatalogue() throws Exception {
        firstRunDone();
        userNewspaper("Noticias del Caribe", 1, 4);
        NewspapersSettingsActivity editor = openFromSettings(R.id.rl_edit_newspapers);
        RecyclerView rows = editor.findViewById(R.id.rv_newspapers_settings);
        // Row 1 is switched off so the test can check that restore turns it back on.
        rowAt(rows, 1).findViewById(R.id.cb_newspaper_active).performClick();

        // A shelf's name never moves, and a newspaper is never dropped on another shelf's name.
        rowAt(rows, 0);
        assertFalse(drag(rows, 0, 1));
        // Row 6 is the first newspaper of the second shelf, and row 5 is that shelf's header. The
        // refused drop leaves its column at 1.
        assertEquals("Gol y Marcador", textAt(rows, 6, R.id.tv_newspaper_name));
        assertFalse(drag(rows, 6, 5));
        assertEquals(1, newspaper("Gol y Marcador").getColumna());

        // Restore replaces the newspapers with the server's: the user's own is gone, the one
        // switched off is on again, and renamed and new ones are there.
        action(editor, R.id.toolbar_newspapers_settings, R.id.i_restore);
        // The wait covers both halves of the replacement: a new catalogue newspaper appears and
        // the user's own one is removed.
        confirm();
        waitFor(() -> newspaper("Mercado Hoy Digital") != null && newspaper("Noticias del Caribe") == null);
        assertTrue(newspaper("El Faro del Norte").getActivo());
        // The list itself also refreshes and shows the renamed newspaper at row 4. The latest
        // dialog is dismissed once the restore ends.
        waitFor(() -> "El Eco Nacional".equals(textAt(rows, 4, R.id.tv_newspaper_name)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // J30
    @Test
    public void addingANewspaperAsksTheMetadataServiceAndStoresItInTheChosenShelf() throws Exception {
        firstRunDone();
        // Section 2 preselects Sports as the shelf.
        AddNewspaperActivity add = addNewspaper(2L);
        TextView shelfField = add.findViewById(R.id.tv_add_newspaper_category_type);
        assertEquals("Sports", shelfField.getText().toString());

        // Tapping the shelf field opens a list dialog. Choosing position 2 selects Business, which
        // is stored as section 3.
        shelfField.performClick();
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
        assertEquals("Business", shelfField.getText().toString());

        ((EditText) add.findViewById(R.id.et_add_newspaper_name)).setText("Noticias del Caribe");
        ((EditText) add.findViewById(R.id.et_add_newspaper_url)).setText(" noticiasdelcaribe.example/ ");
        add.findViewById(R.id.btn_add_newspaper).performClick();
        waitFor(() -> newspaper("Noticias del Caribe") != null);

        Diario added = newspaper("Noticias del Caribe");
        assertEquals(3, added.getSeccion());
        assertEquals(3, added.getColumna());
        assertEquals("http://noticiasdelcaribe.example/", added.getUrl());
        // The image URL comes back from the metadata service and begins with the site's address.
        assertTrue(added.getImagenUrl().startsWith("http://noticiasdelcaribe.example/"));
        assertTrue(added.isExternal());
        assertTrue(added.getAddedManually());
        assertTrue(added.getActivo());
        assertEquals(add.getString(R.string.add_newspaper_success), latestToast());

        // The finish after a save is delayed. Advancing the looper clock by one second lets it
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(add.isFinishing());
    }

    @Test
    public void addingANewspaperNeedsANameAndAUrlTheMetadataServiceCanRead() throws Exception {
        firstRunDone();
        AddNewspaperActivity add = addNewspaper(1L);
        EditText name = add.findViewById(R.id.et_add_newspaper_name);
        EditText url = add.findViewById(R.id.et_add_newspaper_url);
        Button save = add.findViewById(R.id.btn_add_newspaper);
        // The count taken before any save lets the test prove later that nothing was stored.
        int stored = new DiarioService().getAll().size();

        // Saving with both fields empty shows the inputs error. A URL made only of spaces counts
        // as empty, and no dialog opens for either case.
        save.performClick();
        assertEquals(add.getString(R.string.add_newspaper_inputs_error), latestToast());
        name.setText("Sin dirección");
        url.setText("   ");
        save.performClick();
        assertEquals(add.getString(R.string.add_newspaper_inputs_error), latestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A site the metadata service cannot read is refused with the error message.
        url.setText("sitio-inexistente.example");
        save.performClick();
        // The metadata lookup is asynchronous, so the test polls until the error toast appears.
        // The dialog is then closed, nothing is stored and the screen stays open.
        waitFor(() -> add.getString(R.string.add_newspaper_error).equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(stored, new DiarioService().getAll().size());
        assertFalse(add.isFinishing());
    }

    // J30
    @Test
    public void aUserNewspaperIsEditedAndDeletedFromTheNewspapersEditor() throws Exception {
        firstRunDone();
        userNewspaper("Noticias del Caribe", 1, 4);
        NewspapersSettingsActivity editor = openFromSettings(R.id.rl_edit_newspapers);
        RecyclerView rows = editor.findViewById(R.id.rv_newspapers_settings);

        // Row 4 is the user's newspaper. Its edit icon opens the form filled in, with the button
        // labelled icon_edit.
        rowAt(rows, 4).findViewById(R.id.iv_edit_newspaper).performClick();
        Intent editIntent = shadowOf(editor).getNextStartedActivity();
        AddNewspaperActivity edit = start(editIntent);
        EditText name = edit.findViewById(R.id.et_add_newspaper_name);
        assertEquals("Noticias del Caribe", name.getText().toString());
        assertEquals("http://noticiasdelcaribe.example",
                ((EditText) edit.findViewById(R.id.et_add_newspaper_url)).getText().toString());
        assertEquals(edit.getString(R.string.icon_edit), ((Button) edit.findViewById(R.id.btn_add_newspaper)).getText().toString());
        name.setText("Caribe Hoy");
        // The edit keeps section 1 and finishes with RESULT_OK once the delayed finish runs.
        edit.findViewById(R.id.btn_add_newspaper).performClick();
        waitFor(() -> newspaper("Caribe Hoy") != null);
        assertEquals(1, newspaper("Caribe Hoy").getSeccion());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Feeding the result back to the editor makes it reload, so row 4 shows the new name.
        shadowOf(editor).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertEquals("Caribe Hoy", textAt(rows, 4, R.id.tv_newspaper_name));

        // The form opened for the user's own newspaper shows the delete button. Deleting asks for
        // confirmation in an appcompat dialog.
        rowAt(rows, 4).findViewById(R.id.iv_edit_newspaper).performClick();
        AddNewspaperActivity delete = start(shadowOf(editor).getNextStartedActivity());
        Button deleteButton = delete.findViewById(R.id.btn_delete_newspaper);
        assertEquals(View.VISIBLE, deleteButton.getVisibility());
        deleteButton.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The confirmed delete removes the newspaper and closes the form.
        assertNull(newspaper("Caribe Hoy"));
        assertTrue(delete.isFinishing());

        // A catalogue newspaper cannot be edited: its id opens the form in add mode.
        Intent catalogue = new Intent(editIntent);
        catalogue.putExtra("newspaperId", newspaper("El Faro del Norte").getId());
        AddNewspaperActivity add = start(catalogue);
        // The add mode shows as a hidden delete button and an empty name field.
        assertEquals(View.GONE, add.findViewById(R.id.btn_delete_newspaper).getVisibility());
        assertEquals("", ((EditText) add.findViewById(R.id.et_add_newspaper_name)).getText().toString());
    }
}
