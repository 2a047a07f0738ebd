package com.obveza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever result that Play services broadcasts and hands the SMS text on to
 * OTPActivity as the local broadcast "message" (extra "message"). A timeout does nothing.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    Intent local = new Intent("message");
                    local.putExtra("message", message);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(local);
                    break;
                case CommonStatusCodes.TIMEOUT:
                    // Waited 5 minutes without an SMS; the code can still be typed.
                    break;
            }
        }
    }
}
