/*
 * Builds a PanStepTask on a background call. The InstanceIdStore it needs is shared across calls:
 * it is found or created under a class-wide lock and backed by a QueueStore loaded from
 * SharedPreferences with the same executor. The store is cached only behind a weak reference, so
 * once nothing else holds it, a later call builds a fresh one from the same preferences.
 */
package app.transit;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.task.QueueStore;
import messaging.MessagingSettings;

public final class InstanceIdCallable implements Callable {
    public final Context context;
    public final ScheduledExecutorService executor;
    public final FirebaseMessaging messaging;
    public final ButtonAction pushConfig;
    public final MessagingSettings settings;

    public InstanceIdCallable(Context context, MessagingSettings messagingSettings, FirebaseMessaging firebaseMessaging, ButtonAction buttonAction, ScheduledThreadPoolExecutor scheduledExecutorService) {
        this.context = context;
        this.executor = scheduledExecutorService;
        this.messaging = firebaseMessaging;
        this.pushConfig = buttonAction;
        this.settings = messagingSettings;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        ScheduledExecutorService scheduledExecutorService = this.executor;
        FirebaseMessaging firebaseMessaging = this.messaging;
        ButtonAction buttonAction = this.pushConfig;
        MessagingSettings messagingSettings = this.settings;
        InstanceIdStore instanceIdStore = null;
        // Locking on the class makes the check and the creation one atomic step, so concurrent
        // calls share one store instead of each building its own.
        synchronized (InstanceIdStore.class) {
            WeakReference weakReference = InstanceIdStore.cachedInstance;
            if (weakReference != null) {
                // The referent may already have been collected, in which case get() yields null
                // and a new store is built below.
                instanceIdStore = (InstanceIdStore) weakReference.get();
            }
            if (instanceIdStore == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                InstanceIdStore instanceIdStore2 = new InstanceIdStore(sharedPreferences, scheduledExecutorService);
                // The queue is assigned under the new store's own monitor, the lock its
                // synchronized getToken also takes, so a reader on another thread sees it.
                synchronized (instanceIdStore2) {
                    instanceIdStore2.store = QueueStore.create(sharedPreferences, scheduledExecutorService);
                }
                InstanceIdStore.cachedInstance = new WeakReference(instanceIdStore2);
                instanceIdStore = instanceIdStore2;
            }
        }
        return new PanStepTask(firebaseMessaging, buttonAction, instanceIdStore, messagingSettings, context, scheduledExecutorService);
    }
}
