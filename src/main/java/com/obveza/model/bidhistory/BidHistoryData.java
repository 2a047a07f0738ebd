/*
 * One placed bid from the bid-history reply, filled by Gson: its id, game name, type and time,
 * total and date, all kept as strings, plus the per-number details. It and BidDetail are
 * Serializable, so a whole record and its detail list can be written through Java serialization as
 * long as the list itself is serializable.
 */
package com.obveza.model.bidhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BidHistoryData implements Serializable {

    @SerializedName("bid_id")
    @Expose
    private String bidId;

    @SerializedName("game_name")
    @Expose
    private String gameName;

    @SerializedName("game_type")
    @Expose
    private String gameType;

    @SerializedName("game_time")
    @Expose
    private String gameTime;

    @SerializedName("total_amount")
    @Expose
    private String totalAmount;

    @SerializedName("bid_date")
    @Expose
    private String bidDate;

    /**
     * Gson fills this with an ArrayList, which MyBidHistoryActivity relies on when it casts.
     */
    @SerializedName("bid_details")
    @Expose
    private List<BidDetail> bidDetails;

    public String getBidId() {
        return bidId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameType() {
        return gameType;
    }

    public String getGameTime() {
        return gameTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getBidDate() {
        return bidDate;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this record.
     */
    public List<BidDetail> getBidDetails() {
        return bidDetails;
    }
}
