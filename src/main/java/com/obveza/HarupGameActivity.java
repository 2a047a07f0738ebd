/*
 * Lets the user place bids on single digits 0 to 9 in two groups, A and B, for a chosen game time.
 * Startup reads the GameData from the intent, builds twenty bid rows for HarupAdapter, and fires
 * two requests: the game-time list for the spinner and the wallet balance for its label. The
 * adapter calls onBidAmountChange whenever a row changes, which recomputes the running total.
 * Submit checks time, minimum and balance, gathers the filled rows and posts them through
 * addBetting; code "1" closes the screen and "2" logs the user out.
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
import com.obveza.adapter.HarupAdapter;
import com.obveza.model.ChangePasswordModel;
import com.obveza.model.HarupModel;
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

public class HarupGameActivity extends BaseActivity implements HarupAdapter.OnHarupClick {

    /**
     * Twenty rows in the order 0A, 0B, 1A, 1B up to 9B; the activity only reads the amounts and
     * error flags on these rows, so HarupAdapter fills them in.
     */
    private ArrayList<HarupModel> list;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.linearHeader)
    LinearLayout linearHeader;
    @BindView(R.id.spinner)
    Spinner spinner;
    /**
     * Spinner entries, a "-1" placeholder followed by the server's game times; gameTimeData is the
     * entry last chosen, or null before any selection.
     */
    ArrayList<GameTimeData> gameTimeList;
    GameTimeData gameTimeData;

    @BindView(R.id.txtWalletAmount)
    TextView txtWalletAmount;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Sum of every non-empty bid amount, including rows flagged as errors; kept current by
     * onBidAmountChange.
     */
    float total = 0;

    @BindView(R.id.txtTotal)
    TextView txtTotal;
    @BindView(R.id.linearSubmit)
    LinearLayout linearSubmit;
    @OnClick(R.id.linearSubmit)
    public void onLinearSubmitClick() {
        // Reads the balance back from its label by stripping the currency symbol; until the wallet
        // call succeeds the label is "0", so any positive total is refused as over balance.
        float walletBal = Float.parseFloat(txtWalletAmount.getText().toString().replaceAll(getString(R.string.currency_symbol),""));

        // Checks run in order: a real game time, the game's minimum price, then the wallet. E.g.
        // minimum 10 with bids 5 on 3A and 3 on 7B gives total 8, rejected as below the minimum
        // before the balance is looked at.
        if (gameTimeData == null || gameTimeData.getGt_id().equalsIgnoreCase("-1")) {
            CommonUtils.toastShort(HarupGameActivity.this, "Please select game.");
        } else if(total<Float.parseFloat(gameData.getGame_min_price())){
            CommonUtils.toastShort(HarupGameActivity.this, "Bid must be higher than " + gameData.getGame_min_price()+".");
        } else if(total>walletBal){
            CommonUtils.toastShort(HarupGameActivity.this, "You don't have sufficient balance to bid.");
        } else {

            Map<String, Object> jsonParams;
            jsonParams = new HashMap<>();
            jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());
            jsonParams.put("game_id", gameData.getGame_id());
            jsonParams.put("game_time_id", gameTimeData.getGt_id());
            jsonParams.put("total_amount", total);

            // Rows without an amount are skipped; rows with an amount but an error flag are
            // skipped too and set isErrorFound instead.
            ArrayList<Map<String, Object>> selectedList = new ArrayList<>();

            boolean isErrorFound = false;

            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getBidAmt()) && !list.get(i).isError()) {
                    Map<String, Object> jsonParamsGame;
                    jsonParamsGame = new HashMap<>();
                    // Each entry carries digit, amount string and group letter, e.g. {number:"3",
                    // amount:"20", group:"A"}.
                    jsonParamsGame.put("number", list.get(i).getNumber());
                    jsonParamsGame.put("amount", list.get(i).getBidAmt());
                    jsonParamsGame.put("group", list.get(i).getType());
                    selectedList.add(jsonParamsGame);
                }else{
                    if (!TextUtils.isEmpty(list.get(i).getBidAmt())) {
                        isErrorFound = true;
                    }
                }
            }

            jsonParams.put("game_details", selectedList);

            Map<String, Object> jsonParamsData;
            jsonParamsData = new HashMap<>();
            jsonParamsData.put("data", jsonParams);

            if(isErrorFound){
                // A single flagged bid blocks the whole submission; the message quotes the game's
                // bid ratio.
                CommonUtils.toastShort(HarupGameActivity.this, "Your bid must be in the " + gameData.getGame_bid_ratio() + "s");
            }else {
                // Disabled before the request so a second tap cannot send the same bids again
                // while it is in flight; addBetting enables it again when the bid is not placed.
                linearSubmit.setEnabled(false);
                addBetting(jsonParamsData);
            }
        }
    }

    @OnClick(R.id.txtWalletAmount)
    public void onWalletClick(){
        startActivity(new Intent(HarupGameActivity.this , MyTransactionsActivity.class));
    }

    /**
     * Comes from the "gameData" intent extra; init and the submit checks use it without a null
     * check, so the screen needs that extra.
     */
    private GameData gameData ;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi);
        ButterKnife.bind(this);
        init();


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "HarupGameActivity", null);
    }

    private void init() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.harup);
            CommonUtils.applyFontForToolbarTitle(this,toolbar);
        }

        Intent i = getIntent();
        if(i!=null){
            gameData = (GameData) i.getSerializableExtra("gameData");
        }
        linearHeader.setVisibility(View.VISIBLE);

        // Two columns, so with the insertion order below each grid row pairs a digit's A and B
        // entries.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        list = new ArrayList<>();

        list.add(new HarupModel("0", "", "A"));
        list.add(new HarupModel("0", "", "B"));

        list.add(new HarupModel("1", "", "A"));
        list.add(new HarupModel("1", "", "B"));

        list.add(new HarupModel("2", "", "A"));
        list.add(new HarupModel("2", "", "B"));

        list.add(new HarupModel("3", "", "A"));
        list.add(new HarupModel("3", "", "B"));

        list.add(new HarupModel("4", "", "A"));
        list.add(new HarupModel("4", "", "B"));

        list.add(new HarupModel("5", "", "A"));
        list.add(new HarupModel("5", "", "B"));

        list.add(new HarupModel("6", "", "A"));
        list.add(new HarupModel("6", "", "B"));

        list.add(new HarupModel("7", "", "A"));
        list.add(new HarupModel("7", "", "B"));

        list.add(new HarupModel("8", "", "A"));
        list.add(new HarupModel("8", "", "B"));

        list.add(new HarupModel("9", "", "A"));
        list.add(new HarupModel("9", "", "B"));

        // The adapter receives the game's bid ratio as an int; a non-numeric ratio throws here
        // during onCreate.
        HarupAdapter harupAdapter = new HarupAdapter(HarupGameActivity.this, list, HarupGameActivity.this,Integer.parseInt(gameData.getGame_bid_ratio()));
        recyclerView.setAdapter(harupAdapter);

        Map<String, Object> jsonParams;
        jsonParams = new HashMap<>();
        jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());

        Map<String, Object> jsonParamsData;
        jsonParamsData = new HashMap<>();
        jsonParamsData.put("data", jsonParams);
        // Both requests reuse the same {"data":{"user_id":...}} body and run in parallel; only
        // getGames shows a progress dialog.
        getGames(jsonParamsData);

        getWalletBalance(jsonParamsData);

        txtTotal.setText(getString(R.string.currency_symbol)+String.format(Locale.US, "%.0f", total));
    }

    @Override
    public void onBidAmountChange(int pos) {

        // Rebuilt from scratch over all rows rather than adjusted by the changed row, so pos is
        // used only for logging. E.g. "10" on 3A and "20" on 7B give 30, shown as the currency
        // symbol followed by "30"; "%.0f" shows no decimals.
        total = 0;

        AndroidLogger.error(list.get(pos).getBidAmt());

        for(int i=0;i<list.size();i++){
            HarupModel harupModel = list.get(i);
            if(!TextUtils.isEmpty(harupModel.getBidAmt())) {
                total +=Float.parseFloat(harupModel.getBidAmt());
            }
        }

        txtTotal.setText(getString(R.string.currency_symbol)+String.format(Locale.US, "%.0f", total));
    }

    public void getGames(Map<String, Object> jsonParams) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();


        // Reset with the "-1" placeholder first, so spinner position 0 is always "Select Game",
        // and choosing it fails the submit check.
        gameTimeList = new ArrayList<>();
        gameTimeList.add(new GameTimeData("-1", "Select Game","",""));


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(jsonParams)).toString());

        Call<GameTimeModel> response = apiInterface.getGameTimeList(body);

        response.enqueue(new Callback<GameTimeModel>() {
            @Override
            public void onResponse(Call<GameTimeModel> call, Response<GameTimeModel> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + response.body());
                    GameTimeModel gameTimeModel = response.body();

                    if (gameTimeModel.getSuccess().equalsIgnoreCase("1")) {
                        // Server times are appended after the placeholder, so spinner positions
                        // match gameTimeList indexes.
                        gameTimeList.addAll(gameTimeModel.getData());
                        if (list.size() > 0) {
                            spinner.setAdapter(new GameTimeAdapter(getApplicationContext(), gameTimeList));
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                    // The only place gameTimeData is set, so submit depends on
                                    // this listener having run.
                                    gameTimeData = gameTimeList.get(position);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {
                                }

                            });
                        }
                    }else if(gameTimeModel.getSuccess().equalsIgnoreCase("2")){
                        // Code "2" ends the session and closes the betting screen.
                        HarupGameActivity.this.sessionManager.logoutUser();
                        HarupGameActivity.this.finish();
                    }

                } catch (Exception e) {
                    // A null body or missing data ends up here; the dialog is closed and a retry
                    // message shown, since the spinner then has no times to pick.
                    e.printStackTrace();
                    CommonUtils.toastShort(HarupGameActivity.this, R.string.alert_try_again);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<GameTimeModel> call, Throwable t) {
                AndroidLogger.error("exception", "" + t);
                // A failed time-list load shows no message; with no time to pick, submit keeps
                // rejecting.
                call.cancel();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void addBetting(Map<String, Object> jsonParams) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(jsonParams)).toString());

        Call<ChangePasswordModel> response = apiInterface.addBetting(body);

        response.enqueue(new Callback<ChangePasswordModel>() {
            @Override
            public void onResponse(Call<ChangePasswordModel> call, Response<ChangePasswordModel> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + response.body());
                    ChangePasswordModel bettingModel = response.body();

                    if (bettingModel.getSuccess().equalsIgnoreCase("1")) {
                        // On success the screen closes without a message.
                        HarupGameActivity.this.finish();
                    }else if(bettingModel.getSuccess().equalsIgnoreCase("2")){
                        HarupGameActivity.this.sessionManager.logoutUser();
                        HarupGameActivity.this.finish();
                    }else{
                        // A refusal shows the server's reason and lets the user submit again.
                        CommonUtils.toastShort(HarupGameActivity.this, bettingModel.getMessage());
                        linearSubmit.setEnabled(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.toastShort(HarupGameActivity.this, R.string.alert_try_again);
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
                // On a transport failure a retry message is shown, the dialog closed and submit
                // enabled again.
                CommonUtils.toastShort(HarupGameActivity.this,R.string.alert_try_again);
                linearSubmit.setEnabled(true);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void getWalletBalance(Map<String, Object> jsonParams) {

        // Reset to "0" so onLinearSubmitClick can still parse a number if this call fails or has
        // not returned yet.
        txtWalletAmount.setText("0");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(jsonParams)).toString());

        Call<WalletModel> response = apiInterface.getWalletBalance(body);

        response.enqueue(new Callback<WalletModel>() {
            @Override
            public void onResponse(Call<WalletModel> call, Response<WalletModel> response) {
                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + response.body());
                    WalletModel walletModel = response.body();

                    if (walletModel.getSuccess().equalsIgnoreCase("1")) {
                        // Stored as currency symbol plus amount; onLinearSubmitClick strips the
                        // symbol again to compare the balance with the total.
                        txtWalletAmount.setText(getString(R.string.currency_symbol)+walletModel.getData().getWallet_total_amount());
                    }else if(walletModel.getSuccess().equalsIgnoreCase("2")){
                        HarupGameActivity.this.sessionManager.logoutUser();
                        HarupGameActivity.this.finish();
                    }

                } catch (Exception e) {
                    // The label keeps "0", so a retry message tells the user the balance is not
                    // known.
                    e.printStackTrace();
                    CommonUtils.toastShort(HarupGameActivity.this, R.string.alert_try_again);
                }
            }

            @Override
            public void onFailure(Call<WalletModel> call, Throwable t) {
                AndroidLogger.error("exception", "" + t);
                call.cancel();
            }
        });
    }

}
