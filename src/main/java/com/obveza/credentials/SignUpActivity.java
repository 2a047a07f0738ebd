/*
 * Runs the sign-up screen. ButterKnife binds the views, and onCreate asks Firebase for the
 * instance-ID token in the background. The sign-up tap checks the form in a fixed order and posts
 * the fields as JSON only when every check passes. A reply whose success is "1" (any case) is
 * stored in the session and opens MainActivity as a fresh task; any other reply, or a body that
 * cannot be read, shows a message in lbError4. The token field is shared between the async
 * callback and registerLogic, so a form sent before the callback finishes puts a null device_token
 * into the request map.
 */
package com.obveza.credentials;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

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
import com.obveza.PageDetailActivity;
import com.obveza.R;
import com.obveza.model.login.LoginModel;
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

public class SignUpActivity extends BaseActivity {

    private static final String TAG = "SignUpActivity";
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.etPW)
    EditText etPW;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etReferral)
    EditText etReferral;
    @BindView(R.id.lbError1)
    TextView lbError1;
    @BindView(R.id.lbError2)
    TextView lbError2;
    @BindView(R.id.lbError3)
    TextView lbError3;
    @BindView(R.id.lbError4)
    TextView lbError4;
    @BindView(R.id.lbError5)
    TextView lbError5;
    @BindView(R.id.lbError6)
    TextView lbError6;
    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.linear)
    LinearLayout linear;
    /**
     * Set only by the instance-ID callback in onCreate; stays null if that task fails or has not
     * yet completed.
     */
    private String token;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created anew on each doSignUp call; the callbacks dismiss whichever dialog this field holds
     * when they run.
     */
    ProgressDialog progressDialog;

    @OnClick(R.id.lbTerms)
    public void onTermsClick() {
        startActivity(new Intent(this, PageDetailActivity.class).putExtra("title", "Terms and Conditions"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "SignUpActivity", null);

        // The token arrives asynchronously when the task completes; a failed task is only logged
        // and leaves token as it was.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            AndroidLogger.warn(TAG, "getInstanceId failed" + task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        token = task.getResult().getToken();

                        AndroidLogger.debug(TAG, token);
                    }
                });
    }

    @OnClick(R.id.lbLogin)
    public void onLoginClick() {
        // finish() returns to the activity below in the back stack rather than starting a new
        // screen.
        finish();
    }

    @OnClick(R.id.lSignUp)
    public void onLSignUpClick() {
        doRegister();
    }

    /**
     * Shows a non-cancellable progress dialog, serialises jsonParams with org.json and enqueues
     * the call on the inherited apiInterface. Each callback path below must dismiss the dialog,
     * since the user cannot.
     */
    public void doSignUp(Map<String, Object> jsonParams) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // JSONObject turns a nested Map into a nested object, so the map built in registerLogic is
        // sent as one object with a data member.
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        (new JSONObject(jsonParams)).toString());
        Call<LoginModel> response = apiInterface.doSignUp(body);
        response.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> rawResponse) {
                // Dismissed before the body is read, so the dialog closes even when reading the
                // reply throws.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + rawResponse.body());
                    LoginModel loginModel = rawResponse.body();
                    // A null body, as on an HTTP error status, or a null success field throws here
                    // and is caught below, which dismisses the dialog and shows a retry message.
                    if (loginModel.getSuccess().equalsIgnoreCase("1")) {
                        sessionManager.storeLoginModel(loginModel);
                        sessionManager.createLoginSession();
                        Intent i = new Intent(SignUpActivity.this, MainActivity.class);
                        // CLEAR_TASK together with NEW_TASK empties the current task, so Back from
                        // MainActivity cannot return to this screen.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        // The server's message is shown as it is; a null message leaves lbError4
                        // visible but empty.
                        lbError4.setText(loginModel.getMessage());
                        lbError4.setVisibility(View.VISIBLE);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lbError4.setText(R.string.alert_try_again);
                    lbError4.setVisibility(View.VISIBLE);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable throwable) {
                // A network or conversion failure only logs and closes the dialog; no error label
                // is shown to the user.
                AndroidLogger.error("exception", "" + throwable);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                call.cancel();
            }
        });
    }

    private void doRegister() {
        registerLogic();
    }

    /**
     * Hides every error label and restores every field background, then walks the checks in order
     * and stops at the first branch that matches. Only when all checks pass is the request built.
     * For example, with name empty but mobile, password and city filled, only lbError1 and the
     * name field's error background appear.
     */
    private void registerLogic() {
        String un = etMobile.getText().toString().trim();
        String pw = etPW.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        String referral = etReferral.getText().toString().trim();

        lbError1.setVisibility(View.GONE);
        lbError2.setVisibility(View.GONE);
        lbError3.setVisibility(View.GONE);
        lbError4.setVisibility(View.GONE);
        lbError5.setVisibility(View.GONE);
        lbError6.setVisibility(View.GONE);

        // The mobile field's error state is drawn on the linear layout's background rather than on
        // etMobile itself.
        linear.setBackgroundResource(R.drawable.et_bg);
        etPW.setBackground(ContextCompat.getDrawable(this, R.drawable.et_bg));
        etName.setBackground(ContextCompat.getDrawable(this, R.drawable.et_bg));
        etEmail.setBackground(ContextCompat.getDrawable(this, R.drawable.et_bg));
        etCity.setBackground(ContextCompat.getDrawable(this, R.drawable.et_bg));
        // lbError2 and lbError5 are reset to their default texts here; nothing in this method makes
        // lbError5 visible.
        lbError2.setText(R.string.err_mobile_empty);
        lbError5.setText("Please enter email address");
        // All four required-field errors appear together only when name, mobile, password and city
        // are all empty; otherwise at most one branch below fires.
        if ((TextUtils.isEmpty(name)) && (TextUtils.isEmpty(un)) && (TextUtils.isEmpty(pw)) && (TextUtils.isEmpty(city))) {
            lbError1.setVisibility(View.VISIBLE);
            etName.setBackground(ContextCompat.getDrawable(this, R.drawable.et_bg_error));

            lbError2.setVisibility(View.VISIBLE);
            linear.setBackgroundResource(R.drawable.et_bg_error);

            lbError3.setVisibility(View.VISIBLE);
            etPW.setBackground(ContextCompat.getDrawable(this, R.drawable.et_bg_error));

            lbError6.setVisibility(View.VISIBLE);
            etCity.setBackground(ContextCompat.getDrawable(this, R.drawable.et_bg_error));
        } else if (TextUtils.isEmpty(name)) {
            lbError1.setVisibility(View.VISIBLE);
            etName.setBackground(ContextCompat.getDrawable(this, R.drawable.et_bg_error));
        } else if (TextUtils.isEmpty(un)) {
            lbError2.setVisibility(View.VISIBLE);
            linear.setBackgroundResource(R.drawable.et_bg_error);
        } else if (!CommonUtils.isValidMobile(un)) {
            lbError2.setVisibility(View.VISIBLE);
            lbError2.setText("Please enter your valid mobile number.");
            linear.setBackgroundResource(R.drawable.et_bg_error);
        } else if (TextUtils.isEmpty(pw)) {
            lbError3.setVisibility(View.VISIBLE);
            etPW.setBackground(ContextCompat.getDrawable(this, R.drawable.et_bg_error));
        } else if (TextUtils.isEmpty(city)) {
            lbError6.setVisibility(View.VISIBLE);
            etCity.setBackground(ContextCompat.getDrawable(this, R.drawable.et_bg_error));
        } else {
            // Keys are the member names sent to the sign-up endpoint; the values are the trimmed
            // field texts plus the device fields.
            Map<String, Object> jsonParams = new HashMap<>();
            jsonParams.put("user_name", name);
            jsonParams.put("user_mobile", un);
            jsonParams.put("user_password", pw);
            jsonParams.put("device_id", getDeviceIMEI());
            jsonParams.put("device_type", "android");
            jsonParams.put("device_token", token);
            jsonParams.put("user_city", city);

            Map<String, Object> jsonParamsData = new HashMap<>();
            // Wrapped under a single data key, so the body becomes {"data": {...}}.
            jsonParamsData.put("data", jsonParams);
            doSignUp(jsonParamsData);
        }
    }
}
