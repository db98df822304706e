/*
 * Runs one debug-menu action per button press, chosen by the integer fixed at construction: cases
 * 0 to 28 each do one thing and any other value runs the default. The actions fetch the push
 * token, post fake notifications and popups, open screens, send a ping request, toggle a debug
 * query suffix, email recent log lines, and force migration phases or subscription types. Many of
 * them flip a flag on DebugFragment or change a shared singleton, then call fragment.buildMenu()
 * so the menu shows the new state. Activity and context are taken from the fragment without null
 * checks, so a press is expected only while the fragment is attached.
 */
package app.debug;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.mxdata.dubaimetro.Market.R;

import app.ads2.AppHelper;
import app.ads2.AppServices;
import app.core.CommsHelper;
import app.inappmessage.UserIdResolver;
import app.melvovio.pan.SvgLog;
import app.map.RoutePlannerViewModel;
import app.migration.MigrationManager;
import app.migration.MigrationPhase;
import app.notification.NotificationIntentHandler;
import app.notification.PushNotificationManager;
import app.update.MapUpdateChecker;
import app.util.AndroidUtils;
import app.city.AppCityData;
import checks.Preconditions2;
import usage.AppUsageInfo;
import push.PushTokenManager;
import util.log.AppLog;
import http.HttpClient;
import http.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

// Click handler for the debug menu buttons; actionId selects the action to run.
public final class DebugMenuClickListener implements View.OnClickListener {
    /**
     * Action selector read on every click: values 0 to 28 match a case, and every other value,
     * negative ones included, falls to the default branch that sets subscriptionType to 2.
     */
    public final int actionId;
    /**
     * Owning fragment that supplies the activity, context, view models and display flags, and
     * whose buildMenu() is called after actions that change state shown in the menu.
     */
    public final DebugFragment fragment;

