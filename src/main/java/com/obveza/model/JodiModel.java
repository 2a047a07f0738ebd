package com.obveza.model;

/**
 * One Jodi bid cell: a two-digit number and the amount typed for it.
 */
public class JodiModel {

    private String number;
    private String bidAmt;
    private boolean isError;

    public JodiModel(String number, String bidAmt) {
        this.number = number;
        this.bidAmt = bidAmt;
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

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }
}
