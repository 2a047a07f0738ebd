/*
 * Lists bid rows, each a number with an editable amount, writing every edit back into the matching
 * list entry together with an error flag for amounts that are not a multiple of the configured
 * divisor. The row holder's watcher does the writing and recolours the number badge, and the
 * optional listener hears of every change. A shared static input filter drops non-digit text typed
 * into any field it is attached to.
 */
package com.obveza.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obveza.R;
import com.obveza.model.JodiModel;

import java.math.BigInteger;
import java.util.ArrayList;

public class JodiAdapter extends RecyclerView.Adapter {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Entries are updated in place by the row watchers, so whoever passed this list reads the
     * current bids from it.
     */
    private ArrayList<JodiModel> list;
    private Activity activity;
    private OnJodiClick onJodiClick;
    /**
     * Stays 0 unless the four-argument constructor is used; 0 accepts any amount, and the callback
     * then stays null, so no change is reported.
     */
    private int multipleOf = 0;

    public JodiAdapter(Activity context, ArrayList<JodiModel> list) {
        this.activity = context;
        this.list = list;
    }

    public JodiAdapter(Activity context, ArrayList<JodiModel> list, OnJodiClick onJodiClick, int multipleOf) {
        this.activity = context;
        this.list = list;
        this.onJodiClick = onJodiClick;
        this.multipleOf = multipleOf;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows for null entries get type 0, yet every type inflates the same item layout.
        return list.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_jodi, parent, false);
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
        @BindView(R.id.linearMain)
        LinearLayout linearMain;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            // One watcher per holder; because holders are reused, it looks up its entry through
            // getAdapterPosition on each edit rather than keeping the entry it was first bound to.
            etBid.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // "5 0" becomes "50" before the check.
                    String amt = s.toString().replaceAll(" ", "").trim();
                    // Only a non-empty amount that divides evenly takes this path, e.g. 50 with a
                    // multiple of 10, or any amount when multipleOf is 0.
                    if (!TextUtils.isEmpty(amt) && (multipleOf == 0 || new BigInteger(amt).remainder(BigInteger.valueOf(multipleOf)).signum() == 0)) {
                        // Here the amount is stored and the listener called before the flag is
                        // reset to false.
                        list.get(getAdapterPosition()).setBidAmt(amt);
                        if (onJodiClick != null) onJodiClick.onBidAmountChange(getAdapterPosition());
                        list.get(getAdapterPosition()).setError(false);
                    } else {
                        // For example, 55 with multipleOf 10 leaves remainder 5, so the entry is
                        // flagged but keeps 55 and the listener still fires; clearing the field
                        // stores "" with no flag.
                        if (!TextUtils.isEmpty(amt))
                            list.get(getAdapterPosition()).setError(true);
                        else
                            list.get(getAdapterPosition()).setError(false);
                        list.get(getAdapterPosition()).setBidAmt(amt);
                        if (onJodiClick != null) onJodiClick.onBidAmountChange(getAdapterPosition());
                    }
                    // Reached from both branches, so the error or plain badge mirrors the flag
                    // just stored.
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
        void bindData(final JodiModel jodiModel, final int position, final JodiAdapter.ViewHolder holder) {
            txtNo.setText(jodiModel.getNumber());
            // Filling the field runs the watcher, so binding also rewrites the amount, recomputes
            // the flag and badge, and calls the listener for this row.
            etBid.setText(jodiModel.getBidAmt());
        }
    }

    // Lets through only digits, so an amount such as 10 can be typed digit by digit; whether it is
    // a multiple of the bid ratio is flagged by the row's watcher
    public static InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Empty input, as on a deletion, is returned as it is.
            if (source.equals(""))
                return source;
            // Only the newly typed chunk is tested: digits pass, any other text is dropped.
            if (TextUtils.isDigitsOnly(source)) {
                return source.toString();
            } else
                return "";
        }
    };


    public interface OnJodiClick {
        /**
         * Called with the adapter position of the row whose amount just changed, after its amount
         * is stored.
         */
        void onBidAmountChange(int position);
    }
}
