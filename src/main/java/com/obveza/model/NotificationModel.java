package com.obveza.model;

/**
 * A received push message as SessionManager keeps it (through Gson) for the notification list.
 */
public class NotificationModel {

    private String title;
    private String msg;
    private String msgTimeStamp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgTimeStamp() {
        return msgTimeStamp;
    }

    public void setMsgTimeStamp(String msgTimeStamp) {
        this.msgTimeStamp = msgTimeStamp;
    }
}
