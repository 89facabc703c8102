/*
 * Shelf view for one section: a header with a label and an item count above a horizontal
 * RecyclerView of newspaper covers, ending in a footer tile that opens the add-newspaper screen
 * for that section. Cover width and row height are computed once, at construction, from the screen
 * width and orientation. When the adapter is told of a move, it swaps the two entries and saves
 * both new column numbers through the injected DiarioService. Tapping a cover opens it in the
 * newspaper view activity. Callers supply the items, label and section id after construction.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Diario;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.setting.newspaper.AddNewspaperActivity;
import com.nordetra.ui.activities.VistaDiarioActivity;
import com.nordetra.ui.views.helpers.ItemTouchHelperAdapter;
import com.nordetra.ui.views.helpers.ItemTouchHelperViewHolder;
import com.nordetra.ui.views.helpers.OnStartDragListener;
import com.nordetra.ui.views.helpers.SimpleItemTouchHelperCallback;
import com.nordetra.utils.NewspaperView;
import com.nordetra.utils.Pixels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class EstanteView extends FrameLayout implements OnStartDragListener {

    /**
     * Covers that span the screen width: 4.5 in portrait, 8 in landscape.
     */
    private static float AMOUNT_OF_NEWS_PORTRAIT = 4.5f;
    private static float AMOUNT_OF_NEWS_LANDSCAPE = 8f;
    private RecyclerView recycler;
    private TextView labelView;
    private TextView quantity;
    /**
     * Sent as the "section" extra when the footer tile is tapped.
     */
    private long seccionId;

    private ItemTouchHelper touchHelper =  null;
    /**
     * Screen width in dip, set in initialize before widthDip and heightDip are first called; both
     * depend on it.
     */
    private float screenWidth = 0;

    /**
     * Read by getMovementFlags each time the touch helper asks, so sortAllowed takes effect
     * without rebuilding the helper.
     */
    private boolean isSortAllowed = true;
    /**
     * Filled by the app component in initialize; onItemMove uses it to save reordered columns.
     */
    @Inject
    DiarioService diarioService;

    public EstanteView(Context context) {
        super(context);
        initialize();
    }

    public EstanteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public EstanteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public EstanteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Cover width in dip: (screenWidth - pxToDip(14)) / covers per row - pxToDip(8). If those
     * conversions gave 14 and 8, a 360 wide portrait screen would yield (360 - 14) / 4.5 - 8 ≈
     * 68.9.
     */
    private float widthDip()
    {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return (screenWidth - Pixels.pxToDip(14, getContext()))/ AMOUNT_OF_NEWS_PORTRAIT - Pixels.pxToDip(8, getContext());
        }
        return (screenWidth - Pixels.pxToDip(14, getContext()))/ AMOUNT_OF_NEWS_LANDSCAPE - Pixels.pxToDip(8, getContext());
    }

    private float heightDip(){
        // Height keeps a 296:260 width-to-height ratio; a 68.9 wide cover is about 60.5 high.
        return widthDip()*260f/296f;
    }

    private void initialize(){
        // Injection runs before the adapter exists, so diarioService is set before any move can
        // use it.
        DiariosApplication.get().getAppComponent().inject(this);
        // Inflates the section layout into this view; the lookups below depend on its ids.
        inflate(getContext(), R.layout.view_section, this );
        recycler = findViewById(R.id.newspapers);
        labelView = findViewById(R.id.label);
        quantity = findViewById(R.id.quantity);
        Point size = new Point();
        // Display size is read once here together with the current orientation; nothing in this
        // class recomputes the sizes later.
        WindowManager windowManager = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE));
        windowManager.getDefaultDisplay().getSize(size);
        screenWidth = Pixels.pxToDip(size.x, getContext());

        LinearLayoutManager llmanager = new LinearLayoutManager(getContext());
        llmanager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Row height is the cover height converted back to px, with layout weight 1.
        recycler.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Pixels.dipToPx(heightDip(), getContext()),1));

        recycler.setLayoutManager(llmanager);
        // With nested scrolling off, the row does not pass nested scroll events to a scrolling
        // parent.
        recycler.setNestedScrollingEnabled(false);
        final DiarioRecyclerAdapter adapter = new DiarioRecyclerAdapter(this);
        // Cover width in px is fixed on the adapter before any holder is created.
        adapter.setImageWidthPx(Pixels.dipToPx(widthDip(), getContext()));

        recycler.setAdapter(adapter);

        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter){
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drag is allowed only left or right and only while sorting is allowed; swipe
                // flags are 0, so items cannot be swiped away.
                return makeMovementFlags(isSortAllowed ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0, 0);
            }
        };
        new ItemTouchHelper(callback).attachToRecyclerView(recycler);
        setBackgroundResource(R.drawable.bg_section);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

        if (touchHelper != null)
            touchHelper.startDrag(viewHolder);
    }

    public void setItems(List<Diario> dList) {
        // The adapter keeps the list itself, not a copy, so later moves reorder the caller's list.
        DiarioRecyclerAdapter adapter = ((DiarioRecyclerAdapter)recycler.getAdapter());
        adapter.updateItems(dList);

        // Shows for example "(5)" for five items; the footer tile is not counted.
        quantity.setText(String.format("(%s)", dList.size()));
    }

    public void setLabel(String label){
        labelView.setText(label);
        ((DiarioRecyclerAdapter)recycler.getAdapter()).setLabel(label);
    }

    public void setSeccionId(long seccionId){
        this.seccionId = seccionId;
    }

    public void sortAllowed(boolean allowed){
        this.isSortAllowed = allowed;
    }

    public CharSequence getLabel() {
        return labelView.getText();
    }

    class DiarioRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

        /**
         * View type for the trailing add tile; every other position uses the default type 0.
         */
        private static final int FOOTER_VIEW = 2;
        private static final int MANUAL_NEWSPAPER = 1;
        private String label = "";
        /**
         * Default cover width in px until setImageWidthPx is called, which initialize does before
         * attaching the adapter.
         */
        private int imageWidthPx = 50;

        /**
         * Starts empty, so only the footer shows until updateItems.
         */
        private List<Diario> items = new ArrayList<Diario>();
        /**
         * Runs in the adapter constructor and reads the enclosing view's resources.
         */
        private int imageMargin = marginFromResources();

        private OnStartDragListener dragStartListener;

        public void setImageWidthPx(int imageWidthPx){
            this.imageWidthPx = imageWidthPx;
        }

        public void setLabel(String label){
            this.label = label;
        }

        public DiarioRecyclerAdapter(OnStartDragListener dragStartListener){
            this.dragStartListener = dragStartListener;
        }

        @Override
        public void onItemDismiss(int position) {

        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {

            // Swap, notify, then renumber both entries with 1-based columns and save each. Moving
            // from 2 to 3 gives the item now at index 3 column 4 and the item at index 2 column 3.
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);

            Diario d1 = items.get(toPosition);
            d1.setColumna(toPosition + 1);
            Diario d2 = items.get(fromPosition);
            d2.setColumna(fromPosition + 1);

            diarioService.update(d1);
            diarioService.update(d2);

            // Returning true tells the touch helper the move was accepted.
            return true;
        }

        private int marginFromResources(){
            return getResources().getDimensionPixelSize(R.dimen.newspaper_margin);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Views are inflated with no parent, so their XML layout params are dropped; cover
            // views get explicit params below.
            if ( viewType == FOOTER_VIEW) {
                View footerView = inflate(parent.getContext(), R.layout.shelf_add_newspaper, null);
                return new AddFooterViewHolder(footerView);
            }

            View view = inflate(parent.getContext(), R.layout.item_newspaper, null);
            // Cover width from setImageWidthPx, full row height, and horizontal margins from the
            // newspaper_margin dimension.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(imageWidthPx, FrameLayout.LayoutParams.MATCH_PARENT);
            p.setMargins(imageMargin,0,imageMargin,0);
            view.setLayoutParams(p);
            // Placeholder background, set once per holder at creation.
            view.findViewById(R.id.iv_newspaper).setBackgroundResource(R.drawable.newspaper_loading);
            return new DiarioViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only the last position holds the footer, as getItemViewType decides.
            if (holder instanceof AddFooterViewHolder)
            {
                AddFooterViewHolder addHolder = (AddFooterViewHolder) holder;
                final Context context = addHolder.ivAddNewspaper.getContext();
                addHolder.ivAddNewspaper.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, AddNewspaperActivity.class);
                        // The section id and a finish-on-success flag go as extras; their keys
                        // must match what the add screen reads.
                        i.putExtra("section", seccionId);
                        i.putExtra("INTENT_ON_SUCCESS_FINISH", true);
                        context.startActivity(i);
                    }
                });
            }
            else
            {
                DiarioViewHolder newsHolder = (DiarioViewHolder) holder;
                // The position is below items.size() here because the footer takes the last slot.
                final Diario diario = items.get(position);
                newsHolder.ivNewspapers.setContentDescription(diario.getNombre());
                final Context context = newsHolder.ivNewspapers.getContext();

                // Inactive newspapers are drawn at 70% opacity.
                newsHolder.ivNewspapers.setAlpha(diario.getActivo() ? 1f : 0.7f);

                NewspaperView.setNewspaperImage(diario, newsHolder.ivNewspapers);

                newsHolder.ivNewspapers.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the diario bound at this time; a later rebind replaces the
                        // listener with the new item.
                        openNewspaperView(context, diario);
                    }
                });

                newsHolder.ivNewspapers.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Passes this holder to onStartDrag; returning false leaves the long press
                        // unconsumed.
                        dragStartListener.onStartDrag(holder);
                        return false;
                    }
                });
            }
        }

        private void openNewspaperView(Context context, Diario newspaper){
            Intent intent = new Intent(context, VistaDiarioActivity.class);
            // Passing the Diario as an extra requires it to be Parcelable or Serializable.
            intent.putExtra("IntentNewspaper", newspaper);
            context.startActivity(intent);
        }

        private void updateItems(List<Diario> diarios) {
            this.items = diarios;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // One extra slot for the add footer, so an empty list still shows one tile.
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The position just past the last item is the footer.
            if (position == items.size())
                return FOOTER_VIEW;
            return super.getItemViewType(position);
        }
    }

    /**
     * Holder for one cover: onItemSelected enlarges it by 10%, and onItemClear restores the scale
     * and the saved size.
     */
    public class DiarioViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public ImageView ivNewspapers;
        public boolean firstLoad;

        /**
         * Field initializers run after super(itemView), so the params set in onCreateViewHolder
         * are readable here and saved for onItemClear.
         */
        private int originalHeight = itemView.getLayoutParams().height;
        private int originalWidth = itemView.getLayoutParams().width;

        public DiarioViewHolder(View itemView) {
            super(itemView);
            ivNewspapers = itemView.findViewById(R.id.iv_newspaper);
            firstLoad = true;
        }

        @Override
        public void onItemSelected() {
            itemView.setScaleX(1.1f);
            itemView.setScaleY(1.1f);
        }

        @Override
        public void onItemClear() {
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
            itemView.getLayoutParams().height = originalHeight;
            itemView.getLayoutParams().width = originalWidth;
        }
    }

    /**
     * Holder for the trailing add tile, exposing its image for the click handler.
     */
    public class AddFooterViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivAddNewspaper;
        public AddFooterViewHolder(View itemView) {
            super(itemView);
            ivAddNewspaper = itemView.findViewById(R.id.iv_add_newspaper);
        }
    }

}
