/*
 * Holds four strings for a game. They are set either by the four-argument constructor or by the
 * setters, and the empty constructor leaves all four null.
 */
package com.obveza.model.game;

import java.io.Serializable;

public class GameData implements Serializable {

    public GameData() {

    }
    /**
     * Arguments run id, title, min price, bid ratio. All four are strings, so swapping two still
     * compiles.
     */
    public GameData(String game_id,String game_title,String game_min_price,String game_bid_ratio) {
        this.game_id = game_id;
        this.game_title = game_title;
        this.game_min_price = game_min_price;
        this.game_bid_ratio = game_bid_ratio;
    }

    public String getGame_bid_ratio() {
        return game_bid_ratio;
    }

    public void setGame_bid_ratio(String game_bid_ratio) {
        this.game_bid_ratio = game_bid_ratio;
    }
    /**
     * These are public, so callers can read or write them directly as well as through the
     * accessors, and both routes share the same storage. Price and ratio stay as text, so any
     * arithmetic needs parsing first.
     */
    public String game_id,game_title,game_min_price,game_bid_ratio;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_title() {
        return game_title;
    }

    public void setGame_title(String game_title) {
        this.game_title = game_title;
    }

    public String getGame_min_price() {
        return game_min_price;
    }

    public void setGame_min_price(String game_min_price) {
        this.game_min_price = game_min_price;
    }
}
