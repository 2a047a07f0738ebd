package com.obveza;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.obveza.retrofit.APIClient;
import com.obveza.retrofit.APIInterface;
import com.obveza.utils.SessionManager;

/**
 * Base of every screen: gives it the session and the backend interface, both ready before the
 * subclass's own onCreate code runs.
 */
public class BaseActivity extends AppCompatActivity {

    public SessionManager sessionManager;
    public APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        apiInterface = APIClient.getClient().create(APIInterface.class);
    }

    /**
     * Names this device. The real IMEI needs a privileged permission on current Android, so this
     * is the device's ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    public String getDeviceIMEI() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
