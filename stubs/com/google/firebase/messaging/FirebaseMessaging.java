// Stand-in for Firebase Messaging's FirebaseMessaging (not served). The token is generated on this
// device, kept in the messaging preferences and handed to the app's messaging service when new.
// The app's code names three members by their short names: a (the app), f (the executor that runs
// token work) and e() (the current token, null before one is issued).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final FirebaseApp a;
    public final Executor f = Executors.newSingleThreadExecutor();

    private FirebaseMessaging(FirebaseApp app) {
        this.a = app;
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return a.getApplicationContext().getSharedPreferences("com.google.firebase.messaging", 0);
    }

    public synchronized String e() {
        return preferences().getString("token", null);
    }

    public Task<String> getToken() {
        String token;
        synchronized (this) {
            token = e();
            if (token != null) {
                return Tasks.forResult(token);
            }
            token = UUID.randomUUID().toString();
            preferences().edit().putString("token", token).apply();
        }
        Context context = a.getApplicationContext();
        context.startService(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .setPackage(context.getPackageName())
                .putExtra(FirebaseMessagingService.EXTRA_NEW_TOKEN, token));
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> deleteToken() {
        preferences().edit().remove("token").apply();
        return Tasks.forResult(null);
    }
}
