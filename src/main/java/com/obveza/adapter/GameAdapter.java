/*
 * Inflates item_game cards, one per GameData, and fills each with its title and minimum price. The
 * OnGameClick callback given at construction receives the adapter position of a tapped card. The
 * list is kept by reference and must not be null.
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
import com.obveza.model.game.GameData;

import java.util.ArrayList;

/**
 * The home screen's games grid: each card shows the game title and its minimum bid; a tap reports
 * the card's position to OnGameClick.
 */
public class GameAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<GameData> list;
    private OnGameClick onGameClick;

    public GameAdapter(Context context, ArrayList<GameData> list, OnGameClick onGameClick) {
        this.context = context;
        this.list = list;
        this.onGameClick = onGameClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game, parent, false);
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtPrice;

        public ViewHolder(View convertView) {
            super(convertView);
            txtTitle = convertView.findViewById(R.id.txtTitle);
            txtPrice = convertView.findViewById(R.id.txtPrice);
            // Set once per holder with the position read at tap time, so recycling does not break
            // it, but it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGameClick.onCardClick(getAdapterPosition());
                }
            });
        }

        void bindData(GameData gameData) {
            txtTitle.setText(gameData.getGame_title());
            // The symbol and price are joined first, and the result fills the single placeholder
            // of home_game_min_price: a symbol S and a price of 10 give S10 inside that text.
            txtPrice.setText(context.getString(R.string.home_game_min_price,
                    context.getString(R.string.currency_symbol) + gameData.getGame_min_price()));
        }
    }

    /**
     * pos is an adapter position into the list given to this adapter.
     */
    public interface OnGameClick {
        void onCardClick(int pos);
    }
}
