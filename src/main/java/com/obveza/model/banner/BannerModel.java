/*
 * Gson target for the banner reply: success and message stay strings, and data becomes a list of
 * BannerData. A reply without a "data" key leaves getData() returning null.
 */
package com.obveza.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BannerModel {

    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private ArrayList<BannerData> data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<BannerData> getData() {
        return data;
    }
}
