/*
 * Checks that the page-detail screen finds its content by matching the title extra against the
 * stored pages list, and that it shows a status text instead when no stored page has that title.
 */
package com.obveza;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.model.pages.CMSPagesModel;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PageDetailActivityTest {
    @Rule public TestSupport app = new TestSupport();

    /**
     * Opens the screen as callers do, with only a title extra, and setup takes it through resume.
     */
    static PageDetailActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageDetailActivity.class).putExtra("title", title);
        return Robolectric.buildActivity(PageDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheStoredPageOrAStatusWhenThereIsNone() {
        // Seeds the stored pages from the MainActivityTest fixture, swapping single quotes for
        // double quotes before Gson parses it into a CMSPagesModel list.
        app.login().storePagesList(new Gson().fromJson(MainActivityTest.PAGES.replace('\'', '"'),
                new TypeToken<ArrayList<CMSPagesModel>>() {
                }.getType()));
        PageDetailActivity a = open("How To Play?");
        assertEquals("How To Play?", a.toolbar.getTitle().toString());
        // trim allows for whitespace around the rendered page content.
        assertEquals("Pick a number", a.txtContent.getText().toString().trim());
        assertEquals(View.GONE, a.txtStatus.getVisibility());

        PageDetailActivity b = open("Refund Policy");
        assertEquals(View.VISIBLE, b.txtStatus.getVisibility());
        assertEquals(b.getString(R.string.home_page_not_found), b.txtStatus.getText().toString());
        // A missing page leaves the screen open with the status showing.
        assertFalse(b.isFinishing());
    }
}
