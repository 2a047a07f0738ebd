/*
 * Tests the splash screen's start-up call for page config, what it stores from the answer, and
 * where it goes after its delay. Each test answers pagelist.php, builds the activity, then moves
 * the main looper clock forward 2500 ms to get past the delay. A logged-out user is expected to
 * reach login, a stored session home, and an answer with success "2" to clear the session before
 * login opens.
 */
package com.obveza;

import com.obveza.credentials.LoginActivity;
import com.obveza.utils.SessionManager;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public TestSupport app = new TestSupport();

    /**
     * Top-level keys are expected to become stored page data, and the data array the stored pages
     * list.
     */
    private static final String PAGES = "{'success':'1','message':'ok','android_version':'1',"
            + "'download_link':'http://localhost/app.apk','support_number':'9000000001',"
            + "'support_number_link':'https://wa.me/919000000001','force_update':'0',"
            + "'data':[{'page_id':'1','page_title':'How To Play?','page_content':'<p>Pick</p>'}]}";

    @Test
    public void storesConfigThenOpensLoginAfterTheDelay() throws Exception {
        app.answer("pagelist.php", PAGES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no login, the request still sends user_id, as an empty string.
        assertEquals("{\"data\":{\"user_id\":\"\"}}", app.body("pagelist.php"));
        SessionManager session = new SessionManager(splash);
        // Polls because the answer is handled on the main looper after the network call returns.
        TestSupport.waitFor(() -> "9000000001".equals(session.getPagesData("support_number")));
        assertEquals("1", session.getPagesData("android_version"));
        assertEquals("How To Play?", session.getPagesList().get(0).getPage_title());
        // Nothing has started yet: leaving the splash waits for the delay, not for the answer.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Idling with a duration moves Robolectric's clock forward and runs every post that is due
        // by then.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensMainWhenASessionIsStored() {
        app.login();
        app.answer("pagelist.php", PAGES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Success "2" from any call means the session is gone: the user is logged out. */
    @Test
    public void unknownUserLogsOut() {
        // login returns the stored session so the test can check it after the logout.
        SessionManager session = app.login();
        app.answer("pagelist.php", "{'success':'2','message':'Unknown user'}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls until the splash finishes, which happens only after the success "2" answer is
        // handled.
        TestSupport.waitFor(splash::isFinishing);
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserModel());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
