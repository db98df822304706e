/*
 * Keeps this device's FCM token registered with a server, and shows push data as system
 * notifications. checkRegistration runs on a single background thread through runAsync. It fetches
 * the token and stops if the stored hash matches and the last check is recent. Otherwise it
 * fetches the installation ID and hands both to TokenRegistrar, which sends the HTTP request with
 * this manager as callback, so the outcome lands in onResponse or onFailure. The shared
 * registering flag makes a second checkRegistration return at once while one is in progress.
 * showLocalNotification attaches buildDataBundle's copy under "intentRemoteMessage", the key that
 * NotificationIntentHandler.handleIntent reads on a tap.
 */
package app.notification;

import connection.Call;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.theme.ThemeColors;
import app.util.MapInitTask;
import app.util.MultiHandler;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.melvovio.notifications.NotificationDeleteBroadcastReciever;
import com.mxdata.dubaimetro.Market.R;

import app.transit.n_2;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import http.Callback;
import http.Response;

public final class PushNotificationManager implements Callback {
    public static PushNotificationManager instance;
    /**
     * Set by NotificationIntentHandler's constructor; onFailure only checks it for null before
     * logging.
     */
    public IntentHandler intentHandler;
    /**
     * True from checkRegistration's start until the token is found current, the token fetch fails,
     * or onFailure runs. It is volatile because the executor thread and the task and HTTP
     * callbacks all read or write it.
     */
    public volatile boolean registering = false;
    /**
     * Sent with the registration request; set at start.
     */
    public String userAgent = "";

    public static PushNotificationManager getInstance() {
        if (instance == null) {
            instance = new PushNotificationManager();
        }
        return instance;
    }

