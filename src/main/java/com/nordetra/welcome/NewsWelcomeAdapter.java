/*
 * Binds each NewsWelcome in the given list to an inflated item_news_welcome row showing a title, a
 * message and a tinted icon. The list is held by reference, so the row count and contents follow
 * whatever the caller's list holds. Rows are refreshed only when RecyclerView asks for them.
 */
package com.nordetra.welcome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.R;
import com.nordetra.domain.NewsWelcome;

import java.util.List;

public class NewsWelcomeAdapter extends RecyclerView.Adapter<NewsWelcomeAdapter.ViewHolder> {

    private List<NewsWelcome> news;
    private Context context;

    public NewsWelcomeAdapter(List<NewsWelcome> news, Context context) {
        this.news = news;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent lets the row's XML layout params apply; attachToRoot is false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_welcome, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final NewsWelcome newsWelcome = news.get(position);

        holder.tvNewsTitle.setText(newsWelcome.getTitle());
        holder.tvNewsMessage.setText(newsWelcome.getMessage());
        // Icon and tint are stored as resource ids and resolved through the adapter's context at
        // bind time.
        holder.ivNewsIcon.setImageDrawable(context.getResources().getDrawable(newsWelcome.getIconId()));
        // A plain color filter paints the icon in this single color, replacing the drawable's own
        // colors.
        holder.ivNewsIcon.setColorFilter(context.getResources().getColor(newsWelcome.getIconColorId()));
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNewsTitle;
        private TextView tvNewsMessage;
        private ImageView ivNewsIcon;

        public ViewHolder(View view) {
            super(view);

            // Views are looked up once per holder, so later binds do not search the view tree
            // again.
            tvNewsTitle = view.findViewById(R.id.tv_news_title);
            tvNewsMessage = view.findViewById(R.id.tv_news_message);
            ivNewsIcon = view.findViewById(R.id.iv_news_icon);
        }
    }
}
