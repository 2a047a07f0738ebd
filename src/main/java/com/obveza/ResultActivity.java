/*
 * Shows results fetched from the server for the logged-in user, with a progress bar while loading
 * and a status line for empty, error or offline cases. onCreate sets up the toolbar, the analytics
 * screen name and the list, then calls refreshData. refreshData wraps the session user id into a
 * JSON body and hands it to getResultList. Pull-to-refresh triggers later loads, and the scroll
 * listener decides when pulling is allowed. Except on the logout reply, getResultList leaves
 * exactly one of progressBar, txtStatus and recyclerView visible once the call ends, and it
 * installs a new adapter on each successful load.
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveza.adapter.ResultAdapter;
import com.obveza.model.result.ResultData;
import com.obveza.model.result.ResultModel;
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
 * Today's results (the server sends the latest day's when today has none): each result's game,
 * number and date, refreshed by pulling down.
 */
public class ResultActivity extends BaseActivity {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.todays_result);
            CommonUtils.applyFontForToolbarTitle(this, toolbar);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "ResultActivity", null);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        recyclerView.setHasFixedSize(false);

        // Loads once on creation; later loads come only from pulling down.
        refreshData();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posted with zero delay, so the reload runs on a later pass of the main-thread
                // queue instead of inside the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // refreshData clears the spinner again as soon as the request is queued,
                        // so this true lasts only for that call; the progress bar then shows the
                        // wait.
                        swipeRefreshLayout.setRefreshing(true);
                        refreshData();
                    }
                }, 0);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses the top of the first laid-out child, not of adapter position 0, and treats
                // an empty list as 0. Example: a first row scrolled 30 px up has top -30 and
                // disables pull-to-refresh; back at the top it is 0 and pulling is enabled again.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    private void refreshData() {
        // Builds {"data": {"user_id": id}}, the shape sent to the result endpoint; if
        // getUserModel() or getData() returned null this line would throw.
        Map<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());

        Map<String, Object> jsonParamsData = new HashMap<String, Object>();
        jsonParamsData.put("data", jsonParams);
        getResultList(jsonParamsData);
        // Runs right after enqueue, not when the reply arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Expects the already-wrapped map from refreshData; it is serialised with JSONObject and sent
     * as a UTF-8 JSON body. The list and status stay hidden and the progress bar shown until a
     * callback runs; Retrofit on Android delivers both callbacks on the main thread, so they may
     * touch the views.
     */
    public void getResultList(Map<String, Object> jsonObj) {
        progressBar.setVisibility(View.VISIBLE);
        txtStatus.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(jsonObj).toString());
        Call<ResultModel> response = apiInterface.getResultList(body);
        response.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> rawResponse) {
                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetResult: " + rawResponse.body());
                    // A reply without a body, such as an HTTP error status, leaves this null; the
                    // next line then throws and the catch shows the network message.
                    ResultModel resultModel = rawResponse.body();
                    // "1" with results lists them; "2" logs the user out; anything else, or no
                    // results, shows the server message.
                    if (resultModel.getSuccess().equalsIgnoreCase("1")) {
                        ArrayList<ResultData> list = resultModel.getData();
                        if (list != null && list.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            txtStatus.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(new ResultAdapter(ResultActivity.this, list));
                        } else {
                            progressBar.setVisibility(View.GONE);
                            txtStatus.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            txtStatus.setText(resultModel.getMessage());
                        }
                    } else if (resultModel.getSuccess().equalsIgnoreCase("2")) {
                        // Clears the session and closes this screen without touching the views, so
                        // the progress bar stays as it was set before the call.
                        sessionManager.logoutUser();
                        finish();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        txtStatus.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        txtStatus.setText(resultModel.getMessage());
                    }
                } catch (Exception e) {
                    // Any exception while reading or showing the reply ends here, including a null
                    // success field.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    txtStatus.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    txtStatus.setText(R.string.alert_no_network);
                }
            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable throwable) {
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
        // The up arrow closes this screen; super still decides the returned value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
