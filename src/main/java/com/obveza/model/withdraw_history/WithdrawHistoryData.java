/*
 * Holds one withdrawal record from JSON as eight strings, covering id, amount, description,
 * status, request time, completion time, cancellation time and cancellation reason. Each is bound
 * to its key by @SerializedName, and the completion and cancellation keys lack the withdraw_
 * prefix. Serializable lets instances go through Java serialization.
 */
package com.obveza.model.withdraw_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WithdrawHistoryData implements Serializable {

    /**
     * The key is fixed by the annotation, so renaming this field keeps the JSON mapping intact.
     */
    @SerializedName("withdraw_id")
    @Expose
    private String withdraw_id;
    @SerializedName("withdraw_amount")
    @Expose
    private String withdraw_amount;
    @SerializedName("withdraw_desc")
    @Expose
    private String withdraw_desc;
    /**
     * Status is free text, and this class neither restricts its values nor ties it to the
     * timestamp fields.
     */
    @SerializedName("withdraw_status")
    @Expose
    private String withdraw_status;
    @SerializedName("withdraw_request_at")
    @Expose
    private String withdraw_request_at;
    /**
     * Gson leaves this null when the key is absent, so check it before use.
     */
    @SerializedName("completed_at")
    @Expose
    private String completed_at;
    @SerializedName("cancelled_at")
    @Expose
    private String cancelled_at;
    /**
     * This and cancelled_at are not checked against each other, so either can be set alone.
     */
    @SerializedName("cancelled_reason")
    @Expose
    private String cancelled_reason;

    public String getWithdraw_id() {
        return withdraw_id;
    }

    public void setWithdraw_id(String withdraw_id) {
        this.withdraw_id = withdraw_id;
    }

    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(String withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }

    public String getWithdraw_desc() {
        return withdraw_desc;
    }

    public void setWithdraw_desc(String withdraw_desc) {
        this.withdraw_desc = withdraw_desc;
    }

    public String getWithdraw_status() {
        return withdraw_status;
    }

    public void setWithdraw_status(String withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public String getWithdraw_request_at() {
        return withdraw_request_at;
    }

    public void setWithdraw_request_at(String withdraw_request_at) {
        this.withdraw_request_at = withdraw_request_at;
    }

    public String getCompleted_at() {
        return completed_at;
    }

    public void setCompleted_at(String completed_at) {
        this.completed_at = completed_at;
    }

    public String getCancelled_at() {
        return cancelled_at;
    }

    public void setCancelled_at(String cancelled_at) {
        this.cancelled_at = cancelled_at;
    }

    public String getCancelled_reason() {
        return cancelled_reason;
    }

    public void setCancelled_reason(String cancelled_reason) {
        this.cancelled_reason = cancelled_reason;
    }
}
