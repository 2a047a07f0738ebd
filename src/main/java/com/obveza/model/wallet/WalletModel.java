/*
 * Gson target for the wallet reply: success and message strings and a single WalletData object
 * rather than a list, null when absent.
 */
package com.obveza.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletModel {

    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private WalletData data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public WalletData getData() {
        return data;
    }
}
