/*
 * Keeps timestamped log lines in two in-memory lists and also sends them to logcat when
 * debugEnabled is false. Each level method writes to logcat first and then calls appendLog, which
 * builds the entry in logLines. logAdEvent adds its lines to the separate history list instead.
 */
package app.ads2;

import android.text.format.DateFormat;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class AdLog {
	/**
	 * Lines from logAdEvent, each shaped like "[HH:mm:ss] text" with no level or tag.
	 */
	public static final ArrayList history = new ArrayList();
	/**
	 * Lines from appendLog, shaped like "[14:05:09][d] tag: text".
	 */
	public static final ArrayList logLines = new ArrayList();
	
	// while true nothing is written to logcat, lines are only kept in memory
	public static boolean debugEnabled = true;

	/**
	 * An Exception thrown while formatting or adding is printed and not rethrown, so the caller
	 * carries on.
	 */
	public static void appendLog(String tag, String level, String text) {
		try {
			CharSequence time = DateFormat.format("HH:mm:ss", Calendar.getInstance().getTime());
			logLines.add("[" + time + "][" + level + "] " + tag + ": " + text);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void logDebug(String tag, String text) {
		if (!debugEnabled) {
			Log.d(tag, text);
		}
		appendLog(tag, "d", text);
	}

	/**
	 * debug and error only forward to logDebug and logError.
	 */
	public static void debug(String tag, String text) {
		logDebug(tag, text);
	}

	public static void error(String tag, String text) {
		logError(tag, text);
	}

	public static void logError(String tag, String text) {
		if (!debugEnabled) {
			Log.e(tag, text);
		}
		appendLog(tag, "e", text);
	}

	public static void logInfo(String tag, String text) {
		if (!debugEnabled) {
			Log.i(tag, text);
		}
		appendLog(tag, "i", text);
	}

	public static void logAdEvent(String text) {
		try {
			CharSequence time = DateFormat.format("HH:mm:ss", Calendar.getInstance().getTime());
			String line = "[" + time + "] " + text;
			history.add(line);
			if (!debugEnabled) {
				Log.d("**ADLOG**", text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
