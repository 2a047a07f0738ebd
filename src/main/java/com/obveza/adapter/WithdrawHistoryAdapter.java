/*
 * Lists WithdrawHistoryData records as item_withdraw_history rows, with the list held by
 * reference. Each bind fills the amount, status, description and request time. It then uses the
 * optional server fields to decide whether the closing-time line and the reason line appear, and
 * which wording the closing-time line takes.
 */
package com.obveza.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obveza.R;
import com.obveza.model.withdraw_history.WithdrawHistoryData;

import java.util.ArrayList;

/**
 * The user's withdraw requests: amount, description, status and request time, then the
 * cancellation time and reason, or the completion time, when the server gives them.
 */
public class WithdrawHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Used to build the localized labels, which take the record's values as format arguments.
     */
    private Context context;
    private ArrayList<WithdrawHistoryData> list;

    public WithdrawHistoryAdapter(Context context, ArrayList<WithdrawHistoryData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_withdraw_history, parent, false);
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtAmount;
        TextView txtWithdrawStatus;
        TextView txtDesc;
        TextView txtRequestAt;
        TextView txtClosedAt;
        TextView txtReason;

        public ViewHolder(View convertView) {
            super(convertView);
            txtAmount = convertView.findViewById(R.id.txtAmount);
            txtWithdrawStatus = convertView.findViewById(R.id.txtWithdrawStatus);
            txtDesc = convertView.findViewById(R.id.txtDesc);
            txtRequestAt = convertView.findViewById(R.id.txtRequestAt);
            txtClosedAt = convertView.findViewById(R.id.txtClosedAt);
            txtReason = convertView.findViewById(R.id.txtReason);
        }

        void bindData(WithdrawHistoryData data) {
            // The amount is shown with the currency symbol and no sign, unlike wallet entries.
            txtAmount.setText(context.getString(R.string.currency_symbol) + data.getWithdraw_amount());
            txtWithdrawStatus.setText(data.getWithdraw_status());
            txtDesc.setText(data.getWithdraw_desc());
            // wallet_requested_at is a format string; the request time fills its placeholder.
            txtRequestAt.setText(context.getString(R.string.wallet_requested_at, data.getWithdraw_request_at()));
            // Every view's text and visibility are set on each bind, so a recycled row keeps
            // nothing of another request.
            if (!TextUtils.isEmpty(data.getCancelled_at())) {
                // TextUtils.isEmpty treats null and "" alike, so a missing field hides the line. A
                // cancelled time takes precedence: a record carrying both times shows only the
                // cancellation.
                txtClosedAt.setVisibility(View.VISIBLE);
                txtClosedAt.setText(context.getString(R.string.wallet_cancelled_at, data.getCancelled_at()));
            } else if (!TextUtils.isEmpty(data.getCompleted_at())) {
                // Reached only when the cancelled time is null or empty.
                txtClosedAt.setVisibility(View.VISIBLE);
                txtClosedAt.setText(context.getString(R.string.wallet_completed_at, data.getCompleted_at()));
            } else {
                // GONE, not INVISIBLE, so the row closes up with no blank gap.
                txtClosedAt.setVisibility(View.GONE);
            }
            // Decided apart from the closing time: a reason with no cancelled time still shows,
            // and a cancelled time with no reason shows alone.
            if (!TextUtils.isEmpty(data.getCancelled_reason())) {
                txtReason.setVisibility(View.VISIBLE);
                txtReason.setText(context.getString(R.string.wallet_reason, data.getCancelled_reason()));
            } else {
                txtReason.setVisibility(View.GONE);
            }
        }
    }
}
