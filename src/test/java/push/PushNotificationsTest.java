/*
 * Tests the app's push handling through the entries the system itself uses. Messages arrive as
 * intents started on the messaging service. Notifications are looked up among the shadowed
 * NotificationManager's active ones, and taps and swipes are replayed by sending their stored
 * PendingIntents. One local test server is shared by the class: it is started before any test and
 * named by a system property, and each test starts the app's providers first. Other tests check
 * token registration against the server's recorded requests, channel names after a locale
 * broadcast, and in-app messages found among the window manager's views and reported through
 * logged callbacks.
 */
package push;

import launcher.AppTestRunner;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.installations.FirebaseInstallations;
import com.bumptech.glide.manager.s_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melvovio.isubway.app.HomeActivity;
import com.melvovio.notifications.FirebaseMessagingService;
import com.melvovio.notifications.InternalNotificationActivity;
import com.mxdata.dubaimetro.Market.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import app.inappmessage.AdOverlay;
import app.inappmessage.MessageLayout;
import app.inappmessage.MessageText;
import app.inappmessage.ModalMessage;
import app.inappmessage.OverlayButton;
import app.util.AndroidUtils;
import com.melvovio.isubway.app.HomeScreenTest;
import launcher.AppLauncher;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages, the notification's tap and dismissal, token registration, the channel refresh
 * and in-app messages, each from the entry that the system uses, on the real app.
 */
