/*
 * Gson target for the bid-history reply: status strings and a list of BidHistoryData. It is
 * declared as List, so callers get whatever list type Gson builds, and a missing "data" key gives
 * null.
 */
package com.obveza.model.bidhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BidHistoryModel {

    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<BidHistoryData> data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<BidHistoryData> getData() {
        return data;
    }
}
