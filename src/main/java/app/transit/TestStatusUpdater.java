package app.transit;

import android.content.Context;

import com.google.firebase.installations.FirebaseInstallations;

import app.notification.PushNotificationManager;
import app.notification.TaskCompleteListener;
import app.notification.TokenCallback;
import app.notification.TokenRegistrar;
import app.theme.ThemeColors;

/**
 * Tells the app's server the user's notification test status: the current token is registered
 * again with the test flag, under the installation ID.
 */
public final class TestStatusUpdater implements TokenCallback {
    public final PushNotificationManager manager;
    public final Context context;
    public final boolean testMode;

    public TestStatusUpdater(PushNotificationManager manager, Context context, boolean testMode) {
        this.manager = manager;
        this.context = context;
        this.testMode = testMode;
    }

    @Override
    public final void onTokenReceived(String token) {
        ThemeColors.e("y7.d", "updateUserTestStatus [" + testMode + "]");
        FirebaseInstallations.getInstance().getId()
                .addOnCompleteListener(new TaskCompleteListener(new TokenRegistrar(context, manager, token, testMode), 1));
    }
}
