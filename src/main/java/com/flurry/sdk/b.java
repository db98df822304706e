package com.flurry.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.ContextHolder;

/**
 * The stored state of the remote config: whether the fetched config was activated (l) and the
 * key of that config (k). h() reads them again from storage.
 */
public final class b {
    public boolean l;
    public String k = "";

    public void h() {
        SharedPreferences prefs = ContextHolder.context.getSharedPreferences("config_state", Context.MODE_PRIVATE);
        l = prefs.getBoolean("activated", false);
        k = prefs.getString("config_key", "");
    }
}
