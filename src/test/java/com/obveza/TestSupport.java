package com.obveza;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.obveza.model.login.LoginModel;
import com.obveza.retrofit.APIClient;
import com.obveza.utils.SessionManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one test helper: a MockWebServer that answers each path with the JSON given for it (an
 * unanswered path fails the connection), APIClient pointed at it, a signed package as installed
 * apps have, a stored login, and waiting for callbacks on the main looper.
 * Use as {@code @Rule public TestSupport app = new TestSupport();}
 */
public class TestSupport extends ExternalResource {

    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private volatile CountDownLatch held;

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (held != null) held.await(5, TimeUnit.SECONDS);
                String body = answers.get(request.getPath().substring(1));
                return body == null ? new MockResponse().setResponseCode(500).setBody("down")
                        : new MockResponse().setBody(body);
            }
        });
        server.start();
        APIClient.BASE_URL = server.url("/").toString();
        sign();
    }

    /** Gives the installed package a signing certificate, as every installed app has. */
    public static void sign() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("308201a830820111a003020102")};
    }

    @Override
    protected void after() {
        // lets ButterKnife's click debouncing switch itself back on for the next test
        shadowOf(getMainLooper()).idle();
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
        FirebaseApp.clearInstancesForTest();
    }

    /** Answers every later POST to this path (e.g. "games.php") with this JSON ' standing for "). */
    public TestSupport answer(String path, String json) {
        answers.put(path, json.replace('\'', '"'));
        return this;
    }

    /** Holds every answer back until the returned latch is counted down. */
    public CountDownLatch hold() {
        return held = new CountDownLatch(1);
    }

    /** The next request to this path, skipping others; fails after 5 s. */
    public RecordedRequest request(String path) throws InterruptedException {
        while (true) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no request for " + path, request);
            if (request.getPath().equals("/" + path)) return request;
        }
    }

    /** The JSON body of the next request to this path. */
    public String body(String path) throws InterruptedException {
        return request(path).getBody().readUtf8();
    }

    /** Stores a logged-in user as LoginActivity does on success. */
    public SessionManager login() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession();
        session.storeLoginModel(new Gson().fromJson(
                "{'success':'1','data':{'user_id':'7','user_name':'Asha','user_mobile':'9876543210'}}".replace('\'', '"'),
                LoginModel.class));
        return session;
    }

    /** Runs the main looper until the condition holds; fails after 5 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not reached in 5 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity this one started, waiting for it; fails after 5 s. */
    public static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
