/*
 * Each level method writes to logcat under the caller's tag only while loggingEnabled is true; d,
 * v and log are aliases for debug, verbose and info. error and errorWithException append to
 * history whatever the flags, and reach Crashlytics only when loggingEnabled and
 * crashlyticsEnabled are both true. debugRecorded also copies the message, with a timestamp and
 * the tag, into SvgLog.jsHistory.
 */
package util.log;

import android.util.Log;

import app.melvovio.pan.SvgLog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Application logger. Keeps a history of error messages and, when enabled, forwards errors and
 * exceptions to Crashlytics.
 */
public abstract class AppLog {

  /**
   * Both flags are static and start false, so nothing reaches logcat or Crashlytics until they are
   * set.
   */
  public static boolean crashlyticsEnabled;
  public static boolean loggingEnabled;
  final public static ArrayList<String> history = new ArrayList<>();
  final public static SimpleDateFormat timestampFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);


  public static void verbose(String tag, String message) {

    if (loggingEnabled) {
      Log.v(tag, message);
    }
  }

  public static void debugRecorded(String tag, String message) {
    debug(tag, message);
    String timestamp;
    // SimpleDateFormat is not thread-safe, so the shared formatter is used under its own lock.
    synchronized (timestampFormat) {
      timestamp = timestampFormat.format(Calendar.getInstance().getTime());
    }
    try {
      SvgLog.jsHistory.add("[" + timestamp + "] (" + tag + ") " + message);
    } catch (ArrayIndexOutOfBoundsException exception) {
      exception.printStackTrace();
    }
  }

  public static void debug(String tag, String message) {

    if (loggingEnabled) {
      Log.d(tag, message);
    }
  }

  public static void d(String tag, String message) {
    debug(tag, message);
  }

  public static void v(String tag, String message) {
    verbose(tag, message);
  }

  public static void info(String tag, String message) {

    if (loggingEnabled) {
      Log.i(tag, message);
    }
  }

  public static void log(String tag, String message) {
    info(tag, message);
  }

  public static void error(String tag, String message) {
    history.add("[" + tag + "] " + message);
    if (loggingEnabled) {
      Log.e(tag, message);
      if (crashlyticsEnabled) {
        FirebaseCrashlytics.getInstance().log("e[" + tag + "] " + message);
      }
    }
  }

  public static void errorWithException(String tag, String message, Exception e) {
    history.add("[" + tag + "] " + message);
    if (loggingEnabled) {
      Log.e(tag, message);
      // The stack trace prints only while logging is enabled, and with Crashlytics on, the
      // exception itself is also sent through recordException after the log line.
      e.printStackTrace();
      if (crashlyticsEnabled) {
        FirebaseCrashlytics.getInstance().log("e[" + tag + "] " + message);
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    }
  }

  /**
   * Returns the live list rather than a copy; it grows with every error.
   */
  public static ArrayList<String> getHistory() {
    return history;
  }
}
