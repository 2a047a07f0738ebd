package com.obveza.model.forgotpw;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgotPWData implements Serializable {

    /**
     * This field is read from the "verify_mobile" key, whatever its Java name says.
     */
    @SerializedName("verify_mobile")
    @Expose
    private String verifyEmail;

    @SerializedName("verify_id")
    @Expose
    private String verifyId;

    @SerializedName("verify_msg")
    @Expose
    private String verifyMsg;

    public String getVerifyEmail() {
        return verifyEmail;
    }

    public void setVerifyEmail(String verifyEmail) {
        this.verifyEmail = verifyEmail;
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
