/*
 * Groups total, credit and debit amounts with a list of WalletHistory entries. Only the list has
 * Gson annotations, and the three amounts are public strings set by the four-argument constructor
 * or by setters. Every part is Serializable, so the whole object, list included, can go through
 * Java serialization.
 */
package com.obveza.model.wallet_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WalletHistoryData implements Serializable {

    @SerializedName("wallet_history")
    @Expose
    private ArrayList<WalletHistory> wallet_history;
    public String wallet_total_amount,wallet_credit_amount,wallet_debit_amount;

    /**
     * The given list reference is stored as-is, so later changes to the caller's list show up
     * here.
     */
    public WalletHistoryData(
                             String wallet_total_amount,
                             String wallet_credit_amount,
                             String wallet_debit_amount,
                             ArrayList<WalletHistory> wallet_history) {
        this.wallet_total_amount = wallet_total_amount;
        this.wallet_credit_amount = wallet_credit_amount;
        this.wallet_debit_amount = wallet_debit_amount;
        this.wallet_history = wallet_history;
    }
    public WalletHistoryData() {

    }

    public String getWallet_total_amount() {
        return wallet_total_amount;
    }

    public void setWallet_total_amount(String wallet_total_amount) {
        this.wallet_total_amount = wallet_total_amount;
    }

    public String getWallet_credit_amount() {
        return wallet_credit_amount;
    }

    public void setWallet_credit_amount(String wallet_credit_amount) {
        this.wallet_credit_amount = wallet_credit_amount;
    }

    public String getWallet_debit_amount() {
        return wallet_debit_amount;
    }

    public void setWallet_debit_amount(String wallet_debit_amount) {
        this.wallet_debit_amount = wallet_debit_amount;
    }

    /**
     * Returns the stored list itself, not a copy. It is null after the empty constructor until it
     * is set or read from JSON.
     */
    public ArrayList<WalletHistory> getWallet_history() {
        return wallet_history;
    }
    public void setWallet_history(ArrayList<WalletHistory> wallet_history) {
        this.wallet_history = wallet_history;
    }
}
