/*
 * Feeds a RecyclerView with a mixed list of news posts and native ads, and keeps every card at one
 * shared width. getItemViewType sorts each item into ad, video post or generic post;
 * onCreateViewHolder inflates the post or ad layout, and onBindViewHolder applies the width again
 * before handing off to bindBreakingNews or populateNativeAdView. Post binding first resets the
 * recycled holder and then shows only the views whose data is present. Taps open links in
 * VistaWebActivity, a long press on an image opens a popup, and sharing uses the injected
 * CustomIntent with a language template loaded once at construction. Every mutator except setItems
 * notifies the view.
 */
package com.nordetra.ui.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.nordetra.DiariosApplication;
import com.nordetra.R;
import com.nordetra.domain.Idioma;
import com.nordetra.domain.Post;
import com.nordetra.ui.activities.VistaWebActivity;
import com.nordetra.utils.CustomIntent;
import com.nordetra.utils.LanguageUtils;
import com.nordetra.utils.StringUtils;

import cn.jzvd.JZVideoPlayer;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BreakingNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Chosen after the enum ordinals 0 and 1, so ad items never share a view type with posts; a
     * third CardViewTypes value would take ordinal 2 and clash with it.
     */
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE=2;
    /**
     * Holds Post and UnifiedNativeAd objects in display order; any other type fails the Post cast
     * in getItemViewType.
     */
    private List<Object> recyclerViewItems;
    private Idioma idioma;
    private boolean showImages;
    private int cardsWidth;

    @Inject
    CustomIntent customIntent;

    private enum CardViewTypes {
        GENERIC, VIDEO
    }

    /**
     * The card width is applied to each card as it is bound; changeWidth triggers a full rebind so
     * the new width takes effect.
     */
    public BreakingNewsAdapter(boolean showImages, int width) {
        // Injection runs first so that customIntent is set before any share listener can use it.
        DiariosApplication.get().getAppComponent().inject(this);
        this.cardsWidth=width;
        this.recyclerViewItems = new ArrayList<>();
        // Read once, so the share text keeps the language that was active when the adapter was
        // built.
        this.idioma = DiariosApplication.get().getIdiomaService().getByIdioma(LanguageUtils.getLanguage());
        this.showImages = showImages;
    }

    public void changeWidth(int width) {
        this.cardsWidth=width;
        this.notifyDataSetChanged();
    }

    /**
     * Appends at the end, so the inserted range starts at the old size: with 10 items, adding 5
     * reports positions 10 to 14.
     */
    public void add(List<Post> posts) {
        int curSize = this.recyclerViewItems.size();
        this.recyclerViewItems.addAll(posts);
        notifyItemRangeInserted(curSize, posts.size());
    }

    /**
     * Builds a new list on every call, skipping ads, so post indexes differ from adapter positions
     * once ads are mixed in.
     */
    public List<Post> getPosts() {
        List<Post> noticias=new ArrayList<>();
        for (Object o:this.recyclerViewItems){
            if (o instanceof Post){
                noticias.add((Post)o);
            }
        }
        return noticias;
    }

    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
        notifyDataSetChanged();
    }

    public void clear() {
        this.recyclerViewItems.clear();
        this.notifyDataSetChanged();
    }

    public boolean isPostsEmpty() {
        return getPosts().isEmpty();
    }

    /**
     * Throws IndexOutOfBoundsException when no posts are held, so callers check isPostsEmpty
     * first.
     */
    public Post getFirstPost() {
        return this.getPosts().get(0);
    }

    /**
     * Builds the post list twice, once for the size and once for the lookup, and also throws when
     * there are no posts.
     */
    public Post getLastPosts() {
        return this.getPosts().get(this.getPosts().size() - 1);
    }

    /**
     * Existing items shift down by posts.size(), and notifying the range from 0 lets the
     * RecyclerView animate only the new rows.
     */
    public void prependItems(List<Post> posts) {
        this.recyclerViewItems.addAll(0, posts);
        this.notifyItemRangeInserted(0, posts.size());
    }

    public List<UnifiedNativeAd> getNativeAds() {
        List<UnifiedNativeAd> ads=new ArrayList<>();
        for (Object o:this.recyclerViewItems){
            if (o instanceof UnifiedNativeAd){
                ads.add((UnifiedNativeAd)o);
            }
        }
        return ads;
    }


    public int getCount() {
        return recyclerViewItems.size();
    }

    /**
     * Replaces the contents without notifying the RecyclerView, so the caller must request a
     * refresh for the new items to appear.
     */
    public void setItems(List<Object> allItems) {
        this.recyclerViewItems.clear();
        this.recyclerViewItems.addAll(allItems);
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (recyclerViewItems.get(position) instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        } else if (!((Post) recyclerViewItems.get(position)).getVideo_url().equals("")) {
            return CardViewTypes.VIDEO.ordinal();
        }
        return CardViewTypes.GENERIC.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;

        // Video and generic posts share the item_post layout; their types differ only so the
        // RecyclerView keeps separate recycling pools.
        if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_post, parent, false);
            View cv=v.findViewById(R.id.breaking_news_card);
            ViewGroup.LayoutParams params=cv.getLayoutParams();
            // The width is set at creation, but a holder built before changeWidth keeps the old
            // value until onBindViewHolder sets it again.
            params.width=this.cardsWidth;
            cv.setLayoutParams(params);
            vh = new PostViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_unified, parent, false);
            View cv=v.findViewById(R.id.breaking_news_ad_card);
            ViewGroup.LayoutParams params=cv.getLayoutParams();
            params.width=this.cardsWidth;
            cv.setLayoutParams(params);
            vh = new UnifiedNativeAdViewHolder(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        // Recycled holders may have been sized for an earlier width, so the width is set again on
        // every bind.
        View cv = holder.itemView.findViewById(viewType != UNIFIED_NATIVE_AD_VIEW_TYPE ? R.id.breaking_news_card : R.id.breaking_news_ad_card);
        ViewGroup.LayoutParams params = cv.getLayoutParams();
        params.width = this.cardsWidth;
        cv.setLayoutParams(params);
        if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {
            bindBreakingNews((PostViewHolder) holder, position);
        } else {
            populateNativeAdView((UnifiedNativeAd) recyclerViewItems.get(position), ((UnifiedNativeAdViewHolder) holder).getAdView());
        }
    }

    /**
     * Views start hidden by clearAll, and each section reveals its own view only when its data is
     * non-blank, so a post with no title leaves the title view gone.
     */
    private void bindBreakingNews(final PostViewHolder holder, int positionInList) {
        final Post post = (Post) recyclerViewItems.get(positionInList);

        // Holders are reused, so without this reset text, images, listeners and visibility left
        // over from the previous post would show on this one.
        clearAll(holder);

        final View.OnClickListener openPostListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VistaWebActivity.openUrl(holder.itemView.getContext(), post.getLink());
            }
        };

        if (post.getTitle() != null && !post.getTitle().trim().equals("")) {
            holder.postTitle.setText(post.getTitle());
            holder.postTitle.setVisibility(View.VISIBLE);
            holder.postTitle.setOnClickListener(openPostListener);
        }
        if (post.getDescription() != null && !post.getDescription().trim().equals("")) {
            holder.postDescription.setText(Html.fromHtml(post.getDescription()));
            holder.postDescription.setVisibility(View.VISIBLE);
            holder.postDescription.setOnClickListener(openPostListener);
            //if message is empty or it begins with description, it will be hidden
            if (post.getMessage() != null && !post.getMessage().trim().equals("")) {
                if (!post.getMessage().startsWith(post.getDescription().trim())) {
                    holder.postMessage.setText(Html.fromHtml(post.getMessage()));
                    holder.postMessage.setVisibility(View.VISIBLE);
                    holder.postMessage.setOnClickListener(openPostListener);
                }
            }
        } else if (post.getMessage() != null && !post.getMessage().trim().equals("")) {
            holder.postDescription.setText(Html.fromHtml(post.getMessage()));
            holder.postDescription.setVisibility(View.VISIBLE);
            holder.postDescription.setOnClickListener(openPostListener);
        }

        // Images, videos and author pictures are all skipped when showImages is false, so a
        // VIDEO-type post then renders as text only.
        if (showImages) {
            String mediaUrl = post.getImage_url().trim();
            if (!mediaUrl.equals("")) {
                //load image
                holder.postImage.setVisibility(View.VISIBLE);
                Glide.with(holder.postImage.getContext()).load(post.getImage_url())
                        .apply(new RequestOptions().placeholder(R.drawable.post_placeholder))
                        .into(new DrawableImageViewTarget(holder.postImage) {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                holder.postImage.setImageDrawable(resource);
                                holder.postImage.invalidate();
                            }
                        });

                holder.postImage.setOnClickListener(openPostListener);
                holder.postImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopUp(v.getContext(), post);
                        return true;
                    }
                });
            }

            String videoUrl = post.getVideo_url().trim();
            // A video takes the image's place: the image view is hidden again and the same image
            // URL becomes the player's thumbnail.
            if (!videoUrl.equals("")) {
                //load video
                holder.postImage.setVisibility(View.GONE);
                holder.postVideo.setVisibility(View.VISIBLE);
                holder.postVideo.setUp(post.getVideo_url(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                // Tells the list-mode player which adapter position it belongs to.
                holder.postVideo.positionInList = positionInList;
                Glide.with(holder.postImage.getContext()).load(post.getImage_url())
                        .apply(new RequestOptions().placeholder(R.drawable.post_placeholder))
                        .into(new DrawableImageViewTarget(holder.postVideo.thumbImageView) {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                holder.postVideo.thumbImageView.setImageDrawable(resource);
                                holder.postVideo.thumbImageView.invalidate();
                            }
                        });
            } else {
                // Gives the player a fresh one-element data source array, so no URL from a post
                // bound earlier stays in it.
                holder.postVideo.dataSourceObjects = new Object[1];
            }
        }

        if (showImages && !post.getAuthor_image_url().trim().equals("")) {
            holder.authorImage.setVisibility(View.VISIBLE);
            Glide.with(holder.authorImage.getContext()).load(post.getAuthor_image_url())
                    .apply(new RequestOptions().placeholder(R.drawable.circular_placeholder).circleCrop())
                    .into(holder.authorImage);

            holder.authorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VistaWebActivity.openUrl(holder.authorImage.getContext(), post.getAuthor_profile_url());
                }
            });
        }

        if (post.getAuthor_name() != null && !post.getAuthor_name().trim().equals("")) {
            holder.authorName.setText(post.getAuthor_name());
            holder.authorName.setVisibility(View.VISIBLE);
        }

        // Only positive timestamps are shown; the text is worked out against the current time at
        // bind, so "5 minutes ago" stays fixed until the card is bound again.
        if (post.getPublished_date() > 0) {
            long currentTime = System.currentTimeMillis();
            CharSequence relativeDate = DateUtils.getRelativeTimeSpanString(post.getPublished_date(), currentTime, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_NO_NOON);
            holder.tvPublicationDate.setText(relativeDate);
            holder.tvPublicationDate.setVisibility(View.VISIBLE);
        }

        holder.ivPostShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text comes from the language template and the post link; when
                // getShareIntent returns null, nothing is started.
                String sharedText = StringUtils.getMensaje(idioma.getVistaSitioCompartirGenerico(), post.getLink(), null);
                Intent shareIntent = customIntent.getShareIntent(holder.ivPostShare.getContext(), sharedText);
                if (shareIntent != null) {
                    holder.ivPostShare.getContext().startActivity(shareIntent);
                }
            }
        });

    }

    private void clearAll(PostViewHolder holder) {
        // Cancels any pending Glide load for this view, so an image requested for the previous
        // post cannot arrive after the reset.
        Glide.with(holder.postImage.getContext()).clear(holder.postImage);
        holder.postImage.setImageResource(R.drawable.post_placeholder);
        holder.postImage.setVisibility(View.GONE);
        holder.postImage.setOnLongClickListener(null);
        holder.postImage.setOnClickListener(null);

        holder.postMessage.setText(null);
        holder.postMessage.setVisibility(View.GONE);

        holder.postTitle.setText(null);
        holder.postTitle.setOnClickListener(null);
        holder.postTitle.setVisibility(View.GONE);

        holder.postDescription.setText(null);
        holder.postDescription.setVisibility(View.GONE);

        holder.authorImage.setImageDrawable(null);
        holder.authorImage.setVisibility(View.GONE);
        holder.authorImage.setOnClickListener(null);

        holder.authorName.setText(null);
        holder.authorName.setVisibility(View.GONE);

        holder.tvPublicationDate.setText(null);
        holder.tvPublicationDate.setVisibility(View.GONE);

        holder.ivPostShare.setOnClickListener(null);

        holder.postVideo.setOnClickListener(null);
        holder.postVideo.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(null);
    }

    /**
     * The image is loaded only once the dialog is showing, because the image view has no measured
     * width before then.
     */
    private void showPopUp(final Context context, final Post post) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View layout = LayoutInflater.from(context).inflate(R.layout.image_popup, null);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final ImageView image = dialog.findViewById(R.id.fullscreenImage);
                Glide.with(context).load(post.getImage_url())
                        .apply(new RequestOptions().placeholder(R.drawable.post_placeholder))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Fit the image to the popup width, keeping its aspect ratio
                                float imageWidth = image.getWidth();
                                // Example: a popup image 1000 px wide and a drawable of 800 by 600
                                // gives a height of 1000 × 600 / 800 = 750.
                                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(Math.round(imageWidth), Math.round(imageWidth * resource.getIntrinsicHeight() / resource.getIntrinsicWidth()));
                                image.setLayoutParams(parms);
                                image.setImageDrawable(resource);
                                image.invalidate();
                            }
                        });
            }
        });

        dialog.setView(layout);
        // Android only accepts a window feature request before the dialog's content is created, so
        // this must stay ahead of show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFormat(PixelFormat.TRANSPARENT);

        dialog.show();
    }


    /**
     * The casts require the ad view's headline, body, price, store and advertiser views to be
     * TextViews, the call to action a Button and the icon an ImageView, or a ClassCastException is
     * thrown.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so they are
        // checked before trying to display them.
        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Tells the ads SDK that the ad view has been populated with this native ad.
        adView.setNativeAd(nativeAd);

    }

}