@RunWith(AppTestRunner.class)
public class PushNotificationsTest {
    /**
     * Shared by every test in the class: tests add routes to it and read its recorded requests.
     */
    private static StandInServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // Gives the app the server's address for its SPS path, where the token test later finds
        // the register request.
        System.setProperty(StandInServer.BASE_URL_PROPERTY, server.url(StandInServer.SPS_PATH));
    }

    @AfterClass
    public static void stopServer() {
        // Undoes the class setup in reverse order: the property first, then the server.
        System.clearProperty(StandInServer.BASE_URL_PROPERTY);
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets the current application with its providers started before any push is
        // delivered.
        AppLauncher.startProviders(app);
    }

    /** Delivers a push as the system does: an intent started on the app's messaging service. */
    private void push(String... keyValues) {
        // Each pair of varargs becomes one string extra, key then value; for example ("mxd_type",
        // "PING", "mxd_msg_id", "7") gives two extras. An odd count throws
        // ArrayIndexOutOfBoundsException when it reads the value for the last key.
        Intent intent = new Intent(com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        // The service is created and given one start command with start id 1, which makes it
        // handle the intent; it is never destroyed here.
        Robolectric.buildService(FirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the notification whose id matches, or null when none is active. The tests expect
     * mxd_msg_id to become the notification id, so message 5 is found with posted(5).
     */
    private Notification posted(int id) {
        for (android.service.notification.StatusBarNotification n : shadowOf(notifications()).getActiveNotifications()) {
            if (n.getId() == id) {
                return n.getNotification();
            }
        }
        return null;
    }

    private static boolean logged(String message) {
        // True when any captured log message equals the text exactly, whatever its tag.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(message));
    }

    private static void idle() {
        // Runs the main looper's tasks that fall due within the next 5 s of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** The next activity that the activity started of the given class, skipping others. */
    private static Intent started(Activity activity, Class<?> cls) {
        // Consumes the activity's started intents in order and discards those for other classes or
        // with no component, so a match is also taken off the queue.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void eachMessageTypeBecomesANotificationAnEventOrALogLine() {
        // Message id 1 is expected to post notification 1 on the firebase channel, tinted with the
        // notification_icon color.
        push("mxd_type", "SIMPLE", "mxd_msg_id", "1", "mxd_title", "Line closed", "mxd_body", "Red line closed");
        Notification simple = posted(1);
        assertEquals("Line closed", simple.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Red line closed", simple.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getColor(R.color.notification_icon), simple.color);
        assertEquals(app.getString(R.string.notification_channel_firebase_id), simple.getChannelId());
        // The tap carries the whole message as the intentRemoteMessage bundle, so the screen it
        // opens can show it.
        Intent tap = shadowOf(simple.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("subwaymap://open", tap.getDataString());
        assertEquals("Line closed", tap.getBundleExtra("intentRemoteMessage").getString("mxd_title"));

        // The type here is lower-case url and notification 2 is still expected, so the type check
        // must ignore case.
        push("mxd_type", "url", "mxd_msg_id", "2", "mxd_title", "News", "mxd_doc_url", "https://news.example/1");
        push("mxd_type", "MONITOR", "mxd_msg_id", "5", "mxd_title", "Red line", "mxd_action", "linestatus");
        push("mxd_type", "ANALYTIC", "mxd_msg_id", "6", "mxd_event", "campaign_7");
        push("mxd_type", "PING", "mxd_msg_id", "7");
        // An unrecognised type with CONFIG_STATE is expected to set the CONFIG_STALE preference,
        // checked at the end.
        push("mxd_type", "OTHER", "mxd_msg_id", "8", "CONFIG_STATE", "1");

        assertNotNull(posted(2));
        Notification monitor = posted(5);
        assertEquals("linestatus", monitor.getChannelId());
        Intent monitorTap = shadowOf(monitor.contentIntent).getSavedIntent();
        assertEquals("subwaymap://linestatus", monitorTap.getDataString());
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(monitorTap, 0).activityInfo.name);
        // ANALYTIC, PING and unknown types post nothing; each only writes the log line checked
        // below.
        assertNull(posted(6));
        assertNull(posted(7));
        assertNull(posted(8));
        assertTrue(logged("ANALYTIC NOTIFICATION: campaign_7"));
        assertTrue(logged("PING NOTIFICATION"));
        assertTrue(logged("TYPE NOT RECOGNISED"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("CONFIG_STALE", false));
    }

    @Test
    public void tappingTheNotificationOpensTheDialogWhoseButtonsOpenItsPage() throws Exception {
        // Two notifications are posted so that the later tap can show that each one opens its own
        // message, not the latest.
        push("mxd_type", "URL", "mxd_msg_id", "2", "mxd_title", "News", "mxd_body", "Read more",
                "mxd_doc_url", "https://news.example/1", "mx_positive_button", "Open", "mx_negative_button", "Later");
        push("mxd_type", "SIMPLE", "mxd_msg_id", "3", "mxd_title", "Other", "mxd_body", "Not this one");
        // The user taps the first notification; the system resolves its VIEW intent to the home screen.
        posted(2).contentIntent.send();
        // send() starts the activity through the application, so the started intent is read from
        // the app's shadow.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        // The home screen launched with the tap intent then starts InternalNotificationActivity
        // with the message; idle lets that start run.
        HomeActivity home = AppLauncher.start(HomeActivity.class, tap).get();
        idle();
        Intent dialogIntent = started(home, InternalNotificationActivity.class);
        assertEquals("2", dialogIntent.getBundleExtra("intentRemoteMessage").getString("mxd_msg_id"));

        // A fresh activity is built from the captured intent for each button, because each click
        // finishes its activity.
        InternalNotificationActivity activity = Robolectric.buildActivity(InternalNotificationActivity.class, dialogIntent).setup().get();
        assertEquals("News", ((TextView) activity.findViewById(R.id.notification_title)).getText().toString());
        TextView positive = activity.findViewById(R.id.notification_button_positive);
        assertEquals("Open", positive.getText().toString());
        assertEquals("Later", ((TextView) activity.findViewById(R.id.notification_button_negative)).getText().toString());
        positive.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://news.example/1", page.getDataString());
        // The positive button opens mxd_doc_url in a VIEW intent and finishes; the negative one
        // below only finishes.
        assertTrue(activity.isFinishing());

        InternalNotificationActivity second = Robolectric.buildActivity(InternalNotificationActivity.class, dialogIntent).setup().get();
        second.findViewById(R.id.notification_button_negative).performClick();
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(second.isFinishing());

        // The user taps the other notification: its own message opens.
        posted(3).contentIntent.send();
        // started() skips the home screen's other starts, so the message screen's intent is
        // checked even when other activities start first.
        HomeActivity next = AppLauncher.start(HomeActivity.class, shadowOf(app).getNextStartedActivity()).get();
        idle();
        assertEquals("3", started(next, InternalNotificationActivity.class).getBundleExtra("intentRemoteMessage").getString("mxd_msg_id"));
    }

    @Test
    public void dismissingTheNotificationIsLogged() throws Exception {
        // Two messages, ids 4 and 5, are dismissed in turn, so the logged count must grow by one
        // for each swipe.
        push("mxd_type", "SIMPLE", "mxd_msg_id", "4", "mxd_title", "T", "mxd_body", "B");
        push("mxd_type", "SIMPLE", "mxd_msg_id", "5", "mxd_title", "T2", "mxd_body", "B2");
        for (int id = 4; id <= 5; id++) {
            // The user swipes the notification away: the system sends its delete intent, with its message id.
            posted(id).deleteIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // The latest broadcast must be the cancel one, carrying the message id as a string
            // extra.
            assertEquals("notification_cancelled", sent.get(sent.size() - 1).getAction());
            assertEquals(String.valueOf(id), sent.get(sent.size() - 1).getStringExtra("messageid"));
            // id - 3 is the expected running total: 1 after id 4 and 2 after id 5.
            assertEquals(id - 3, ShadowLog.getLogs().stream().filter(l -> l.msg.equals("Notification dismissed")).count());
        }
    }

    @Test
    public void aNewTokenIsRegisteredWithTheServer() throws Exception {
        // A new token reaches the messaging service as the system hands it over.
        Intent intent = new Intent(com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra(com.google.firebase.messaging.FirebaseMessagingService.EXTRA_NEW_TOKEN, "ignored");
        // The extra's value is never compared; the token expected in the request is read back
        // later from the messaging instance.
        Robolectric.buildService(FirebaseMessagingService.class, intent).create().startCommand(0, 1);
        StandInServer.Request request = null;
        // Polls up to 100 rounds of a looper idle and a 20 ms sleep until a recorded request has
        // rid=register.
        for (int i = 0; i < 100 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            request = server.requests().stream().filter(r -> "register".equals(r.query.get("rid"))).findFirst().orElse(null);
        }
        assertNotNull(request);
        String token = FirebaseMessaging.getInstance(FirebaseApp.getInstance()).e();
        Map<String, String> query = request.query;
        assertEquals(app.getPackageName(), query.get("package"));
        assertEquals(token, query.get("token"));
        assertFalse(query.get("uid").isEmpty());
        // test must be f and platform android, while uid only has to be non-empty.
        assertEquals("f", query.get("test"));
        assertEquals("android", query.get("platform"));
        assertEquals(AndroidUtils.userAgent(app), request.header("User-Agent"));
        // The answer is confirmed by storing the registered token's hash.
        for (int i = 0; i < 100 && !app.getSharedPreferences("firebasecounters", 0).contains("hash"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The stored int is String.hashCode of the token; getInt returns the default 0 when the
        // key is absent.
        assertEquals(token.hashCode(), app.getSharedPreferences("firebasecounters", 0).getInt("hash", 0));
    }

    @Test
    public void aLocaleChangeRenamesTheChannels() {
        String channel = app.getString(R.string.notification_channel_firebase_id);
        assertEquals("Notifications", notifications().getNotificationChannel(channel).getName().toString());
        // The user switches the device to German.
        RuntimeEnvironment.setQualifiers("de");
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Benachrichtigungen", notifications().getNotificationChannel(channel).getName().toString());
        // Both the firebase channel and the linestatus channel take their German names.
        assertEquals("Linienstatus", notifications().getNotificationChannel("linestatus").getName().toString());
    }

    @Test
    public void anInAppMessageShowsItsImageClosesOnBackAndItsButtonOpensItsAction() throws Exception {
        // The route serves a real PNG so the message's image can decode.
        server.route("/offer.png", r -> new StandInServer.Response(200, "image/png", png()));
        HomeActivity home = HomeScreenTest.launch();
        // Messages wait until the start's ads are done (they are let through 5 s after the splash).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The first message has a title and an image but no action or button; the second below has
        // a body and a button action but no image.
        ModalMessage message = new ModalMessage(new s_2(0), new MessageText("Offer", "#000000"), null,
                new MessageLayout(server.url("/offer.png")), null, "m1", Collections.emptyMap());
        assertTrue(FirebaseInAppMessaging.getInstance().triggerMessage(message));
        // Message windows are added through the window manager, so the root view is found among
        // its views by the title text.
        View window = findText(home.getWindowManager(), "Offer");
        ImageView image = (ImageView) find((ViewGroup) window, v -> v instanceof ImageView);
        // The image loads from the server in the background; polls until a drawable is set.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        // The message has no button: the back press closes it, not the home screen under it.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Closing removes the message's window while the home activity keeps running.
        assertFalse(window.isAttachedToWindow());
        assertFalse(home.isFinishing());

        AdOverlay action = new AdOverlay("https://offer.example/2",
                new OverlayButton(new MessageText("See offer", "#FFFFFF"), "#0000FF"));
        ModalMessage next = new ModalMessage(new s_2(0), new MessageText("Offer 2", "#000000"),
                new MessageText("Half price", "#000000"), null, action, "m2", Collections.emptyMap());
        assertTrue(FirebaseInAppMessaging.getInstance().triggerMessage(next));
        shadowOf(Looper.getMainLooper()).idle();
        window = findText(home.getWindowManager(), "Offer 2");
        findText((ViewGroup) window, "See offer").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button click starts an activity with the action URL as its data and then closes the
        // message window.
        assertEquals("https://offer.example/2", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(window.isAttachedToWindow());
        // The app's callbacks report each impression, the dismissal and the click, the last two with this installation's id.
        Task<String> id = FirebaseInstallations.getInstance().getId();
        List<String> reports = new ArrayList<>();
        // Loops until the id is known and six report lines are present. The list is rebuilt each
        // round from the FIAM.Headless tag, so lines are never counted twice.
        for (int i = 0; i < 100 && (!id.isComplete() || reports.size() < 6); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            reports.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FIAM.Headless")) {
                if (item.msg.startsWith("Engagement") || item.msg.startsWith("Event")) {
                    reports.add(item.msg);
                }
            }
        }
        // Sorted so the check does not depend on callback order; one impression is expected for
        // each of the two messages.
        Collections.sort(reports);
        assertEquals(Arrays.asList("Engagement fiam_action (conversion)", "Engagement fiam_dismiss", "Engagement fiam_impression",
                "Engagement fiam_impression", "Event click null for " + id.getResult(), "Event dismiss CLICK for " + id.getResult()), reports);
    }

    private static byte[] png() throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // An 8 by 8 blank RGB image, encoded as PNG with ImageIO.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static View findText(android.view.WindowManager wm, String text) {
        // Returns the first root view attached through this window manager that contains the text,
        // or null.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (root instanceof ViewGroup && findText((ViewGroup) root, text) != null) {
                return root;
            }
        }
        return null;
    }

    private static View findText(ViewGroup group, String text) {
        // Only a TextView whose text equals the string exactly matches; contentEquals takes the
        // text as any CharSequence.
        return find(group, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view under the group, depth first, that the test holds for. */
    private static View find(ViewGroup group, Predicate<View> test) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A child that passes is returned before its own children are searched; a failing leaf
            // gives null, so the search moves on to the next sibling.
            View found = test.test(child) ? child : child instanceof ViewGroup ? find((ViewGroup) child, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
