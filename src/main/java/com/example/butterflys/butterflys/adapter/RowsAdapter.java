package com.example.butterflys.butterflys.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A list of rows that a page of data replaces (setData) or extends (addData).
 */
abstract class RowsAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    List<T> items;

    RowsAdapter(List<T> items) {
        this.items = items;
    }

    public void setData(List<T> data) {
        items = data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
