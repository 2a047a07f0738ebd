/*
 * Shows the signed-in user's bid history as a list and opens a dialog of one entry's bids when its
 * card is tapped. onCreate sets up the toolbar, the analytics screen name and the list, then calls
 * refreshData. refreshData wraps the user id as {"data":{"user_id":…}} and hands it to
 * getBidHistory, and swipe-to-refresh repeats the same path. getBidHistory first shows any history
 * cached in sessionManager, then posts the request; on a reply it replaces the list, caches it and
 * rebuilds the adapter. The list field is shared with onCardClick, which reads the entry at the
 * tapped position.
 */
package com.obveza;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveza.adapter.BidAdapter;
import com.obveza.adapter.BidHistoryAdapter;
import com.obveza.model.bidhistory.BidHistoryData;
import com.obveza.model.bidhistory.BidHistoryModel;
import com.obveza.utils.AndroidLogger;
import com.obveza.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click interface, so the adapter reports card taps back through
 * onCardClick with the row position.
 */
public class MyBidHistoryActivity extends BaseActivity implements BidHistoryAdapter.OnHistoryClick {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txtStatus)
    TextView txtStatus;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Rows bound to the current adapter. It is reassigned from the cache and again from each
     * successful reply, and onCardClick indexes into it.
     */
    ArrayList<BidHistoryData> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bid_history);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.my_bid_history);
            CommonUtils.applyFontForToolbarTitle(this, toolbar);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "MyBidHistoryActivity", null);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        // Loads once at start; later reloads come only from the pull gesture below.
        refreshData();
        /**
         * On Refreshing
         */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay still posts the reload to the main thread's message queue, so it
                // runs after the refresh callback returns rather than inside it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /*
                         * Showing progress bar
                         */
                        swipeRefreshLayout.setRefreshing(true);
                        refreshData();
                    }
                }, 0);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Once the list has scrolled down, the first visible child's top goes negative
                // (for example -40 after scrolling 40 pixels into the first row). That disables
                // pull-to-refresh so the downward swipe scrolls the list instead. With no children
                // the value counts as 0 and refresh stays enabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void refreshData() {
        Map<String, Object> jsonParams = new HashMap<String, Object>();
        // The nested maps are turned into JSON in getBidHistory, so the body sent is
        // {"data":{"user_id":<id>}}.
        jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());

        Map<String, Object> jsonParamsData = new HashMap<String, Object>();
        jsonParamsData.put("data", jsonParams);
        getBidHistory(jsonParamsData);
        // enqueue returns without waiting, so the swipe spinner is cleared as soon as the request
        // is queued. The callback's progressBar and txtStatus changes show the outcome.
        swipeRefreshLayout.setRefreshing(false);
    }

    public void getBidHistory(Map<String, Object> jsonObj) {

        // Reset before the cache check; with no cached history, list stays empty until a
        // successful reply replaces it.
        list = new ArrayList<>();
        // Cached rows from an earlier successful call are shown at once so the screen isn't blank
        // while the request runs. Otherwise only the progress bar is visible.
        if (sessionManager != null && sessionManager.getBidHistoryList() != null
                && sessionManager.getBidHistoryList().size() > 0) {
            list = sessionManager.getBidHistoryList();
            progressBar.setVisibility(View.GONE);
            txtStatus.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new BidHistoryAdapter(MyBidHistoryActivity.this, list, this));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            txtStatus.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(jsonObj).toString());
        Call<BidHistoryModel> response = apiInterface.getBidHistory(body);
        // Retrofit runs the call in the background and delivers these callbacks on the main
        // thread, which is why they can touch views directly.
        response.enqueue(new Callback<BidHistoryModel>() {
            @Override
            public void onResponse(Call<BidHistoryModel> call, Response<BidHistoryModel> rawResponse) {
                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + rawResponse.body());
                    BidHistoryModel bidHistoryModel = rawResponse.body();
                    // getSuccess is a string code. "1" carries data, "2" ends the session, and
                    // anything else shows the server message. A null body or a null code throws
                    // and lands in the catch below.
                    if (bidHistoryModel.getSuccess().equalsIgnoreCase("1")) {
                        list = (ArrayList<BidHistoryData>) bidHistoryModel.getData();
                        if (list.size() > 0) {
                            // Only non-empty results are cached, so an empty reply leaves the
                            // earlier cache in place, and it is shown again the next time this
                            // screen loads.
                            sessionManager.storeBidHistoryList(list);
                            progressBar.setVisibility(View.GONE);
                            txtStatus.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(new BidHistoryAdapter(MyBidHistoryActivity.this, list, MyBidHistoryActivity.this));
                        } else {
                            progressBar.setVisibility(View.GONE);
                            txtStatus.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            txtStatus.setText(bidHistoryModel.getMessage());
                        }
                    } else if (bidHistoryModel.getSuccess().equalsIgnoreCase("2")) {
                        // The server code "2" logs the user out and closes this screen.
                        sessionManager.logoutUser();
                        finish();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        txtStatus.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        txtStatus.setText(bidHistoryModel.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    txtStatus.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    txtStatus.setText(R.string.alert_no_network);
                }
            }

            @Override
            public void onFailure(Call<BidHistoryModel> call, Throwable throwable) {
                AndroidLogger.error("exception", "" + throwable);
                call.cancel();
                progressBar.setVisibility(View.GONE);
                txtStatus.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                txtStatus.setText(R.string.alert_no_network);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCardClick(int pos) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Inflated without a parent because the dialog hosts the view, so layout params on the
        // layout's root are not applied.
        View convertView = getLayoutInflater().inflate(R.layout.dialog_bid, null);
        alertDialog.setView(convertView);

        // pos comes from the adapter built on this same list, so both must still match. The title
        // reads like "GameName (GameType)".
        alertDialog.setTitle(list.get(pos).getGameName() + " (" + list.get(pos).getGameType() + ")");
        RecyclerView recyclerViewBid = convertView.findViewById(R.id.recyclerView);
        recyclerViewBid.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewBid.setItemAnimator(new DefaultItemAnimator());
        recyclerViewBid.setNestedScrollingEnabled(false);
        recyclerViewBid.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerViewBid.setHasFixedSize(false);
        // The bid details are cast to a raw ArrayList for BidAdapter; a List of another concrete
        // type would throw ClassCastException here.
        recyclerViewBid.setAdapter(new BidAdapter(this, (ArrayList) list.get(pos).getBidDetails()));
        alertDialog.show();
    }
}
