/*
 * Shows one row per entry of a bid list, each with a number label and an editable bid amount, and
 * keeps the entries in step with what the user types. A watcher on each row's bid field stores the
 * cleaned amount and an error flag into the entry at the holder's adapter position, then recolours
 * the number badge. The optional listener and divisor come from the four-argument constructor and
 * are read on every edit.
 */
package com.obveza.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obveza.R;
import com.obveza.model.HarupModel;

import java.math.BigInteger;
import java.util.ArrayList;

public class HarupAdapter extends RecyclerView.Adapter {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * The holders' watchers write bid amounts and error flags straight into these entries, so the
     * list the caller passed in holds the current bids.
     */
    private ArrayList<HarupModel> list;
    private Activity activity;
    private OnHarupClick onHarupClick;
    /**
     * Divisor a bid must be a multiple of; with the two-argument constructor it stays 0, which
     * accepts any amount, and the callback stays null, so no change is reported.
     */
    private int multipleOf = 0;

    public HarupAdapter(Activity context, ArrayList<HarupModel> list) {
        this.activity = context;
        this.list = list;
    }

    public HarupAdapter(Activity context, ArrayList<HarupModel> list, OnHarupClick onHarupClick, int multipleOf) {
        this.activity = context;
        this.list = list;
        this.onHarupClick = onHarupClick;
        this.multipleOf = multipleOf;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries report type 0, but onCreateViewHolder inflates the same row layout for
        // every type.
        return list.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_harup, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(list.get(position), position, (ViewHolder) holder);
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
        @BindView(R.id.txtNo)
        TextView txtNo;
        @BindView(R.id.etBid)
        EditText etBid;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            // Attached once per holder, so the same watcher serves every entry the holder is later
            // bound to; it finds the entry through the current adapter position on each change.
            etBid.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Spaces are removed before the check, so "1 000" is read as 1000.
                    String amt = s.toString().replaceAll(" ", "").trim();
                    // The field takes digits only, and BigInteger reads an amount of any length;
                    // a multipleOf of 0 skips the modulo.
                    if (!TextUtils.isEmpty(amt) && (multipleOf == 0 || new BigInteger(amt).remainder(BigInteger.valueOf(multipleOf)).signum() == 0)) {
                        // In this branch the listener is told of the change before the error flag
                        // is reset, so at that moment it still sees the entry's previous flag.
                        list.get(getAdapterPosition()).setBidAmt(amt);
                        if (onHarupClick != null) onHarupClick.onBidAmountChange(getAdapterPosition());
                        list.get(getAdapterPosition()).setError(false);
                    } else {
                        // A non-empty amount that is not a multiple is still stored but flagged,
                        // e.g. 25 with multipleOf 10 leaves remainder 5, so the flag is set; an
                        // empty field stores "" and clears the flag.
                        if (!TextUtils.isEmpty(amt))
                            list.get(getAdapterPosition()).setError(true);
                        else
                            list.get(getAdapterPosition()).setError(false);
                        list.get(getAdapterPosition()).setBidAmt(amt);
                        if (onHarupClick != null) onHarupClick.onBidAmountChange(getAdapterPosition());
                    }
                    // Both branches end here, so the badge reflects the flag just written to the
                    // entry.
                    if (list.get(getAdapterPosition()).isError())
                        txtNo.setBackground(ContextCompat.getDrawable(activity, R.drawable.circle_error));
                    else
                        txtNo.setBackground(ContextCompat.getDrawable(activity, R.drawable.circle));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        @SuppressLint("SetTextI18n")
        void bindData(final HarupModel harupModel, final int position, final HarupAdapter.ViewHolder holder) {
            txtNo.setText(harupModel.getNumber());
            // Setting the text fires the watcher above, which writes the same amount back,
            // recomputes the flag and badge, and notifies the listener for this row.
            etBid.setText(harupModel.getBidAmt());
        }
    }

    public interface OnHarupClick {
        void onBidAmountChange(int position);
    }
}
