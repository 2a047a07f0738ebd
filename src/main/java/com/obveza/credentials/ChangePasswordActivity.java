/*
 * Lets a logged-in user change their password. The button listener set up in onCreate validates
 * the three fields, then builds a JSON payload from the form and the stored user and passes it to
 * doChangePassword. doChangePassword posts the payload asynchronously and reacts to the server's
 * reply. Validation state lives only in the views: each tap first hides all four error labels and
 * restores the normal field backgrounds, then marks only the failing case. On success the fields
 * are cleared, sessionManager.logoutUser is called and the screen closes.
 */
package com.obveza.credentials;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveza.BaseActivity;
import com.obveza.R;
import com.obveza.model.ChangePasswordModel;
import com.obveza.retrofit.APIClient;
import com.obveza.retrofit.APIInterface;
import com.obveza.utils.AndroidLogger;
import com.obveza.utils.CommonUtils;
import com.obveza.utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etOPW)
    EditText etOPW;
    @BindView(R.id.etNPW)
    EditText etNPW;
    @BindView(R.id.etNCPW)
    EditText etNCPW;

    /**
     * lbError1 to lbError3 belong to the old, new and confirm fields and are only shown or hidden
     * here, never given text. lbError4 carries both the mismatch message and any message returned
     * by the server.
     */
    @BindView(R.id.lbError1)
    TextView lbError1;
    @BindView(R.id.lbError2)
    TextView lbError2;
    @BindView(R.id.lbError3)
    TextView lbError3;
    @BindView(R.id.lbError4)
    TextView lbError4;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The Up arrow hides the keyboard before finishing, and the item is still passed to super
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            CommonUtils.hideKeyboard(ChangePasswordActivity.this);
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "ChangePasswordActivity", null/* class override */);
        // sessionManager and apiInterface are inherited fields assigned here. Both must be set
        // before any tap, since the submit path reads the stored user and doChangePassword uses
        // the API client.
        sessionManager = new SessionManager(this);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.change_pw);
            CommonUtils.applyFontForToolbarTitle(this, toolbar);
        }

        etOPW.setText("");
        etNPW.setText("");
        etNCPW.setText("");

        Button btnChange = findViewById(R.id.btnChange);
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(ChangePasswordActivity.this);
                // Inputs are trimmed, so a password made only of spaces counts as empty, and
                // leading or trailing spaces never reach the server.
                final String oldPW = etOPW.getText().toString().trim();
                final String newPW = etNPW.getText().toString().trim();
                final String newConfirmPW = etNCPW.getText().toString().trim();

                // Every label and background is reset before checking, so errors from a previous
                // tap do not stay visible once the input is fixed.
                lbError1.setVisibility(View.GONE);
                lbError2.setVisibility(View.GONE);
                lbError3.setVisibility(View.GONE);
                lbError4.setVisibility(View.GONE);

                etOPW.setBackground(ContextCompat.getDrawable(ChangePasswordActivity.this, R.drawable.et_bg));
                etNPW.setBackground(ContextCompat.getDrawable(ChangePasswordActivity.this, R.drawable.et_bg));
                etNCPW.setBackground(ContextCompat.getDrawable(ChangePasswordActivity.this, R.drawable.et_bg));

                // Only the all-empty case flags three fields at once; otherwise the chain stops at
                // the first empty field in the order old, new, confirm. Example: with old "abc"
                // and new and confirm empty, only the new field and lbError2 are flagged. The
                // confirm error appears only on a later tap.
                if (TextUtils.isEmpty(oldPW) && TextUtils.isEmpty(newPW) && TextUtils.isEmpty(newConfirmPW)) {
                    lbError1.setVisibility(View.VISIBLE);
                    lbError2.setVisibility(View.VISIBLE);
                    lbError3.setVisibility(View.VISIBLE);
                    etOPW.setBackground(ContextCompat.getDrawable(ChangePasswordActivity.this, R.drawable.et_bg_error));
                    etNPW.setBackground(ContextCompat.getDrawable(ChangePasswordActivity.this, R.drawable.et_bg_error));
                    etNCPW.setBackground(ContextCompat.getDrawable(ChangePasswordActivity.this, R.drawable.et_bg_error));
                } else if (TextUtils.isEmpty(oldPW)) {
                    lbError1.setVisibility(View.VISIBLE);
                    etOPW.setBackground(ContextCompat.getDrawable(ChangePasswordActivity.this, R.drawable.et_bg_error));
                } else if (TextUtils.isEmpty(newPW)) {
                    lbError2.setVisibility(View.VISIBLE);
                    etNPW.setBackground(ContextCompat.getDrawable(ChangePasswordActivity.this, R.drawable.et_bg_error));
                } else if (TextUtils.isEmpty(newConfirmPW)) {
                    lbError3.setVisibility(View.VISIBLE);
                    etNCPW.setBackground(ContextCompat.getDrawable(ChangePasswordActivity.this, R.drawable.et_bg_error));
                } else if (!CommonUtils.checkPassWordAndConfirmPassword(newPW, newConfirmPW)) {
                    lbError4.setVisibility(View.VISIBLE);
                    lbError4.setText("New password and confirm password are not same.");
                } else {
                    // The payload shape is {"data": {user_id, user_mobile, current_pass,
                    // new_pass}}. The user fields come from the stored login model, and new_pass
                    // takes the confirm field's value, which has just passed the comparison with
                    // the new field.
                    Map<String, Object> jsonParams = new HashMap<>();
                    jsonParams.put("user_id", sessionManager.getUserModel().getData().getUserId());
                    jsonParams.put("user_mobile", sessionManager.getUserModel().getData().getUserMobile());
                    jsonParams.put("current_pass", oldPW);
                    jsonParams.put("new_pass", newConfirmPW);
                    Map<String, Object> jsonParamsData = new HashMap<>();
                    jsonParamsData.put("data", jsonParams);
                    doChangePassword(jsonParamsData);
                }

            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog, serialises the map with JSONObject into a UTF-8 JSON
     * body and enqueues the call. Each callback dismisses the dialog first.
     */
    public void doChangePassword(Map<String, Object> jsonParams) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_msg));
        progressDialog.setCancelable(false);
        progressDialog.show();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(jsonParams)).toString());
        Call<ChangePasswordModel> response = apiInterface.doChangePassword(body);
        response.enqueue(new Callback<ChangePasswordModel>() {
            @Override
            public void onResponse(Call<ChangePasswordModel> call, Response<ChangePasswordModel> rawResponse) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // A reply whose success field is not "1" shows the server's message in lbError4. A
                // null body, which Retrofit returns for non-2xx statuses, or a null success field
                // throws here. The catch then shows the generic retry text instead.
                try {
                    AndroidLogger.debug("RetroFit2.0 :" + "RetroGetLogin: " + rawResponse.body());
                    ChangePasswordModel changePasswordModel = rawResponse.body();
                    if (changePasswordModel.getSuccess().equalsIgnoreCase("1")) {
                        etOPW.setText("");
                        etNPW.setText("");
                        etNCPW.setText("");
                        etOPW.requestFocus();
                        CommonUtils.toastShort(ChangePasswordActivity.this, changePasswordModel.getMessage());
                        sessionManager.logoutUser();
                        finish();
                    } else {
                        lbError4.setVisibility(View.VISIBLE);
                        lbError4.setText(changePasswordModel.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lbError4.setVisibility(View.VISIBLE);
                    lbError4.setText(R.string.alert_try_again);
                }

            }

            @Override
            public void onFailure(Call<ChangePasswordModel> call, Throwable throwable) {
                // A network or conversion failure only logs and dismisses the dialog. No label is
                // shown, so the form stays as it was and the user can tap again.
                AndroidLogger.error("exception", "" + throwable);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                call.cancel();
            }
        });
    }


}
