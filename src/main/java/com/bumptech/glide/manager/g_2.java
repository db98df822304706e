package com.bumptech.glide.manager;

import android.app.Activity;

/**
 * Told when an activity stops.
 */
public interface g_2 {
    void onActivityStopped(Activity activity);
}
