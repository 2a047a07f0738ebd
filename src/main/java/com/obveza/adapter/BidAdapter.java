/*
 * Inflates item_bid rows and fills each from one BidDetail through its holder's bindData, putting
 * the currency symbol before the amount. Row count and content come straight from the list passed
 * in, which is kept by reference and must not be null.
 */
package com.obveza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obveza.R;
import com.obveza.model.bidhistory.BidDetail;

import java.util.ArrayList;

/**
 * One bid's numbers for the bid history dialog: number, group ("A"/"B", empty for Jodi) and
 * amount.
 */
public class BidAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<BidDetail> list;

    public BidAdapter(Context context, ArrayList<BidDetail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bid, parent, false);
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
     * Item ids equal positions, so they follow a row's place in the list, not the bid itself.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtNumber;
        TextView txtGroup;
        TextView txtAmount;

        public ViewHolder(View convertView) {
            super(convertView);
            txtNumber = convertView.findViewById(R.id.txtNumber);
            txtGroup = convertView.findViewById(R.id.txtGroup);
            txtAmount = convertView.findViewById(R.id.txtAmount);
        }

        /**
         * Runs on every bind, so all three texts of a recycled holder are overwritten.
         */
        void bindData(BidDetail bidDetail) {
            txtNumber.setText(bidDetail.getNumber());
            txtGroup.setText(bidDetail.getGroup());
            // Plain concatenation with no separator or formatting: a symbol S and an amount of 250
            // give S250.
            txtAmount.setText(context.getString(R.string.currency_symbol) + bidDetail.getAmount());
        }
    }
}
