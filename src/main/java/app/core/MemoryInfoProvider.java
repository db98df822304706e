/*
 * Fills a new ActivityManager.MemoryInfo from the system's activity service and returns it, so
 * each call gives its caller a separate object.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Reads the system's memory figures.
 */
public final class MemoryInfoProvider {

    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
