package app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import ae.i_2;
import app.theme.ThemeColors;

/**
 * Receives the token again once the server has answered its registration: the registering flag
 * is cleared, and the time and the token's hash are stored, so the next check knows what is
 * registered. The registration call's tag is the Context that TokenRegistrar gave it.
 */
public final class RegistrationConfirmation implements TokenCallback {
    public final PushNotificationManager manager;
    public final i_2 call;

    public RegistrationConfirmation(PushNotificationManager manager, i_2 call) {
        this.manager = manager;
        this.call = call;
    }

    @Override
    public final void onTokenReceived(String token) {
        manager.registering = false;
        if (token == null) {
            ThemeColors.e("y7.d", "Token null for responseReceived");
            return;
        }
        Object tag = call.d.a();
        if (tag instanceof Context) {
            // Only the time and the token's hash are stored, never the token itself.
            SharedPreferences.Editor edit = ((Context) tag).getSharedPreferences("firebasecounters", 0).edit();
            edit.putLong("last_check", System.currentTimeMillis());
            edit.putInt("hash", token.hashCode());
            edit.apply();
        }
        if (manager.intentHandler != null) {
            ThemeColors.e("h", "onPushRegisterSuccess");
        }
    }
}
