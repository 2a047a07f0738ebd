/*
 * Gson target for the result reply: success and message strings and an ArrayList of ResultData,
 * left null when the reply has no "data" key.
 */
package com.obveza.model.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResultModel {

    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private ArrayList<ResultData> data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ResultData> getData() {
        return data;
    }
}