    // Fetches the FCM registration token and hands it to the listener; the returned task tells a failure.
    public static Task<String> fetchFcmToken(TokenCallback listener) {
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        }
        TaskCompletionSource source = new TaskCompletionSource<>();
        n_2 tokenTask = new n_2(messaging, source, 0);
        messaging.f.execute(tokenTask);
        // TaskCompleteListener kind 0 only logs a failed fetch and never calls listener. Callers
        // that must react to failure attach to the returned task, as checkRegistration does.
        source.getTask().addOnCompleteListener(new TaskCompleteListener(listener, 0));
        return source.getTask();
    }

    /**
     * Has one worker thread, so checks queued through runAsync run one after another in submission
     * order.
     */
    private static final Executor registrationExecutor = Executors.newSingleThreadExecutor();

    /**
     * Runs the registration check of the task's owner (a PushNotificationManager) for the task's
     * context off the calling thread.
     */
    public static void runAsync(MapInitTask task) {
        registrationExecutor.execute(() -> ((PushNotificationManager) task.owner).checkRegistration((Context) task.context));
    }

    /**
     * Registers the current token with the server unless that token was registered less than
     * the re-register interval ("hrs" in "longbow", 24 when unset) ago. The uid sent with it is
     * the installation ID.
     */
    public final void checkRegistration(Context context) {
        // Testing and setting the flag under the instance lock keeps two concurrent calls from
        // both passing.
        synchronized (this) {
            if (registering) {
                ThemeColors.e("y7.d", "checkRegistration already registering");
                return;
            }
            registering = true;
        }
        fetchFcmToken(token -> {
            SharedPreferences counters = context.getSharedPreferences("firebasecounters", Context.MODE_PRIVATE);
            // 3600000L makes the product long, so large hrs values cannot overflow int. The
            // default 24 gives 86,400,000 ms; 1000 hours gives 3,600,000,000, which is beyond
            // int's range.
            long interval = context.getSharedPreferences("longbow", Context.MODE_PRIVATE).getInt("hrs", 24) * 3600000L;
            // Both conditions must hold. With nothing stored, last_check reads 0, so the elapsed
            // time equals the current epoch time, far above the default 24-hour interval, and
            // registration proceeds.
            boolean current = token.hashCode() == counters.getInt("hash", 0)
                    && System.currentTimeMillis() - counters.getLong("last_check", 0L) < interval;
            if (current) {
                ThemeColors.e("y7.d", "checkRegistration token registered");
                registering = false;
                return;
            }
            // Only a stored "t", in any case, enables test mode; an absent value reads as "f".
            boolean testMode = "t".equalsIgnoreCase(counters.getString("notification_test_enabled", "f"));
            // The installation ID arrives through TaskCompleteListener kind 1, which passes it to
            // TokenRegistrar.onTokenReceived as the uid.
            FirebaseInstallations.getInstance().getId()
                    .addOnCompleteListener(new TaskCompleteListener(new TokenRegistrar(context, this, token, testMode), 1));
        }).addOnFailureListener(e -> registering = false);
    }

    /**
     * Copies eleven fixed data keys into a Bundle. A key missing from the message is still put,
     * with a null value, so the bundle holds all eleven keys.
     */
    public static Bundle buildDataBundle(RemoteMessage message) {
        Bundle bundle = new Bundle();
        String mxitem = message.getData().get("mxd_type");
        bundle.putString("mxd_type", mxitem);
        mxitem = message.getData().get("mxd_event");
        bundle.putString("mxd_event", mxitem);
        mxitem = message.getData().get("mxd_msg_id");
        bundle.putString("mxd_msg_id", mxitem);
        mxitem = message.getData().get("mxd_title");
        bundle.putString("mxd_title", mxitem);
        mxitem = message.getData().get("mxd_body");
        bundle.putString("mxd_body", mxitem);
        mxitem = message.getData().get("mxd_action");
        bundle.putString("mxd_action", mxitem);
        mxitem = message.getData().get("mxd_doc_url");
        bundle.putString("mxd_doc_url", mxitem);
        mxitem = message.getData().get("mxd_deeplink");
        bundle.putString("mxd_deeplink", mxitem);
        mxitem = message.getData().get("mx_positive_button");
        bundle.putString("mx_positive_button", mxitem);
        mxitem = message.getData().get("mx_negative_button");
        bundle.putString("mx_negative_button", mxitem);
        mxitem = message.getData().get("mx_deeplink_url");
        bundle.putString("mx_deeplink_url", mxitem);
        return bundle;
    }

    /**
     * Requires mxd_type and mxd_msg_id. mxd_msg_id must be a decimal int, because Integer.parseInt
     * turns it into request codes and the notification id; a non-numeric id throws
     * NumberFormatException. Posting the same id again replaces the shown notification, so two
     * messages with id "4" leave one.
     */
    public static void showLocalNotification(Context context, RemoteMessage remoteMessage) {
        ThemeColors.e("y7.d", "showLocalNotificationToUser");
        if (context == null) {
            ThemeColors.g("y7.d", "context null");
        } else if ((remoteMessage.getData() == null || remoteMessage.getData().get("mxd_type") == null || remoteMessage.getData().get("mxd_msg_id") == null)) {
            ThemeColors.g("y7.d", "remote message null or invalid");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("messageid", remoteMessage.getData().get("mxd_msg_id"));
            bundle.putString("type", remoteMessage.getData().get("mxd_type"));
            com.bumptech.glide.c_2.k(context, "Notification_Show", bundle);
            Log.d("y7.d", "logging id [" + remoteMessage.getData().get("mxd_msg_id") + ']');
            // Tapping opens a VIEW of the URI that d_2.B returns for "intent", carrying the data
            // copy that handleIntent later reads.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(com.bumptech.glide.d_2.B(context, "intent")));
            intent.putExtra("intentRemoteMessage", buildDataBundle(remoteMessage));
            Log.d("y7.d", "intent url = " + com.bumptech.glide.d_2.B(context, "intent"));
            // Each notification's intents take its message id as request code, so each keeps its
            // own PendingIntent and payload.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(remoteMessage.getData().get("mxd_msg_id")), intent, 67108864 | PendingIntent.FLAG_UPDATE_CURRENT);
            // MONITOR messages replace the tap intent with a VIEW of the "scheme" value, then
            // "://", then mxd_action, with no data bundle attached. For example, action
            // "linestatus" gives a URI ending in "://linestatus".
            if ("MONITOR".equalsIgnoreCase(remoteMessage.getData().get("mxd_type"))) {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                StringBuilder builder = new StringBuilder();
                builder.append(com.bumptech.glide.d_2.B(context, "scheme"));
                builder.append("://");
                builder.append(remoteMessage.getData().get("mxd_action"));
                intent2.setData(Uri.parse(builder.toString()));
                ThemeColors.e("y7.d", "updated intent for = MONITOR");
                pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(remoteMessage.getData().get("mxd_msg_id")), intent2, 67108864 | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            String channel_id = com.bumptech.glide.d_2.B(context, "channel");
            Uri notificationSound = RingtoneManager.getDefaultUri(2);
            NotificationCompat.Builder notificationBuilder = (new NotificationCompat.Builder(context, channel_id)).setContentTitle(remoteMessage.getData().get("mxd_title")).setContentText(remoteMessage.getData().get("mxd_body")).setAutoCancel(true).setSound(notificationSound).setContentIntent(pendingIntent).setStyle((new NotificationCompat.BigTextStyle()).bigText(remoteMessage.getData().get("mxd_body")));
            String ID = remoteMessage.getData().get("mxd_msg_id");
            // Dismissing the notification sends the broadcast "notification_cancelled" to
            // NotificationDeleteBroadcastReciever with the message id, which is also its request
            // code.
            notificationBuilder = notificationBuilder.setDeleteIntent(PendingIntent.getBroadcast(context, Integer.parseInt(ID), (new Intent(context, NotificationDeleteBroadcastReciever.class)).setAction("notification_cancelled").putExtra("messageid", ID), PendingIntent.FLAG_CANCEL_CURRENT | 67108864)).setChannelId(channel_id);
            // MONITOR notifications are grouped under "linestatus", and move to the "linechannel"
            // value only when that value is non-empty; otherwise they stay on the "channel" value.
            if ("MONITOR".equalsIgnoreCase(remoteMessage.getData().get("mxd_type"))) {
                notificationBuilder.setGroup("linestatus");
                String lineChannel = com.bumptech.glide.d_2.B(context, "linechannel");
                if (lineChannel.length() > 0) {
                    notificationBuilder.setChannelId(lineChannel);
                }
            }

            // A stored colour resource id that getResourceName accepts is resolved. Otherwise the
            // white resource colour is used.
            int colour = context.getSharedPreferences("longbow", Context.MODE_PRIVATE).getInt("colour", 0);
            Resources resources = context.getResources();
            boolean validColour = true;
            try {
                resources.getResourceName(colour);
            } catch (Resources.NotFoundException e) {
                validColour = false;
            }

            if (validColour) {
                notificationBuilder.setColor(resources.getColor(colour));
            } else {
                notificationBuilder.setColor(context.getResources().getColor(R.color.white));
            }

            // Only a non-zero stored id that getResourceName accepts is used; 0 or a rejected id
            // falls back to default_icon.
            int icon = context.getSharedPreferences("longbow", Context.MODE_PRIVATE).getInt("icon", 0);
            if (icon != 0) {
                boolean validIcon = true;
                Resources iconResources = context.getResources();
                try {
                    iconResources.getResourceName(icon);
                } catch (Resources.NotFoundException e) {
                    validIcon = false;
                }

                if (!validIcon) {
                    icon = R.drawable.default_icon;
                }
            } else {
                icon = R.drawable.default_icon;
            }

            notificationBuilder.setSmallIcon(icon);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            if (notificationManager != null && remoteMessage.getData().get("mxd_msg_id") != null) {
                ThemeColors.e("y7.d", "Displaying a notification to user");
                notificationManager.notify(Integer.valueOf(remoteMessage.getData().get("mxd_msg_id")), notificationBuilder.build());
            }

        }
    }

    /**
     * Registration request answered. The response is closed, with close errors only logged, and
     * then the FCM token is fetched again into a MultiHandler (kind 2).
     */
    @Override
    public final void onResponse(Call call, Response response) {
        ThemeColors.e("y7.d", "onResponse [" + response.toString() + ']');

        try {
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchFcmToken(new MultiHandler(2, this, call));
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        ThemeColors.g("y7.d", "Firebase Token register with Relaystation failed");
        this.registering = false;
        e.printStackTrace();
        if (this.intentHandler != null) {
            ThemeColors.e("h", "onPushRegisterFail");
        }

    }
}
