/*
 * Gson target for the game-time reply, shaped like the other list replies: success and message
 * strings, and an ArrayList of GameTimeData that is null when the key is absent.
 */
package com.obveza.model.game_time;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GameTimeModel {

    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private ArrayList<GameTimeData> data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<GameTimeData> getData() {
        return data;
    }
}
