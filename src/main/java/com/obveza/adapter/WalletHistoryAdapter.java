/*
 * Shows WalletHistory records as item_wallet_history rows, one per list entry, with the list kept
 * by reference. Each bind writes the description, the date, and the amount's text and color,
 * choosing the sign and the color from the record's status.
 */
package com.obveza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obveza.R;
import com.obveza.model.wallet_history.WalletHistory;

import java.util.ArrayList;

/**
 * Wallet transactions: description, date and amount; a "credit" entry shows "+ ₹amount" in green,
 * any other entry "- ₹amount" in red.
 */
public class WalletHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Needed for the currency string and the two colors on each bind, not only for inflation.
     */
    private Context context;
    private ArrayList<WalletHistory> list;

    public WalletHistoryAdapter(Context context, ArrayList<WalletHistory> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallet_history, parent, false);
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
     * Position as id: it names the slot, not the transaction.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDesc;
        TextView txtDate;
        TextView txtAmount;

        public ViewHolder(View convertView) {
            super(convertView);
            txtDesc = convertView.findViewById(R.id.txtDesc);
            txtDate = convertView.findViewById(R.id.txtDate);
            txtAmount = convertView.findViewById(R.id.txtAmount);
        }

        void bindData(WalletHistory walletHistory) {
            txtDesc.setText(walletHistory.getWallet_desc());
            txtDate.setText(walletHistory.getWallet_date());
            // The match ignores case, so "Credit" or "CREDIT" counts; a null status or any other
            // word, such as "debit", falls to the minus branch. Example: status "CREDIT" and
            // amount "250" give "+ " followed by the currency symbol and "250".
            if ("credit".equalsIgnoreCase(walletHistory.getWallet_status())) {
                txtAmount.setText("+ " + context.getString(R.string.currency_symbol) + walletHistory.getWallet_amount());
                txtAmount.setTextColor(ContextCompat.getColor(context, R.color.wallet_credit));
            } else {
                // Both branches set a color, so a recycled row that showed a credit never keeps
                // the green on a debit.
                txtAmount.setText("- " + context.getString(R.string.currency_symbol) + walletHistory.getWallet_amount());
                txtAmount.setTextColor(ContextCompat.getColor(context, R.color.wallet_debit));
            }
        }
    }
}
