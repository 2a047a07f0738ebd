/*
 * Gson target for the game-list reply: success and message strings and an ArrayList of GameData
 * entries. A reply lacking "data" leaves getData() null rather than empty.
 */
package com.obveza.model.game;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GameModel {

    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private ArrayList<GameData> data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<GameData> getData() {
        return data;
    }
}
