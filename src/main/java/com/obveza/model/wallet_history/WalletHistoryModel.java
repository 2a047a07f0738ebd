/*
 * Gson target for the wallet-history reply. Unlike the list replies, data is one WalletHistoryData
 * object, and it is null when the key is missing.
 */
package com.obveza.model.wallet_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletHistoryModel {

    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private WalletHistoryData data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public WalletHistoryData getData() {
        return data;
    }
}
