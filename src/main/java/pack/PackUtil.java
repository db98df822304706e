package pack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Looks up the Google Play services package that the maps and location features rely on.
 */
public final class PackUtil {

    /** Throws NullPointerException naming the argument when value is null. */
    public static Object checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " == null");
        }
        return value;
    }

    /** The value posted to an event LiveData that carries no data. */
    public static Object defaultValue() {
        return kotlin.Unit.INSTANCE;
    }

    /** The navigation state with nothing selected. */
    public static String emptyState() {
        return "";
    }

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
