/*
 * Starts password recovery from a mobile number. onFPWClick validates the field and wraps it as
 * {"data": {"user_mobile": ...}}. doForgotPW posts that payload and, on a success reply, opens
 * OTPActivity with the returned data and a flag marking the forgot-password path. The static
 * Constants.isResetCompleted flag links this screen to the rest of the flow: whenever this
 * activity resumes with the flag set, it closes itself. LoginActivity clears the flag on its own
 * resume.
 */
package com.obveza.credentials;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveza.BaseActivity;
import com.obveza.R;
import com.obveza.model.forgotpw.ForgotPWModel;
import com.obveza.utils.AndroidLogger;
import com.obveza.utils.CommonUtils;
import com.obveza.utils.Constants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends BaseActivity {

    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.etMobile)
    EditText etMobile;
    /**
     * lbError1 reports input problems under the field, while lbError2 reports server replies and
     * failures to read them.
     */
    @BindView(R.id.lbError1)
    TextView lbError1;
    @BindView(R.id.lbError2)
    TextView lbError2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Kept as a field so the callbacks dismiss the dialog created by the latest submit.
     */
    ProgressDialog progressDialog;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pw);
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "ForgotPassword", null/* class override */);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Forgot Password");
            CommonUtils.applyFontForToolbarTitle(this, toolbar);
        }
    }

    @OnClick(R.id.btnFPW)
    public void onFPWClick() {
        CommonUtils.hideKeyboard(ForgotPassword.this);
        final String un = etMobile.getText().toString().trim();

        // Each tap clears both labels and restores the normal background of the container around
        // the field, so only the current problem is shown.
        lbError1.setVisibility(View.GONE);
        lbError2.setVisibility(View.GONE);

        linear.setBackground(ContextCompat.getDrawable(ForgotPassword.this, R.drawable.et_bg));

        // Empty input and an invalid number share lbError1 with different texts, and the validity
        // rule is whatever CommonUtils.isValidMobile applies. Both cases mark the surrounding
        // LinearLayout rather than the EditText itself.
        if (TextUtils.isEmpty(un)) {
            lbError1.setText("Please enter your mobile number.");
            lbError1.setVisibility(View.VISIBLE);
            linear.setBackgroundResource(R.drawable.et_bg_error);
        } else if (!CommonUtils.isValidMobile(un)) {
            lbError1.setVisibility(View.VISIBLE);
            lbError1.setText("Please enter valid mobile number.");
            linear.setBackgroundResource(R.drawable.et_bg_error);
        } else {
            Map<String, Object> jsonParams = new HashMap<>();
            jsonParams.put("user_mobile", un);
            Map<String, Object> jsonParamsData = new HashMap<>();
            jsonParamsData.put("data", jsonParams);
            doForgotPW(jsonParamsData);
        }
    }

    /**
     * Uses the inherited apiInterface. The progress dialog is non-cancelable, so the user cannot
     * submit again until a callback dismisses it.
     */
    public void doForgotPW(Map<String, Object> jsonParams) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(jsonParams)).toString());

        Call<ForgotPWModel> response = apiInterface.doForgotPW(body);
        response.enqueue(new Callback<ForgotPWModel>() {
            @Override
            public void onResponse(Call<ForgotPWModel> call, Response<ForgotPWModel> rawResponse) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                try {
                    AndroidLogger.debug("RetroFit2.0 :" + "RetroGetLogin: " + rawResponse.body());
                    ForgotPWModel forgotPWModel = rawResponse.body();
                    // On success this screen stays in the back stack under OTPActivity. A null
                    // body or null success field throws and lands in the catch, which shows the
                    // generic retry text in lbError2.
                    if (forgotPWModel.getSuccess().equalsIgnoreCase("1")) {
                        Intent i = new Intent(ForgotPassword.this, OTPActivity.class);
                        i.putExtra("forgotData", forgotPWModel.getData());
                        i.putExtra("isFromForget", true);
                        startActivity(i);
                    } else {
                        lbError2.setVisibility(View.VISIBLE);
                        lbError2.setText(forgotPWModel.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lbError2.setVisibility(View.VISIBLE);
                    lbError2.setText(R.string.alert_try_again);
                }

            }

            @Override
            public void onFailure(Call<ForgotPWModel> call, Throwable throwable) {
                // A failure only logs and dismisses the dialog; no message is shown, so the user
                // can simply tap again.
                AndroidLogger.error("exception", "" + throwable);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                call.cancel();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.isResetCompleted) {
            finish();
        }
    }
}
