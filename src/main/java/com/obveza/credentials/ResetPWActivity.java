/*
 * Sets a new password at the end of the recovery flow. onCreate reads the user id passed by the
 * OTP screen, and the reset button validates the two fields before posting {"data": {user_id,
 * user_pass}} to the reset endpoint. Validation shows one error label per failed rule and gives
 * the affected fields the error background; emptiness is checked before the match, so a mismatch
 * is reported only when both fields are filled. On success it sets Constants.isResetCompleted,
 * which OTPActivity checks in onResume, and closes; otherwise the server message appears in the
 * third error label.
 */
package com.obveza.credentials;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveza.BaseActivity;
import com.obveza.R;
import com.obveza.model.ChangePasswordModel;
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

public class ResetPWActivity extends BaseActivity {

    @BindView(R.id.etNPW)
    EditText etNPW;
    @BindView(R.id.etNCPW)
    EditText etNCPW;
    @BindView(R.id.lbError1)
    TextView lbError1;
    @BindView(R.id.lbError2)
    TextView lbError2;
    @BindView(R.id.lbError3)
    TextView lbError3;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Taken from the userId extra; it stays null when the extra is absent and is sent as it is in
     * the request.
     */
    String userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pw);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "ResetPWActivity", null /* class override */);

        Intent intent = getIntent();
        if(intent!=null){
            userId=intent.getStringExtra("userId");
        }


    }

    @OnClick(R.id.btnResetPW)
    public void onClick(View v) {
        // Both values are trimmed, so input of only spaces counts as empty, and surrounding spaces
        // are not part of the password sent.
        String newPW = etNPW.getText().toString().trim();
        String newConfirmPW = etNCPW.getText().toString().trim();


        // Hidden and reset first, so each press shows only the errors of the current input.
        lbError1.setVisibility(View.GONE);
        lbError2.setVisibility(View.GONE);
        lbError3.setVisibility(View.GONE);

        etNPW.setBackground(ContextCompat.getDrawable(ResetPWActivity.this, R.drawable.et_bg));
        etNCPW.setBackground(ContextCompat.getDrawable(ResetPWActivity.this, R.drawable.et_bg));

        // Both-empty is tested first so both labels appear together; the next two branches each
        // cover one empty field, so "" and "abc" shows only lbError1.
        if (TextUtils.isEmpty(newPW) && TextUtils.isEmpty(newConfirmPW)) {
            lbError1.setVisibility(View.VISIBLE);
            lbError2.setVisibility(View.VISIBLE);
            etNPW.setBackground(ContextCompat.getDrawable(ResetPWActivity.this, R.drawable.et_bg_error));
            etNCPW.setBackground(ContextCompat.getDrawable(ResetPWActivity.this, R.drawable.et_bg_error));

        } else if (TextUtils.isEmpty(newPW)) {
            lbError1.setVisibility(View.VISIBLE);
            etNPW.setBackground(ContextCompat.getDrawable(ResetPWActivity.this, R.drawable.et_bg_error));
        } else if (TextUtils.isEmpty(newConfirmPW)) {
            lbError2.setVisibility(View.VISIBLE);
            etNCPW.setBackground(ContextCompat.getDrawable(ResetPWActivity.this, R.drawable.et_bg_error));
        } else if (!CommonUtils.checkPassWordAndConfirmPassword(newPW, newConfirmPW)) {
            lbError3.setVisibility(View.VISIBLE);
            lbError3.setText("New password and confirm password are not same.");
        } else {

            Map<String, Object> jsonParams = new HashMap<>();
            jsonParams.put("user_id", userId);
            jsonParams.put("user_pass", newPW);

            Map<String, Object> jsonParamsData = new HashMap<>();
            jsonParamsData.put("data", jsonParams);


            doResetPassword(jsonParamsData);


        }
    }

    public void doResetPassword(Map<String, Object> jsonParams) {

        // A local final dialog, unlike OTPActivity's shared field, so each request's callbacks
        // dismiss exactly the dialog they opened.
        final ProgressDialog progressDialog = new ProgressDialog(ResetPWActivity.this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // JSON request body
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new JSONObject(jsonParams).toString());


        Call<ChangePasswordModel> response = apiInterface.doResetPW(body);
        response.enqueue(new Callback<ChangePasswordModel>() {
            @Override
            public void onResponse(@NonNull Call<ChangePasswordModel> call, @NonNull Response<ChangePasswordModel> rawResponse) {
                // Dismissed before parsing, so it closes even when a null body makes the code
                // below throw into the catch, which shows a retry message.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    //Response Success or Fail
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + rawResponse.body());

                    ChangePasswordModel changePasswordModel = rawResponse.body();


                    if (changePasswordModel.getSuccess().equalsIgnoreCase("1")) {
                        // OTPActivity's onResume checks this flag, so it closes itself if it
                        // resumes after this point.
                        Constants.isResetCompleted=true;
                        finish();
                        // The toast uses this activity as context after finish; finish only
                        // schedules the close, so the context is still usable here.
                        CommonUtils.toastShort(ResetPWActivity.this,changePasswordModel.getMessage());
                    } else {
                        lbError3.setVisibility(View.VISIBLE);

                        lbError3.setText(changePasswordModel.getMessage());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    lbError3.setVisibility(View.VISIBLE);
                    lbError3.setText(R.string.alert_try_again);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ChangePasswordModel> call, @NonNull Throwable t) {
                // A network failure only closes the dialog and logs; the form keeps its input for
                // another try.
                AndroidLogger.error("exception", t + "");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                call.cancel();
            }
        });
    }

}
