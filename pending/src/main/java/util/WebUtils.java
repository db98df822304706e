package util;

import android.content.Context;

import app.util.AndroidUtils;

/**
 * Web view helpers.
 */
public final class WebUtils {

    /**
     * The app's user agent, also sent by its web views.
     */
    public static String getUserAgent(Context context) {
        return AndroidUtils.userAgent(context);
    }
}
