/*
 * Wraps one JSON value, wallet_total_amount, as a string with a getter and setter. Gson leaves it
 * null when the key is missing.
 */
package com.obveza.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletData {

    @SerializedName("wallet_total_amount")
    @Expose
    private String wallet_total_amount;

    public String getWallet_total_amount() {
        return wallet_total_amount;
    }

    public void setWallet_total_amount(String wallet_total_amount) {
        this.wallet_total_amount = wallet_total_amount;
    }
}
