package com.obveza;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * Initialises the FirebaseApp that Splash, Login and SignUp read their instance ID from. On a
 * device FirebaseInitProvider has done it already and this call returns that app.
 */
public class ObvezaApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
