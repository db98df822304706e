// Stand-in for Firebase Installations (not served): the installation ID is generated on this
// device once and kept in the installations preferences.
package com.google.firebase.installations;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstallations {
    private static FirebaseInstallations instance;

    private final FirebaseApp app;

    private FirebaseInstallations(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations(FirebaseApp.getInstance());
        }
        return instance;
    }

    public synchronized Task<String> getId() {
        SharedPreferences preferences = app.getApplicationContext()
                .getSharedPreferences("com.google.firebase.installations", 0);
        String id = preferences.getString("fid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("fid", id).apply();
        }
        return Tasks.forResult(id);
    }
}
