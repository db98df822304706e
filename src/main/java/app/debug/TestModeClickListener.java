/*
 * Handles the two test-mode buttons of the debug menu: action 0 sets the migration subscription
 * type to 3, and any other action flips the stored notification test flag between "t" and "f",
 * passes the new state to TestStatusUpdater with the push manager and activity through a token
 * fetch, and rebuilds the menu.
 */
package app.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.ads2.AppServices;
import app.migration.MigrationManager;
import app.notification.PushNotificationManager;
import app.transit.TestStatusUpdater;
import app.theme.ThemeColors;
import push.PushTokenManager;
import util.log.AppLog;

/**
 * Like DebugMenuClickListener, one instance is built per button, with the action fixed at
 * construction.
 */
public final class TestModeClickListener implements View.OnClickListener {
    public final int actionId;
    public final DebugFragment fragment;

    public TestModeClickListener(DebugFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        DebugFragment fragment = this.fragment;
        switch (actionId) {
            case 0: {
                int code = DebugFragment.instanceCount;
                String migrationTag = MigrationManager.TAG;
                MigrationManager migrationManager = AppServices.getMigrationManager();
                migrationManager.subscriptionType = 3;
                fragment.buildMenu();
                return;
            }
            default: {
                int code = DebugFragment.instanceCount;
                PushTokenManager pushTokenManager = PushTokenManager.getInstance();
                Context activity = fragment.getActivity();
                AppLog.debug(PushTokenManager.TAG, "toggleTestMode");
                PushNotificationManager pushManager = pushTokenManager.handler.pushManager;
                ThemeColors.log("y7.d", "updateUserTestStatus");
                // Flips the stored notification test flag between "t" and "f".
                SharedPreferences sharedPreferences = activity.getSharedPreferences("firebasecounters", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                boolean enabled = true;
                // A missing key reads as "f", so the first press stores "t"; the check ignores
                // case, so "F" also turns on, and any value other than "f" or "F" counts as on and
                // becomes "f".
                if (sharedPreferences.getString("notification_test_enabled", "f").equalsIgnoreCase("f")) {
                    edit.putString("notification_test_enabled", "t");
                } else {
                    edit.putString("notification_test_enabled", "f");
                    enabled = false;
                }
                // apply() writes in the background, but the new state is held in enabled, so the
                // updater does not depend on the write having finished.
                edit.apply();
                PushNotificationManager.fetchFcmToken(new TestStatusUpdater(pushManager, activity, enabled));
                fragment.buildMenu();
                return;
            }
        }
    }
}
