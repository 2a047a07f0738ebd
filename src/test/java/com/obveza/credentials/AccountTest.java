/*
 * Robolectric tests that drive the account screens (sign-up, login, forgot password through OTP to
 * reset, and change password) by filling their fields and clicking their buttons. Each test
 * follows the same steps: register a canned JSON reply with app.answer, click through the click
 * helper so the main looper runs, then read what the screen posted with app.body and which screen
 * it opened with TestSupport.started. The static Constants.isResetCompleted flag and the OTP
 * controllers kept in otps are shared across steps and cleaned up in tearDown. The check tests
 * submit invalid input and assert both the error labels shown and that the server saw no request.
 */
package com.obveza.credentials;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.obveza.MainActivity;
import com.obveza.R;
import com.obveza.TestSupport;
import com.obveza.model.forgotpw.ForgotPWData;
import com.obveza.receiver.SmsReceiver;
import com.obveza.utils.Constants;
import com.obveza.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs through their real screens, then the checks each screen makes. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit builds a new test-class instance for every test method, so each test gets its own
     * TestSupport and starts with no answers registered and a request count of zero.
     */
    @Rule
    public TestSupport app = new TestSupport();

    /**
     * org.json's parser accepts single-quoted strings. Several endpoints reuse this reply, and its
     * user id "7" and mobile "9876543210" are what the assertions later expect the screens to send
     * or store.
     */
    private static final String LOGIN = "{'success':'1','message':'ok',"
            + "'data':{'user_id':'7','user_name':'Asha','user_mobile':'9876543210'}}";

    /** OTP screens built here; destroyed after each test so none is left listening for "message". */
    private final List<ActivityController<OTPActivity>> otps = new ArrayList<>();

    @After
    public void tearDown() {
        // Constants.isResetCompleted is static, so it outlives every activity. Clearing it here
        // stops a test that fails partway through the reset flow from passing a true flag on to
        // the next test.
        Constants.isResetCompleted = false;
        // The list also holds the second OTP screen that the forgot-password test builds only to
        // see it finish, so that screen is destroyed as well.
        for (ActivityController<OTPActivity> otp : otps) otp.destroy();
    }

    private OTPActivity otp(Intent intent) {
        // setup() takes the activity through create, start and resume. The controller is kept so
        // that tearDown can destroy it later.
        otps.add(Robolectric.buildActivity(OTPActivity.class, intent).setup());
        // The controller just added is the last one in the list, so its activity is the one the
        // caller asked for.
        return otps.get(otps.size() - 1).get();
    }

    /** Clicks and lets the main looper run (ButterKnife's debounce is re-armed there). */
    private static void click(Activity a, int id) {
        // performClick runs the click handler synchronously, so any request the screen makes has
        // been started by the time this returns.
        a.findViewById(id).performClick();
        // Work posted to the main looper runs only when it is idled. Without this, a second click
        // on the same button, as in the check tests, could be swallowed before the debounce is
        // re-armed.
        shadowOf(getMainLooper()).idle();
    }

    /** The label's text when it shows, else null. */
    private static String shown(TextView label) {
        // A label that is GONE or INVISIBLE gives null, so assertNull can confirm that an error
        // shown on an earlier submit is hidden again on the next one.
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
    }

    private static JSONObject data(String body) throws Exception {
        // Every posted body checked here nests its fields under "data". If that key is missing,
        // getJSONObject throws JSONException and the test fails.
        return new JSONObject(body).getJSONObject("data");
    }

    private static void assertOpens(Class<?> screen, Intent next) {
        // Only the target class is compared, so extras and flags go unchecked; the sign-in OTP
        // test checks flags separately. An intent with no component gives a NullPointerException
        // here.
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signUpStoresTheLoginAndOpensMain() throws Exception {
        // The answer must be registered before the click, because the request goes out while the
        // click is handled.
        app.answer("signup.php", LOGIN);
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class, new Intent()).setup().get();
        a.etName.setText("Asha");
        a.etMobile.setText("9876543210");
        a.etPW.setText("secret");
        a.etCity.setText("Pune");
        click(a, R.id.lSignUp);

        JSONObject sent = data(app.body("signup.php"));
        assertEquals("Asha", sent.getString("user_name"));
        assertEquals("9876543210", sent.getString("user_mobile"));
        assertEquals("secret", sent.getString("user_password"));
        assertEquals("Pune", sent.getString("user_city"));
        // A successful sign-up both launches MainActivity and stores the login. A fresh
        // SessionManager built on the same context reads the stored login back, which gives user
        // id "7" from LOGIN.
        assertOpens(MainActivity.class, TestSupport.started(a));
        SessionManager session = new SessionManager(a);
        assertTrue(session.isLoggedIn());
        assertEquals("7", session.getUserModel().getData().getUserId());
    }

    @Test
    public void logInShowsARefusalThenStoresTheLoginAndOpensMain() throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The support number and link must be stored before setup, since the screen reads them
        // when it is created. The screen itself adds the "+91 " prefix that the next assertion
        // expects.
        session.storePagesData("support_number", "9000000001");
        session.storePagesData("support_number_link", "https://wa.me/919000000001");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        assertEquals("+91 9000000001", a.txtSupport.getText().toString());
        // Tapping support only starts a view intent, so no looper idle is needed.
        // getNextStartedActivity removes that intent from the queue, so the next check sees the
        // following launch.
        a.linearSupport.performClick();
        assertEquals(Uri.parse("https://wa.me/919000000001"), shadowOf(a).getNextStartedActivity().getData());
        click(a, R.id.tvCreateAc);
        assertOpens(SignUpActivity.class, shadowOf(a).getNextStartedActivity());
        click(a, R.id.tvFPW);
        assertOpens(ForgotPassword.class, shadowOf(a).getNextStartedActivity());

        // A reply with success '0' is a refusal. Its message goes to lbError3, and the session
        // must stay logged out.
        app.answer("login.php", "{'success':'0','message':'Wrong password'}");
        a.etNumber.setText("9876543210");
        a.etPassword.setText("bad");
        click(a, R.id.btnLogin);
        assertEquals("9876543210", data(app.body("login.php")).getString("user_mobile"));
        // The reply is handled after the request is sent, so the label is waited for rather than
        // read straight away.
        TestSupport.waitFor(() -> "Wrong password".equals(shown(a.lbError3)));
        assertFalse(session.isLoggedIn());

        app.answer("login.php", LOGIN);
        // The number field also takes an email address. It is still posted under user_mobile,
        // together with device_type "android".
        a.etNumber.setText("asha@example.com");
        a.etPassword.setText("secret");
        click(a, R.id.btnLogin);
        JSONObject sent = data(app.body("login.php"));
        assertEquals("asha@example.com", sent.getString("user_mobile"));
        assertEquals("secret", sent.getString("user_password"));
        assertEquals("android", sent.getString("device_type"));
        assertOpens(MainActivity.class, TestSupport.started(a));
        assertTrue(session.isLoggedIn());
        assertEquals("Asha", session.getUserModel().getData().getUserName());
    }

    @Test
    public void forgotPasswordVerifiesTheOtpResetsAndClosesTheFlow() throws Exception {
        // verify_mobile fills the OTP screen's info line. verify_id "7" comes back later as
        // user_id in the resetPassword request.
        app.answer("forgotPassword.php", "{'success':'1','message':'sent',"
                + "'data':{'verify_mobile':'9876543210','verify_id':'7','verify_msg':'OTP sent'}}");
        app.answer("verifyOtp.php", LOGIN);
        app.answer("resetPassword.php", "{'success':'1','message':'Password reset'}");
        ActivityController<ForgotPassword> forgot = Robolectric.buildActivity(ForgotPassword.class, new Intent()).setup();
        forgot.get().etMobile.setText("9876543210");
        click(forgot.get(), R.id.btnFPW);
        assertEquals("9876543210", data(app.body("forgotPassword.php")).getString("user_mobile"));

        // The intent that ForgotPassword launched is handed to otp(), so the OTP screen gets
        // exactly the extras the real flow passes.
        Intent toOtp = TestSupport.started(forgot.get());
        assertOpens(OTPActivity.class, toOtp);
        OTPActivity otp = otp(toOtp);
        assertEquals("OTP will be sent on 9876543210", otp.lbOTPInfo.getText().toString());
        otp.etOTP.setText("482913");
        click(otp, R.id.btnSubmit);
        JSONObject sent = data(app.body("verifyOtp.php"));
        assertEquals("9876543210", sent.getString("user_mobile"));
        assertEquals("482913", sent.getString("user_otp"));

        Intent toReset = TestSupport.started(otp);
        assertOpens(ResetPWActivity.class, toReset);
        // Building the reset screen from the intent the OTP screen launched carries the user id
        // through, which is why "7" is sent.
        ResetPWActivity reset = Robolectric.buildActivity(ResetPWActivity.class, toReset).setup().get();
        reset.etNPW.setText("newpw");
        reset.etNCPW.setText("newpw");
        click(reset, R.id.btnResetPW);
        sent = data(app.body("resetPassword.php"));
        assertEquals("7", sent.getString("user_id"));
        assertEquals("newpw", sent.getString("user_pass"));
        // After a successful reset the screen finishes itself, sets the static flag, and toasts
        // the server's message.
        TestSupport.waitFor(reset::isFinishing);
        assertTrue(Constants.isResetCompleted);
        assertEquals("Password reset", ShadowToast.getTextOfLatestToast());

        // A pause and resume makes ForgotPassword see the flag and finish. A second OTP screen
        // built from the same intent also finishes at once. Starting LoginActivity then clears the
        // flag, so the flag holds only from the reset until the login screen is created.
        forgot.pause().resume();
        assertTrue(forgot.get().isFinishing());
        assertTrue(otp(toOtp).isFinishing());
        Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        assertFalse(Constants.isResetCompleted);
    }

    @Test
    public void otpResendsAndAnSmsDeliveredToSmsReceiverVerifies() throws Exception {
        app.answer("resendOtp.php", "{'success':'1','message':'sent'}");
        app.answer("verifyOtp.php", LOGIN);
        ForgotPWData forgot = new ForgotPWData();
        forgot.setVerifyMobile("9876543210");
        forgot.setVerifyId("7");
        // These extras put the OTP screen in the forgot-password flow. Resend then posts verifyId
        // as user_id.
        OTPActivity otp = otp(new Intent().putExtra("isFromForget", true).putExtra("forgotData", forgot));
        click(otp, R.id.txtResend);
        assertEquals("7", data(app.body("resendOtp.php")).getString("user_id"));

        Bundle timeout = new Bundle();
        timeout.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.TIMEOUT));
        // A TIMEOUT status delivered to SmsReceiver must leave the OTP field empty. The idle lets
        // anything the receiver posted run before the check.
        new SmsReceiver().onReceive(otp, new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(timeout));
        shadowOf(getMainLooper()).idle();
        assertEquals("", otp.etOTP.getText().toString());

        Bundle sms = new Bundle();
        sms.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        // A SUCCESS status with a message body should have its six-digit code taken out and
        // submitted without any click, so verifyOtp receives 482913 and the reset screen opens.
        sms.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your Obveza code is 482913 FA+9qCX9VSu");
        new SmsReceiver().onReceive(otp, new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(sms));
        shadowOf(getMainLooper()).idle();
        JSONObject sent = data(app.body("verifyOtp.php"));
        assertEquals("9876543210", sent.getString("user_mobile"));
        assertEquals("482913", sent.getString("user_otp"));
        assertOpens(ResetPWActivity.class, TestSupport.started(otp));
    }

    @Test
    public void changePasswordPostsBothPasswordsAndLogsOut() throws Exception {
        // app.login() gives back a logged-in session, and the id "7" and mobile asserted below
        // come from that session.
        SessionManager session = app.login();
        app.answer("changePassword.php", "{'success':'1','message':'Password changed'}");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class, new Intent()).setup().get();
        a.etOPW.setText("old1");
        a.etNPW.setText("new2");
        a.etNCPW.setText("new2");
        click(a, R.id.btnChange);

        JSONObject sent = data(app.body("changePassword.php"));
        assertEquals("7", sent.getString("user_id"));
        assertEquals("9876543210", sent.getString("user_mobile"));
        assertEquals("old1", sent.getString("current_pass"));
        assertEquals("new2", sent.getString("new_pass"));
        // After a successful change the screen finishes, opens the login screen and clears the
        // session, so getUserModel returns null.
        TestSupport.waitFor(a::isFinishing);
        assertOpens(LoginActivity.class, TestSupport.started(a));
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserModel());
    }

    // ---- the checks: each shows its label and sends nothing ----

    @Test
    public void logInChecks() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        click(a, R.id.btnLogin);
        assertEquals("Please enter your mobile number.", shown(a.lbError1));
        assertEquals("Please enter your password.", shown(a.lbError2));

        a.etPassword.setText("secret");
        // Nine digits fail the mobile check while the password error clears. Below, an entry with
        // no @ gets the email message instead.
        a.etNumber.setText("987654321");
        click(a, R.id.btnLogin);
        assertEquals("Please enter your valid mobile number.", shown(a.lbError1));
        assertNull(shown(a.lbError2));

        a.etNumber.setText("asha.example.com");
        click(a, R.id.btnLogin);
        assertEquals("Please enter your valid email address.", shown(a.lbError1));
        // None of the three invalid submits reached the server.
        assertEquals(0, app.server.getRequestCount());
    }

    @Test
    public void signUpChecks() {
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class, new Intent()).setup().get();
        click(a, R.id.lSignUp);
        assertEquals("Please enter your name.", shown(a.lbError1));
        assertEquals("Please enter your mobile number.", shown(a.lbError2));
        assertEquals("Please enter your password.", shown(a.lbError3));
        assertEquals("Please enter your city.", shown(a.lbError6));

        a.etName.setText("Asha");
        a.etMobile.setText("987654321");
        a.etPW.setText("secret");
        a.etCity.setText("Pune");
        click(a, R.id.lSignUp);
        assertEquals("Please enter your valid mobile number.", shown(a.lbError2));
        assertNull(shown(a.lbError1));

        a.etMobile.setText("9876543210");
        // Clearing only the city brings back just its error and hides the mobile error, which
        // shows that each submit checks every field again.
        a.etCity.setText("");
        click(a, R.id.lSignUp);
        assertEquals("Please enter your city.", shown(a.lbError6));
        assertNull(shown(a.lbError2));
        assertEquals(0, app.server.getRequestCount());
    }

    @Test
    public void forgotPasswordAndOtpChecks() {
        ForgotPassword a = Robolectric.buildActivity(ForgotPassword.class, new Intent()).setup().get();
        click(a, R.id.btnFPW);
        assertEquals("Please enter your mobile number.", shown(a.lbError1));
        a.etMobile.setText("987654321");
        click(a, R.id.btnFPW);
        assertEquals("Please enter valid mobile number.", shown(a.lbError1));

        // An empty intent puts the OTP screen in its sign-in flow, and no error is shown until a
        // submit with an empty code.
        OTPActivity otp = otp(new Intent());
        assertNull(shown(otp.lbError1));
        click(otp, R.id.btnSubmit);
        assertEquals("Please enter OTP.", shown(otp.lbError1));
        assertEquals(0, app.server.getRequestCount());
    }

    @Test
    public void resetPasswordChecks() {
        ResetPWActivity a = Robolectric.buildActivity(ResetPWActivity.class, new Intent()).setup().get();
        click(a, R.id.btnResetPW);
        assertEquals("Please enter new password.", shown(a.lbError1));
        assertEquals("Please enter confirm password.", shown(a.lbError2));

        a.etNPW.setText("newpw");
        a.etNCPW.setText("other");
        click(a, R.id.btnResetPW);
        // The mismatch message uses lbError3 here, while the empty-field label lbError1 is hidden
        // again.
        assertEquals("New password and confirm password are not same.", shown(a.lbError3));
        assertNull(shown(a.lbError1));
        assertEquals(0, app.server.getRequestCount());
    }

    @Test
    public void changePasswordChecks() {
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class, new Intent()).setup().get();
        click(a, R.id.btnChange);
        assertEquals("Please enter your current password.", shown(a.lbError1));
        assertEquals("Please enter new password.", shown(a.lbError2));
        assertEquals("Please enter confirm password.", shown(a.lbError3));

        a.etOPW.setText("old1");
        a.etNPW.setText("new2");
        a.etNCPW.setText("new3");
        click(a, R.id.btnChange);
        // On this screen the mismatch message uses lbError4.
        assertEquals("New password and confirm password are not same.", shown(a.lbError4));
        assertNull(shown(a.lbError1));
        assertEquals(0, app.server.getRequestCount());
    }

    @Test
    public void otpInTheSignInFlowOpensMainInAClearedTask() throws Exception {
        app.login();
        app.answer("verifyOtp.php", LOGIN);
        OTPActivity otp = otp(new Intent());
        otp.etOTP.setText("482913");
        click(otp, R.id.btnSubmit);
        // With no forgot-password extras, the mobile that is sent comes from the logged-in
        // session.
        assertEquals("9876543210", data(app.body("verifyOtp.php")).getString("user_mobile"));
        Intent next = TestSupport.started(otp);
        assertOpens(MainActivity.class, next);
        int cleared = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking with both flags and comparing to both checks that CLEAR_TASK and NEW_TASK are
        // set, whatever other flags the intent carries.
        assertEquals(cleared, next.getFlags() & cleared);
    }

    /** No answer is set, so the server answers 500 and the screens show the retry message. */
    @Test
    public void anErrorAnswerShowsTheRetryMessage() throws Exception {
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, new Intent()).setup().get();
        forgot.etMobile.setText("9876543210");
        click(forgot, R.id.btnFPW);
        // The body is read only to make sure the request went out before waiting for the retry
        // label.
        app.body("forgotPassword.php");
        String retry = forgot.getString(R.string.alert_try_again);
        TestSupport.waitFor(() -> retry.equals(shown(forgot.lbError2)));

        // The reset screen gets the userId extra directly, not through the OTP screen.
        ResetPWActivity reset = Robolectric.buildActivity(ResetPWActivity.class, new Intent().putExtra("userId", "7")).setup().get();
        reset.etNPW.setText("newpw");
        reset.etNCPW.setText("newpw");
        click(reset, R.id.btnResetPW);
        app.body("resetPassword.php");
        TestSupport.waitFor(() -> retry.equals(shown(reset.lbError3)));
    }
}
