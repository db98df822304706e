/*
 * Mirrors tag-and-message log calls to Android's Log and to an in-memory text buffer, both gated
 * on isReleaseBuild. Because that flag is a constant true, debug and error write nothing to Log,
 * and appendToBuffer returns at once, so logBuffer stays empty.
 */
package app.purchase;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class DebugLog {
    public static final boolean isReleaseBuild = true;
    public static final ArrayList logBuffer = new ArrayList();

    public static void appendToBuffer(String tag, String level, String message) {
        try {
            if (isReleaseBuild) {
                return;
            }
            Date time = Calendar.getInstance().getTime();
            // Entries look like "[hh:mm:ss][e] c0: message", with the time in 24-hour form
            // formatted for the default locale.
            String str = "[" + new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(time) + "][" + level + "] " + tag + ": " + message;
            ArrayList arrayList = logBuffer;
            arrayList.add(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void debug(String tag, String message) {
        if (!isReleaseBuild) {
            Log.d(tag, message);
        }
        appendToBuffer(tag, "d", message);
    }

    public static void error(String tag, String message) {
        if (!isReleaseBuild) {
            Log.e(tag, message);
        }
        appendToBuffer(tag, "e", message);
    }
}
