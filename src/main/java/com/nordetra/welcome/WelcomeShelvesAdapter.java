/*
 * Shows each Estante as a row with its name in the sections language and a checkbox for its active
 * flag. A toggle sets the flag on the in-memory list item and on the stored record loaded by id,
 * then saves that record through EstanteService. Both services are taken from the application when
 * the adapter is built, and the language is read once in the constructor. A language change
 * therefore needs a new adapter.
 */
package com.nordetra.welcome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Estante;
import com.nordetra.domain.NombreEstante;
import com.nordetra.services.domainService.EstanteService;
import com.nordetra.services.domainService.NombreEstanteService;
import com.nordetra.utils.LanguageUtils;

import java.util.List;

public class WelcomeShelvesAdapter extends RecyclerView.Adapter<WelcomeShelvesAdapter.ViewHolder> {

    private List<Estante> estantes;
    private Context context;
    /**
     * Field initializers run before the constructor body, so DiariosApplication.get() must already
     * return the application when the adapter is created.
     */
    private EstanteService estanteService = DiariosApplication.get().getEstanteService();
    private NombreEstanteService nombreEstanteService = DiariosApplication.get().getNombreEstanteService();
    private String lang;

    public WelcomeShelvesAdapter(List<Estante> estantes, Context context) {
        this.estantes = estantes;
        this.context = context;
        // Read once, so every row uses the language in effect when the adapter was built.
        this.lang = LanguageUtils.getSectionsLanguage();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welcome_shelves, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Estante shelf = estantes.get(position);
        // Looks up the name on every bind and expects a name record for each shelf's section in
        // this language; a null result would fail on getNombre.
        NombreEstante shelfName = nombreEstanteService.getByIdiomaAndSeccion(lang, shelf.getSeccion());
        holder.tvShelfName.setText(shelfName.getNombre());
        // Detach the listener of a recycled holder so it does not update the previously bound shelf
        holder.cbShelfActive.setOnCheckedChangeListener(null);
        // Setting the state while no listener is attached also keeps binding itself from writing
        // to the service.
        holder.cbShelfActive.setChecked(shelf.getActive());
        holder.cbShelfActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The update is applied to a freshly loaded record and also to the list item, so a
                // later rebind shows the new state without reloading the list.
                Estante shelfToUpdate = estanteService.getById(shelf.getId());
                shelf.setActive(isChecked);
                shelfToUpdate.setActive(isChecked);
                estanteService.update(shelfToUpdate);
            }
        });
    }

    @Override
    public int getItemCount() {
        return estantes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvShelfName;
        private AppCompatCheckBox cbShelfActive;

        public ViewHolder(View view) {
            super(view);

            tvShelfName = view.findViewById(R.id.tv_welcome_shelf_name);
            // The field type requires this view in item_welcome_shelves to be an AppCompatCheckBox.
            cbShelfActive = view.findViewById(R.id.cb_welcome_shelf_active);
        }
    }
}
