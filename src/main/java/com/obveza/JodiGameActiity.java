/*
 * Runs the Jodi bid screen, where the user enters amounts against the hundred two-digit numbers
 * "01" to "99" and then "00", picks a game time from a spinner, and submits one bid for all of
 * them. onCreate binds the views and calls init, which builds the number list and its adapter and
 * starts the game-time and wallet-balance requests. The adapter reports each amount edit through
 * onBidAmountChange, which keeps the shared total up to date. The submit click checks the chosen
 * game time, minimum price and wallet balance before addBetting sends the bid.
 */
package com.obveza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveza.adapter.GameTimeAdapter;
import com.obveza.adapter.JodiAdapter;
import com.obveza.model.ChangePasswordModel;
import com.obveza.model.JodiModel;
import com.obveza.model.game.GameData;
import com.obveza.model.game_time.GameTimeData;
import com.obveza.model.game_time.GameTimeModel;
import com.obveza.model.wallet.WalletModel;
import com.obveza.utils.AndroidLogger;
import com.obveza.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JodiGameActiity extends BaseActivity implements JodiAdapter.OnJodiClick {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.linearSubmit)
    LinearLayout linearSubmit;
    @BindView(R.id.txtTotal)
    TextView txtTotal;
    @BindView(R.id.txtWalletAmount)
    TextView txtWalletAmount;
    /**
     * Index 0 holds the "Select Game" placeholder and the server's game times follow in order, so
     * a spinner position is also an index into this list.
     */
    ArrayList<GameTimeData> gameTimeList;
    /**
     * One row per number, in grid order; each row's amount and error flag are read back when
     * summing and when submitting.
     */
    private ArrayList<JodiModel> list;
    private GameData gameData;
    /**
     * Sum of every non-empty amount in the list, rebuilt from scratch by onBidAmountChange and
     * sent as total_amount.
     */
    float total = 0;
    /**
     * Stays null until the spinner reports a selection; the submit check treats null like the
     * placeholder row.
     */
    GameTimeData gameTimeData;
    private FirebaseAnalytics mFirebaseAnalytics;

    @OnClick(R.id.linearSubmit)
    public void onLinearSubmitClick(){
        // Reads the balance back from the label by removing the currency symbol that
        // getWalletBalance put in front of it, e.g. symbol plus "250" gives 250; before the
        // balance arrives the label is "0", which gives 0.
        float walletBal = Float.parseFloat(txtWalletAmount.getText().toString().replaceAll(getString(R.string.currency_symbol), ""));

        // "-1" is the id of the placeholder row that getGames puts first, so choosing it counts as
        // no game selected.
        if (gameTimeData == null || gameTimeData.getGt_id().equalsIgnoreCase("-1")) {
            CommonUtils.toastShort(this, "Please select game.");
        } else if (total < Float.parseFloat(gameData.getGame_min_price())) {
            CommonUtils.toastShort(this, "Bid must be higher than " + gameData.getGame_min_price() + ".");
        } else if (total > walletBal) {
            CommonUtils.toastShort(this, "You don't have sufficient balance to bid.");
        } else {
            // The bid travels as {"data": {user_id, game_id, game_time_id, total_amount,
            // game_details}}, and game_details holds one {number, amount, group} map per filled
            // row.
            Map<String, Object> jsonParams = new HashMap<>();
            jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());
            jsonParams.put("game_id", gameData.getGame_id());
            jsonParams.put("game_time_id", gameTimeData.getGt_id());
            jsonParams.put("total_amount", total);
            ArrayList<Map<String, Object>> selectedList = new ArrayList<>();
            boolean isErrorFound = false;
            for (int i = 0; i < list.size(); i++) {
                // Rows with no amount are skipped; a filled row with no error becomes an entry,
                // e.g. "07" with "20" gives number "07" and amount "20".
                if (!TextUtils.isEmpty(list.get(i).getBidAmt()) && (!list.get(i).isError())) {
                    AndroidLogger.error(i + " <> " + list.get(i).isError());
                    Map<String, Object> jsonParamsGame = new HashMap<>();
                    jsonParamsGame.put("number", list.get(i).getNumber());
                    jsonParamsGame.put("amount", list.get(i).getBidAmt());
                    jsonParamsGame.put("group", "");
                    selectedList.add(jsonParamsGame);
                } else if (!TextUtils.isEmpty(list.get(i).getBidAmt())) {
                    isErrorFound = true;
                }

            }
            jsonParams.put("game_details", selectedList);
            Map<String, Object> jsonParamsData = new HashMap<>();
            jsonParamsData.put("data", jsonParams);

            // When no filled row is flagged, the entries cover every amount counted in total, so
            // total_amount equals the sum of the game_details amounts.
            if (isErrorFound) {
                CommonUtils.toastShort(this, "Your bid must be in the " + gameData.getGame_bid_ratio() + "s");
            } else {
                // The button is disabled before the request so a second tap cannot place the same
                // bid twice; addBetting enables it again when the bid is not placed.
                linearSubmit.setEnabled(false);
                addBetting(jsonParamsData);
                AndroidLogger.error("click");
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi);
        ButterKnife.bind(this);
        init();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "JodiGameActiity", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.jodi);
            CommonUtils.applyFontForToolbarTitle(this, toolbar);
        }
        // The "gameData" extra is read only when an intent is present, but the adapter setup below
        // dereferences it, so the screen needs this extra to open.
        Intent intent = getIntent();
        if (intent != null) {
            gameData = (GameData) intent.getSerializableExtra("gameData");
        }

        // Five columns spread the 100 numbers over 20 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        list = new ArrayList<>();
        // The "%02d" pattern pads single digits, e.g. 7 becomes "07", giving "01" to "99" here,
        // after which "00" is added as the last cell.
        for (int i = 1; i < 100; i++) {
            String number = String.format(Locale.US, "%02d", i);
            list.add(new JodiModel(number, ""));
        }
        list.add(new JodiModel("00", ""));
        // The bid ratio is parsed to an int and handed to the adapter along with the shared list
        // and this activity as the amount-change listener.
        JodiAdapter jodiAdapter = new JodiAdapter(this, list, this, Integer.parseInt(gameData.getGame_bid_ratio()));
        recyclerView.setAdapter(jodiAdapter);
        // A single payload holding only the user id is built once and reused for both the
        // game-time and the wallet requests.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());
        Map<String, Object> jsonParamsData = new HashMap<>();
        jsonParamsData.put("data", jsonParams);
        getGames(jsonParamsData);
        getWalletBalance(jsonParamsData);
        // Shows the starting total of 0 as the currency symbol followed by "0".
        txtTotal.setText(getString(R.string.currency_symbol) + String.format(Locale.US, "%.0f", total));
    }

    @OnClick(R.id.txtWalletAmount)
    public void onWalletClick() {
        startActivity(new Intent(this, MyTransactionsActivity.class));
    }

    @Override
    public void onBidAmountChange(int pos) {
        // Resetting and summing every row, rather than adding only the changed one, means both
        // edits and cleared fields give the right total; e.g. "10" and "25" give 35.
        total = 0;
        AndroidLogger.error(list.get(pos).getBidAmt());
        for (int i = 0; i < list.size(); i++) {
            JodiModel jodiModel = list.get(i);
            if (!TextUtils.isEmpty(jodiModel.getBidAmt())) {
                total += Float.parseFloat(jodiModel.getBidAmt());
            }
        }

        // "%.0f" shows the total with no decimals, so a total of 12.6 would read "13".
        txtTotal.setText(getString(R.string.currency_symbol) + String.format(Locale.US, "%.0f", total));
    }


    public void getGames(Map<String, Object> jsonParams) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();
        gameTimeList = new ArrayList<>();
        // The placeholder goes in before the request is sent, so the spinner always opens on
        // "Select Game" with id "-1".
        gameTimeList.add(new GameTimeData("-1", "Select Game", "", ""));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(jsonParams).toString());
        Call<GameTimeModel> response = apiInterface.getGameTimeList(body);
        response.enqueue(new Callback<GameTimeModel>() {
            @Override
            public void onResponse(Call<GameTimeModel> call, Response<GameTimeModel> raw_response) {
                // The dialog is closed first so it goes away whichever branch follows.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + raw_response.body());
                    // An empty body leaves this null, and the call below then throws into the
                    // catch, which shows the retry message.
                    GameTimeModel gameTimeModel = raw_response.body();
                    if (gameTimeModel.getSuccess().equalsIgnoreCase("1")) {
                        gameTimeList.addAll(gameTimeModel.getData());
                        if (list.size() > 0) {
                            // The adapter wraps the shared gameTimeList, so spinner positions line
                            // up with its indexes.
                            GameTimeAdapter adapter = new GameTimeAdapter(JodiGameActiity.this.getApplicationContext(), gameTimeList);
                            spinner.setAdapter(adapter);

                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                                    // Stores the chosen row, including the placeholder at position
                                    // 0, which the submit check then rejects by its "-1" id.
                                    gameTimeData = gameTimeList.get(i);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        }
                    } else if (gameTimeModel.getSuccess().equalsIgnoreCase("2")) {
                        sessionManager.logoutUser();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.toastShort(JodiGameActiity.this, R.string.alert_try_again);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<GameTimeModel> call, Throwable t) {
                AndroidLogger.error("exception", "" + t);
                // On a transport failure only the dialog is closed; the spinner keeps no adapter
                // and no selection, so submit keeps asking for a game.
                call.cancel();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * Sends the bid. The screen closes only on success code "1" or after a logout for "2". Any
     * other code, an unreadable answer or a failed request leaves the screen open with a message
     * and the submit button enabled again.
     */
    public void addBetting(Map<String, Object> jsonParams) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The map is turned into a JSON string through JSONObject and sent as a UTF-8 JSON request
        // body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(jsonParams).toString());
        Call<ChangePasswordModel> response = apiInterface.addBetting(body);
        response.enqueue(new Callback<ChangePasswordModel>() {
            @Override
            public void onResponse(Call<ChangePasswordModel> call, Response<ChangePasswordModel> raw_response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + raw_response.body());
                    // Only the success code and message of the reply are read here.
                    ChangePasswordModel bettingModel = raw_response.body();
                    if (bettingModel.getSuccess().equalsIgnoreCase("1")) {
                        finish();
                    } else if (bettingModel.getSuccess().equalsIgnoreCase("2")) {
                        sessionManager.logoutUser();
                        finish();
                    } else {
                        // The server's own message is shown for any code other than "1" or "2".
                        CommonUtils.toastShort(JodiGameActiity.this, bettingModel.getMessage());
                        linearSubmit.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.toastShort(JodiGameActiity.this, R.string.alert_try_again);
                    linearSubmit.setEnabled(true);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordModel> call, Throwable t) {
                AndroidLogger.error("exception", "" + t);
                call.cancel();
                CommonUtils.toastShort(JodiGameActiity.this, R.string.alert_try_again);
                linearSubmit.setEnabled(true);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows "0" until the balance arrives, so a submit before then compares the total against
     * zero. On failure the label stays at "0"; an unreadable answer also shows a retry message.
     */
    public void getWalletBalance(Map<String, Object> jsonParams) {
        // The plain "0" has no currency symbol, which the submit parser handles as a balance of 0.
        txtWalletAmount.setText("0");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(jsonParams).toString());
        Call<WalletModel> response = apiInterface.getWalletBalance(body);
        response.enqueue(new Callback<WalletModel>() {
            @Override
            public void onResponse(Call<WalletModel> call, Response<WalletModel> raw_response) {
                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + raw_response.body());
                    WalletModel walletModel = raw_response.body();
                    if (walletModel.getSuccess().equalsIgnoreCase("1")) {
                        // The label keeps the currency symbol in front of the amount, which is the
                        // form onLinearSubmitClick strips before comparing it to the total.
                        txtWalletAmount.setText(getString(R.string.currency_symbol) + walletModel.getData().getWallet_total_amount());
                    } else if (walletModel.getSuccess().equalsIgnoreCase("2")) {
                        sessionManager.logoutUser();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.toastShort(JodiGameActiity.this, R.string.alert_try_again);
                }
            }

            @Override
            public void onFailure(Call<WalletModel> call, Throwable t) {
                AndroidLogger.error("exception", "" + t);
                // The label is left at "0" and no message is shown to the user.
                call.cancel();
            }
        });
    }

}
