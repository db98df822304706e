/*
 * The same five fields mean different things in each form, so a method is valid only on an
 * instance built by the constructor whose field types it casts to. In the task form, completion is
 * written once under lock and the s_2 dispatcher is then told through X, outside the lock. The
 * auto-init form resolves its flag once, from stored preferences, then manifest metadata, then the
 * app's data-collection default. The call form buffers one payload in e and sends it with the
 * headers in close. The ad callback form passes q and m on to an executor.
 */
package tasks;

import a3.p0_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.bumptech.glide.manager.s_2;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.common.io.ByteStreams;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vungle.warren.h1_2;
import com.vungle.warren.l1_2;
import com.vungle.warren.l_2;
import com.vungle.warren.model.m_2;
import com.vungle.warren.utility.x_2;

import i9.g1_2;
import i9.o_2;

import app.lb.j5_2;
import app.lb.k1_2;

import java.io.IOException;
import java.io.InputStream;

import l1.p_2;

import org.json.JSONObject;

import app.core.m1_2;

/**
 * Shared holder whose fields serve different roles depending on the constructor:
 * task state, messaging auto-init state, a request framer or an ad callback.
 */
public final class Task2
        implements s8.b, k1_2 {

    public Object lock;
    public boolean complete;
    public Object dispatcher;
    public Object result;
    public Object exception;

    /**
     * In this form lock holds the placement id, result the auction options, dispatcher the winner
     * adapter name and exception the custom data.
     */
    public Task2(String placementRefId, String auctionOptions, String winnerAdapterName, JSONObject customData) {
        this.lock = placementRefId;
        this.result = auctionOptions;
        this.dispatcher = winnerAdapterName;
        this.exception = customData;
    }

    /**
     * Task form: lock guards complete, result and exception, and dispatcher is the s_2 that W
     * registers dispatchers on and X notifies.
     */
    public Task2() {
        this.lock = new Object();
        this.dispatcher = new s_2(3);
    }

    /**
     * Auto-init form: exception holds the messaging instance and lock the event subscriber; here
     * complete means initialize has run, and dispatcher caches the resolved Boolean.
     */
    public Task2(FirebaseMessaging firebaseMessaging, Subscriber subscriber) {
        this.exception = firebaseMessaging;
        this.lock = subscriber;
    }

    /**
     * Ad callback form: exception is the owner whose j and k fields q and m read, and complete
     * holds the tpat flag.
     */
    public Task2(l1_2 owner, boolean isTpat, l_2 payload, m_2 ad, com.vungle.warren.model.c_2 placement) {
        this.exception = owner;
        this.complete = isTpat;
        this.lock = payload;
        this.result = ad;
        this.dispatcher = placement;
    }

    /**
     * Call form: lock keeps the request headers, result keeps the j5_2 whose tracers e notifies,
     * and dispatcher later holds the buffered payload.
     */
    public Task2(j9.b call, g1_2 requestHeaders, j5_2 compressorRegistry) {
        this.exception = call;
        p0_2.m(requestHeaders, "headers");
        this.lock = requestHeaders;
        this.result = compressorRegistry;
    }

    public final void addOnCompleteListener(OnCompleteListener2 completedListener) {
        p_2 executor = TaskExecutors.MAIN_THREAD_EXECUTOR;
        ((s_2) dispatcher).W(new CompletionDispatcher(executor, completedListener));
        // Checking after registering means a listener added to a task that has already finished is
        // still notified through X.
        notifyIfComplete();
    }

    public final Object getResult() {
        // Throws if called before completion; a stored exception is rethrown wrapped in
        // RuntimeExecutionException instead of returning result.
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            Exception failure = (Exception) exception;
            if (failure != null) {
                throw new RuntimeExecutionException(failure);
            }
            return result;
        }
    }

    /**
     * Shares this object's monitor with isAutoInitEnabled, and the complete flag ensures
     * preferences are read and the subscription made at most once per instance.
     */
    public final synchronized void initialize() {
        if (this.complete) {
            return;
        }
        this.dispatcher = readAutoInitFromPrefs();
        // Null means neither preferences nor manifest set a value; a u4.h_2 handler is then
        // subscribed to DataCollectionDefaultChange and kept in result.
        if (this.dispatcher == null) {
            u4.h_2 handler = new u4.h_2(this, 1);
            result = handler;
            Subscriber subscriber = (Subscriber) this.lock;
            subscriber.subscribe(DataCollectionDefaultChange.class, handler);
        }
        this.complete = true;
    }

    @Override
    public void close() {
        // The closed flag is set first; isClosed reports it.
        complete = true;
        boolean z = (byte[]) dispatcher != null;
        String str = "Lack of request message. GET request is only supported for unary requests";
        // The payload that e buffered must already be present before the headers are sent.
        p0_2.p(z, str);
        ((k9.l_2) exception).t.H((g1_2) lock, (byte[]) dispatcher);
        // Headers and payload go out together in the call above, after which both references are
        // dropped.
        dispatcher = null;
        lock = null;
    }

    @Override
    public void flush() {
    }

    @Override
    public void g(int i) {
    }

    public final boolean isSuccessful() {
        // Successful means complete with no exception stored; an unfinished task counts as
        // unsuccessful.
        synchronized (lock) {
            return complete && ((Exception) exception) == null;
        }
    }

    public final Boolean readAutoInitFromPrefs() {
        ApplicationInfo applicationInfo;
        FirebaseApp firebaseApp = ((FirebaseMessaging) exception).a;
        firebaseApp.getName();
        Context applicationContext = firebaseApp.getApplicationContext();
        // The stored auto_init preference wins if present; otherwise the manifest meta-data flag
        // is used (128 is GET_META_DATA), and null means neither place sets it.
        SharedPreferences preferences = applicationContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        if (preferences.contains("auto_init")) {
            return Boolean.valueOf(preferences.getBoolean("auto_init", false));
        }
        try {
            PackageManager packageManager = applicationContext.getPackageManager();
            if (packageManager != null && (applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128)) != null) {
                BaseBundle metaData = applicationInfo.metaData;
                if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                    return Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled"));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Not set in the manifest either.
        }
        return null;
    }


    @Override
    public boolean isClosed() {
        return complete;
    }

    /**
     * Unlike TaskCompletionSource2.setException, a second completion throws here instead of being
     * ignored.
     */
    public final void setException(Exception exception) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            // complete and exception change together under lock, so getResult and isSuccessful see
            // both or neither.
            complete = true;
            this.exception = exception;
        }
        ((s_2) dispatcher).X(this);
    }

    public final void notifyIfComplete() {
        // Only the check is locked; X runs after the lock is released.
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        ((s_2) dispatcher).X(this);
    }

    @Override
    public final void e(InputStream media) {
        // Only one payload may be buffered; a second call fails this check.
        boolean z = (byte[]) dispatcher == null;
        String str = "writePayload should not be called multiple times";
        p0_2.p(z, str);
        try {
            // Reads the whole stream into memory; an IOException is rethrown unchecked.
            dispatcher = ByteStreams.toByteArray(media);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        com.bumptech.glide.d_2[] tracers = ((j5_2) result).a;
        int length = tracers.length;
        for (int i = 0; i < length; i++) {
            tracers[i].getClass();
        }
        j5_2 compressionStats = (j5_2) result;
        byte[] payload = (byte[]) dispatcher;
        int length1 = payload.length;
        int length2 = payload.length;
        com.bumptech.glide.d_2[] tracers2 = compressionStats.a;
        int length5 = tracers2.length;
        for (int i2 = 0; i2 < length5; i2++) {
            tracers2[i2].getClass();
        }
        j5_2 sizeStats = (j5_2) result;
        int length3 = ((byte[]) dispatcher).length;
        com.bumptech.glide.d_2[] tracers3 = sizeStats.a;
        int length6 = tracers3.length;
        for (int i3 = 0; i3 < length6; i3++) {
            tracers3[i3].getClass();
        }
        j5_2 callTracer = (j5_2) result;
        // Each tracer then gets J with the payload size as a long; a 300-byte payload passes 300.
        long length7 = ((byte[]) dispatcher).length;
        com.bumptech.glide.d_2[] tracers4 = callTracer.a;
        int length8 = tracers4.length;
        for (int i4 = 0; i4 < length8; i4++) {
            tracers4[i4].J(length7);
        }
    }

    public final synchronized boolean isAutoInitEnabled() {
        Boolean value;
        // After initialize, a null here means neither source set a value, so the app-wide
        // data-collection default decides.
        initialize();
        value = (Boolean) dispatcher;
        if (value == null) {
            FirebaseApp firebaseApp = ((FirebaseMessaging) exception).a;
            return firebaseApp.isDataCollectionDefaultEnabled();
        }
        return value.booleanValue();
    }

    @Override
    public final void q(m1_2 response) {
        ((l1_2) exception).j.getClass();
        // The response is wrapped in an h1_2 task and run through x_2.b with the owner's k, not
        // inline; m does the same with a d_2 task.
        x_2.b.a(new h1_2(2, this, response), ((l1_2) exception).k);
    }

    @Override
    public final void m(Throwable t) {
        ((l1_2) exception).j.getClass();
        x_2.b.a(new com.vungle.warren.d_2(this, 3), ((l1_2) exception).k);
    }

    @Override
    public final k1_2 d(o_2 compressor) {
        // Ignores the compressor and returns this same instance.
        return this;
    }
}
