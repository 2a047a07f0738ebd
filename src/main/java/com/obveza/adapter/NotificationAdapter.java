/*
 * Inflates item_notification rows, one per NotificationModel, and copies each model's three
 * strings into them unformatted. The list is kept by reference and must not be null.
 */
package com.obveza.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obveza.R;
import com.obveza.model.NotificationModel;

import java.util.List;

/**
 * Lists stored push messages: title, message and the time they arrived.
 */
public class NotificationAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<NotificationModel> list;

    public NotificationAdapter(Activity context, List<NotificationModel> list) {
        this.activity = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtMsg)
        TextView txtMsg;
        @BindView(R.id.txtTime)
        TextView txtTime;

        public ViewHolder(View convertView) {
            super(convertView);
            // Fills the @BindView fields through the generated
            // NotificationAdapter$ViewHolder_ViewBinding, and it must run before bindData, which
            // uses those fields.
            ButterKnife.bind(this, convertView);
        }

        /**
         * Called on every bind, so all three texts of a recycled holder are replaced.
         */
        void bindData(final NotificationModel data) {
            txtTitle.setText(data.getTitle());
            txtMsg.setText(data.getMsg());
            txtTime.setText(data.getMsgTimeStamp());
        }
    }
}
