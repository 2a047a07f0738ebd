/*
 * Signs the user in with a mobile number or email plus a password. onCreate starts an asynchronous
 * fetch of the Firebase instance ID token and sets up the optional support contact row. The login
 * button runs loginLogic, which validates the input and builds the payload. doLogin(Map) then
 * posts it and, on success, stores the session and replaces the task with MainActivity. The token
 * field is shared between the Firebase callback and loginLogic, and onResume clears the static
 * reset flag that ForgotPassword checks.
 */
package com.obveza.credentials;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obveza.BaseActivity;
import com.obveza.MainActivity;
import com.obveza.R;
import com.obveza.model.login.LoginModel;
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

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    @BindView(R.id.lbCCode)
    TextView lbCCode;
    @BindView(R.id.etNumber)
    EditText etNumber;

    @BindView(R.id.etPassword)
    EditText etPassword;

    @BindView(R.id.linear)
    LinearLayout linear;

    @BindView(R.id.linearPass)
    LinearLayout linearPass;
    @BindView(R.id.linearSupport)
    LinearLayout linearSupport;

    @BindView(R.id.txtSupport)
    TextView txtSupport;

    @BindView(R.id.lbError1)
    TextView lbError1;
    @BindView(R.id.lbError2)
    TextView lbError2;
    @BindView(R.id.lbError3)
    TextView lbError3;

    ProgressDialog progressDialog;

    /**
     * Written by the instance ID callback and null until that task succeeds. A login submitted
     * before then, or after a failed fetch, sends a null device_token.
     */
    private String token;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "LoginActivity", null/* class override */);
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // A failed fetch only logs a warning; login is not blocked by it.
                if (!task.isSuccessful()) {
                    AndroidLogger.warn(TAG, "getInstanceId failed" + task.getException());
                    return;
                }

                // Get new Instance ID token
                token = task.getResult().getToken();
                AndroidLogger.debug(TAG, token);
            }
        });

        // The support row appears only when support_number has a value. The shown text prefixes
        // "+91 ", while the click target is the separate support_number_link value parsed as a
        // URI.
        if (TextUtils.isEmpty(sessionManager.getPagesData("support_number"))) {
            linearSupport.setVisibility(View.GONE);
            txtSupport.setVisibility(View.GONE);
        } else {
            linearSupport.setVisibility(View.VISIBLE);
            txtSupport.setVisibility(View.VISIBLE);
            txtSupport.setText("+91 " + sessionManager.getPagesData("support_number"));
            linearSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = sessionManager.getPagesData("support_number_link");
                    // Any installed app able to view that URI may handle it. When none exists,
                    // ActivityNotFoundException is caught and a toast reports the messaging app as
                    // missing.
                    Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                    whatsappIntent.setData(Uri.parse(number));
                    try {
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        CommonUtils.toastLong(LoginActivity.this, "WhatsApp is not installed.");
                    }
                }
            });
        }
    }

    @OnClick(R.id.tvCreateAc)
    public void onCreateAcClick() {
        startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
    }

    @OnClick(R.id.tvFPW)
    public void onFPWClick() {
        startActivity(new Intent(LoginActivity.this, ForgotPassword.class));
    }

    @OnClick(R.id.btnLogin)
    public void onLoginClick() {
        doLogin();
    }

    /**
     * Overload that takes the ready payload. The no-argument doLogin called by the button runs
     * validation first and reaches this only for valid input.
     */
    public void doLogin(Map<String, Object> jsonParams) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(jsonParams)).toString());

        Call<LoginModel> response = apiInterface.doLogin(body);
        response.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> rawResponse) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                try {
                    AndroidLogger.debug("RetroFit2.0 :" + "RetroGetLogin: " + rawResponse.body());
                    LoginModel loginModel = rawResponse.body();
                    // On success the login session is created before the login model is stored.
                    // CLEAR_TASK together with NEW_TASK then starts MainActivity as the root of a
                    // fresh task, so back does not return here. A null body or null success field
                    // throws into the catch, which shows the retry text.
                    if (loginModel.getSuccess().equalsIgnoreCase("1")) {
                        sessionManager.createLoginSession();
                        sessionManager.storeLoginModel(loginModel);
                        Intent i = new Intent(LoginActivity.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LoginActivity.this.startActivity(i);
                        LoginActivity.this.finish();

                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        lbError3.setVisibility(View.VISIBLE);
                        lbError3.setText(loginModel.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lbError3.setVisibility(View.VISIBLE);
                    lbError3.setText(R.string.alert_try_again);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable throwable) {
                // A failure only logs and dismisses the dialog, with no message shown to the user.
                AndroidLogger.error("exception", "" + throwable);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                call.cancel();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finishAffinity also finishes the activities below this
        // one in the task that share its affinity. Back from login therefore leaves that stack
        // rather than returning to an earlier screen.
        super.onBackPressed();
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the shared flag whenever login is shown stops a later ForgotPassword visit
        // from finishing itself as soon as it resumes.
        if (Constants.isResetCompleted) {
            Constants.isResetCompleted = false;
        }
    }

    private void doLogin() {
        loginLogic();
    }

    private void loginLogic() {
        boolean isValid = false;
        CommonUtils.hideKeyboard(LoginActivity.this);
        final String un = etNumber.getText().toString().trim();
        final String pw = etPassword.getText().toString().trim();

        lbError1.setVisibility(View.GONE);
        lbError2.setVisibility(View.GONE);
        lbError3.setVisibility(View.GONE);

        linear.setBackgroundResource(R.drawable.et_bg);
        linearPass.setBackgroundResource(R.drawable.et_bg);


        // When both fields are empty, both are flagged; otherwise only the first empty one is.
        // lbError2's text is never set here.
        if (TextUtils.isEmpty(un) && TextUtils.isEmpty(pw)) {
            lbError1.setText("Please enter your mobile number.");
            lbError1.setVisibility(View.VISIBLE);
            linear.setBackgroundResource(R.drawable.et_bg_error);

            lbError2.setVisibility(View.VISIBLE);
            linearPass.setBackgroundResource(R.drawable.et_bg_error);
        } else if (TextUtils.isEmpty(un)) {
            lbError1.setText("Please enter your mobile number.");
            lbError1.setVisibility(View.VISIBLE);
            linear.setBackgroundResource(R.drawable.et_bg_error);
        } else if (TextUtils.isEmpty(pw)) {
            lbError2.setVisibility(View.VISIBLE);
            linearPass.setBackgroundResource(R.drawable.et_bg_error);
        } else {
            // Input made only of digits must be exactly ten digits long; anything else is checked
            // as an email address. Example: "98765" has five digits and is rejected as a mobile
            // number. "+919876543210" contains "+", so it takes the email check and is rejected
            // with the email message.
            if (un.matches("[0-9]+")) {
                if (un.length() < 10 || un.length() > 10) {
                    lbError1.setText("Please enter your valid mobile number.");
                    lbError1.setVisibility(View.VISIBLE);
                    etNumber.requestFocus();
                    linear.setBackgroundResource(R.drawable.et_bg_error);
                } else {
                    isValid = true;
                }
            } else {
                if (!Patterns.EMAIL_ADDRESS.matcher(un).matches()) {
                    lbError1.setText("Please enter your valid email address.");
                    lbError1.setVisibility(View.VISIBLE);
                    etNumber.requestFocus();
                    linear.setBackgroundResource(R.drawable.et_bg_error);
                } else {
                    isValid = true;
                }
            }

            if (isValid) {
                // The identifier is sent under user_mobile whether it is a number or an email.
                // device_id comes from getDeviceIMEI and device_type is fixed to "android", all
                // wrapped under "data".
                Map<String, Object> jsonParams = new HashMap<>();
                jsonParams.put("user_mobile", un);
                jsonParams.put("user_password", pw);
                jsonParams.put("device_id", getDeviceIMEI());
                jsonParams.put("device_type", "android");
                jsonParams.put("device_token", token);
                Map<String, Object> jsonParamsData = new HashMap<>();
                jsonParamsData.put("data", jsonParams);
                doLogin(jsonParamsData);
            }
        }
    }
}
