/*
 * Holds, in final fields set once by the constructor, what a messaging client's topic sync works
 * with: the FirebaseMessaging instance, the client's service connection, an instance ID store, the
 * messaging settings, a context and a scheduled executor.
 */
package app.transit;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ScheduledExecutorService;

import messaging.MessagingSettings;

/**
 * The topic sync task of a messaging client: applies the store's pending topic changes.
 */
public final class PanStepTask {
    public final FirebaseMessaging messaging;
    public final ButtonAction connection;
    public final InstanceIdStore store;
    public final MessagingSettings settings;
    public final Context context;
    public final ScheduledExecutorService executor;

    /**
     * Every argument is stored as given, with no null checks, so a null only fails later, where a
     * field is used.
     */
    public PanStepTask(FirebaseMessaging messaging, ButtonAction connection, InstanceIdStore store, MessagingSettings settings, Context context, ScheduledExecutorService executor) {
        this.messaging = messaging;
        this.connection = connection;
        this.store = store;
        this.settings = settings;
        this.context = context;
        this.executor = executor;
    }
}
