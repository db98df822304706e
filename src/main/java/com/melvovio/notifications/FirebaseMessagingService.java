/*
 * Handles incoming push messages and push token refreshes. onMessageReceived drops messages with
 * no data, optionally logs every pair, and flags the stored configuration stale when a
 * CONFIG_STATE key is present. It then dispatches on mxd_type: ANALYTIC passes mxd_event to c_2.k,
 * PING and DEBUG are only logged, and SIMPLE, URL, DEEPLINK and MONITOR hand the message to
 * PushNotificationManager. onNewToken schedules a MapInitTask through
 * PushNotificationManager.runAsync.
 */
package com.melvovio.notifications;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bumptech.glide.c_2;
import com.google.firebase.messaging.RemoteMessage;

import app.theme.ThemeColors;

import java.util.Map;
import java.util.Set;

import app.util.MapInitTask;

import app.notification.PushNotificationManager;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "com.melvovio.notifications.FirebaseMessagingService";

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "Received a remote message");

        //check payload
        if (remoteMessage.getData() == null || remoteMessage.getData().size() <= 0) {
            ThemeColors.warn(TAG, "Notification received but invalid");
            return;
        }

        //log data
        if (ThemeColors.verboseLogging) {
            Map<String, String> data = remoteMessage.getData();
            Set<String> keys = data.keySet();
            for (String key : keys) {
                String value = data.get(key);
                String msg = "key = [" + key + "] value = " + value;
                Log.v(TAG, msg);
            }
        }

        // a configuration message marks the stored configuration as stale
        if (remoteMessage.getData().containsKey("CONFIG_STATE")) {
            if (ThemeColors.verboseLogging) {
                String msg = "remoteMessage contains CONFIG_STATE";
                Log.v(TAG, msg);
            }
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            sharedPref.edit().putBoolean("CONFIG_STALE", true).apply();
        }

        // handle the message by its type
        if (remoteMessage.getData().containsKey("mxd_type")) {

            String messageType = remoteMessage.getData().get("mxd_type");
            String msg = "remoteMessage contains mxd_type [" + messageType + "]";

            if (ThemeColors.verboseLogging) Log.v(TAG, msg);

            if ("ANALYTIC".equalsIgnoreCase(messageType)) {
                //do not show notification, only log analytic
                Bundle params = new Bundle();
                // If mxd_event is absent, the bundle gets a null value under that key.
                params.putString("mxd_event", remoteMessage.getData().get("mxd_event"));
                c_2.k(getApplicationContext(), "Notification_Triggered_Analytic", params);
                Log.d(TAG, "ANALYTIC NOTIFICATION: " + remoteMessage.getData().get("mxd_event"));

            } else if ("PING".equalsIgnoreCase(messageType)) {
                Log.d(TAG, "PING NOTIFICATION");

            } else if ("DEBUG".equalsIgnoreCase(messageType)) {
                Log.d(TAG, "DEBUG NOTIFICATION");

            } else if ("SIMPLE".equalsIgnoreCase(messageType)) {
                Log.d(TAG, "SIMPLE NOTIFICATION");
                // These four types differ here only in the log line, and each passes the full
                // RemoteMessage to showLocalNotification.
                PushNotificationManager.getInstance().showLocalNotification(FirebaseMessagingService.this, remoteMessage);
            } else if ("URL".equalsIgnoreCase(messageType)) {
                Log.d(TAG, "URL NOTIFICATION");
                PushNotificationManager.getInstance().showLocalNotification(FirebaseMessagingService.this, remoteMessage);
            } else if ("DEEPLINK".equalsIgnoreCase(messageType)) {
                Log.d(TAG, "DEEP_LINK NOTIFICATION");
                PushNotificationManager.getInstance().showLocalNotification(FirebaseMessagingService.this, remoteMessage);
            } else if ("MONITOR".equalsIgnoreCase(messageType)) {
                Log.d(TAG, "LINE_STATUS NOTIFICATION");
                PushNotificationManager.getInstance().showLocalNotification(FirebaseMessagingService.this, remoteMessage);
            } else {
                Log.d(TAG, "TYPE NOT RECOGNISED");
            }
        }
    }

    @Override
    public final void onNewToken(String s) {
        ThemeColors.debug(TAG, "onNewToken [redacted]");
        PushNotificationManager manager = PushNotificationManager.getInstance();
        //check registration with the new token
        ThemeColors.debug("y7.d", "checkRegistration");
        PushNotificationManager.runAsync(new MapInitTask(this, manager));
    }

}
