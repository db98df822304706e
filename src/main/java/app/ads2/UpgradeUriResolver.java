package app.ads2;

import android.content.Context;
import android.net.Uri;

/**
 * Where the app's subscription status is kept for the successor app: the "status" table of this
 * app's UpgradeProvider. Null when the provider is not installed.
 */
public final class UpgradeUriResolver {
    private UpgradeUriResolver() {
    }

    public static Uri resolve(Context context) {
        String authority = context.getPackageName() + ".database";
        if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
            return null;
        }
        return Uri.parse("content://" + authority + "/status");
    }
}
