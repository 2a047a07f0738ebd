/*
 * Shows the user's wallet: the balance, the credit and debit totals, and a list of transactions.
 * onCreate sets up the toolbar, the analytics screen name and the list, then refreshData builds
 * {"data":{"user_id":…}} and calls getWalletHistory; swipe-to-refresh repeats that path.
 * getWalletHistory first fills the header and rows from wallet data cached in sessionManager, then
 * posts the request. On success it caches the new data and redraws the header and list. The whole
 * wallet object is cached even when its transaction list is empty, and a non-success code other
 * than "2" shows zero totals instead of a message.
 */
package com.obveza;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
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
import com.obveza.adapter.WalletHistoryAdapter;
import com.obveza.model.wallet_history.WalletHistory;
import com.obveza.model.wallet_history.WalletHistoryModel;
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
 * Uses the activity_my_wallet layout. The header views linear and txtBalance are shown or hidden
 * alongside the list and status views as the load state changes.
 */
public class MyTransactionsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txtBalance)
    TextView txtBalance;
    @BindView(R.id.txtCredit)
    TextView txtCredit;
    @BindView(R.id.txtdebit)
    TextView txtdebit;
    @BindView(R.id.linear)
    LinearLayout linear;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.my_wallet);
            CommonUtils.applyFontForToolbarTitle(this, toolbar);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "MyTransactionsActivity", null);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        // Initial load; the pull gesture below triggers every later reload.
        refreshData();
        /**
         * On Refreshing
         */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The zero-delay post defers the reload to a later turn of the main thread's
                // queue.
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
                // The first child's top goes negative once the list is scrolled away from its
                // start. That turns pull-to-refresh off so the swipe scrolls the list; an empty
                // list counts as 0 and keeps refresh on.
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
        // The user id is nested under "data" before getWalletHistory turns the maps into the JSON
        // body.
        jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());

        Map<String, Object> jsonParamsData = new HashMap<String, Object>();
        jsonParamsData.put("data", jsonParams);
        getWalletHistory(jsonParamsData);
        // enqueue doesn't block, so this clears the swipe spinner right after the request is
        // queued, before any reply.
        swipeRefreshLayout.setRefreshing(false);
    }

    public void getWalletHistory(Map<String, Object> jsonObj) {
        // A cached wallet object fills the header at once, even with no transactions; only a
        // non-empty list also shows rows. With an empty cached list, the progress bar, txtStatus
        // and list keep their current visibility until the reply.
        if (sessionManager != null && sessionManager.getWalletTransactionsList() != null) {
            ArrayList<WalletHistory> list = sessionManager.getWalletTransactionsList().getWallet_history();
            // Amounts are printed as stored, after the currency symbol. With symbol X and a total
            // of 150 this reads X150; a credit of 40 reads "+ X40" and a debit of 25 reads "-
            // X25".
            txtBalance.setText(getString(R.string.currency_symbol) + sessionManager.getWalletTransactionsList().getWallet_total_amount());
            txtCredit.setText("+ " + getString(R.string.currency_symbol) + sessionManager.getWalletTransactionsList().getWallet_credit_amount());
            txtdebit.setText("- " + getString(R.string.currency_symbol) + sessionManager.getWalletTransactionsList().getWallet_debit_amount());
            linear.setVisibility(View.VISIBLE);
            txtBalance.setVisibility(View.VISIBLE);
            if (list.size() > 0) {
                progressBar.setVisibility(View.GONE);
                txtStatus.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(new WalletHistoryAdapter(MyTransactionsActivity.this, list));
            }
        } else {
            // With nothing cached, the header and list stay hidden and only the progress bar shows
            // until the reply.
            progressBar.setVisibility(View.VISIBLE);
            txtStatus.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            linear.setVisibility(View.GONE);
            txtBalance.setVisibility(View.GONE);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(jsonObj).toString());
        Call<WalletHistoryModel> response = apiInterface.getWalletHistory(body);
        // Callbacks arrive on the main thread, so the views below can be updated directly.
        response.enqueue(new Callback<WalletHistoryModel>() {
            @Override
            public void onResponse(Call<WalletHistoryModel> call, Response<WalletHistoryModel> rawResponse) {
                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + rawResponse.body());
                    WalletHistoryModel walletHistoryModel = rawResponse.body();
                    // Same codes as the bid history screen: "1" has data, "2" logs out, and
                    // anything else falls to the zero-totals branch. A null body throws into the
                    // catch.
                    if (walletHistoryModel.getSuccess().equalsIgnoreCase("1")) {
                        // The whole data object is cached before its list is checked, so totals
                        // with an empty history are still stored and shown on the next load.
                        sessionManager.storeWalletTransactionsList(walletHistoryModel.getData());
                        ArrayList<WalletHistory> list = walletHistoryModel.getData().getWallet_history();
                        txtBalance.setText(getString(R.string.currency_symbol) + walletHistoryModel.getData().getWallet_total_amount());
                        txtCredit.setText("+ " + getString(R.string.currency_symbol) + walletHistoryModel.getData().getWallet_credit_amount());
                        txtdebit.setText("- " + getString(R.string.currency_symbol) + walletHistoryModel.getData().getWallet_debit_amount());
                        linear.setVisibility(View.VISIBLE);
                        txtBalance.setVisibility(View.VISIBLE);

                        if (list.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            txtStatus.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(new WalletHistoryAdapter(MyTransactionsActivity.this, list));
                        } else {
                            progressBar.setVisibility(View.GONE);
                            txtStatus.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            txtStatus.setText(walletHistoryModel.getMessage());
                        }
                    } else if (walletHistoryModel.getSuccess().equalsIgnoreCase("2")) {
                        // Code "2" ends the session and closes this screen.
                        sessionManager.logoutUser();
                        finish();
                    } else {
                        // Any other code keeps the header visible with every amount set to 0 and
                        // hides both the list and txtStatus, so no server message is shown.
                        linear.setVisibility(View.VISIBLE);
                        txtBalance.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        txtStatus.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        txtBalance.setText(getString(R.string.currency_symbol) + "0");
                        txtCredit.setText("+ " + getString(R.string.currency_symbol) + "0");
                        txtdebit.setText("- " + getString(R.string.currency_symbol) + "0");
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
            public void onFailure(Call<WalletHistoryModel> call, Throwable throwable) {
                AndroidLogger.error("exception", "" + throwable);
                // The failed call is marked canceled before the no-network message is shown.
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
        // The toolbar's up arrow finishes the activity; super still receives the item afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
