/*
 * Library logger that writes to logcat under tags of the form SVGLib[tag], only while
 * AppCityData.debugEnabled is set. error and logJs also append to the in-memory lists logHistory
 * and jsHistory whatever the flag. The getters return those same list objects, so callers see and
 * can change the live, unbounded history.
 */
package app.melvovio.pan;

import android.util.Log;

import app.city.AppCityData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public abstract class SvgLog
{
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH); /* time formatter; English locale                          */
    public final static ArrayList<String> logHistory = new ArrayList<>();
    public static final ArrayList<String> jsHistory = new ArrayList<>();

    public static void debug(String tag, String message) {
        if (AppCityData.debugEnabled) {
            Log.d("SVGLib[" + tag + "]", message);
        }
    }

    public static void error(String tag, String message) {
        logHistory.add("[" + tag + "] " + message);
        if (AppCityData.debugEnabled) {
            Log.e("SVGLib[" + tag + "]", message);
        }
    }

    public static ArrayList<String> getHistory() {
        return logHistory;
    }

    public static void logJs(String message)
    {
        final String timestamp;
        // SimpleDateFormat is not thread-safe, so formatting locks on the shared instance; AppLog
        // uses its own formatter and lock.
        synchronized (timeFormat) {
            timestamp = timeFormat.format(Calendar.getInstance().getTime()); /* get current time as formatted string               */
        }
        jsHistory.add("[" + timestamp + "] " + message);

        if (AppCityData.debugEnabled) {
            Log.d("SVGLib JS[" + timestamp + "]", message);
        }
    }

    public static ArrayList<String> getJsHistory() {
        return jsHistory;
    }
}
