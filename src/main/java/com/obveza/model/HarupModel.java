package com.obveza.model;

/**
 * One Harup bid cell: a digit, its group ("A" or "B") and the amount typed for it.
 */
public class HarupModel {

    private String number;
    private String bidAmt;
    private String type;
    private boolean isError;

    public HarupModel(String number, String bidAmt, String type) {
        this.number = number;
        this.bidAmt = bidAmt;
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public String getBidAmt() {
        return bidAmt;
    }

    public void setBidAmt(String bidAmt) {
        this.bidAmt = bidAmt;
    }

    public String getType() {
        return type;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }
}
