/*
 * Holds one wallet history entry as five strings. It can be built empty and filled by setters, or
 * built in one call. It is the element type of WalletHistoryData's list, and being Serializable
 * lets that list serialize as well.
 */
package com.obveza.model.wallet_history;

import java.io.Serializable;

public class WalletHistory implements Serializable {

    public WalletHistory() {

    }

    /**
     * Arguments run id, amount, description, status, date. All are strings, so a misordered call
     * still compiles.
     */
    public WalletHistory(String wallet_id,String wallet_amount,String wallet_desc,String wallet_status,String wallet_date) {
        this.wallet_id = wallet_id;
        this.wallet_amount = wallet_amount;
        this.wallet_desc = wallet_desc;
        this.wallet_status = wallet_status;
        this.wallet_date = wallet_date;
    }
    public String wallet_id,wallet_amount,wallet_desc,wallet_status,wallet_date;

    public String getWallet_id() {
        return wallet_id;
    }

    public void setWallet_id(String wallet_id) {
        this.wallet_id = wallet_id;
    }

    public String getWallet_amount() {
        return wallet_amount;
    }

    public void setWallet_amount(String wallet_amount) {
        this.wallet_amount = wallet_amount;
    }

    public String getWallet_desc() {
        return wallet_desc;
    }

    public void setWallet_desc(String wallet_desc) {
        this.wallet_desc = wallet_desc;
    }

    public String getWallet_status() {
        return wallet_status;
    }

    public void setWallet_status(String wallet_status) {
        this.wallet_status = wallet_status;
    }

    public String getWallet_date() {
        return wallet_date;
    }

    public void setWallet_date(String wallet_date) {
        this.wallet_date = wallet_date;
    }
}
