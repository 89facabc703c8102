/*
 * Shows AboutSection items one row each, with the section name and a tinted leading icon; tapping
 * a row starts that section's intent from the adapter's context. Each bind attaches a new listener
 * to the recycled holder, so a tap acts on the section currently bound rather than the one the
 * holder was first created for.
 */
package com.nordetra.about;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.R;
import com.nordetra.domain.AboutSection;
import com.nordetra.ui.listener.ItemClickListener;

import java.util.List;

public class AboutSectionsAdapter extends RecyclerView.Adapter<AboutSectionsAdapter.ViewHolder> {
    private List<AboutSection> secciones;
    private Context context;

    public AboutSectionsAdapter(List<AboutSection> secciones, Context context) {
        this.secciones = secciones;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvSeccion;
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSeccion = itemView.findViewById(R.id.tv_seccion_nombre);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // Passes the adapter position and isLongClick as false, since only plain clicks are
            // registered. The listener set at bind time ignores both and uses the section it
            // captured.
            clickListener.onClick(v, getPosition(), false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about_section, parent, false);
        ViewHolder svh = new ViewHolder(v);
        return svh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final AboutSection aboutSection = secciones.get(position);
        viewHolder.tvSeccion.setText(aboutSection.getNombre());
        viewHolder.tvSeccion.setCompoundDrawablesWithIntrinsicBounds(aboutSection.getIconDrawable(), 0, 0, 0);
        // Index 0 of getCompoundDrawables is the left drawable set on the line above. SRC_IN keeps
        // the icon's shape from its alpha and fills it with the section color.
        viewHolder.tvSeccion.getCompoundDrawables()[0].setColorFilter(
                aboutSection.getIconColor(), PorterDuff.Mode.SRC_IN);

        viewHolder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                Intent intent = aboutSection.getIntent();
                // Sections whose getIntent is null do nothing when tapped. Any exception from
                // startActivity, for example when no app can handle the intent, shows a short
                // "ERROR" toast instead of crashing.
                if (intent != null) {
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(context, "ERROR", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return secciones.size();
    }
}
