/*
 * Handles Firebase Cloud Messaging events. Each message that carries a data payload is stamped
 * with the local time and saved at the front of the notification history that SessionManager
 * keeps. It is then shown as a system notification that opens MainActivity when tapped. Messages
 * with no data are only logged. onNewToken logs the refreshed token and passes it to
 * sendRegistrationToServer.
 */
package com.obveza.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obveza.MainActivity;
import com.obveza.R;
import com.obveza.model.NotificationModel;
import com.obveza.utils.AndroidLogger;
import com.obveza.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Recreated from the application context on every received message.
     */
    private SessionManager sessionManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sessionManager = new SessionManager(getApplicationContext());
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            NotificationModel notificationModel = new NotificationModel();
            notificationModel.setTitle(remoteMessage.getData().get("title"));
            notificationModel.setMsg(remoteMessage.getData().get("body"));
            notificationModel.setMsgTimeStamp(getDateCurrentTime());// get time stamp
            // The stored list is copied behind the new entry, so index 0 always holds the newest.
            // For example, a stored [B, A] becomes [C, B, A]. Nothing here trims the list, so it
            // grows with every message.
            ArrayList<NotificationModel> tempList = sessionManager.getNotificationList();
            ArrayList<NotificationModel> notificationList;
            if (tempList != null && tempList.size() > 0) {
                notificationList = new ArrayList<>();
                notificationList.add(0, notificationModel);// add at first
                notificationList.addAll(tempList); // add old list
            } else {
                notificationList = new ArrayList<>();
                notificationList.add(notificationModel);// add at first
            }
            sessionManager.storeNotificationList(notificationList);

            // title and body are null when the data map lacks those keys; they are passed on
            // unchecked.
            sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"));
        }
    }

    /**
     * Formats the current time in the default locale and time zone as day/month/year with a
     * 12-hour clock and AM/PM marker. Returns an empty string if formatting throws.
     */
    public String getDateCurrentTime() {
        Calendar cal;
        String localTime = "";
        try {
            cal = Calendar.getInstance();

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            localTime = sdf.format(cal.getTime());

        } catch (Exception e) {
        }
        return localTime;
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String title, String messageBody) {
        // The isFromNotification and messageBody extras are the only data handed to MainActivity
        // from the notification.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isFromNotification", true);
        intent.putExtra("messageBody", messageBody);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using uptime in milliseconds as the request code gives each notification its own
        // PendingIntent, so an earlier one's extras are not replaced. The int cast wraps to
        // negative after 2^31 ms, about 24.8 days of uptime. FLAG_ONE_SHOT lets each intent fire
        // once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis() /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_noti)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageBody))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the settings the user has changed,
            // so repeating this on every message does not reset them.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // The channel as the user has set it decides: the default sound is played by hand only
            // when it exists, is allowed to make sound and has no sound of its own to play.
            NotificationChannel current = notificationManager.getNotificationChannel(channelId);
            // On the first message the channel is only created below, so current is null and no
            // ringtone is played by hand then.
            if (notificationManager.areNotificationsEnabled() && current != null
                    && current.getImportance() >= NotificationManager.IMPORTANCE_DEFAULT && current.getSound() == null){
                try {
                    Ringtone r = RingtoneManager.getRingtone(this, defaultSoundUri);
                    r.play();
                } catch (Exception e) {}
            }
            notificationManager.createNotificationChannel(channel);
        }

        // The same uptime-based id keeps each notification separate instead of replacing the
        // previous one.
        notificationManager.notify((int) SystemClock.uptimeMillis() /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Sends a local broadcast on the notificationBroadcast action, which reaches only receivers
     * registered in this app's process.
     */
    private void sendMessage() {
        AndroidLogger.debug("sender", "Broadcasting message");
        Intent intent = new Intent("notificationBroadcast");
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
