/*
 * Holds the views of one post row: author image and name, post image, video player, title,
 * description, message, publication date and share icon. The fields and constructor are
 * package-private, so adapters in this package create the holder and fill these views directly.
 * Any id missing from the inflated layout leaves its field null.
 */
package com.nordetra.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerStandard;

import com.nordetra.R;

public class PostViewHolder extends RecyclerView.ViewHolder {

    ImageView authorImage;
    ImageView postImage;
    JZVideoPlayerStandard postVideo;
    TextView authorName;
    TextView postTitle;
    TextView postDescription;
    TextView tvPublicationDate;
    TextView postMessage;
    ImageView ivPostShare;

    PostViewHolder(View itemView) {
        super(itemView);

        authorImage = itemView.findViewById(R.id.author_image);
        postImage = itemView.findViewById(R.id.post_image);
        postVideo = itemView.findViewById(R.id.videoplayer);
        authorName = itemView.findViewById(R.id.author_name);
        tvPublicationDate = itemView.findViewById(R.id.tv_publication_date);
        postTitle = itemView.findViewById(R.id.post_title);
        postMessage = itemView.findViewById(R.id.post_message);
        postDescription = itemView.findViewById(R.id.post_description);
        ivPostShare = itemView.findViewById(R.id.iv_post_share);

    }
}
