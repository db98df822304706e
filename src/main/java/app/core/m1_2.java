package app.core;

import android.content.pm.PackageInfo;

import appcontext.ContextHolder;

/**
 * The app's own version, as the config request reports it.
 */
public final class m1_2 {
    private static m1_2 instance;

    public static synchronized m1_2 c() {
        if (instance == null) {
            instance = new m1_2();
        }
        return instance;
    }

    /** The version name; "" when it cannot be read. */
    public String e() {
        try {
            PackageInfo info = ContextHolder.context.getPackageManager()
                    .getPackageInfo(ContextHolder.context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }
}