    public DebugMenuClickListener(DebugFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    /**
     * The clicked view is ignored, so the same listener behaves the same for whatever view it is
     * attached to.
     */
    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        DebugFragment fragment = this.fragment;
        switch (actionId) {
            case 0: {
                int code = DebugFragment.instanceCount;
                PushTokenManager pushTokenManager = PushTokenManager.getInstance();
                // TokenCallback shares a registered token through the share sheet; here it travels
                // inside a UserIdResolver together with the token manager's handler.
                TokenCallback tokenCallback = new TokenCallback(fragment);
                AppLog.debug(PushTokenManager.TAG, "getToken");
                NotificationIntentHandler notificationIntentHandler = pushTokenManager.handler;
                PushNotificationManager.getInstance().fetchFcmToken(new UserIdResolver(10, notificationIntentHandler, tokenCallback));
                return;
            }
            // Cases 1 to 4 differ only in the test message they build: type "SIMPLE", "URL" or
            // "DEEPLINK", the last two cases carrying a link built from string resources.
            case 1: {
                int code = DebugFragment.instanceCount;
                PushTokenManager pushTokenManager2 = PushTokenManager.getInstance();
                FragmentActivity activity = fragment.getActivity();
                AppLog.debug(PushTokenManager.TAG, "fakeSimpleNotification");
                NotificationIntentHandler notificationIntentHandler = pushTokenManager2.handler;
                PushNotificationManager.getInstance().showLocalNotification(activity, notificationIntentHandler.createTestMessage(activity, "SIMPLE", null));
                return;
            }
            case 2: {
                int code = DebugFragment.instanceCount;
                PushTokenManager pushTokenManager3 = PushTokenManager.getInstance();
                FragmentActivity activity2 = fragment.getActivity();
                AppLog.debug(PushTokenManager.TAG, "fakeUrlNotification");
                NotificationIntentHandler notificationIntentHandler2 = pushTokenManager3.handler;
                PushNotificationManager.getInstance().showLocalNotification(activity2, notificationIntentHandler2.createTestMessage(activity2, "URL", null));
                return;
            }
            case 3: {
                int code = DebugFragment.instanceCount;
                PushTokenManager pushTokenManager4 = PushTokenManager.getInstance();
                FragmentActivity activity3 = fragment.getActivity();
                AppLog.debug(PushTokenManager.TAG, "fakeDeepLinkNotification");
                NotificationIntentHandler notificationIntentHandler3 = pushTokenManager4.handler;
                // The link joins three string resources as scheme + "://" + host + "/" + segment;
                // case 4 below builds the same link but with the literal path "map".
                PushNotificationManager.getInstance().showLocalNotification(activity3, notificationIntentHandler3.createTestMessage(activity3, "DEEPLINK", activity3.getString(R.string.deep_link_scheme) + "://" + activity3.getString(R.string.deep_link_host) + "/" + activity3.getString(R.string.deep_link_subscription_segment)));
                return;
            }
            case 4: {
                int code = DebugFragment.instanceCount;
                PushTokenManager pushTokenManager5 = PushTokenManager.getInstance();
                FragmentActivity activity4 = fragment.getActivity();
                AppLog.debug(PushTokenManager.TAG, "fakeDeepLinkNotification");
                NotificationIntentHandler notificationIntentHandler4 = pushTokenManager5.handler;
                PushNotificationManager.getInstance().showLocalNotification(activity4, notificationIntentHandler4.createTestMessage(activity4, "DEEPLINK", activity4.getString(R.string.deep_link_scheme) + "://" + activity4.getString(R.string.deep_link_host) + "/map"));
                return;
            }
            case 5: {
                int code = DebugFragment.instanceCount;
                AppCityData.getInstance().openScreen(fragment.getActivity());
                return;
            }
            case 6: {
                int code = DebugFragment.instanceCount;
                PushTokenManager pushTokenManager6 = PushTokenManager.getInstance();
                FragmentActivity activity5 = fragment.getActivity();
                AppLog.debug(PushTokenManager.TAG, "fakePopup");
                NotificationIntentHandler notificationIntentHandler5 = pushTokenManager6.handler;
                // Unlike cases 1 to 4, nothing is posted to the notification shade: the test
                // message's data bundle goes into an intent whose action and extra key are both
                // "intentRemoteMessage", that intent is passed to handleIntent, and
                // openPendingNotification is then called.
                Intent intent = new Intent();
                intent.setAction("intentRemoteMessage");
                intent.putExtra("intentRemoteMessage", PushNotificationManager.getInstance().buildDataBundle(notificationIntentHandler5.createTestMessage(activity5, "SIMPLE", null)));
                notificationIntentHandler5.handleIntent(activity5, intent);
                notificationIntentHandler5.openPendingNotification(activity5);
                return;
            }
            case 7:
                // Cases 7, 16, 17 and 21 share one pattern: invert a display flag on the fragment,
                // then rebuild the menu so the flag takes effect.
                fragment.showOtaData = !fragment.showOtaData;
                fragment.buildMenu();
                return;
            case 8:
                // The negation unboxes the current value, so the debug flag must already hold a
                // Boolean before this is pressed.
                fragment.mapViewModel.getDebugFlag().setValue(!fragment.mapViewModel.getDebugFlag().getValue());
                return;
            case 9: {
                int code = DebugFragment.instanceCount;
                String usageTag = AppUsageInfo.TAG;
                AppHelper.showRatingPrompt(fragment.getActivity());
                return;
            }
            case 10: {
                int code = DebugFragment.instanceCount;
                Preconditions2.launchFromActivity(fragment.getActivity());
                return;
            }
            case 11: {
                int code = DebugFragment.instanceCount;
                // A new checker is built on each press, with the fragment's map view model passed
                // in.
                new MapUpdateChecker(fragment.getContext()).requestUpdate(fragment.getActivity(), fragment.mapViewModel);
                return;
            }
            case 12: {
                int code = DebugFragment.instanceCount;
                HttpClient httpClient = new HttpClient();
                Context context = fragment.getContext();
                // The ping URL comes from a string resource passed through CommsHelper.buildUrl,
                // and the request carries the app user agent plus the tag "debug_request".
                String string = context.getString(R.string.rid_debug_ping);
                String buildUrl = CommsHelper.buildUrl(context, string);
                RequestBuilder requestBuilder = new RequestBuilder();
                requestBuilder.url(buildUrl);
                requestBuilder.header("User-Agent", AndroidUtils.userAgent(fragment.getContext()));
                requestBuilder.tag("debug_request");
                // The call is enqueued asynchronously with fragment.debugListener as its callback,
                // so the log line and toast below appear as soon as it is queued, before any
                // response arrives.
                FirebasePerfOkHttpClient.enqueue(httpClient.newCall(requestBuilder.build()), fragment.debugListener);
                Log.d("Debug PingMe", "sent");
                Toast.makeText(fragment.getActivity(), "ping me sent", Toast.LENGTH_LONG).show();
                return;
            }
            case 13: {
                int code = DebugFragment.instanceCount;
                // CommsHelper.extraParams is static and shared; only the empty string counts as
                // off, so any other content, not just "&debug=t", is cleared on the next press.
                if (CommsHelper.extraParams.equals("")) {
                    CommsHelper.extraParams = "&debug=t";
                    Toast.makeText(fragment.getActivity(), "debugRID added", Toast.LENGTH_LONG).show();
                    Log.d("debugRID", "added");
                    return;
                }
                CommsHelper.extraParams = "";
                Toast.makeText(fragment.getActivity(), "debugRID removed", Toast.LENGTH_LONG).show();
                Log.d("debugRID", "removed");
                return;
            }
            case 14: {
                int code = DebugFragment.instanceCount;
                Context context = fragment.getContext();
                // SENDTO with "mailto:" data limits the chooser to email apps, and the subject and
                // body are set as extras.
                Intent intent2 = new Intent("android.intent.action.SENDTO");
                intent2.putExtra("android.intent.extra.SUBJECT", "Last 100 Logs");
                intent2.setData(Uri.parse("mailto:"));
                StringBuilder sb = new StringBuilder();
                ArrayList logs = SvgLog.jsHistory;
                // Takes at most the last 100 entries. For example, 150 entries gives indices 50 to
                // 149, and fewer than 100 sends them all.
                List lastLogs = logs.subList(Math.max(logs.size() - 100, 0), logs.size());
                // Each entry is followed by a newline, so three entries give three lines and a
                // trailing newline.
                for (int index = 0; index < lastLogs.size(); index++) {
                    sb.append((String) lastLogs.get(index));
                    sb.append("\n");
                }
                intent2.putExtra("android.intent.extra.TEXT", sb.toString());
                // When no app can handle the email intent, the method returns without starting
                // anything or telling the user.
                if (intent2.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent2);
                    return;
                }
                return;
            }
            case 15: {
                RoutePlannerViewModel routePlannerViewModel = fragment.routeViewModel;
                // The error LiveData is created on demand, starting at FALSE, so that setting TRUE
                // below always has a holder to update.
                if (routePlannerViewModel.routeError == null) {
                    routePlannerViewModel.routeError = new MutableLiveData<>(Boolean.FALSE);
                }
                routePlannerViewModel.routeError.setValue(Boolean.TRUE);
                fragment.buildMenu();
                return;
            }
            case 16:
                fragment.showDeviceInfo = !fragment.showDeviceInfo;
                fragment.buildMenu();
                return;
            case 17:
                fragment.showViewModelInfo = !fragment.showViewModelInfo;
                fragment.buildMenu();
                return;
            case 18: {
                int code = DebugFragment.instanceCount;
                String migrationTag = MigrationManager.TAG;
                MigrationManager migrationManager = AppServices.getMigrationManager();
                // Cases 18 and 22 to 26 set phases 0 to 5 in turn; the phase is assigned in memory
                // first, so savePhaseDebug stores the new value rather than the old one.
                MigrationPhase migrationPhase = MigrationPhase.PHASE_0;
                migrationManager.phase = migrationPhase;
                AppServices.getMigrationManager().savePhaseDebug(fragment.getContext());
                fragment.buildMenu();
                return;
            }
            case 19: {
                int code = DebugFragment.instanceCount;
                String migrationTag = MigrationManager.TAG;
                // The upsell gets the map view model's current primary and secondary values, read
                // at press time, and the source label "debug".
                AppServices.getMigrationManager().showMigrationUpsell(fragment.getActivity(), fragment.mapViewModel.getPrimaryValue().getValue(), fragment.mapViewModel.getSecondaryValue().getValue(), "debug");
                return;
            }
            case 20: {
                int code = DebugFragment.instanceCount;
                String migrationTag = MigrationManager.TAG;
                AppServices.getMigrationManager().openMelvovioApp(fragment.getContext());
                return;
            }
            case 21:
                fragment.showRawData = !fragment.showRawData;
                fragment.buildMenu();
                return;
            case 22: {
                int code = DebugFragment.instanceCount;
                String migrationTag = MigrationManager.TAG;
                MigrationManager migrationManager2 = AppServices.getMigrationManager();
                MigrationPhase migrationPhase2 = MigrationPhase.PHASE_1;
                migrationManager2.phase = migrationPhase2;
                AppServices.getMigrationManager().savePhaseDebug(fragment.getContext());
                fragment.buildMenu();
                return;
            }
            case 23: {
                int code = DebugFragment.instanceCount;
                String migrationTag = MigrationManager.TAG;
                MigrationManager migrationManager3 = AppServices.getMigrationManager();
                MigrationPhase migrationPhase3 = MigrationPhase.PHASE_2;
                migrationManager3.phase = migrationPhase3;
                AppServices.getMigrationManager().savePhaseDebug(fragment.getContext());
                fragment.buildMenu();
                return;
            }
            case 24: {
                int code = DebugFragment.instanceCount;
                String migrationTag = MigrationManager.TAG;
                MigrationManager migrationManager4 = AppServices.getMigrationManager();
                MigrationPhase migrationPhase4 = MigrationPhase.PHASE_3;
                migrationManager4.phase = migrationPhase4;
                AppServices.getMigrationManager().savePhaseDebug(fragment.getContext());
                fragment.buildMenu();
                return;
            }
            case 25: {
                int code = DebugFragment.instanceCount;
                String migrationTag = MigrationManager.TAG;
                MigrationManager migrationManager5 = AppServices.getMigrationManager();
                MigrationPhase migrationPhase5 = MigrationPhase.PHASE_4;
                migrationManager5.phase = migrationPhase5;
                AppServices.getMigrationManager().savePhaseDebug(fragment.getContext());
                fragment.buildMenu();
                return;
            }
            case 26: {
                int code = DebugFragment.instanceCount;
                String migrationTag = MigrationManager.TAG;
                MigrationManager migrationManager6 = AppServices.getMigrationManager();
                MigrationPhase migrationPhase6 = MigrationPhase.PHASE_5;
                migrationManager6.phase = migrationPhase6;
                AppServices.getMigrationManager().savePhaseDebug(fragment.getContext());
                fragment.buildMenu();
                return;
            }
            case 27: {
                int code = DebugFragment.instanceCount;
                String migrationTag = MigrationManager.TAG;
                MigrationManager migrationManager7 = AppServices.getMigrationManager();
                Context context2 = fragment.getContext();
                // Only the "debug" key in the "Migration" preferences is removed, with apply()
                // writing it in the background; the manager's in-memory phase field is not changed
                // here.
                SharedPreferences.Editor edit = context2.getSharedPreferences("Migration", Context.MODE_PRIVATE).edit();
                edit.remove("debug");
                edit.apply();
                fragment.buildMenu();
                return;
            }
            case 28: {
                int code = DebugFragment.instanceCount;
                String migrationTag = MigrationManager.TAG;
                MigrationManager migrationManager8 = AppServices.getMigrationManager();
                // Case 28 and the default set subscriptionType to 1 and 2 in memory only, and
                // TestModeClickListener action 0 sets 3; none of them saves the value.
                migrationManager8.subscriptionType = 1;
                fragment.buildMenu();
                return;
            }
            default: {
                int code = DebugFragment.instanceCount;
                String migrationTag = MigrationManager.TAG;
                MigrationManager migrationManager9 = AppServices.getMigrationManager();
                migrationManager9.subscriptionType = 2;
                fragment.buildMenu();
                return;
            }
        }
    }
}
