/*
 * Renders a two-level table: the outer RecyclerView gets one item_result_history row per inner
 * list, and each row carries its own horizontal RecyclerView filled by a ResultHistoryItemAdapter.
 * The list is kept by reference, so later edits to it appear only after the usual notify calls.
 * Each holder sets its layout manager once when it is created, and every bind replaces the inner
 * adapter with one built from that row's strings and index.
 */
package com.obveza.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obveza.R;

import java.util.List;

/**
 * The month's result table: one row a line of the table, each row a horizontal list of its cells.
 * The row's position goes to ResultHistoryItemAdapter, so the header row (position 0) is the
 * highlighted one.
 */
public class ResultHistoryAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<List<String>> list;

    public ResultHistoryAdapter(Activity context, List<List<String>> list) {
        this.activity = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_result_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The id is the row index, so it names a place in the table rather than a row's content.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ViewHolder(View convertView) {
            super(convertView);
            recyclerView = convertView.findViewById(R.id.recyclerView);
            // Set once per holder because holders are reused for many rows; only the inner adapter
            // changes on bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            recyclerView.setNestedScrollingEnabled(false);
        }

        void bindData(final List<String> row, final int position) {
            // A new inner adapter on every bind means a recycled holder never shows the previous
            // row's cells.
            recyclerView.setAdapter(new ResultHistoryItemAdapter(activity, row, position));
        }
    }
}
