/*
 * Gson target for the withdraw-history reply: success and message strings and an ArrayList of
 * WithdrawHistoryData, the list type WithdrawHistoryAdapter's constructor accepts; it is null if
 * the reply lacks "data".
 */
package com.obveza.model.withdraw_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WithdrawHistoryModel {

    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private ArrayList<WithdrawHistoryData> data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<WithdrawHistoryData> getData() {
        return data;
    }
}
