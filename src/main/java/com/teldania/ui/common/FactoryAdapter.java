/*
 * A generic list adapter. A HolderFactory creates each row holder, and onBindViewHolder passes the
 * item at that position to the holder's setData. Items can be replaced silently with
 * setWithNoUpdate, leaving the change notifications to the caller.
 */
package com.teldania.ui.common;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are built by a HolderFactory and filled through BaseViewHolder.setData.
 */
public class FactoryAdapter<M> extends RecyclerView.Adapter<BaseViewHolder<M>> {

    protected final Context context;
    private final HolderFactory<M> holderFactory;
    /**
     * Starts empty, so the adapter shows nothing until items are set.
     */
    private List<M> items = new ArrayList<>();

    public FactoryAdapter(Context context, HolderFactory<M> holderFactory) {
        this.context = context;
        this.holderFactory = holderFactory;
    }

    @NonNull
    @Override
    public BaseViewHolder<M> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holderFactory.buildHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<M> holder, int position) {
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the live list, not a copy; read it as the old list before calling setWithNoUpdate,
     * since afterwards it returns the new one.
     */
    public List<M> getItems() {
        return items;
    }

    /**
     * Replaces the items without notifying the adapter; the caller dispatches the changes.
     */
    public void setWithNoUpdate(List<M> items) {
        // The list is stored as given, so later changes to it by the caller also change what the
        // adapter shows.
        this.items = items;
    }
}
