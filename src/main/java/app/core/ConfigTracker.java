/*
 * Connects this state object to a device info provider at construction. For each listener it adds,
 * it posts a task that carries that listener and a fresh TelephonyCallback2.
 */
package app.core;

public final class ConfigTracker extends BaseState {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    public ConfigTracker(com.flurry.sdk.e_2 extendedDeviceInfoProvider) {
        ActivityTracker responder =
                new ActivityTracker(this, 4);
        // The ActivityTracker is built with this instance and 4, then handed to the provider
        // through k.
        extendedDeviceInfoProvider.k(responder);
    }

    @Override
    public final void addListener(EventListener callback) {
        super.addListener(callback);
        TelephonyCallback2 networkEvent = new TelephonyCallback2();
        ListenerTask runnable =
                new ListenerTask(this, callback, networkEvent, 2);
        post(runnable);
    }
}
