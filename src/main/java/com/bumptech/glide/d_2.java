package com.bumptech.glide;

import android.content.Context;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The app's shared static helpers: launching coroutines and the notification library's settings,
 * kept as text in the "longbow" preferences.
 */
public final class d_2 {

    /**
     * Reads a notification setting; null when it was never stored.
     */
    public static String B(Context context, String key) {
        return context.getSharedPreferences("longbow", 0).getString(key, null);
    }

    /**
     * Launches the block in the scope. Bit 1 of defaults means no context was passed, so the
     * scope's own context applies; the block always starts at once.
     */
    public static Job F(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        if ((defaults & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    /**
     * Stores a notification setting.
     */
    public static void T(Context context, String key, String value) {
        context.getSharedPreferences("longbow", 0).edit().putString(key, value).apply();
    }
}
