/*
 * Shows the signed-in user's result history for one month at a time and lets the user page between
 * months. The shown month lives in the Calendar shownMonth, and shownMonthNumber and shownYear
 * mirror it as a 1-based month and a year. The arrow handlers and the month picker change
 * shownMonth, then call updateLabel. updateLabel sets arrow visibility and the label, then calls
 * callAPI, which builds the request. getResultList sends it and switches the screen between the
 * list, a status message and the progress bar.
 */
package com.obveza;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveza.adapter.ResultHistoryAdapter;
import com.obveza.model.resulthistory.ResultHistoryModel;
import com.obveza.utils.AndroidLogger;
import com.obveza.utils.CommonUtils;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewAllResultActivity extends BaseActivity {

    /**
     * Used only to record this screen's name with analytics.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;

    @BindView(R.id.txtStatus)
    TextView txtStatus;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.imgNext)
    ImageView imgNext;

    @BindView(R.id.txtDate)
    TextView txtDate;

    /**
     * Recomputed from shownMonth before every request. For example, Calendar MONTH 0 in 2021 gives
     * shownMonthNumber 1 and shownYear 2021.
     */
    private int shownMonthNumber,shownYear;
    /**
     * The month on display, at first the current one; the arrow handlers and the picker change it
     * in place.
     */
    Calendar shownMonth;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_result);

        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.result_chart);
            CommonUtils.applyFontForToolbarTitle(this, toolbar);
        }

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseAnalytics.setCurrentScreen(this, "ViewAllResultActivity", null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        recyclerView.setHasFixedSize(false);
        shownMonth = Calendar.getInstance();
        // Adding 1 converts Calendar's 0-based month to the number sent to the server; March is
        // MONTH 2 and is sent as 3.
        shownMonthNumber = shownMonth.get(Calendar.MONTH)+1;
        shownYear = shownMonth.get(Calendar.YEAR);
        // The first load calls callAPI directly, not updateLabel, so both arrows keep their layout
        // visibility until the first navigation.
        callAPI(""+shownMonthNumber,""+shownYear);

    }


    @OnClick(R.id.txtResults)
    public void onResultClick() {
        // Opens ResultActivity on top of this one, so this screen stays on the back stack.
        startActivity(new Intent(ViewAllResultActivity.this, ResultActivity.class));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.cardFilter)
    public void onCardClick() {

        // The picker reports a 0-based month, as the calendar holds it; the picked month becomes the
        // shown one, so the arrows move from it, and updateLabel requests it.
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(ViewAllResultActivity.this,
                (selectedMonth, selectedYear) -> {
                    Log.d("TAG", "selectedMonth : " + selectedMonth + " selectedYear : " + selectedYear);
                    shownMonth.set(selectedYear, selectedMonth, 1);
                    updateLabel();
                },
                shownMonth.get(Calendar.YEAR),
                shownMonth.get(Calendar.MONTH));


        // The 2020 floor matches isDateMinimum, which hides the back arrow at January 2020. The
        // max year and month stop the picker at the current month, whichever month is shown.
        Calendar now = Calendar.getInstance();
        builder.setMinYear(2020)
                .setMaxYear(now.get(Calendar.YEAR))
                .setMaxMonth(now.get(Calendar.MONTH))
                .build().show();
    }

    /**
     * Moves the shared shownMonth forward one month and returns it. Callers ignore the return
     * and rely on this side effect.
     */
    public Date incrementDateByOne(Date date) {
        shownMonth.setTime(date);
        shownMonth.add(Calendar.MONTH, 1);
        return shownMonth.getTime();
    }

    /**
     * Mirror of incrementDateByOne: it moves the shared shownMonth back one month. Calendar.add
     * carries across years, so January 2021 becomes December 2020.
     */
    public Date decrementDateByOne(Date date) {
        shownMonth.setTime(date);
        shownMonth.add(Calendar.MONTH, -1);
        return shownMonth.getTime();
    }

    @OnClick(R.id.imgNext)
    public void onNextClick() {
        // Passing shownMonth's own time makes setTime a no-op, so the net effect is a one-month
        // step of shownMonth itself.
        incrementDateByOne(shownMonth.getTime());
        updateLabel();
    }

    @OnClick(R.id.imgBack)
    public void onBackClick() {
        decrementDateByOne(shownMonth.getTime());
        updateLabel();
    }

    private void updateLabel() {
        // The next arrow is hidden once the shown moment is later than midnight on the first day
        // of the current month, which in practice means the current month.
        if(isDateGreater())
        {
            imgNext.setVisibility(View.GONE);
        }
        else
        {
            imgNext.setVisibility(View.VISIBLE);
        }

        if(isDateMinimum())
        {
            imgBack.setVisibility(View.GONE);
        }
        else
        {
            imgBack.setVisibility(View.VISIBLE);
        }

        AndroidLogger.error(""+isDateMinimum());
        String myFormat = "MMM, yyyy";

        // Locale.US fixes English month abbreviations, for example "Mar, 2021", but callAPI
        // overwrites this label straight away with its own month text.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String date = sdf.format(shownMonth.getTime());
        txtDate.setText(date);
        shownMonthNumber = shownMonth.get(Calendar.MONTH)+1;
        shownYear = shownMonth.get(Calendar.YEAR);
        callAPI(""+shownMonthNumber,""+shownYear);
    }

    /**
     * Formats today as "MMM, yyyy" and parses it back, which drops the day and time and yields
     * midnight on the 1st of the current month. shownMonth keeps its day and time of day. Take
     * today as March 15 at 10:00. Then March 15 is after March 1 00:00 and returns true. A picker
     * choice of March 1, still at 10:00, also returns true. Any moment in February returns false.
     */
    private boolean isDateGreater() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM, yyyy");
        String date = sdf.format(cal.getTime());
        Date strDate = null;
        try {
            strDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (shownMonth.getTime().after(strDate)) {
            return true;
        }
        return false;
    }

    /**
     * True only for January 2020, since Calendar months are 0-based. This hides the back arrow at
     * the picker's minimum year.
     */
    private boolean isDateMinimum() {
        int year = shownMonth.get(Calendar.YEAR);
        int month = shownMonth.get(Calendar.MONTH);
        AndroidLogger.error(year+"<>"+month);
        if(year == 2020 && month == 0 )
        {
            return true;
        }
        return false;
    }


    /**
     * Sets the label from CommonUtils.getMonth and the year. It then nests user_id, month and year
     * under "data" for getResultList. It requires the session's user model and its data to be
     * present.
     */
    public void callAPI(String  month,String year)
    {
        txtDate.setText(CommonUtils.getMonth(month)+", "+year);
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());
        jsonParams.put("month", month);
        jsonParams.put("year",year);
        Map<String, Object> jsonParamsData = new HashMap<>();
        jsonParamsData.put("data", jsonParams);
        getResultList(jsonParamsData);
    }

    public void getResultList(Map<String, Object> jsonParams) {
        // The list and status stay hidden, with the progress bar shown, until an answer or a
        // failure arrives.
        recyclerView.setVisibility(View.GONE);
        txtStatus.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(jsonParams)).toString());
        Call<ResultHistoryModel> response = apiInterface.getResultHistoryList(requestBody);
        // The screen state is decided only in this callback. Any exception thrown while reading
        // the answer, such as a null body, falls through to the no-network message.
        response.enqueue(new Callback<ResultHistoryModel>() {

            @Override
            public void onResponse(Call<ResultHistoryModel> call, Response<ResultHistoryModel> rawResponse) {

                try {
                    //get your response....
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + rawResponse.body());
                    ResultHistoryModel resultModel = rawResponse.body();
                    // A success of "1" with a non-empty list shows the list, and "1" with a null
                    // or empty list shows the server's message. A success of "2" logs the user out
                    // and closes this screen. Any other value shows the server's message.
                    if (resultModel.getSuccess().equalsIgnoreCase("1")) {

                        List<List<String>> resultHistoryData = resultModel.getData();

                        if (resultHistoryData != null && resultHistoryData.size() > 0)
                        {
                            AndroidLogger.error(""+resultHistoryData.size());
                            // A new adapter is set on each answer, so the previous month's rows
                            // are replaced rather than merged.
                            recyclerView.setAdapter(new ResultHistoryAdapter(ViewAllResultActivity.this, resultHistoryData));
                            recyclerView.setVisibility(View.VISIBLE);
                            txtStatus.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);

                        } else {
                            recyclerView.setVisibility(View.GONE);
                            txtStatus.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            txtStatus.setText(resultModel.getMessage());
                        }
                    } else if (resultModel.getSuccess().equalsIgnoreCase("2")) {
                        sessionManager.logoutUser();
                        finish();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        txtStatus.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        txtStatus.setText(resultModel.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    recyclerView.setVisibility(View.GONE);
                    txtStatus.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    txtStatus.setText(R.string.alert_no_network);
                }
            }

            @Override
            public void onFailure(Call<ResultHistoryModel> call, Throwable throwable) {
                AndroidLogger.error("exception", "" + throwable);
                // A transport failure is logged, the call is cancelled, and the generic no-network
                // text is shown in place of a server message.
                call.cancel();
                recyclerView.setVisibility(View.GONE);
                txtStatus.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                txtStatus.setText(R.string.alert_no_network);
            }
        });

    }



}
