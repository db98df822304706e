/*
 * Turns tapped push notifications into an in-app screen in two steps. First, handleIntent takes
 * the "intentRemoteMessage" bundle from an incoming intent, keeps it in pendingIntent aimed at
 * InternalNotificationActivity, records the tap and informs the listener. Later,
 * openPendingNotification starts that stored intent from an activity, but first refuses deep links
 * that no installed activity can open. The shared instance registers itself with
 * PushNotificationManager as its intent handler when constructed. createTestMessage builds a
 * RemoteMessage with the same eleven data keys that PushNotificationManager.buildDataBundle
 * copies.
 */
package app.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.melvovio.isubway.app.AppController;
import com.melvovio.notifications.InternalNotificationActivity;

import container.AppContainer;
import push.NotificationFailureDialog;
import app.theme.ThemeColors;

import java.util.HashMap;
import java.util.Map;

import app.core.MetroHelper;

public final class NotificationIntentHandler implements IntentHandler {
    /**
     * Created lazily by getInstance; creating it also sets PushNotificationManager's intentHandler
     * to it, so the two singletons reference each other.
     */
    public static NotificationIntentHandler instance;
    /**
     * Null until handleIntent accepts an intent; each accepted intent replaces the previous one.
     */
    public Intent pendingIntent;
    /**
     * Only checked for null: when it is set, an unsupported deep link shows
     * NotificationFailureDialog.
     */
    public MetroHelper failureHandler;
    /**
     * The in-app web panel that web links of notifications open in; null opens them outside.
     */
    public MetroHelper urlCallback;
    public NotificationListener listener;
    /**
     * Starts at 1 and rises by one per createTestMessage call, so the first test is titled "Test
     * Notification Title 1" and the next "Test Notification Title 2".
     */
    public int messageCounter;
    public final PushNotificationManager pushManager;

    public NotificationIntentHandler() {
        this.messageCounter = 1;
        this.pushManager = PushNotificationManager.getInstance();
        this.pushManager.intentHandler = this;
    }

    public static NotificationIntentHandler getInstance() {
        if (instance == null) {
            instance = new NotificationIntentHandler();
        }
        return instance;
    }

    public final void openPendingNotification(Activity activity) {
        if (this.pendingIntent != null) {
            Bundle bundle = this.pendingIntent.getBundleExtra("intentRemoteMessage");
            String type = bundle.getString("mxd_type");
            // Only DEEPLINK messages are vetted, by asking the package manager whether a VIEW
            // intent for mxd_deeplink resolves to an activity; every other type starts
            // pendingIntent directly.
            if ("DEEPLINK".equals(type)) {
                String msgURL = bundle.getString("mxd_deeplink");
                PackageManager packageManager = activity.getPackageManager();
                Intent msgIntent = new Intent("android.intent.action.VIEW", Uri.parse(msgURL));
                int valid;
                if (msgIntent.resolveActivity(packageManager) == null) {
                    ThemeColors.g("h", "remote message is to a deep link we do not support");
                    valid = 0;
                } else {
                    ThemeColors.g("h", "remote message is to a deep link we support");
                    valid = 1;
                }

                // An unresolvable link returns without starting anything. The dialog appears only
                // when failureHandler is set, and it is shown through the app controller's
                // fragment manager.
                if (valid == 0) {
                    if (this.failureHandler != null) {
                        AppController app = (AppController) AppContainer.instance.controller;
                        new NotificationFailureDialog().show(app.fragmentManager, "notificationFailure");
                    }
                    return;
                }
            }

            activity.startActivity(this.pendingIntent);
        }
    }

