package push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.d_2;
import com.mxdata.dubaimetro.Market.R;

import app.notification.NotificationIntentHandler;
import app.notification.PushNotificationManager;
import app.util.MapInitTask;

/**
 * Keeps the app's push token registration; set up at start with the application context. Also
 * holds the handler of tapped notifications and whether one waits to be shown.
 */
public final class PushTokenManager {
    public static final String TAG = "PushTokenManager";
    private static PushTokenManager instance;

    public Context context;
    /** Stores tapped notifications and opens their dialog. */
    public final NotificationIntentHandler handler = NotificationIntentHandler.getInstance();
    /** True while a tapped notification waits for the home screen to show it. */
    public boolean pending;

    /** The shared instance, under the name the debug menu reads. */
    public static PushTokenManager instance() {
        return getInstance();
    }

    public static synchronized PushTokenManager getInstance() {
        if (instance == null) {
            instance = new PushTokenManager();
        }
        return instance;
    }

    /**
     * Keeps the application context for the token work that follows and sets up the channels.
     */
    public static void initialize(Context context) {
        getInstance().context = context.getApplicationContext();
        refreshChannel(context);
    }

    /**
     * (Re)creates the notification channels with their names in the current locale: the main
     * channel ("channel" setting, else the app's id) and the line status channel, which becomes
     * the "linechannel" setting.
     */
    public static void refreshChannel(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        String channel = d_2.B(context, "channel");
        if (channel == null) {
            channel = context.getString(R.string.notification_channel_firebase_id);
        }
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(channel, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.notification_channel_firebase_name)).build());
        manager.createNotificationChannel(new NotificationChannelCompat.Builder("linestatus", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.notification_channel_line_status_name)).build());
        d_2.T(context, "linechannel", "linestatus");
    }

    /**
     * Registers the push token with the app's server unless it is registered and not yet due.
     */
    public final void registerForNotifications(Context context) {
        PushNotificationManager.runAsync(new MapInitTask(context.getApplicationContext(), PushNotificationManager.getInstance()));
    }

    /**
     * Registers the token again now, e.g. with the server of another environment.
     */
    public final void refreshToken(Context context) {
        counters(context).edit().remove("hash").remove("last_check").apply();
        registerForNotifications(context);
    }

    /**
     * Opens the dialog of the tapped notification that waits.
     */
    public final void showPending(Activity activity) {
        pending = false;
        handler.openPendingNotification(activity);
    }

    /**
     * The home screen's turn to show the waiting notification.
     */
    public final void execute(Activity activity) {
        showPending(activity);
    }

    public final boolean isTestMode(Context context) {
        return "t".equalsIgnoreCase(counters(context).getString("notification_test_enabled", "f"));
    }

    /**
     * When the token was last registered (ms since the epoch), 0 if never.
     */
    public final long lastRegisterTime(Context context) {
        return counters(context).getLong("last_check", 0L);
    }

    private static SharedPreferences counters(Context context) {
        return context.getSharedPreferences("firebasecounters", Context.MODE_PRIVATE);
    }
}
