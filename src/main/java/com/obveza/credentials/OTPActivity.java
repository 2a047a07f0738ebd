/*
 * Drives the OTP step for both sign-in and password recovery. onCreate takes the destination from
 * the stored user model, or from ForgotPWData's verify mobile when that extra is present, which
 * then wins. It also starts the SMS Retriever and listens for local "message" broadcasts, whose
 * text is parsed for a six-digit code that is then submitted automatically. Submitting posts the
 * code to the OTP-verify endpoint, and success either opens ResetPWActivity in the recovery flow
 * or creates the login session and opens MainActivity. Resend posts the user id from whichever
 * flow is active, and onResume closes the screen once a reset has completed.
 */
package com.obveza.credentials;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveza.BaseActivity;
import com.obveza.MainActivity;
import com.obveza.R;
import com.obveza.model.forgotpw.ForgotPWData;
import com.obveza.model.login.LoginModel;
import com.obveza.receiver.SmsReceiver;
import com.obveza.utils.AndroidLogger;
import com.obveza.utils.CommonUtils;
import com.obveza.utils.Constants;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPActivity extends BaseActivity{

    @BindView(R.id.etOTP)
    EditText etOTP;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.lbError1)
    TextView lbError1;
    @BindView(R.id.lbError2)
    TextView lbError2;

    @BindView(R.id.lbOTPInfo)
    TextView lbOTPInfo;

    /**
     * Sent as user_mobile: it holds the user model's mobile or, in the recovery flow,
     * ForgotPWData's verify mobile.
     */
    private String mobNo;
    /**
     * Shared by doOTPVerification and doResendOTP; each request replaces it with a new dialog, and
     * their callbacks dismiss whichever dialog the field holds at that moment.
     */
    ProgressDialog progressDialog;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Read from the isFromForget extra; it decides both where the resend user id comes from and
     * where a successful verification navigates.
     */
    private boolean isFromForget=false;
    private ForgotPWData forgotData=null;


    /** The SmsReceiver registered once the SMS Retriever has started; unregistered in onDestroy. */
    private BroadcastReceiver smsReceiver;

    /**
     * Registered with LocalBroadcastManager for the action "message" in onCreate and unregistered
     * in onDestroy; the "message" extra carries the SMS text to parse.
     */
    private  BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");

            recivedSms(message);

            AndroidLogger.error("receiver", "Got message");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // Binding must follow setContentView, because the bindings look the views up in the
        // window's decor view.
        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "OTPActivity", null /* class override */);


        // Keeps the keyboard closed on entry; together with clearFocus, the OTP field stays
        // unfocused until tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        etOTP.clearFocus();

        String otpInfo="OTP will be sent on ";
        String destination="";

        // The Retriever's success callback registers SmsReceiver for SMS_RETRIEVED_ACTION,
        // separately from the local receiver registered below.
        startSMSListener();



        // When no user model is stored, the info label keeps its layout text, and mobNo stays null
        // unless the recovery extra below sets it.
        if (sessionManager.getUserModel() != null) {
            destination="<font color='#3e4046'>" + sessionManager.getUserModel().getData().getUserMobile()+ "</font>";
            lbOTPInfo.setText(Html.fromHtml(otpInfo+destination));
            mobNo = sessionManager.getUserModel().getData().getUserMobile();
        }


        Intent intent = getIntent();
        if(intent!=null){
            isFromForget = intent.getBooleanExtra("isFromForget",false);
            forgotData=(ForgotPWData) intent.getSerializableExtra("forgotData");
            // Runs after the user-model branch, so in the recovery flow the verify mobile replaces
            // both the label text and mobNo.
            if(forgotData!=null) {
                destination = "<font color='#3e4046'>" + forgotData.getVerifyMobile() + "</font>";
                lbOTPInfo.setText(Html.fromHtml(otpInfo + destination));
                mobNo=forgotData.getVerifyMobile();
            }
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("message"));

    }

    /**
     * Builds {"data": {user_mobile, user_otp, device_id, device_type}}; JSONObject later turns the
     * nested map into a nested object.
     */
    private void verifyVerificationCode(String mob) {
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("user_mobile", mob);
        jsonParams.put("user_otp", etOTP.getText().toString());
        jsonParams.put("device_id",getDeviceIMEI());
        jsonParams.put("device_type", "android");

        Map<String, Object> jsonParamsData = new HashMap<>();
        jsonParamsData.put("data", jsonParams);

        doOTPVerification(jsonParamsData);
    }

    /**
     * Takes the first run of six digits in the text: "Code 482913 for login" gives 482913. It puts
     * that value in the field with the cursor at the end and clicks submit, so the empty-field
     * check in onSubmitClick still applies. With no match, the field is cleared and submit shows
     * the "Please enter OTP." error. A null message throws inside the try and is ignored.
     */
    public void recivedSms(String message)
    {
        try{
            Pattern pattern = Pattern.compile("(\\d{6})"); // remember this are compiled each time you execute
            Matcher matcher = pattern.matcher(message);
            String value = "";
            if (matcher.find())
            {
                value = matcher.group(1); // 6 digit number
            }
            etOTP.setText(value);
            etOTP.setSelection(value.length());
            btnSubmit.performClick();

        }catch(Exception e){

        }
    }



    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (smsReceiver != null) unregisterReceiver(smsReceiver);
        super.onDestroy();
    }


    /**
     * Clears the previous errors and error background before checking, so only the current
     * attempt's state shows.
     */
    @OnClick(R.id.btnSubmit)
    public void onSubmitClick(View v){
        String otp = etOTP.getText().toString().trim();
        lbError1.setVisibility(View.GONE);
        lbError2.setVisibility(View.GONE);

        etOTP.setBackground(ContextCompat.getDrawable(OTPActivity.this, R.drawable.et_bg));

        if (TextUtils.isEmpty(otp)) {
            lbError1.setVisibility(View.VISIBLE);
            lbError1.setText("Please enter OTP.");
            etOTP.setBackground(ContextCompat.getDrawable(OTPActivity.this, R.drawable.et_bg_error));
        } else {
            verifyVerificationCode(mobNo);
        }
    }

    /**
     * The user id comes from forgotData in the recovery flow and from the stored user model
     * otherwise.
     */
    @OnClick(R.id.txtResend)
    public void onResendClick(View v){
        Map<String, Object> jsonParams = new HashMap<>();
        if(isFromForget){
            jsonParams.put("user_id",forgotData.getVerifyId());
        }else{
            jsonParams.put("user_id",sessionManager.getUserModel().getData().getUserId());

        }
        Map<String, Object> jsonParamsData = new HashMap<>();
        jsonParamsData.put("data", jsonParams);

        doResendOTP(jsonParamsData);

    }

    /** This method send request to OTP verify
     *
     * @param jsonParams json parameters
     */
    public void doOTPVerification(Map<String, Object> jsonParams) {
        // The dialog is not cancelable, so the screen stays blocked until a callback dismisses it.
        progressDialog = new ProgressDialog(OTPActivity.this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // JSON request body
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new JSONObject(jsonParams).toString());

        Call<LoginModel> response = apiInterface.doOTPVerify(body);
        response.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(@NonNull Call<LoginModel> call, @NonNull Response<LoginModel> rawResponse) {
                // Dismissed first, so the dialog closes even when reading the body below throws.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    //Response Success or Fail
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + rawResponse.body());

                    LoginModel loginModel = rawResponse.body();

                    // Success is the string "1", compared ignoring case. If the body or its
                    // success value is null, the exception is caught and a retry message shows
                    // under the field.
                    if (loginModel.getSuccess().equalsIgnoreCase("1")) {
                        // The model is stored before branching, so both flows leave the verified
                        // login model in the session.
                        sessionManager.storeLoginModel(loginModel);
                        if(isFromForget){
                            Intent intent = new Intent(OTPActivity.this,ResetPWActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // ResetPWActivity reads this extra as the user id for its reset
                            // request.
                            intent.putExtra("userId",loginModel.getData().getUserId());
                            startActivity(intent);
                            finish();
                        }else {
                            sessionManager.createLoginSession();
                            Intent intent = new Intent(OTPActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // The server message for a rejected code shows under the field;
                        // onSubmitClick hid lbError2 before the request.
                        lbError2.setText(loginModel.getMessage());
                        lbError2.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    lbError2.setText(R.string.alert_try_again);
                    lbError2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginModel> call, @NonNull Throwable t) {
                // On a network failure the dialog closes, and nothing beyond the log tells the
                // user.
                AndroidLogger.error("exception", t + "");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                call.cancel();
            }
        });
    }

    /** This method send request to resend OTP
     *
     * @param jsonParams json parameters
     */
    public void doResendOTP(Map<String, Object> jsonParams) {
        progressDialog = new ProgressDialog(OTPActivity.this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // JSON request body
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new JSONObject(jsonParams).toString());

        Call<LoginModel> response = apiInterface.doResendOTP(body);
        response.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(@NonNull Call<LoginModel> call, @NonNull Response<LoginModel> rawResponse) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    //Response Success or Fail
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + rawResponse.body());

                    LoginModel loginModel = rawResponse.body();

                    // Only a failed resend shows a toast; a success gives no visible feedback.
                    if (!loginModel.getSuccess().equalsIgnoreCase("1")) {
                        CommonUtils.toastShort(OTPActivity.this,loginModel.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.toastShort(OTPActivity.this,R.string.alert_try_again);
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginModel> call, @NonNull Throwable t) {
                AndroidLogger.error("exception", t + "");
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

        // ResetPWActivity sets this to true after a successful reset, so resuming here afterwards
        // closes this screen too.
        if(Constants.isResetCompleted){
            finish();
        }

    }

    /**
     * SmsReceiver is registered with this activity only after startSmsRetriever succeeds, until
     * the activity is destroyed; on failure nothing is registered and the code must be typed by
     * hand.
     */
    public void startSMSListener() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);

        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

                IntentFilter filter = new IntentFilter();
                filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
                registerReceiver(smsReceiver = new SmsReceiver(), filter);

            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        });
    }

}