    /**
     * Builds a RemoteMessage that mimics a server push: a fixed event, id "4", action "linestatus"
     * and buttons, plus a numbered title and body. msgFilterText replaces the doc URL only for
     * type "URL" and the deep link only for type "DEEPLINK". For example, type "URL" with text T
     * gives mxd_doc_url T and the default deep link: the value d_2.B returns for "intent", plus
     * "/map".
     */
    public final RemoteMessage createTestMessage(FragmentActivity activity, String type, String msgFilterText) {
        Map remoteData = new HashMap();
        remoteData.put("mxd_type", type);
        remoteData.put("mxd_event", "test_analytic");
        remoteData.put("mxd_msg_id", "4");
        remoteData.put("mxd_title", "Test Notification Title " + this.messageCounter);
        remoteData.put("mxd_body", "Test Notification Body " + this.messageCounter);
        remoteData.put("mxd_action", "linestatus");
        remoteData.put("mx_positive_button", "open");
        remoteData.put("mx_negative_button", "cancel");
        if (msgFilterText != null && type.equals("URL")) {
            remoteData.put("mxd_doc_url", msgFilterText);
        } else {
            remoteData.put("mxd_doc_url", "https://www.transit-maps.example");
        }

        if (msgFilterText != null && type.equals("DEEPLINK")) {
            remoteData.put("mxd_deeplink", msgFilterText);
        } else {
            remoteData.put("mxd_deeplink", com.bumptech.glide.d_2.B(activity, "intent") + "/map");
        }

        remoteData.put("mx_deeplink_url", "https://www.transit-maps.example");
        Bundle to = new Bundle();
        String message_id = "device";
        Map remoteDataCopy = new ArrayMap();
        if (TextUtils.isEmpty(message_id)) {
            throw new IllegalArgumentException("Invalid to: " + "device");
        } else {
            to.putString("google.to", message_id);
            to.putString("google.message_id", "id");
            to.putString("message_type", "SIMPLE");
            remoteDataCopy.clear();
            remoteDataCopy.putAll(remoteData);
            // The counter advances only after the data is copied, so this message keeps the
            // current number and the next call gets the following one.
            ++this.messageCounter;
            Bundle extras = new Bundle();
            for (Object item : remoteDataCopy.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                extras.putString((String) entry.getKey(), (String) entry.getValue());
            }

            // Routing entries go in after the data, so google.to, google.message_id and
            // message_type override any data key with the same name.
            extras.putAll(to);
            to.remove("from");
            return new RemoteMessage(extras);
        }
    }

    /**
     * Accepts only intents that have a non-null action and a non-null "intentRemoteMessage" bundle
     * in their extras, and returns true only then. It starts nothing itself;
     * openPendingNotification later launches what it stored.
     */
    public final boolean handleIntent(Context context, Intent intent) {
        ThemeColors.e("h", "handleIntent");
        boolean handled;
        if (intent != null && intent.getAction() != null && intent.getExtras() != null && intent.getExtras().containsKey("intentRemoteMessage")) {
            Bundle bundle = intent.getExtras().getBundle("intentRemoteMessage");
            if (bundle != null) {
                ThemeColors.e("h", "received with title [" + bundle.getString("mxd_title") + ']');
                this.pendingIntent = new Intent();
                this.pendingIntent.setClass(context, InternalNotificationActivity.class);
                this.pendingIntent.putExtra("custom_image_layout", 0);
                this.pendingIntent.putExtra("custom_text_layout", 0);
                this.pendingIntent.putExtra("intentRemoteMessage", bundle);
                this.pendingIntent.setFlags(335544320);
                ThemeColors.e("h", "logging id [" + bundle.getString("mxd_msg_id") + ']');
                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString("messageid", bundle.getString("mxd_msg_id"));
                analyticsBundle.putString("type", bundle.getString("mxd_type"));
                // The tap is reported under "Notification_Tapped" with messageid and type, the
                // same fields showLocalNotification sends under "Notification_Show".
                com.bumptech.glide.c_2.k(context, "Notification_Tapped", analyticsBundle);
                NotificationListener listener = this.listener;
                if (listener != null) {
                    listener.onNewNotification();
                }
                handled = true;
            } else {
                handled = false;
            }
        } else {
            handled = false;
        }

        return handled;
    }
}
