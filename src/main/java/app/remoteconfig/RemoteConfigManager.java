package app.remoteconfig;

import a3.s1_2;

import android.util.Log;

import ads.webclient.e4_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.json.JSONException;

import r3.g_2;

import v5.e_2;

import w5.l_2;
import w5.o_2;

import z3.h_2;

public final class RemoteConfigManager {
    /**
     * notifyReady calls these in insertion order.
     */
    public final ArrayList<RealtimeListener> listeners;
    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    public volatile static RemoteConfigManager instance;
    public v5.d_2 remoteConfig;
    public static boolean loggingEnabled;
    /**
     * Read when the defaults step runs after the settings task completes, so it must be assigned
     * before getInstance is first called.
     */
    public static int defaultsResId;

    public RemoteConfigManager() {
        listeners = new ArrayList<>();
    }

    public static RemoteConfigManager getInstance() {
        // The lock is taken only while no instance exists. Later calls return without
        // synchronizing.
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                    // Runs inside the lock, so initialization happens once for the instance
                    // created here.
                    instance.initialize();
                }
            }
        }
        return instance;
    }

    public static void log(String message) {
        // Debug output appears only while loggingEnabled is true.
        if (loggingEnabled)
            Log.d("d", message);
    }

    public final void fetch() {
        // Completion goes to kind 1, which activates on success. Failure goes to kind 0's
        // onFailure, which only notifies.
        remoteConfig.g
            .a(5l)
            .onSuccessTask(h_2.INSTANCE, new r5.a_2(2))
            .addOnCompleteListener(new FetchResultCallback(this, 1))
            .addOnFailureListener(new FetchResultCallback(this, 0));
    }

    public final String formatLastFetchTime() {
        Date lastFetchTimeDate = new Date(remoteConfig.d().a);
        Calendar lastFetchTime = Calendar.getInstance();
        lastFetchTime.setTime(lastFetchTimeDate);
        DateFormat dateFormat =
            new SimpleDateFormat("dd-MM-yyyy '@' HH:mm:ss ZZZZZ", Locale.ROOT);
        return dateFormat.format(lastFetchTime.getTime());
    }

    /**
     * An activated value wins. The default is used only when the activated value is missing or
     * matches neither the true nor the false pattern.
     */
    public final boolean getBoolean(String key) {
        w5.h_2 handler = remoteConfig.h;
        w5.c_2 activatedCache = handler.c;
        String activatedValue = w5.h_2.d(activatedCache, key);
        Pattern falsePattern = w5.h_2.f;
        Pattern truePattern = w5.h_2.e;
        if (activatedValue != null) {
            if (truePattern.matcher(activatedValue).matches()) {
                // Only activated hits call handler.a. Default hits below do not.
                handler.a(w5.h_2.b(activatedCache), key);
                return true;
            }
            if (falsePattern.matcher(activatedValue).matches()) {
                handler.a(w5.h_2.b(activatedCache), key);
                return false;
            }
        }
        String defaultValue = w5.h_2.d(handler.d, key);
        if (defaultValue != null) {
            if (truePattern.matcher(defaultValue).matches()) {
                return true;
            }
            if (falsePattern.matcher(defaultValue).matches()) {
                return false;
            }
        }
        // If neither source has a usable value, w5.h_2.e is called with the type name and false is
        // returned.
        w5.h_2.e(key, "Boolean");
        return false;
    }

    public final long getLong(String key) {
        w5.h_2 handler = remoteConfig.h;
        w5.c_2 activatedCache = handler.c;
        w5.d_2 activatedConfigs = w5.h_2.b(activatedCache);
        Long defaultValue = null;
        Long activatedValue;
        if (activatedConfigs != null) {
            try {
                // getLong throws for a missing key, which counts as absent. It also coerces
                // numeric strings, so "42" becomes 42.
                activatedValue = activatedConfigs.b.getLong(key);
            } catch (JSONException e) {
                activatedValue = null;
            }
        } else {
            activatedValue = null;
        }
        long result;
        if (activatedValue != null) {
            handler.a(w5.h_2.b(activatedCache), key);
            result = activatedValue;
        } else {
            w5.d_2 defaultConfigs = w5.h_2.b(handler.d);
            if (defaultConfigs != null) {
                try {
                    defaultValue = defaultConfigs.b.getLong(key);
                } catch (JSONException e) {}
            }
            if (defaultValue != null) {
                result = defaultValue;
            } else {
                w5.h_2.e(key, "Long");
                // Missing everywhere gives 0, which cannot be told apart from a stored 0.
                result = 0L;
            }
        }
        return result;
    }

    public final String getString(String key) {
        w5.h_2 handler = remoteConfig.h;
        w5.c_2 activatedCache = handler.c;
        String value = w5.h_2.d(activatedCache, key);
        if (value != null) {
            handler.a(w5.h_2.b(activatedCache), key);
        } else {
            value = w5.h_2.d(handler.d, key);
            if (value == null) {
                w5.h_2.e(key, "String");
                // Missing everywhere gives an empty string, never null.
                value = "";
            }
        }
        return value;
    }

    public final void initialize() {
        // Uses the instance registered under the name "firebase".
        remoteConfig = ((v5.h_2) g_2.c().b(v5.h_2.class)).a("firebase");
        e4_2 builder = new e4_2();
        builder.b(10L);

        e4_2 settings = new e4_2(builder, 0);
        d.g_2 callable = new d.g_2(5, remoteConfig, settings);
        // Settings are applied on executor remoteConfig.c. Completion continues at kind 0, which
        // loads the defaults and then fetches.
        Tasks.call(remoteConfig.c, callable).addOnCompleteListener(new FetchResultCallback(this, 0));
    }

    public final void addRealtimeListener(RealtimeListener listener) {
        log("listenForRealtimeChanges");
        v5.d_2 firebaseRemote = this.remoteConfig;
        RealtimeUpdateHandler handler = new RealtimeUpdateHandler(RemoteConfigManager.this, listener);
        s1_2 listenerManager = firebaseRemote.k;

        synchronized (listenerManager) {
            ((Set) listenerManager.c).add(handler);
            // Java monitors are re-entrant, so this nested lock on the same object never blocks.
            synchronized (listenerManager) {
                // Start the realtime client once an observer is registered.
                if (!((Set) listenerManager.c).isEmpty()) {
                    // The set is non-empty right after the add, so e(0L) is called on every
                    // registration.
                    l_2 realtimeClient = (l_2) listenerManager.d;
                    realtimeClient.e(0L);
                }
            }
        }
    }

    public final void notifyReady() {
        log("notifyReady called");
        // Listeners are notified before the value dump, which only logs.
        for (RealtimeListener listener : listeners) {
            listener.a();
        }
        HashMap<String, e_2> remoteValues = remoteConfig.c();
        for (String key : remoteValues.keySet()) {
            if (remoteValues.get(key) != null) {
                // The message is built even when logging is off, because log checks the flag only
                // after receiving it.
                log(android.support.v4.media.e_2.t("remote value = key[", key, "] value[")
                        .append(((o_2) remoteValues.get(key)).d()).append("]").toString());
            }
        }
    }

    public final void runWhenReady(final Runnable runnable) {
        // Covers an instance created without getInstance, where remoteConfig was never set.
        if (this.remoteConfig == null) {
            this.initialize();
        }
        Task activatedDefaults = this.remoteConfig.e.b();
        Task defaultConfigsCache = this.remoteConfig.f.b();
        Task fetchedConfigsCache = this.remoteConfig.d.b();
        d.l_2 getDefaultsCallable = new d.l_2(this.remoteConfig, 3);
        d.l_2 onContinueWithCallable = getDefaultsCallable;
        Executor executor = this.remoteConfig.c;
        Task fetchedConfigsTask = Tasks.call(executor, onContinueWithCallable);
        a5.c_2 installations = (a5.c_2) remoteConfig.j;
        Task task = installations.c();
        Task metaDataTask = installations.d();

        // whenAllComplete finishes once all six tasks finish, failed ones included, so a single
        // failed load cannot stall the continuation.
        Task task2 = Tasks.whenAllComplete(activatedDefaults, defaultConfigsCache, fetchedConfigsCache, fetchedConfigsTask, task, metaDataTask);
        Continuation cont = new androidx.core.view.inputmethod.b(fetchedConfigsTask, 26);
        // The continuation runs on the same executor as the callable above.
        Task task3 = task2.continueWith(executor, cont);
        task3.addOnCompleteListener(new androidx.privacysandbox.ads.adservices.java.internal.a_2(1, this, runnable));
    }
}
