/*
 * Shows the splash layout, logs the device's messaging token and app signature, and starts a
 * request for page and configuration data. The request runs beside a 2.5 second timer and does not
 * hold it up. When the timer fires, the activity sends the user to the main screen or to login,
 * depending on whether sessionManager reports a login. A successful pages answer is written into
 * sessionManager for later screens to read.
 */
package com.obveza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obveza.credentials.LoginActivity;
import com.obveza.model.pages.CMSModel;
import com.obveza.model.pages.CMSPagesModel;
import com.obveza.utils.AndroidLogger;
import com.obveza.utils.AppSignatureHelper;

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
 * This is first screen of onlinePlay
 */
public class SplashActivity extends BaseActivity {

    /**
     * Used only to record this screen's name with analytics.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //fetch FCM token data
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // The listener runs asynchronously, so a failed token fetch is only logged
                        // and neither delays nor blocks the rest of onCreate.
                        if (!task.isSuccessful()) {
                            AndroidLogger.warn("TAG", "getInstanceId failed" + task.getException());
                            return;
                        }

                        // The token is only written to the debug log here and is not stored or
                        // sent anywhere.
                        String token = task.getResult().getToken();
                        AndroidLogger.debug("TAG", token);
                    }
                });
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "SplashActivity", null);

        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);
        // Calls getAppSignatures twice and reads index 0, so the helper must return at least one
        // signature or this line throws.
        AndroidLogger.error(appSignatureHelper.getAppSignatures().size()+"<>"+appSignatureHelper.getAppSignatures().get(0));

        // The body nests user_id, set to an empty string, under a "data" key; getPages serializes
        // this map to JSON.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("user_id", "");
        Map<String, Object> jsonParamsData = new HashMap<>();
        jsonParamsData.put("data", jsonParams);
        getPages(jsonParamsData);

        // The delay is measured in milliseconds and runs independently of getPages, so navigation
        // can happen before the pages answer arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sessionManager.isLoggedIn()) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    // Clearing the task and starting a new one removes the splash from the back
                    // stack, so pressing back on the next screen does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }, 2500);
    }


    /**
     * Serializes the map as a JSON request body, posts it through apiInterface.getPages, and
     * handles the answer on the Retrofit callback rather than returning it.
     */
    public void getPages(Map<String, Object> jsonParams) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(jsonParams)).toString());
        Call<CMSModel> response = apiInterface.getPages(requestBody);

        response.enqueue(new Callback<CMSModel>() {

            @Override
            public void onResponse(Call<CMSModel> call, Response<CMSModel> rawResponse) {

                try {
                    //get your response....
                    AndroidLogger.debug("RetroFit2.0 :RetroGetLogin: " + rawResponse.body());
                    CMSModel cmsModel = rawResponse.body();
                    // A success of "1" stores the support, version and update fields and the page
                    // list. A success of "2" logs the user out and closes the splash, and any
                    // other value is ignored. A null body or success field throws here, and the
                    // catch below only prints the stack trace.
                    if (cmsModel.getSuccess().equalsIgnoreCase("1")) {
                        ArrayList<CMSPagesModel> pageList = cmsModel.getData();

                        // store pages data in session
                        sessionManager.storePagesData("support_number",cmsModel.getSupport_number());
                        sessionManager.storePagesData("support_number_link",cmsModel.getSupport_number_link());
                        sessionManager.storePagesData("android_version",cmsModel.getAndroid_version());
                        // Concatenation stores a missing flag as the text "null"; readers compare
                        // the string form.
                        sessionManager.storePagesData("force_update",""+cmsModel.getForce_update());
                        sessionManager.storePagesData("update_url",cmsModel.getDownload_link());
                        sessionManager.storePagesList(pageList);

                    } else if (cmsModel.getSuccess().equalsIgnoreCase("2")) {
                        sessionManager.logoutUser();
                        finish();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CMSModel> call, Throwable throwable) {
                // On a transport failure nothing is stored, so the session keeps whatever pages
                // data it held before.
                AndroidLogger.error("exception", "" + throwable);
                call.cancel();
            }
        });

    }
}
