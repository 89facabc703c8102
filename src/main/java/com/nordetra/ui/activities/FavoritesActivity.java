/*
 * Lists the stored favorites and offers two modes from the menu: an edit mode in which marked
 * entries are deleted, and a search field that filters the list as the user types. Typed text is
 * lowercased and posted on the EventBus as a FavoriteSearchEvent, and this same activity receives
 * it and asks the adapter to filter. Search therefore only works while the activity is registered,
 * between onStart and onStop. The adapter is built once in onCreate, while the search field and
 * its listeners are wired on each onStart. Back and up leave edit mode before they leave the
 * screen.
 */
package com.nordetra.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Favorite;
import com.nordetra.events.FavoriteSearchEvent;
import com.nordetra.services.domainService.FavoriteService;
import com.nordetra.ui.adapters.FavoritesAdapter;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoritesActivity extends DiariosActivity implements TextWatcher {

    private NestedScrollView nsvFavorites;
    private TextView tvFavoritesEmptyList;
    private RecyclerView rvFavorites;
    private View searchContainer;
    private Menu menu;
    private EditText searchView;

    /**
     * Lowercased, trimmed text of the search field, updated on every keystroke.
     */
    private String searchQuery = "";
    /**
     * Last term received from the bus and passed to the adapter.
     */
    private String searchTerm = "";

    private List<Favorite> favorites;
    private FavoritesAdapter adapter;
    /**
     * Taken from the application when the activity is constructed rather than injected.
     */
    private FavoriteService favoriteService = DiariosApplication.get().getFavoriteService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        setContentView(R.layout.activity_favorites);

        Toolbar toolbar = findViewById(R.id.toolbar_favorites);
        setToolbar(toolbar, R.drawable.ic_action_back);

        searchContainer = findViewById(R.id.fl_favorite_search_container);
        rvFavorites = findViewById(R.id.rv_favoritos);
        tvFavoritesEmptyList = findViewById(R.id.tv_favorites_empty_list);
        nsvFavorites = findViewById(R.id.nsv_favorites);

        // The adapter must exist before onStart, which calls adapter.notifyDataSetChanged.
        favorites = favoriteService.getAll();

        setFavoritesRecyclerView();
        setVisibilityWithUpdatedFavorites(favorites);
    }

    /**
     * Switches to the empty-list text only when there are no favorites; it has no branch that
     * shows the list again.
     */
    private void setVisibilityWithUpdatedFavorites(List<Favorite> favorites) {
        if (favorites.size() == 0) {
            nsvFavorites.setVisibility(View.GONE);
            tvFavoritesEmptyList.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        // Kept so that hideMenuItem and showMenuItem can reach items later; both assume the menu
        // has already been created.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Entering edit mode swaps the edit action for delete, shows a close icon in place of back
        // and closes any open search.
        if (id == R.id.i_favorites_edit) {
            hideMenuItem(R.id.i_favorites_edit);
            showMenuItem(R.id.i_favorites_delete);
            adapter.showEditMode();
            adapter.notifyDataSetChanged();
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);
            hideSearchContainer();
            return true;
        } else if (id == R.id.i_favorites_delete) {
            // Deletes every favorite the user marked in the adapter's current list, then reloads
            // all favorites from the service, so a filtered view is replaced by the full list.
            for (Favorite f : adapter.getFavorites()) {
                if (f.getMarked()) {
                    DiariosApplication.get().getFavoriteService().delete(f);
                }
            }
            adapter.setFavorites(favoriteService.getAll());
            adapter.notifyDataSetChanged();
            adapter.hideEditMode();
            setVisibilityWithUpdatedFavorites(adapter.getFavorites());
            hideMenuItem(R.id.i_favorites_delete);
            showMenuItem(R.id.i_favorites_edit);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            hideSearchContainer();
            return true;
        } else if (id == R.id.i_buscar) {
            toggleSearchView();
        }

        return super.onOptionsItemSelected(item);
    }

    private void hideMenuItem(int menuItem) {
        menu.findItem(menuItem).setVisible(false);
    }

    private void showMenuItem(int menuItem) {
        menu.findItem(menuItem).setVisible(true);
    }

    /**
     * Does nothing until setupSearch has found the field. Clearing the text passes through
     * onTextChanged, which posts an empty term. The keyboard is hidden when closing and shown when
     * opening.
     */
    private void toggleSearchView() {
        if (searchView != null && searchContainer != null) {
            boolean visible = searchContainer.getVisibility() == View.VISIBLE;
            searchView.setText("");
            searchContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
            if (visible) {
                hideKeyboard(searchView);
            } else {
                showKeyboard(searchView);
            }
        }
    }

    /**
     * Acts only when the search is open, then gives the adapter the full list without notifying
     * it.
     */
    private void hideSearchContainer() {
        if (searchView != null && searchContainer.getVisibility() == View.VISIBLE) {
            toggleSearchView();
            adapter.setFavorites(favoriteService.getAll());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so search events are delivered only while the
        // screen is started.
        EventBus.getDefault().register(this);
        adapter.notifyDataSetChanged();
        // Runs on each start; every run adds this activity as a text listener again and replaces
        // the input filters.
        setupSearch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void setupSearch() {
        searchView = findViewById(R.id.et_favorite_search_field);
        searchView.addTextChangedListener(this);
        searchView.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Empty source comes from deletions and is always let through.
                if(source.equals("")) {
                    return source;
                }
                // Accepts typed or pasted text only if none of its characters is one of the listed
                // punctuation marks or a newline; otherwise the whole chunk is dropped. Example:
                // "a" is kept, while pasting "hi." inserts nothing.
                if(source.toString().matches("[^!%;.,?¿¡\n]+")) {
                    return source;
                }
                return "";
            }
        }});

        ImageButton searchClearBtn = findViewById(R.id.ib_favorite_search_clear);
        searchClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the search, then reloads the full list and redraws it.
                toggleSearchView();
                adapter.setFavorites(favoriteService.getAll());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        DiariosApplication.get().trackScreenView(this, "Favoritos");
    }

    @Override
    public void onPause() {
        super.onPause();
        // searchView is null until the first onStart, hence the check.
        if (searchView != null) {
            hideKeyboard(searchView);
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void showKeyboard(final View v) {
        // Waits 100 ms after the container is made visible before requesting the keyboard; any
        // exception from that request is ignored.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception ignored) {

                }
            }
        }, 100L);
    }
    @Override
    protected void redirect() {
        if (adapter.isEditMode()) {
            hideEditMode();
        } else {
            NavUtils.navigateUpFromSameTask(this);
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, and only a later press leaves the screen.
        if (adapter.isEditMode()) {
            hideEditMode();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }

    /**
     * Restores the normal menu and back icon like the end of the delete action, but without
     * deleting anything or reloading the list.
     */
    private void hideEditMode() {
        hideMenuItem(R.id.i_favorites_delete);
        showMenuItem(R.id.i_favorites_edit);
        adapter.hideEditMode();
        adapter.notifyDataSetChanged();
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    private void setFavoritesRecyclerView() {
        rvFavorites.setHasFixedSize(true);

        rvFavorites.setLayoutManager(new LinearLayoutManager(this));

        adapter = new FavoritesAdapter(favorites, this);

        rvFavorites.setAdapter(adapter);
        rvFavorites.setFocusable(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Lowercases with the device locale and trims, so "  News " becomes "news".
        searchQuery = s.toString().toLowerCase(Locale.getDefault()).trim();
        // Input made only of spaces trims to nothing and posts an empty term.
        if (searchQuery.length() > 0) {
            EventBus.getDefault().post(new FavoriteSearchEvent(searchQuery));

        } else {
            EventBus.getDefault().post(new FavoriteSearchEvent(""));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Filters the adapter by the posted term and redraws it; events arriving while adapter is
     * still null are ignored.
     */
    @Subscribe
    public void onFavoriteSearchEvent(FavoriteSearchEvent event) {
        if (adapter != null) {
            searchTerm = event.getSearchTerm();
            adapter.filter(searchTerm);
            adapter.notifyDataSetChanged();
        }
    }
}
