/*
 * Inflates one item_banner row per list entry and sets its text to that entry's banner text. The
 * list is kept by reference, so its current contents decide both the row count and what each row
 * shows. It must not be null, since getItemCount calls size() on it.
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
import com.obveza.model.banner.BannerData;

import java.util.ArrayList;

/**
 * The home screen's banners, one text row each.
 */
public class BannerAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<BannerData> list;

    public BannerAdapter(Context context, ArrayList<BannerData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_banner, parent, false);
        return new ViewHolder(v);
    }

    /**
     * The cast holds because every holder comes from onCreateViewHolder above.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).txtBanner.setText(list.get(position).getBanner_text());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtBanner;

        public ViewHolder(View convertView) {
            super(convertView);
            txtBanner = convertView.findViewById(R.id.txtBanner);
        }
    }
}
