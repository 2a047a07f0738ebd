/*
 * The user part of a login-style reply: id, name and mobile, read by Gson from "user_id",
 * "user_name" and "user_mobile", all as strings with no setters.
 */
package com.obveza.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("user_mobile")
    @Expose
    private String userMobile;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }
}
