/*
 * One CMS page parsed by Gson from id, title and content strings. NavigationDrawerFragment lists
 * the titles of the pages SessionManager stores and skips those equal to its fixed entries'
 * labels, so the title text decides whether a page gets its own drawer entry.
 */
package com.obveza.model.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One CMS page; page_content is HTML text as the server sends it.
 */
public class CMSPagesModel implements Serializable {

    @SerializedName("page_id")
    @Expose
    private String page_id;

    @SerializedName("page_title")
    @Expose
    private String page_title;

    @SerializedName("page_content")
    @Expose
    private String page_content;

    public String getPage_id() {
        return page_id;
    }

    public String getPage_title() {
        return page_title;
    }

    public String getPage_content() {
        return page_content;
    }
}
