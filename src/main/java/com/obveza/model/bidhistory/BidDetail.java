package com.obveza.model.bidhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One number of a placed bid; group is "A"/"B" for Harup and empty for Jodi.
 */
public class BidDetail implements Serializable {

    @SerializedName("number")
    @Expose
    private String number;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("group")
    @Expose
    private String group;

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getGroup() {
        return group;
    }
}
