/*
 * Binds MarqueeDto items into marquee rows of a RecyclerView and uses MarqueeViewHolder for the
 * title and the HTML description. Each holder is cleared before it is bound, and every row reports
 * the same view type.
 */
package com.nordetra.ui.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.R;
import com.nordetra.dtos.MarqueeDto;

import java.util.List;

public class MarqueeRecyclerAdapter extends RecyclerView.Adapter<MarqueeViewHolder> {

    List<MarqueeDto> marqueeDtoList;

    public MarqueeRecyclerAdapter(List<MarqueeDto> marqueeDtoList) {
        // Keeps the caller's list, not a copy.
        this.marqueeDtoList = marqueeDtoList;
    }

    @Override
    public int getItemCount() {
        return marqueeDtoList.size();
    }


    @Override
    public MarqueeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.marquee,parent,false);

        return new MarqueeViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MarqueeViewHolder holder, int position) {

        // Clears text left over from a recycled row before new text is set.
        clearAll(holder);

        // Guards against an empty list; with size 0, getItemCount is 0, so no bind is expected
        // then.
        if (marqueeDtoList.size() > 0 ) {
            MarqueeDto marqueeDto = marqueeDtoList.get(position);
            holder.title.setText(marqueeDto.getTitle());
            holder.description.setText(Html.fromHtml(marqueeDto.getDescription()));
        }
    }

    private void clearAll(MarqueeViewHolder holder){
        holder.title.setText(null);
        holder.description.setText(null);
    }

    @Override
    public int getItemViewType(int position){
      // Every position returns 1, so all holders share one recycle pool.
      return 1;
    }

}
