/*
 * Launches the app under Robolectric the way the launcher does and prints what a user would see.
 * It takes the launcher activity from the package's launch intent and builds it. It then waits for
 * the page data to be stored, moves the clock past the splash delay and builds whatever activity
 * the splash started. For each of the two screens it prints the class name and every visible text.
 */
package com.obveza;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.obveza.retrofit.APIClient;
import com.obveza.utils.SessionManager;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test (surefire's default patterns leave it out; the README's start
 * command names it): launches the app as Android's launcher does against APIClient.BASE_URL
 * (-Dobveza.baseUrl=..., else the stand-in server on this machine), lets pagelist.php answer and
 * the splash timer run, follows the screen it opens and prints that screen's class and texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @After
    public void tearDown() {
        // FirebaseApp instances are held statically for the whole JVM, so they are cleared to let
        // the next run initialise again.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // The property has to be read before any screen calls getClient(). A changed URL makes
        // getClient() build a new client.
        APIClient.BASE_URL = System.getProperty("obveza.baseUrl", APIClient.BASE_URL);
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.sign();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the launch intent's component; the cast from Class<?>
        // is unchecked, hence the suppression.
        Activity splash = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        print(splash);

        SessionManager session = new SessionManager(app);
        // This polls up to 100 times at 50 ms each, about 5 seconds, until "android_version" is
        // stored. Each idle lets the Retrofit callback that stores it run on the main looper.
        for (int i = 0; i < 100 && session.getPagesData("android_version").isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Advancing the clock 2.5 seconds lets the splash's delayed start fire, so
        // getNextStartedActivity is not null.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        // The next screen gets half a second for its own network answers before a final idle
        // delivers them.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        print(screen);
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown() is false when this view or any ancestor is hidden, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            // An empty EditText prints its hint in brackets, so input fields still show up in the
            // output.
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
