/*
 * Registers one receiver for the purchases-updated broadcast action, and keeps a flag so that
 * repeated register or unregister calls do nothing.
 */
package billing;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.android.billingclient.api.ProxyBillingActivity;

import core.UpdatesReceiver;

/**
 * Registers the receiver of purchase flow results while the billing client is connected.
 */
public final class BroadcastManager {
    public final Context context;
    public final UpdatesReceiver receiver;
    private boolean registered;

    public BroadcastManager(Context context, UpdatesReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    public final void register() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(ProxyBillingActivity.ACTION_PURCHASES_UPDATED);
        // From API 33 the receiver is registered as not exported, so other apps' broadcasts do not
        // reach it; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // Set only after registerReceiver returns, so if registration throws the flag stays false.
        registered = true;
    }

    public final void unregister() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, and
        // this check avoids that.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
