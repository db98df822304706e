/*
 * Reports a dismissed notification: for a broadcast with the notification_cancelled action, it
 * sends the messageid extra to c_2.k under Notification_Deleted. Broadcasts with any other action
 * are ignored.
 */
package com.melvovio.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.c_2;

import app.theme.ThemeColors;

/**
 * Receiver which is fired when a notification has been dismissed.
 */
public class NotificationDeleteBroadcastReciever extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("notification_cancelled".equals(intent.getAction())) {
            ThemeColors.debug("NotificationDeleteBroadcastReciever", "Notification dismissed");

            // May be null when the sender set no messageid extra; it is passed on unchanged.
            String msgid = intent.getStringExtra("messageid");

            //analytic
            Bundle analyticBundle = new Bundle();
            analyticBundle.putString("messageid", msgid);
            c_2.k(context, "Notification_Deleted", analyticBundle);

        }
    }
}
