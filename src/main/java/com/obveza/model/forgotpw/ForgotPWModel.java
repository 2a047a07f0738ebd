/*
 * Gson target for the forgot-password reply: success and message strings plus one ForgotPWData
 * object. With no setters, all three come only from parsing, and a missing key leaves its getter
 * returning null.
 */
package com.obveza.model.forgotpw;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPWModel {

    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Serializable, so ForgotPassword hands it to OTPActivity as the "forgotData" extra.
     */
    @SerializedName("data")
    @Expose
    private ForgotPWData data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ForgotPWData getData() {
        return data;
    }
}
