package pack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Looks up the Google Play services package that the maps and location features rely on.
 */
public final class PackUtil {

    /**
     * The installed Google Play services package, or null when it is absent.
     */
    public static PackageInfo lookup(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
