/*
 * Holds the title and description views of one marquee row and makes the description shrink its
 * text to fit. Autosizing picks the largest of 15, 14, 13 or 12 dp that fits the view's bounds.
 */
package com.nordetra.ui.adapters;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.R;

public class MarqueeViewHolder extends RecyclerView.ViewHolder{

    public TextView title;
    public TextView description;

    public MarqueeViewHolder(View view) {
        super(view);

        title = view.findViewById(R.id.marquee_title);
        description = view.findViewById(R.id.marquee_description);

        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
                description,
                new int[]{15,14,13,12},
                TypedValue.COMPLEX_UNIT_DIP
        );
    }



}
