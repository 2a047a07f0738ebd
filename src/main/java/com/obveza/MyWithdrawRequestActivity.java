/*
 * Shows the user's withdraw requests in a pull-to-refresh list. onCreate binds the views and sets
 * up the toolbar, analytics and list, then calls refreshData. refreshData builds the request body
 * from the stored user id and hands it to getWithdrawHistory. That method first fills the list
 * from the session cache or shows the progress bar, then sends the request asynchronously; the
 * callback swaps in the server list, shows the server message, or logs the user out. A swipe
 * repeats the same path, and a scroll listener allows the swipe only while the first visible row
 * is not scrolled above the top.
 */
package com.obveza;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveza.adapter.WithdrawHistoryAdapter;
import com.obveza.model.withdraw_history.WithdrawHistoryData;
import com.obveza.model.withdraw_history.WithdrawHistoryModel;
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
 * Screen listing the user's withdraw requests with their status. Cached requests from the session
 * are shown at once, then replaced by the server's copy when a request succeeds.
 */
public class MyWithdrawRequestActivity extends BaseActivity {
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
     * Holds whichever list is shown: the cached one, or the server's after a success reply. Each
     * call to getWithdrawHistory replaces it.
     */
    ArrayList<WithdrawHistoryData> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_withdraw_request);
        // Must come after setContentView so the views exist. It fills the @BindView fields that
        // everything below depends on.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.my_withdraw_requests);
            CommonUtils.applyFontForToolbarTitle(this, toolbar);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Reports this screen to Firebase Analytics under a fixed name.
        mFirebaseAnalytics.setCurrentScreen(this, "MyWithdrawRequestActivity", null);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        // The first load runs before the listeners are attached, so cached items or the progress
        // bar appear at once.
        refreshData();
        /**
         * On Refreshing
         */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay still posts the work to the main thread's message queue, so it runs
                // after the refresh callback returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /*
                         * Showing progress bar
                         */
                        swipeRefreshLayout.setRefreshing(true);
                        // refreshData clears the swipe indicator right after the request is
                        // queued, so the indicator does not last until the reply arrives.
                        refreshData();
                    }
                }, 0);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This is the top of the first attached child: 0 when the list is empty or flush
                // with the top, negative once it is scrolled. For example, a top of -40 disables
                // the swipe, so pulling down scrolls the list back instead of refreshing.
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
        // The request body is {"data":{"user_id":<id>}}, with the id read from the stored user
        // model, so a logged-in session is expected here.
        jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());

        Map<String, Object> jsonParamsData = new HashMap<String, Object>();
        jsonParamsData.put("data", jsonParams);
        getWithdrawHistory(jsonParamsData);
        swipeRefreshLayout.setRefreshing(false);
    }

    public void getWithdrawHistory(Map<String, Object> jsonObj) {
        // The list starts empty on each call and is then replaced by the cache below or by the
        // server's data in the callback.
        list = new ArrayList<>();
        // Only a non-empty cache is shown; otherwise the progress bar waits for the server.
        if (sessionManager != null && sessionManager.getWithdrawRequestList() != null
                && sessionManager.getWithdrawRequestList().size() > 0) {
            list = sessionManager.getWithdrawRequestList();
            progressBar.setVisibility(View.GONE);
            txtStatus.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new WithdrawHistoryAdapter(MyWithdrawRequestActivity.this, list));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            txtStatus.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        // The nested map is turned into a JSON string and sent as the raw body with a JSON, UTF-8
        // content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(jsonObj).toString());
        Call<WithdrawHistoryModel> response = apiInterface.getWithdrawHistory(body);
        // enqueue runs the call off the main thread and delivers onResponse or onFailure back on
        // it, which is why the view changes inside are allowed.
        response.enqueue(new Callback<WithdrawHistoryModel>() {
            @Override
            public void onResponse(Call<WithdrawHistoryModel> call, Response<WithdrawHistoryModel> rawResponse) {
                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetWithdrawHistory: " + rawResponse.body());
                    // body() is null when the HTTP status is not a success. Using it then throws
                    // into the catch below, which shows the no-network text. A null success value
                    // or a null data list ends in the same catch.
                    WithdrawHistoryModel withdrawHistoryModel = rawResponse.body();
                    // A success of "1" means data. "2" logs the user out and closes the screen.
                    // Any other value shows the server message.
                    if (withdrawHistoryModel.getSuccess().equalsIgnoreCase("1")) {
                        list = withdrawHistoryModel.getData();
                        if (list.size() > 0) {
                            // Only non-empty results are cached, as on the bid history screen.
                            sessionManager.storeWithdrawRequestList(list);
                            progressBar.setVisibility(View.GONE);
                            txtStatus.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(new WithdrawHistoryAdapter(MyWithdrawRequestActivity.this, list));
                        } else {
                            progressBar.setVisibility(View.GONE);
                            txtStatus.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            // An empty success shows the server's message in place of the list and
                            // leaves the stored cache as it was.
                            txtStatus.setText(withdrawHistoryModel.getMessage());
                        }
                    } else if (withdrawHistoryModel.getSuccess().equalsIgnoreCase("2")) {
                        sessionManager.logoutUser();
                        // Only this screen closes, after the session has been cleared.
                        finish();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        txtStatus.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        txtStatus.setText(withdrawHistoryModel.getMessage());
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
            public void onFailure(Call<WithdrawHistoryModel> call, Throwable throwable) {
                // Network errors and replies that cannot be converted both arrive here. Whatever
                // the cause, the screen shows the no-network text.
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
        if (item.getItemId() == android.R.id.home) {
            // The toolbar Up arrow closes the screen. The item is still passed to super, and its
            // result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
