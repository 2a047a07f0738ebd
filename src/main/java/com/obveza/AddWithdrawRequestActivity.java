/*
 * Lets a signed-in user submit a withdrawal request. The submit button checks that an amount was
 * typed, wraps user id, amount and description under a "data" key, and hands that map to
 * addWithdrawRequest, which posts it as JSON behind a blocking progress dialog. The server's
 * success code decides whether the screen closes and whether the session is logged out, and the
 * server message is toasted afterwards in every parsed case.
 */
package com.obveza;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveza.model.ChangePasswordModel;
import com.obveza.utils.AndroidLogger;
import com.obveza.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddWithdrawRequestActivity extends BaseActivity{


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.etDesc)
    EditText etDesc;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Held as a field so both Retrofit callbacks can dismiss the dialog; every addWithdrawRequest
     * call replaces it with a new one.
     */
    private ProgressDialog progressDialog;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen, and the event is still passed on to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_withdraw_request);
        ButterKnife.bind(this);
        // init must run after ButterKnife.bind because it uses the bound toolbar, fields and
        // button.
        init();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "AddWithdrawRequestActivity", null);
    }

    private void init() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.add_withdraw);
            CommonUtils.applyFontForToolbarTitle(this,toolbar);
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = etAmount.getText().toString().trim();
                String desc = etDesc.getText().toString().trim();
                // Only an empty amount is rejected; the trimmed text is sent as a string
                // unchanged, so zero or non-numeric amounts reach the server, and an empty
                // description is allowed.
                if(TextUtils.isEmpty(amount)){
                    CommonUtils.toastShort(AddWithdrawRequestActivity.this,"Please enter amount.");
                }else{
                    Map<String, Object> jsonParams;
                    jsonParams = new HashMap<>();
                    jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());
                    jsonParams.put("amount", amount);
                    jsonParams.put("description", desc);

                    // The server expects the fields nested one level down, e.g.
                    // {"data":{"user_id":...,"amount":"500","description":""}}.
                    Map<String, Object> jsonParamsData;
                    jsonParamsData = new HashMap<>();
                    jsonParamsData.put("data", jsonParams);
                    addWithdrawRequest(jsonParamsData);
                }
            }
        });

    }


    public void addWithdrawRequest(Map<String, Object> jsonParams) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        // Non-cancelable, so the user cannot act on the screen until one of the callbacks
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();


        // JSONObject turns the nested maps into nested JSON objects, sent as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(jsonParams)).toString());

        Call<ChangePasswordModel> response = apiInterface.addWithdrawRequest(body);

        response.enqueue(new Callback<ChangePasswordModel>() {
            @Override
            public void onResponse(Call<ChangePasswordModel> call, Response<ChangePasswordModel> response) {
                // Dismissed before parsing so the dialog goes away whatever the body holds.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + response.body());
                    ChangePasswordModel changePasswordModel = response.body();

                    // Code "1" closes the screen, "2" ends the session through sessionManager and
                    // closes it; any other code keeps the screen open for another try.
                    if (changePasswordModel.getSuccess().equalsIgnoreCase("1")) {
                        finish();
                    }else if(changePasswordModel.getSuccess().equalsIgnoreCase("2")){
                        sessionManager.logoutUser();
                        finish();
                    }
                    // Runs for every code, so the server message shows even after finish has been
                    // requested.
                    CommonUtils.toastShort(AddWithdrawRequestActivity.this,changePasswordModel.getMessage());

                } catch (Exception e) {
                    // A null body makes getSuccess throw and ends up here; a retry message shows
                    // and the screen stays open for another try.
                    e.printStackTrace();
                    CommonUtils.toastShort(AddWithdrawRequestActivity.this,R.string.alert_try_again);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
            }

            @Override
            public void onFailure(Call<ChangePasswordModel> call, Throwable t) {
                AndroidLogger.error("exception", "" + t);
                // On a transport failure the call is cancelled, a retry message is shown and the
                // dialog closed; the screen stays open so the user can submit again.
                call.cancel();
                CommonUtils.toastShort(AddWithdrawRequestActivity.this,R.string.alert_try_again);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
