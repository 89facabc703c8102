/*
 * Binds each shelf to a row showing its name in the current sections language and a checkbox for
 * its active flag, and supports drag reordering through ItemTouchHelperAdapter. Ticking a checkbox
 * and moving a row both write straight to EstanteService, so changes persist without a separate
 * save step. The list passed in is stored as the same reference, so swaps here also show in the
 * caller's list. The ViewHolder enlarges and fades a row while it is dragged and restores it on
 * release.
 */
package com.nordetra.setting.shelf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Estante;
import com.nordetra.domain.NombreEstante;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.services.domainService.NombreEstanteService;
import com.nordetra.ui.views.helpers.ItemTouchHelperAdapter;
import com.nordetra.ui.views.helpers.ItemTouchHelperViewHolder;
import com.nordetra.utils.LanguageUtils;

import java.util.Collections;
import java.util.List;

public class ShelvesSettingsAdapter extends RecyclerView.Adapter<ShelvesSettingsAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {

    private EstanteService estanteService = DiariosApplication.get().getEstanteService();
    private NombreEstanteService nombreEstanteService = DiariosApplication.get().getNombreEstanteService();
    private List<Estante> estantes;
    private String lang;
    private Context context;

    public ShelvesSettingsAdapter(List<Estante> estantes, Context context) {
        this.estantes = estantes;
        this.context = context;
        // The language is read once here; rows bound later keep using it even if the setting
        // changes meanwhile.
        this.lang = LanguageUtils.getSectionsLanguage();
    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged afterwards, as
     * performReset does.
     */
    public void setEstantes(List<Estante> estantes) {
        this.estantes = estantes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shelves_settings, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Estante shelf = estantes.get(position);
        // Looks up the display name by language and section on every bind, so a name is expected
        // to exist for each language and section pair.
        NombreEstante nombreEstante = nombreEstanteService.getByIdiomaAndSeccion(lang, shelf.getSeccion());
        holder.tvShelfName.setText(nombreEstante.getNombre());
        CompoundButtonCompat.setButtonTintList(holder.cbShelfActive,
                ColorStateList.valueOf(context.getResources().getColor(R.color.check_active)));
        // The listener is removed before setChecked so that binding a recycled row does not fire
        // the previous row's listener and save a stale value.
        holder.cbShelfActive.setOnCheckedChangeListener(null);
        holder.cbShelfActive.setChecked(shelf.getActive());
        holder.cbShelfActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets the flag on the bound shelf and on the record fetched by id, then saves
                // only the fetched record.
                Estante realmEstante = estanteService.getById(shelf.getId());
                shelf.setActive(isChecked);
                realmEstante.setActive(isChecked);
                estanteService.update(realmEstante);
            }
        });
    }

    @Override
    public int getItemCount() {
        return estantes.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Gives a 50 ms buzz for each move, but only on devices that have a vibrator.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(50L);
        }

        Collections.swap(estantes, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        Estante shelfTo = estantes.get(toPosition);
        shelfTo.setOrden(toPosition + 1);
        Estante shelfFrom = estantes.get(fromPosition);
        shelfFrom.setOrden(fromPosition + 1);
        estanteService.update(shelfTo);
        estanteService.update(shelfFrom);

        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        private TextView tvShelfName;
        private AppCompatCheckBox cbShelfActive;

        /**
         * Captured at construction so that onItemClear can put back the layout size after a drag.
         */
        private int originalHeight;
        private int originalWidth;


        public ViewHolder(View itemView) {
            super(itemView);
            tvShelfName = itemView.findViewById(R.id.tv_shelf_name);
            cbShelfActive = itemView.findViewById(R.id.cb_shelf_active);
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
