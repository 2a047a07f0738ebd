/*
 * Maps a JSON response envelope: success and message strings, a list of CMSPagesModel entries
 * under data, and app-level values for version, download link, support contact and a force-update
 * flag. Each field is bound to its key by @SerializedName, and @Expose keeps it when the Gson
 * instance handles only exposed fields. No constructor is declared, so the implicit no-argument
 * one is used.
 */
package com.obveza.model.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CMSModel {

    @SerializedName("android_version")
    @Expose
    private String android_version;

    @SerializedName("download_link")
    @Expose
    private String download_link;

    @SerializedName("support_number")
    @Expose
    private String support_number;

    @SerializedName("support_number_link")
    @Expose
    private String support_number_link;

    /**
     * This is text, not a boolean, so callers test it by string comparison. Its accepted values
     * are not fixed here.
     */
    @SerializedName("force_update")
    @Expose
    private String force_update;

    /**
     * This is also text rather than a boolean, so a check must compare strings.
     */
    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * It is null when the response has no data key, so null-check before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<CMSPagesModel> data;

    public String getForce_update() {
        return force_update;
    }

    public String getDownload_link() {
        return download_link;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public String getSupport_number() {
        return support_number;
    }

    public void setSupport_number(String support_number) {
        this.support_number = support_number;
    }

    public String getSupport_number_link() {
        return support_number_link;
    }

    public void setSupport_number_link(String support_number_link) {
        this.support_number_link = support_number_link;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<CMSPagesModel> getData() {
        return data;
    }

    public void setData(ArrayList<CMSPagesModel> data) {
        this.data = data;
    }
}
