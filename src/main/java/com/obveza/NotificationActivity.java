/*
 * Shows the notification list saved in the session as a vertical list, or a no-notifications text
 * when nothing is stored. All of this happens once in onCreate. Messages saved while the screen is
 * open appear only the next time it is opened. The toolbar Up arrow closes the screen.
 */
package com.obveza;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obveza.adapter.NotificationAdapter;
import com.obveza.model.NotificationModel;
import com.obveza.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Lists the push messages stored by MyFirebaseMessagingService, newest first as stored.
 */
public class NotificationActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtStatus)
    TextView txtStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Fills the toolbar, list and status fields, so it must follow setContentView.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.notifications);
            CommonUtils.applyFontForToolbarTitle(this, toolbar);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(false);

        // The stored list is null until the first message arrives.
        ArrayList<NotificationModel> list = sessionManager.getNotificationList();
        // Null and empty lists both take the else branch, so the status text covers the
        // never-stored case as well as an empty stored list.
        if (list != null && list.size() > 0) {
            txtStatus.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter receives the stored list in the order it was saved; nothing here sorts
            // or filters it.
            recyclerView.setAdapter(new NotificationAdapter(this, list));
        } else {
            recyclerView.setVisibility(View.GONE);
            txtStatus.setVisibility(View.VISIBLE);
            txtStatus.setText(R.string.no_notifications);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen; the item still goes to super, and its result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
