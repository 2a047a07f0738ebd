/*
 * Inflates item_bid_history rows and fills five texts per BidHistoryData, wiring a tap handler to
 * each holder once. The list is kept by reference and must not be null. The callback given at
 * construction must not be null either, since every tap calls it.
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
import com.obveza.model.bidhistory.BidHistoryData;

import java.util.ArrayList;

/**
 * The user's bids: game, type, game time, total and date; tapping a row reports its position to
 * OnHistoryClick.
 */
public class BidHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<BidHistoryData> list;
    private OnHistoryClick onHistoryClick;

    public BidHistoryAdapter(Context context, ArrayList<BidHistoryData> list, OnHistoryClick onHistoryClick) {
        this.context = context;
        this.list = list;
        this.onHistoryClick = onHistoryClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bid_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Item ids equal positions, so they change if rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtGame;
        TextView txtType;
        TextView txtTime;
        TextView txtTotal;
        TextView txtDate;

        public ViewHolder(View convertView) {
            super(convertView);
            txtGame = convertView.findViewById(R.id.txtGame);
            txtType = convertView.findViewById(R.id.txtType);
            txtTime = convertView.findViewById(R.id.txtTime);
            txtTotal = convertView.findViewById(R.id.txtTotal);
            txtDate = convertView.findViewById(R.id.txtDate);
            // Attached once per holder; the position is read at tap time, so a recycled holder
            // reports the row it now shows. While a row is being removed or laid out that value
            // can be RecyclerView.NO_POSITION (-1), which is passed on unchecked.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHistoryClick.onCardClick(getAdapterPosition());
                }
            });
        }

        void bindData(BidHistoryData bidHistoryData) {
            txtGame.setText(bidHistoryData.getGameName());
            txtType.setText(bidHistoryData.getGameType());
            txtTime.setText(bidHistoryData.getGameTime());
            // wallet_bid_total receives the currency symbol and the total as two format arguments;
            // that string resource decides how they are arranged.
            txtTotal.setText(context.getString(R.string.wallet_bid_total, context.getString(R.string.currency_symbol), bidHistoryData.getTotalAmount()));
            txtDate.setText(bidHistoryData.getBidDate());
        }
    }

    /**
     * pos is an adapter position into the list given to this adapter.
     */
    public interface OnHistoryClick {
        void onCardClick(int pos);
    }
}
