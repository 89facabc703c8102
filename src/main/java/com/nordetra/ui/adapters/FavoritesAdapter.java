/*
 * Shows a list of Favorite entries in a RecyclerView, one item_favorite row each, and opens the
 * chosen entry when a row is tapped. Callers share the list reference through setFavorites and
 * getFavorites, and filter can replace it with a result from FavoriteService. Rows read that list
 * by position, and the adapter itself never calls a notify method, so the caller must notify it
 * after any change. The edit-mode flag decides at bind time whether each row's checkbox is shown.
 * Ticking that box writes the marked state straight onto the Favorite object.
 */
package com.nordetra.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Favorite;
import com.nordetra.services.domainService.FavoriteService;
import com.nordetra.ui.activities.VistaDiarioActivity;
import com.nordetra.ui.activities.VistaWebActivity;
import com.nordetra.ui.listener.ItemClickListener;

import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {

    private List<Favorite> favorites;
    private Context context;
    /**
     * Taken from the application singleton when the adapter is built and used only by filter.
     */
    private FavoriteService favoriteService = DiariosApplication.get().getFavoriteService();
    /**
     * Boxed flag that the constructor sets to false, so the unboxing in onBindViewHolder never
     * meets null.
     */
    private Boolean editMode;

    public FavoritesAdapter(List<Favorite> favorites, Context context) {
        this.favorites = favorites;
        this.context = context;
        this.editMode = false;
    }

    /**
     * Only changes the flag; rows already on screen keep their checkbox visibility until they are
     * bound again.
     */
    public void showEditMode() { this.editMode = true; }

    public void hideEditMode() { this.editMode = false; }

    public boolean isEditMode() { return this.editMode; }

    /**
     * Stores the caller's list without copying it, so later changes to that list show up here too.
     */
    public void setFavorites(List<Favorite> favorites) {
        this.favorites = favorites;
    }

    public List<Favorite> getFavorites() {
        return this.favorites;
    }

    // FILTER METHODS
    public void filter(String query) {
        // A null, empty or blank query such as "  " leaves the current list as it is. Otherwise
        // the list becomes the service's matches, and the previous list only comes back if the
        // caller passes it to setFavorites again.
        if (query != null && !query.trim().equals(""))
            favorites = favoriteService.getByTitleOrDescriptionOrKeywordsContaining(query);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Favorite favorite = favorites.get(position);

        // Set on every bind because holders are recycled between rows.
        holder.cbFavorite.setVisibility(editMode ? View.VISIBLE : View.GONE);
        setTextView(holder.tvFavoriteTitle, favorite.getTitle());
        setTextView(holder.tvFavoriteDescription, favorite.getDescription());
        // Empty fields are hidden but keep their space; see setTextView.
        setTextView(holder.tvFavoriteCreated, favorite.getCreated());
        setTextView(holder.tvFavoritePublisher, favorite.getPublisher());
        // Restored from the model on every bind, so a recycled checkbox does not keep the previous
        // row's tick.
        holder.cbFavorite.setChecked(favorite.getMarked());

        holder.cbFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs after the box has toggled. Ticking an unmarked favorite marks it, and
                // unticking a marked one unmarks it. Nothing is persisted here.
                if (holder.cbFavorite.isChecked() && !favorite.getMarked()) {
                    favorite.setMarked(true);
                } else if (favorite.getMarked()){
                    favorite.setMarked(false);
                }
            }
        });

        // Shows the placeholder while the image loads, then center-crops the image into the view.
        Glide.with(holder.ivFavoriteImage.getContext())
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .placeholder(R.drawable.newspaper_loading)
                                .centerCrop())
                .asBitmap()
                .load(favorite.getImage())
                .into(holder.ivFavoriteImage);


        // The listener captures this row's Favorite, and rebinding the holder replaces it, so a
        // tap always opens the item last bound.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // A favorite tied to a newspaper opens in the newspaper view with its saved URL
                // and a back icon; any other favorite opens as a plain web page.
                if (favorite.getDiario() != null) {
                    Intent intent = new Intent(context, VistaDiarioActivity.class);
                    intent.putExtra("IntentNewspaper", favorite.getDiario());
                    intent.putExtra("IntentFavoriteNewspaperUrl", favorite.getUrl());
                    intent.putExtra("toolbarIconId", R.drawable.ic_action_back);
                    context.startActivity(intent);
                } else {
                    VistaWebActivity.openUrl(context, favorite.getUrl(), true);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivFavoriteImage;
        private TextView tvFavoriteTitle;
        private TextView tvFavoriteDescription;
        private TextView tvFavoriteCreated;
        private TextView tvFavoritePublisher;
        private AppCompatCheckBox cbFavorite;

        private ItemClickListener clickListener;

        public ViewHolder(View view) {
            super(view);
            ivFavoriteImage = view.findViewById(R.id.im_favorite_image);
            tvFavoriteTitle = view.findViewById(R.id.tv_favorite_title);
            tvFavoriteDescription = view.findViewById(R.id.tv_favorite_description);
            tvFavoriteCreated = view.findViewById(R.id.tv_favorite_created);
            tvFavoritePublisher = view.findViewById(R.id.tv_favorite_publisher);
            cbFavorite = view.findViewById(R.id.cb_favorite);
            view.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Forwards the tap with the holder's current adapter position; the listener is set in
            // onBindViewHolder.
            clickListener.onClick(view, getAdapterPosition(),false);
        }

    }

    /**
     * Renders the string as HTML. A null or empty string makes the view INVISIBLE rather than
     * GONE, so the row keeps its shape.
     */
    private void setTextView(TextView v, String s){
        if (s != null && !s.isEmpty()){
            v.setVisibility(View.VISIBLE);
            v.setText(Html.fromHtml(s));
        } else {
            v.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current list, which filter or setFavorites may have swapped.
        return favorites.size();
    }


}
