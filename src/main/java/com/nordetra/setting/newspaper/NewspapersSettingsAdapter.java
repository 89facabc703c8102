/*
 * Lists each shelf's newspapers under a header row with the shelf's name. Each newspaper row has a
 * checkbox for its active flag and, for newspapers the user added, an edit action handed to the
 * EditNewspaperOnClickEvent listener. Rows can be dragged through ItemTouchHelperAdapter; a row
 * never passes a header, so a newspaper stays in its shelf. Ticking a checkbox and moving a row
 * both write straight to DiarioService, so changes persist without a separate save step.
 */
package com.nordetra.setting.newspaper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Diario;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.ui.views.helpers.ItemTouchHelperAdapter;
import com.nordetra.ui.views.helpers.ItemTouchHelperViewHolder;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class NewspapersSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchHelperAdapter {

    public static final int TYPE_SHELF = 0;
    public static final int TYPE_NEWSPAPER = 1;

    @Inject
    DiarioService diarioService;

    /**
     * Shelf names (String) each followed by that shelf's newspapers (Diario), in display order.
     */
    private List<Object> items;
    private Context context;
    private EditNewspaperOnClickEvent editNewspaperOnClickEvent;

    public NewspapersSettingsAdapter(List<Object> items, Context context,
                                     EditNewspaperOnClickEvent editNewspaperOnClickEvent) {
        // Fills the injected diarioService; it must run before the field is used.
        DiariosApplication.get().getAppComponent().inject(this);
        this.items = items;
        this.context = context;
        this.editNewspaperOnClickEvent = editNewspaperOnClickEvent;
    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged afterwards.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof Diario ? TYPE_NEWSPAPER : TYPE_SHELF;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SHELF) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newspapers_settings_shelf, parent, false);
            return new ShelfViewHolder(v);
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newspapers_settings, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ShelfViewHolder) {
            ((ShelfViewHolder) viewHolder).tvShelfName.setText((String) items.get(position));
            return;
        }

        ViewHolder holder = (ViewHolder) viewHolder;
        final Diario newspaper = (Diario) items.get(position);
        holder.tvNewspaperName.setText(newspaper.getNombre());
        CompoundButtonCompat.setButtonTintList(holder.cbNewspaperActive,
                ColorStateList.valueOf(context.getResources().getColor(R.color.check_active)));
        // The listener is removed before setChecked so that binding a recycled row does not fire
        // the previous row's listener and save a stale value.
        holder.cbNewspaperActive.setOnCheckedChangeListener(null);
        holder.cbNewspaperActive.setChecked(newspaper.getActivo());
        holder.cbNewspaperActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Diario storedNewspaper = diarioService.getById(newspaper.getId());
                newspaper.setActivo(isChecked);
                storedNewspaper.setActivo(isChecked);
                diarioService.update(storedNewspaper);
            }
        });

        // Only newspapers the user added can be edited.
        if (newspaper.isExternal()) {
            holder.ivEditNewspaper.setVisibility(View.VISIBLE);
            holder.ivEditNewspaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editNewspaperOnClickEvent.onEditNewspaper(newspaper);
                }
            });
        } else {
            holder.ivEditNewspaper.setVisibility(View.GONE);
            holder.ivEditNewspaper.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called for each adjacent step of a drag between two newspapers of one shelf (the touch
     * callback refuses moves onto a header). columna is the row's place below its shelf's header,
     * starting at 1.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Gives a 50 ms buzz for each move, but only on devices that have a vibrator.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(50L);
        }

        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int headerPosition = getShelfPosition(toPosition);
        Diario newspaperTo = (Diario) items.get(toPosition);
        newspaperTo.setColumna(toPosition - headerPosition);
        Diario newspaperFrom = (Diario) items.get(fromPosition);
        newspaperFrom.setColumna(fromPosition - headerPosition);
        diarioService.update(newspaperTo);
        diarioService.update(newspaperFrom);

        return true;
    }

    /**
     * Position of the header row of the shelf the given row belongs to.
     */
    private int getShelfPosition(int position) {
        while (position > 0 && items.get(position) instanceof Diario) {
            position--;
        }
        return position;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public static class ShelfViewHolder extends RecyclerView.ViewHolder {

        private TextView tvShelfName;

        public ShelfViewHolder(View itemView) {
            super(itemView);
            tvShelfName = itemView.findViewById(R.id.tv_shelf_name);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        private TextView tvNewspaperName;
        private AppCompatCheckBox cbNewspaperActive;
        private ImageView ivEditNewspaper;

        /**
         * Captured at construction so that onItemClear can put back the layout size after a drag.
         */
        private int originalHeight;
        private int originalWidth;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNewspaperName = itemView.findViewById(R.id.tv_newspaper_name);
            cbNewspaperActive = itemView.findViewById(R.id.cb_newspaper_active);
            ivEditNewspaper = itemView.findViewById(R.id.iv_edit_newspaper);
            originalHeight = itemView.getLayoutParams().height;
            originalWidth = itemView.getLayoutParams().width;
        }

        @Override
        public void onItemSelected() {
            itemView.setScaleX(1.1f);
            itemView.setScaleY(1.1f);
            itemView.setAlpha(0.85f);
        }

        @Override
        public void onItemClear() {
            itemView.setScaleX(1.0f);
            itemView.setScaleY(1.0f);
            itemView.setAlpha(1f);
            itemView.getLayoutParams().height = originalHeight;
            itemView.getLayoutParams().width = originalWidth;
        }
    }
}
