/*
 * Shows a list of game time entries in a list-style widget, one text row per entry: each row is
 * inflated from the item layout and filled from the entry at the same index, and the list size
 * gives the row count.
 */
package com.obveza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obveza.R;
import com.obveza.model.game_time.GameTimeData;

import java.util.ArrayList;

public class GameTimeAdapter extends BaseAdapter {

    Context context;
    ArrayList<GameTimeData> list;
    LayoutInflater inflater;

    public GameTimeAdapter(Context applicationContext, ArrayList<GameTimeData> list) {
        this.context = applicationContext;
        this.list = list;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.item_game_time, null);
        TextView txt = view.findViewById(R.id.txt);
        GameTimeData gameTimeData = list.get(i);
        // An id of "-1" shows the title alone; any other id adds the time range, e.g. title
        // Morning with start 10:00 and end 11:00 shows "Morning (10:00 - 11:00)".
        if (gameTimeData.getGt_id().equalsIgnoreCase("-1"))
            txt.setText(list.get(i).getGt_title());
        else
            txt.setText(list.get(i).getGt_title() + " (" + list.get(i).getGt_start_time() + " - " + list.get(i).getGt_end_time() + ")");
        return view;
    }
}
