/*
 * Inflates item_result rows, one per ResultData, and writes the game name, number and date into
 * each holder through bindData. The list is the same reference the caller passed, held without a
 * copy, and must not be null.
 */
package com.obveza.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obveza.R;
import com.obveza.model.result.ResultData;

import java.util.ArrayList;

/**
 * Today's results: one row a result, its game, number and date.
 */
public class ResultAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private ArrayList<ResultData> list;

    public ResultAdapter(Activity context, ArrayList<ResultData> list) {
        this.activity = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_result, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Holders always come from onCreateViewHolder, so the cast holds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Item ids equal positions, so they follow a row's place rather than the result itself.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtGameName;
        TextView txtNumber;
        TextView txtDate;

        public ViewHolder(View convertView) {
            super(convertView);
            txtGameName = convertView.findViewById(R.id.txtGameName);
            txtNumber = convertView.findViewById(R.id.txtNumber);
            txtDate = convertView.findViewById(R.id.txtDate);
        }

        /**
         * Every bind overwrites all three texts, so a recycled row keeps nothing from its previous
         * result.
         */
        void bindData(final ResultData data) {
            txtGameName.setText(data.getResult_game_name());
            txtNumber.setText(data.getResult_number());
            txtDate.setText(data.getResult_date());
        }
    }
}
