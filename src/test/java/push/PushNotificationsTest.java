package push;

import launcher.AppTestRunner;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.bumptech.glide.d_2;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melvovio.notifications.FirebaseMessagingService;
import com.melvovio.notifications.InternalNotificationActivity;
import com.mxdata.dubaimetro.Market.R;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import app.notification.NotificationIntentHandler;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages, the notification's tap and dismissal, token registration (J22 to J25). The app
 * logs analytics events on each step and starts FirebaseApp: each test is skipped while the
 * Firebase runtime classes that those load are missing from the test class path.
 */
// Until SubwayApplication is in the build, a plain Application stands for it.
@Config(application = Application.class)
@RunWith(AppTestRunner.class)
public class PushNotificationsTest {
    private Application app;

    private static boolean present(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    @Before
    public void setUp() {
        Assume.assumeTrue("analytics runtime classes missing", present("com.google.android.gms.measurement.internal.zzil"));
        app = RuntimeEnvironment.getApplication();
        // The notification settings that the app start stores.
        d_2.T(app, "intent", "isubway://open");
        d_2.T(app, "channel", "firebase");
        d_2.T(app, "scheme", "isubway");
    }

    /** Delivers a push as the system does: an intent started on the app's messaging service. */
    private void push(String... keyValues) {
        Intent intent = new Intent(com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        Robolectric.buildService(FirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private Notification posted(int id) {
        for (android.service.notification.StatusBarNotification n
                : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            if (n.getId() == id) {
                return n.getNotification();
            }
        }
        return null;
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(message));
    }

    @Test
    public void eachMessageTypeBecomesANotificationAnEventOrALogLine() {
        push("mxd_type", "SIMPLE", "mxd_msg_id", "1", "mxd_title", "Line closed", "mxd_body", "Red line closed");
        Notification simple = posted(1);
        assertEquals("Line closed", simple.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Red line closed", simple.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("firebase", simple.getChannelId());
        Intent tap = shadowOf(simple.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("isubway://open", tap.getDataString());
        assertEquals("Line closed", tap.getBundleExtra("intentRemoteMessage").getString("mxd_title"));

        push("mxd_type", "url", "mxd_msg_id", "2", "mxd_title", "News", "mxd_doc_url", "https://news.example/1");
        push("mxd_type", "DEEPLINK", "mxd_msg_id", "3", "mxd_title", "Plan", "mxd_deeplink", "isubway://open/map");
        push("mxd_type", "ANALYTIC", "mxd_msg_id", "6", "mxd_event", "campaign_7");
        push("mxd_type", "PING", "mxd_msg_id", "7");
        push("mxd_type", "OTHER", "mxd_msg_id", "8", "CONFIG_STATE", "1");

        assertNotNull(posted(2));
        assertNotNull(posted(3));
        assertNull(posted(6));
        assertNull(posted(7));
        assertNull(posted(8));
        assertTrue(logged("ANALYTIC NOTIFICATION: campaign_7"));
        assertTrue(logged("PING NOTIFICATION"));
        assertTrue(logged("TYPE NOT RECOGNISED"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("CONFIG_STALE", false));
    }

    @Test
    public void tappingTheNotificationOpensTheDialogWhoseButtonsOpenItsPage() {
        push("mxd_type", "URL", "mxd_msg_id", "2", "mxd_title", "News", "mxd_body", "Read more",
                "mxd_doc_url", "https://news.example/1", "mx_positive_button", "Open");
        Intent tap = shadowOf(posted(2).contentIntent).getSavedIntent();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationIntentHandler handler = NotificationIntentHandler.getInstance();
        assertTrue(handler.handleIntent(home, tap));
        handler.openPendingNotification(home);
        Intent dialogIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(InternalNotificationActivity.class.getName(), dialogIntent.getComponent().getClassName());

        ActivityController<InternalNotificationActivity> dialog =
                Robolectric.buildActivity(InternalNotificationActivity.class, dialogIntent).setup();
        InternalNotificationActivity activity = dialog.get();
        assertEquals("News", ((TextView) activity.findViewById(R.id.notification_title)).getText().toString());
        TextView positive = activity.findViewById(R.id.notification_button_positive);
        assertEquals("Open", positive.getText().toString());
        positive.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://news.example/1", page.getDataString());
        assertTrue(activity.isFinishing());

        InternalNotificationActivity second = Robolectric.buildActivity(InternalNotificationActivity.class, dialogIntent).setup().get();
        second.findViewById(R.id.notification_button_negative).performClick();
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(second.isFinishing());
    }

    @Test
    public void dismissingTheNotificationIsLogged() {
        push("mxd_type", "SIMPLE", "mxd_msg_id", "4", "mxd_title", "T", "mxd_body", "B");
        Intent delete = shadowOf(posted(4).deleteIntent).getSavedIntent();
        assertEquals("notification_cancelled", delete.getAction());
        assertEquals("4", delete.getStringExtra("messageid"));
        app.sendBroadcast(delete);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Notification dismissed"));
    }

    @Test
    public void aNewTokenIsRegisteredWithTheServer() throws Exception {
        if (FirebaseApp.getApps(app).isEmpty()) {
            try {
                FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1").build());
            } catch (NoClassDefFoundError e) {
                Assume.assumeNoException("Firebase component classes missing", e);
            }
        }
        StandInServer server = StandInServer.start();
        try {
            d_2.T(app, "url", server.url(StandInServer.SPS_PATH)
                    + "?package={package}&uid={uid}&token={token}&version={version}&test={test}&platform={platform}");
            Intent intent = new Intent(com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                    .putExtra(com.google.firebase.messaging.FirebaseMessagingService.EXTRA_NEW_TOKEN, "ignored");
            Robolectric.buildService(FirebaseMessagingService.class, intent).create().startCommand(0, 1);

            StandInServer.Request request = null;
            for (int i = 0; i < 100 && request == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                request = server.await(StandInServer.SPS_PATH, 50);
            }
            assertNotNull(request);
            String token = FirebaseMessaging.getInstance(FirebaseApp.getInstance()).e();
            Map<String, String> query = request.query;
            assertEquals(app.getPackageName(), query.get("package"));
            assertEquals(token, query.get("token"));
            assertFalse(query.get("uid").isEmpty());
            assertEquals("f", query.get("test"));
            assertEquals("android", query.get("platform"));
            // The answer is confirmed by storing the registered token's hash.
            for (int i = 0; i < 100 && !app.getSharedPreferences("firebasecounters", 0).contains("hash"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(token.hashCode(), app.getSharedPreferences("firebasecounters", 0).getInt("hash", 0));
        } finally {
            server.stop();
        }
    }
}
