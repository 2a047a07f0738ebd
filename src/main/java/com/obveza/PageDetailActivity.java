/*
 * Finds the views by id and sets up the toolbar with an up arrow and the incoming title. It then
 * scans the session's stored page list for the first page whose title equals that string exactly,
 * case included. A match fills the content view. No match, a null list or a missing extra hides
 * the content and shows the not-found text instead.
 */
package com.obveza;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obveza.model.pages.CMSPagesModel;
import com.obveza.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Shows the stored CMS page whose title comes in the "title" extra: the title in the toolbar and
 * the page's HTML content as text. With no stored page of that title a status text says so.
 */
public class PageDetailActivity extends BaseActivity {

    Toolbar toolbar;
    TextView txtContent;
    TextView txtStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_detail);
        toolbar = findViewById(R.id.toolbar);
        txtContent = findViewById(R.id.txtContent);
        txtStatus = findViewById(R.id.txtStatus);

        // May be null when the extra is missing; the loop's equals then never matches, so the
        // not-found branch runs.
        String title = getIntent().getStringExtra("title");
        setSupportActionBar(toolbar);
        // The action bar exists only after setSupportActionBar, and the up arrow, title and font
        // are applied only when it does.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
            CommonUtils.applyFontForToolbarTitle(this, toolbar);
        }

        CMSPagesModel page = null;
        ArrayList<CMSPagesModel> pages = sessionManager.getPagesList();
        if (pages != null) {
            for (CMSPagesModel p : pages) {
                if (p.getPage_title() != null && p.getPage_title().equals(title)) {
                    page = p;
                    break;
                }
            }
        }

        if (page != null) {
            txtContent.setText(Html.fromHtml(page.getPage_content()));
        } else {
            txtContent.setVisibility(View.GONE);
            txtStatus.setVisibility(View.VISIBLE);
            txtStatus.setText(R.string.home_page_not_found);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; super still runs, and its return value decides whether
        // the event counts as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
