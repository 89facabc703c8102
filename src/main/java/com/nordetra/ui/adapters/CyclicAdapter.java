package com.nordetra.ui.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Repeats the wrapped adapter's items without end: it reports Integer.MAX_VALUE items (none when
 * the wrapped adapter is empty) and maps each position back with position % the wrapped count.
 */
public class CyclicAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final RecyclerView.Adapter<VH> adapter;

    public CyclicAdapter(RecyclerView.Adapter<VH> adapter) {
        this.adapter = adapter;
    }

    private int realPosition(int position) {
        return position % adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(realPosition(position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        adapter.onBindViewHolder(holder, realPosition(position));
    }
}
