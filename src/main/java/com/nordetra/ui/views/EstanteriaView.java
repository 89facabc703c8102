/*
 * Shows the active shelves as a vertical list in which each row is an EstanteView holding that
 * shelf's newspapers. The inner adapter loads shelves from the shelf service, binds each row's
 * label, section id and newspaper list, and writes the new order back through the shelf service
 * when a row is dragged. Drags start only from a row's long click through onStartDrag, and they
 * are blocked while a search term is active. While attached to a window the view listens on the
 * default EventBus, reloading the list on newspaper or shelf edits and filtering it on search
 * events.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Estante;
import com.nordetra.events.NewspaperEditionEvent;
import com.nordetra.events.SearchEvent;
import com.nordetra.events.ShelvesEditionEvent;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.services.domainService.NombreEstanteService;
import com.nordetra.ui.views.helpers.ItemTouchHelperAdapter;
import com.nordetra.ui.views.helpers.ItemTouchHelperViewHolder;
import com.nordetra.ui.views.helpers.OnStartDragListener;
import com.nordetra.ui.views.helpers.SimpleItemTouchHelperCallback;
import com.nordetra.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EstanteriaView extends RecyclerView implements OnStartDragListener {
    private Estante estante;

    @Inject
    DiarioService diarioService;

    /**
     * Taken from the application object by field initializers, which run before the constructor
     * body; only diarioService comes from injection.
     */
    private EstanteService estanteService = DiariosApplication.get().getEstanteService();
    private NombreEstanteService nombreEstanteService = DiariosApplication.get().getNombreEstanteService();

    /**
     * True while a non-blank search term is applied; it turns off dragging and per-row sorting.
     */
    private boolean isSearchingNewspapers = false;

    private ItemTouchHelper touchHelper = null;

    public EstanteriaView(Context context) {
        super(context);
        this.initialize();
    }

    public EstanteriaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    public EstanteriaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize();
    }

    private void initialize() {
        // Injection must come first, because the adapter built below calls diarioService in its
        // filter and bind code.
        DiariosApplication.get().getAppComponent().inject(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.setLayoutManager(layoutManager);

        EstanteRecyclerAdapter adapter = new EstanteRecyclerAdapter(this);

        this.setAdapter(adapter);

        // Callback for handling item touch
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapter) {
                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        // Vertical drag only, and no drag at all during a search; the swipe flags
                        // are always 0, so rows are never swiped away.
                        return makeMovementFlags(isSearchingNewspapers ? 0 : ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                    }

                    @Override
                    public boolean isLongPressDragEnabled() {
                        // Automatic long-press drag is off, so a drag begins only when the row's
                        // long-click listener calls onStartDrag.
                        return false;
                    }
                };
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(this);
    }

    /**
     * Rebinds the rows from the adapter's current list without reloading shelves from the service.
     */
    public void forceRefresh() {
        Adapter adapter = this.getAdapter();

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Called from the adapter's long-click listener; the touch helper then tracks the finger for
     * that row.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        if (touchHelper != null)
            touchHelper.startDrag(viewHolder);
    }

    @Subscribe
    public void onNewspaperEditionEvent(NewspaperEditionEvent event) {
        // Reloads from the service, so any search filter on the shelf list is dropped, while
        // searchTerm is still passed when rows bind.
        if (getAdapter() != null) {
            ((EstanteRecyclerAdapter) this.getAdapter()).refreshList();
            this.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Last search term received; bound rows pass it to the newspaper query, and it stays "" until
     * a search event arrives.
     */
    String searchTerm = "";

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        if (getAdapter() != null) {
            searchTerm = event.searchTerm;
            // Blank or whitespace-only terms count as no search: for "  " the flag is false and
            // filter just reloads every active shelf.
            isSearchingNewspapers = (searchTerm != null && !searchTerm.trim().equals(""));
            ((EstanteRecyclerAdapter) this.getAdapter()).filter(searchTerm);
            this.getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onShelvesEdition(ShelvesEditionEvent event) {
        if (getAdapter() != null) {
            ((EstanteRecyclerAdapter) this.getAdapter()).refreshList();
            this.getAdapter().notifyDataSetChanged();
        }
    }

    public class EstanteViewHolder extends ViewHolder implements ItemTouchHelperViewHolder {

        private EstanteView estanteView;

        public EstanteViewHolder(EstanteView itemView) {
            super(itemView);
            this.estanteView = itemView;
        }

        @Override
        public void onItemSelected() {
            // Highlight shown while the touch helper holds this row for dragging; onItemClear
            // restores the normal background.
            itemView.setBackgroundResource(R.drawable.bg_section_selected);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundResource(R.drawable.bg_section);
        }

    }

    public class EstanteRecyclerAdapter extends Adapter<EstanteViewHolder> implements ItemTouchHelperAdapter {

        /**
         * Read once in the constructor, so shelf names bound later use this language even if the
         * setting changes.
         */
        private String lang = "en";
        private List<Estante> items;
        private OnStartDragListener dragStartListener;

        public EstanteRecyclerAdapter(OnStartDragListener dragStartListener) {
            items = DiariosApplication.get().getEstanteService().getAllActives();
            this.dragStartListener = dragStartListener;

            lang = LanguageUtils.getSectionsLanguage();
        }

        @Override
        public EstanteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new EstanteViewHolder(new EstanteView(viewGroup.getContext()));
        }

        /**
         * Replaces the list with the service's current active shelves, undoing any earlier filter.
         */
        public void refreshList() {
            this.items = DiariosApplication.get().getEstanteService().getAllActives();
        }

        /**
         * Keeps only shelves whose section has at least one active newspaper matching the term,
         * running one count query per shelf; with a null or blank term the full reloaded list
         * stays.
         */
        public void filter(String term) {
            refreshList();
            if (term != null && !term.trim().equals("")) {
                List<Estante> filtered = new ArrayList<>();
                for (Estante e : items) {
                    long count = diarioService.countActivesMatchingBySeccionAndKeywords(e.getSeccion(), term);
                    if (count > 0) {
                        filtered.add(e);
                    }
                }
                items = filtered;
            }
        }

        @Override
        public void onBindViewHolder(final EstanteViewHolder holder, int position) {
            Estante estante = items.get(position);
            holder.estanteView.setLabel(nombreEstanteService.getByIdiomaAndSeccion(lang, estante.getSeccion()).getNombre());
            holder.estanteView.setSeccionId(estante.getSeccion());
            holder.estanteView.sortAllowed(!isSearchingNewspapers);
            // Fetches that section's newspapers with status true, narrowed by the current
            // searchTerm.
            List<Diario> newspapers = diarioService.getDiariosBySeccionEstanteAndStatusAndNombre(estante.getSeccion(), true, searchTerm);
            holder.estanteView.setItems(newspapers);

            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dragStartListener.onStartDrag(holder);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // The touch helper calls this for each step of a drag, and the swap keeps the backing
            // list in step with the rows on screen.
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);

            // Each of the two shelves gets its new index as orden, and both are saved. Example:
            // dragging from 2 to 1 swaps items[2] and items[1], the shelf now at 1 gets orden 1
            // and the one now at 2 gets orden 2.
            Estante toMoveEstante = items.get(toPosition);
            toMoveEstante.setOrden(toPosition);
            Estante toReplaceEstante = items.get(fromPosition);
            toReplaceEstante.setOrden(fromPosition);

            estanteService.update(toMoveEstante);
            estanteService.update(toReplaceEstante);

            return true;
        }

        @Override
        public void onItemDismiss(int position) {

        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach means the @Subscribe handlers above receive
        // events only while the view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


}
