/*
 * Shows a list of strings as text rows and styles every row the same way according to the mainPos
 * value given at construction. Each bind sets both colours before the text, so a recycled holder
 * is always restyled.
 */
package com.obveza.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obveza.R;

import java.util.List;

public class ResultHistoryItemAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<String> list;
    /**
     * Compared only against 0: 0 gives a primary-coloured background with white text, any other
     * value a transparent background with dark text.
     */
    private int mainPos = 0;

    public ResultHistoryItemAdapter(Activity context, List<String> list, int mainPos) {
        this.activity = context;
        this.list = list;
        this.mainPos = mainPos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_result_all, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(list.get(position), position, (ViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, which this adapter reads but never changes.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when the list order changes.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt)
        TextView txt;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

        @SuppressLint("SetTextI18n")
        void bindData(final String data, final int position, final ResultHistoryItemAdapter.ViewHolder holder) {
            // For example, passing mainPos 2 styles every row transparent with dark text, since
            // the check ignores the row's own position.
            if (mainPos == 0) {
                txt.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                txt.setTextColor(ContextCompat.getColor(activity, R.color.white));
            } else {
                txt.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
                txt.setTextColor(ContextCompat.getColor(activity, R.color.dark_text));
            }
            txt.setText(data);
        }
    }

    public interface OnGameClick {
        void onCardClick(int pos);
    }
}
