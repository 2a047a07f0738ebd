/*
 * Checks how a push message flows from the messaging service into stored notification history, a
 * posted system notification, the home screen's dialog and the notification list screen. The
 * TestSupport rule stubs the backend and stores logins, while a SessionManager on the application
 * context seeds and reads the same stored list that the service writes and NotificationActivity
 * reads. The helpers deliver a built message through a freshly set-up service and read back what
 * the shadow NotificationManager holds. Within a test, history is seeded before a message arrives
 * or a screen opens, because both read it when they start.
 */
package com.obveza;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.obveza.fcm.MyFirebaseMessagingService;
import com.obveza.model.NotificationModel;
import com.obveza.utils.SessionManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Before each test the rule starts the stub server and points the API client at it, and it
     * shuts the server down afterwards; tests give it answers per path.
     */
    @Rule public TestSupport app = new TestSupport();

    /**
     * Uses the application's stored preferences, so values written here are the ones the service
     * and activities read.
     */
    private SessionManager session;

    @Before
    public void setUp() {
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns every notification posted so far, read through Robolectric's shadow of the system
     * NotificationManager.
     */
    private List<Notification> posted() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    private void receive(RemoteMessage.Builder msg) {
        // Each message gets a newly created and set-up service instance, and onMessageReceived is
        // called directly rather than through Firebase delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(msg.build());
    }

    /**
     * Builds a history entry with a fixed timestamp string, since only the title and message vary
     * between tests.
     */
    private static NotificationModel model(String title, String msg) {
        NotificationModel m = new NotificationModel();
        m.setTitle(title);
        m.setMsg(msg);
        m.setMsgTimeStamp("01/01/2024 10:00 AM");
        return m;
    }

    /** Sends title T / body B; checks it tops the stored list and one notification opens home. */
    private Intent receiveAndCheck() {
        // The title and body travel only as data entries, so the checks below show how the service
        // reads those keys.
        receive(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("title", "T").addData("body", "B"));
        ArrayList<NotificationModel> list = session.getNotificationList();
        assertEquals("T", list.get(0).getTitle());
        assertEquals("B", list.get(0).getMsg());
        assertEquals(1, posted().size());
        // Unwraps the notification's content PendingIntent through its shadow to get the Intent
        // that a tap would start.
        Intent tap = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("isFromNotification", false));
        assertEquals("B", tap.getStringExtra("messageBody"));
        return tap;
    }

    @Test
    public void messageIsStoredOnTopAndPosted() {
        // One older entry is seeded, so the new message must land at index 0 and push it to index
        // 1.
        ArrayList<NotificationModel> old = new ArrayList<>();
        old.add(model("Old", "earlier"));
        session.storeNotificationList(old);
        receiveAndCheck();
        // A size of two shows that the message was added to the stored list and did not replace
        // it.
        assertEquals(2, session.getNotificationList().size());
        assertEquals("Old", session.getNotificationList().get(1).getTitle());
    }

    @Test
    public void tappingNotificationShowsBodyOnHome() {
        Intent tap = receiveAndCheck();
        // Home needs a stored login, and the three answered paths are the calls this test expects
        // it to make; any other path gets a 500 from the stub.
        app.login();
        session.storePagesData("android_version", "1");
        app.answer("games.php", "{'success':'1','message':'none','data':[]}")
                .answer("bannerlist.php", "{'success':'1','message':'none','data':[]}")
                .answer("walletbalance.php", "{'success':'1','message':'ok','data':{'wallet_total_amount':'0'}}");
        // Home starts with the exact tap intent, so the extras the service set reach it.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        // The dialog only appears after the main looper runs, so the test polls for it.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // android.R.id.message is the standard message view inside an AlertDialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("B", message.getText().toString());

        // a message sent with a title only opens home without a dialog
        Intent titleOnly = new Intent(tap);
        // isFromNotification stays true here, so this checks that the body extra, not the flag
        // alone, decides whether a dialog shows.
        titleOnly.removeExtra("messageBody");
        Dialog shown = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivity.class, titleOnly).setup();
        // If home had shown another dialog, the latest one would be a different object and
        // assertSame would fail.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void listShowsStoredMessagesInOrderOrStatus() {
        // With nothing stored, the list screen is expected to show the no-notifications text.
        NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.txtStatus.getVisibility());
        assertEquals(empty.getString(R.string.no_notifications), empty.txtStatus.getText().toString());

        ArrayList<NotificationModel> list = new ArrayList<>();
        list.add(model("Newer", "second"));
        list.add(model("Older", "first"));
        // Stored newest first, the same order the service uses when it inserts at index 0.
        session.storeNotificationList(list);
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Polls until both rows are laid out as child views.
        TestSupport.waitFor(() -> a.recyclerView.getChildCount() == 2);
        assertEquals(View.GONE, a.txtStatus.getVisibility());
        String[] titles = {"Newer", "Older"};
        for (int i = 0; i < 2; i++) {
            TextView title = a.recyclerView.getChildAt(i).findViewById(R.id.txtTitle);
            assertEquals(titles[i], title.getText().toString());
        }
        TextView msg = a.recyclerView.getChildAt(0).findViewById(R.id.txtMsg);
        assertEquals("second", msg.getText().toString());
    }

    @Test
    public void emptyDataPayloadStoresNothing() {
        // A builder with no data entries; a null list, not an empty one, shows that nothing was
        // written.
        receive(new RemoteMessage.Builder("x@gcm.googleapis.com"));
        assertNull(session.getNotificationList());
        assertEquals(0, posted().size());
    }
}
