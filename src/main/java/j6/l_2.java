package j6;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's package information.
 */
public final class l_2 {
    private l_2() {
    }

    /** Null when the package manager cannot give it. */
    public static PackageInfo h(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The version code; 0 when unknown. */
    public static Long i(Context context) {
        PackageInfo info = h(context);
        if (info == null) {
            return 0L;
        }
        return android.os.Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : (long) info.versionCode;
    }
}
