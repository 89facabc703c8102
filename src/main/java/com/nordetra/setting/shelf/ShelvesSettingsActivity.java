/*
 * Shows the stored shelves in a vertical list where the user can drag rows to reorder them and
 * tick each one on or off, backed by an injected EstanteService. onCreate injects dependencies
 * before setShelves reads from the service, and that order must hold. setShelves builds the
 * adapter and an ItemTouchHelper, and onStartDrag hands rows to that helper. A menu action asks
 * for confirmation and then runs an asynchronous restore that reloads the list on success. Leaving
 * through back or redirect posts a ShelvesEditionEvent so that subscribers can refresh.
 */
package com.nordetra.setting.shelf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Estante;
import com.nordetra.events.ShelvesEditionEvent;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.services.restWebService.EstanteCallback;
import com.nordetra.services.restWebService.RestWebServiceCallbackListener;
import com.nordetra.ui.activities.DiariosActivity;
import com.nordetra.ui.views.helpers.OnStartDragListener;
import com.nordetra.ui.views.helpers.SimpleItemTouchHelperCallback;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ShelvesSettingsActivity extends DiariosActivity implements OnStartDragListener {

    private List<Estante> shelves;
    private RecyclerView rvShelves;
    private ShelvesSettingsAdapter adapter;
    private ItemTouchHelper touchHelper = null;

    /**
     * Set by the app component's inject call in onCreate and null until then, so nothing may read
     * shelves before injection.
     */
    @Inject
    EstanteService estanteService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        setContentView(R.layout.activity_shelves_settings);

        ((DiariosApplication)getApplication()).getAppComponent().inject(this);

        Toolbar toolbar = findViewById(R.id.toolbar_shelves_settings);
        setToolbar(toolbar, R.drawable.ic_action_back);

        // Must run after the inject call above, because it reads from estanteService.
        setShelves();
    }

    @Override
    public void onResume() {
        super.onResume();
        DiariosApplication.get().trackScreenView(this, "Editar_estantes");
    }

    /**
     * Finishes the screen and then posts ShelvesEditionEvent so that subscribers can reload
     * shelves with their new order and active flags; the reverse animation pairs with the one set
     * in onCreate.
     */
    @Override
    protected void redirect() {
        finish();
        EventBus.getDefault().post(new ShelvesEditionEvent());
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // Routes the back key through redirect so the same event is posted as for the toolbar
        // action.
        redirect();
    }

    private void setShelves() {
        // The same list instance is handed to the adapter, so swaps made while dragging also
        // change the list held in this field.
        shelves = estanteService.getAll();

        rvShelves = findViewById(R.id.rv_shelves_settings);
        rvShelves.setHasFixedSize(true);

        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShelves.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ShelvesSettingsAdapter(shelves, this);

        rvShelves.setAdapter(adapter);
        rvShelves.setFocusable(false);

        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapter){

                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        // Only vertical drags are allowed; the zero swipe flags turn swiping off,
                        // so a swipe never reaches the adapter's onItemDismiss.
                        return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0);
                    }
                };

        touchHelper  = new ItemTouchHelper(callback);
        // touchHelper stays null until this line, which is why onStartDrag checks it before use.
        touchHelper.attachToRecyclerView(rvShelves);

        adapter.notifyDataSetChanged();
    }


    /**
     * Hands a row to the ItemTouchHelper to start a manual drag; does nothing if setShelves has
     * not yet created the helper.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        if (touchHelper != null) {
            touchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_shelves, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Restoring only opens a confirmation dialog; the reset itself runs from that dialog's
        // positive button.
        if (item.getItemId() == R.id.i_restore) {
            showResetWarning();
        }

        return super.onOptionsItemSelected(item);
    }



    private void showResetWarning() {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null)
                .setMessage(getResources().getString(R.string.restore_shelves_warning))
                .setPositiveButton(R.string.restore_warning_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        performReset();
                    }
                })
                .setNegativeButton(R.string.restore_warning_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // Create the AlertDialog object and show it
        builder.create().show();
    }

    /**
     * Shows an indeterminate progress dialog while EstanteCallback restores the shelves
     * asynchronously. On success the list is read again from estanteService and handed to the
     * adapter, which is then redrawn. The isFinishing check skips touching views of an activity
     * that is closing. The dialog is dismissed on both success and error, so it is never left on
     * screen.
     */
    private void performReset() {
        final ProgressDialog progressDialog = ProgressDialog.show(
                this, null, getString(R.string.icon_restore), true);
        EstanteCallback estanteCallback = new EstanteCallback();
        progressDialog.show();
        estanteCallback.restoreAsync(new RestWebServiceCallbackListener() {
            @Override
            public void onSuccess() {
                if (! isFinishing()) {
                    shelves = estanteService.getAll();
                    adapter.setEstantes(shelves);
                    adapter.notifyDataSetChanged();
                }

                progressDialog.dismiss();
            }

            @Override
            public void onError() {
                progressDialog.dismiss();
            }
        });


    }
}
