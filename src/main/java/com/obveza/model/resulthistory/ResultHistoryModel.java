/*
 * Gson target for the result-history reply, where data is a table of strings with each inner list
 * one row. This is the same shape ResultHistoryAdapter takes, and that adapter styles the first
 * row as the header.
 */
package com.obveza.model.resulthistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultHistoryModel {

    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<List<String>> data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<List<String>> getData() {
        return data;
    }
}
