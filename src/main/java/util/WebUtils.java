package util;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * Web view helpers.
 */
public final class WebUtils {

    /**
     * The device's standard web view user agent.
     */
    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
