/*
 * Fills a RecyclerView with newspaper images and reports the tapped newspaper to an
 * OnNewspaperSelectedListener. Each item is sized from a caller-given width, with a height of 1.2
 * times that width and the same margin on both sides. The constructor first asks the application's
 * dependency component to fill the injected service. A tap passes from the holder's click handler,
 * through the listener set in onBindViewHolder, to the outside callback with the adapter position
 * and the bound Diario.
 */
package com.nordetra.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Diario;
import com.nordetra.services.domainService.DiarioService;
import com.nordetra.ui.listener.ItemClickListener;
import com.nordetra.ui.views.OnNewspaperSelectedListener;
import com.nordetra.utils.NewspaperView;

import java.util.List;

import javax.inject.Inject;

public class NewspapersBarAdapter extends RecyclerView.Adapter<NewspapersBarAdapter.ViewHolder> {

    /**
     * Filled through the members injector by the inject call in the constructor.
     */
    @Inject
    DiarioService newspapersService;

    private Context context;
    private List<Diario> newspapers;
    private int height;
    private int width;
    private int imageMargin;
    private OnNewspaperSelectedListener onNewspaperSelectedListener;

    public NewspapersBarAdapter(List<Diario> newspapers, Context context, int width, OnNewspaperSelectedListener onNewspaperSelectedListener) {

        DiariosApplication.get().getAppComponent().inject(this);
        this.onNewspaperSelectedListener = onNewspaperSelectedListener;
        this.newspapers = newspapers;
        this.context = context;
        this.width = width;
        // For example, a width of 100 px gives a height of 120 px; the cast drops any fraction.
        height = (int) (width * 1.2);
        // Read once, in pixels, and applied to the left and right of every item.
        imageMargin = context.getResources().getDimensionPixelSize(R.dimen.newspaper_margin);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivNewspapers;
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ivNewspapers = itemView.findViewById(R.id.iv_newspaper);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view, getAdapterPosition(), false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newspaper, parent, false);
        // This fixed size from the stored width and height replaces the size the item layout
        // declares.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = imageMargin;
        layoutParams.rightMargin = imageMargin;
        view.setLayoutParams(layoutParams);
        return new NewspapersBarAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(NewspapersBarAdapter.ViewHolder holder, final int position) {

        final Diario newspaper = newspapers.get(position);

        NewspaperView.setNewspaperImage(newspaper,holder.ivNewspapers);

        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // The callback is optional; with a null listener, taps do nothing.
                if (onNewspaperSelectedListener != null) {
                    onNewspaperSelectedListener.onNewspaperSelected(position, newspaper);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return newspapers.size();
    }

    /**
     * Only views created after this call get the new width, and their height stays the value
     * computed in the constructor.
     */
    public void setWidth(int width) {
        this.width = width;
    }

}
