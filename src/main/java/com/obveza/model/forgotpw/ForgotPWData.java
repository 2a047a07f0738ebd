/*
 * Holds the three strings of a verification payload, each bound to its snake_case JSON key by
 * @SerializedName, with plain getters and setters that do no checks. Serializable lets an instance
 * go through Java serialization.
 */
package com.obveza.model.forgotpw;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgotPWData implements Serializable {

    /**
     * Gson leaves this null when the key is missing from the JSON, so callers must null-check.
     */
    @SerializedName("verify_mobile")
    @Expose
    private String verifyMobile;

    @SerializedName("verify_id")
    @Expose
    private String verifyId;

    @SerializedName("verify_msg")
    @Expose
    private String verifyMsg;

    public String getVerifyMobile() {
        return verifyMobile;
    }

    public void setVerifyMobile(String verifyMobile) {
        this.verifyMobile = verifyMobile;
    }

    public String getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

    public String getVerifyMsg() {
        return verifyMsg;
    }

    public void setVerifyMsg(String verifyMsg) {
        this.verifyMsg = verifyMsg;
    }
}
