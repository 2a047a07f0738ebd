/*
 * Holds one banner entry parsed by Gson from the "banner_id" and "banner_text" keys; with no
 * setters, its values come only from parsing.
 */
package com.obveza.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerData {

    @SerializedName("banner_id")
    @Expose
    private String banner_id;

    @SerializedName("banner_text")
    @Expose
    private String banner_text;

    public String getBanner_id() {
        return banner_id;
    }

    public String getBanner_text() {
        return banner_text;
    }
}
