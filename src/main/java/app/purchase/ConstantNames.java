/*
 * Collects static helpers, mostly lookups that turn a small 1-based integer code into a fixed name
 * string for logging or display. Most string lookups return the literal text "null" for an
 * unmatched code, and proximityName returns "UNKNOWN". isFourOrFive, transportModeName,
 * toModeIndex and checkedOneOrTwo throw a NullPointerException instead. The remaining helpers
 * check a value through Preconditions2, throw a trimmed NullPointerException on a zero flag, or
 * wrap an exception in z1_2 and hand it to a z2_2 listener. The class holds no fields.
 */
package app.purchase;

import com.inmobi.media.c6_2;
import com.inmobi.media.z1_2;
import com.inmobi.media.z2_2;

import org.json.JSONException;

import app.core.ObjectHolder;
import config.SdkConfig;
import checks.Preconditions2;
import source.ListenerSource;
import state.SelectionState;
import types.Placeholder;
import util.log.AppLog;

public abstract class ConstantNames {
    /** The name of a camera proximity level of the geographic map (1 nearest to 4 farthest). */
    public static String proximityName(int level) {
        // Code 3 yields FAR_MED, the same text distanceName gives for its code 2. Any code outside
        // 1 to 4 yields UNKNOWN rather than "null".
        switch (level) {
            case 1:
                return "LEVEL_1";
            case 2:
                return "LEVEL_2";
            case 3:
                return "FAR_MED";
            case 4:
                return "LEVEL_4";
            default:
                return "UNKNOWN";
        }
    }

    /** 1 gives "HTTPS" and 2 gives "HTTP"; any other code gives "null". */
    public static String securityModeName(int mode) {
        return mode != 1 ? mode != 2 ? "null" : "HTTP" : "HTTPS";
    }

    public static String directionName(int int1) {
        // 1 yields INBOUND, 2 yields OUTBOUND, and every other value yields the text "null".
        return int1 != 1 ? int1 != 2 ? "null" : "OUTBOUND" : "INBOUND";
    }

    public static String layerTypeName(int type) {
        // Codes 1 to 7 map in order. Code 4 returns the word NULL in capitals, which differs from
        // the lowercase "null" returned for codes outside 1 to 7.
        if (type == 1) {
            return "PRE_COMP";
        }
        if (type == 2) {
            return "SOLID";
        }
        if (type == 3) {
            return "IMAGE";
        }
        if (type == 4) {
            return "NULL";
        }
        if (type == 5) {
            return "SHAPE";
        }
        if (type == 6) {
            return "TEXT";
        }
        if (type == 7) {
            return "UNKNOWN";
        }
        return "null";
    }

    /**
     * Passes 1, 2 and 3 through unchanged. Any other value is logged as an error through DebugLog
     * and replaced by 2, so callers always get a value from 1 to 3.
     */
    public static int normalizeSelectedState(int state) {
        if (state == 1) {
            return 1;
        }
        if (state == 2) {
            return 2;
        }
        if (state == 3) {
            return 3;
        }
        int current = SelectionState.current;
        DebugLog.error("c0", "sending NORMAL back for selected state, issue reading state");
        return 2;
    }

    public static final boolean isFourOrSix(int value) {
        return value == 6 || value == 4;
    }

    /**
     * Codes 1 to 3 give false and 4 or 5 give true. Any other value reaches throw null, which Java
     * turns into a NullPointerException, so callers must pass a code from 1 to 5.
     */
    public static boolean isFourOrFive(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return true;
        }
        if (i == 5) {
            return true;
        }
        throw null;
    }

    /**
     * Only codes 1 to 5 have names. Any other code ends in throw null and so in a
     * NullPointerException.
     */
    public static String transportModeName(int mode) {
        if (mode == 1) {
            return "METRO";
        }
        if (mode == 2) {
            return "SUBWAY";
        }
        if (mode == 3) {
            return "RAIL";
        }
        if (mode == 4) {
            return "BUS";
        }
        if (mode == 5) {
            return "";
        }
        throw null;
    }

    /**
     * Folds five codes onto four indexes: 1 and 2 both give 1, 3 gives 2, 4 gives 3 and 5 gives 4,
     * so every code above 1 drops by one. Anything outside 1 to 5 throws a NullPointerException.
     */
    public static int toModeIndex(int mode) {
        if (mode == 1) {
            return 1;
        }
        if (mode == 2) {
            return 1;
        }
        if (mode == 3) {
            return 2;
        }
        if (mode == 4) {
            return 3;
        }
        if (mode == 5) {
            return 4;
        }
        throw null;
    }

    /**
     * Returns 1 or 2 unchanged and throws a NullPointerException for any other value, so it works
     * as a range check.
     */
    public static int checkedOneOrTwo(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        throw null;
    }

    /**
     * Checks value through Preconditions2 before reading its length, then subtracts offset. For
     * example, a five-character value with offset 2 gives 3, and an offset above the length gives
     * a negative result.
     */
    public static int lengthAfterCheck(String value, String name, int offset) {
        Preconditions2.checkNotNull(value, name);
        return value.length() - offset;
    }

    /**
     * Registers the listener from listenerSource on the holder before asking the holder for its
     * config; the two calls keep that order.
     */
    public static SdkConfig buildWithListener(ListenerSource listenerSource, ObjectHolder objectHolder) {
        objectHolder.registerListener(listenerSource.getListener());
        return objectHolder.createConfig();
    }

    /**
     * The end index is base plus count, not start plus count. For text "metro line", start 0, base
     * 2 and count 3 give end 5 and return "metro". String.subSequence throws
     * IndexOutOfBoundsException when start exceeds that end or the end exceeds the text length.
     */
    public static String subSequenceString(int base, int count, String text, int start) {
        return text.subSequence(start, base + count).toString();
    }

    /**
     * Hands code, tag and message to c6_2.a first, then compares the exception's message with
     * expected through Preconditions2.
     */
    public static void reportAndCheckMessage(byte code, String tag, String message, Exception exc, String expected) {
        c6_2.a(code, tag, message);
        Preconditions2.checkMessage(exc.getMessage(), expected);
    }

    /**
     * A flag of 0 means the named parameter was null. The exception is passed to
     * Preconditions2.trimStackTrace before it is thrown.
     */
    public static void checkParameter(int flag, String name) {
        // Any nonzero flag returns without effect.
        if (flag == 0) {
            NullPointerException nullPointerException = new NullPointerException(Preconditions2.nullParameterMessage(name));
            Preconditions2.trimStackTrace(Preconditions2.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    /**
     * Wraps the exception in a z1_2 and passes it to the listener's a method; reportJsonError does
     * the same for a JSONException.
     */
    public static void reportError(Exception exc, z2_2 listener) {
        listener.a(new z1_2(exc));
    }

    public static void checkAndCompareMessage(String value, String name, Exception exc, String expected) {
        Preconditions2.checkNotNull(value, name);
        Preconditions2.checkMessage(exc.getMessage(), expected);
    }

    public static void reportJsonError(JSONException exc, z2_2 listener) {
        listener.a(new z1_2(exc));
    }

    /**
     * A null argument returns normally; any non-null value throws ClassCastException.
     */
    public static void throwIfPresent(Placeholder value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Logs the server environment (CommsHelper.environment) that a debug action restores.
     */
    public static void recordEnvironment(int environment, String name) {
        // Writes a line of the form name = environment, for example "env = 2".
        AppLog.debug("ConstantNames", name + " = " + environment);
    }

    /**
     * Works like checkParameter, except that the message comes from e_2.y with name and " must not
     * be null".
     */
    public static void checkNotNullFlag(int flag, String name) {
        if (flag == 0) {
            NullPointerException nullPointerException = new NullPointerException(android.support.v4.media.e_2.y(name, " must not be null"));
            Preconditions2.trimStackTrace(Preconditions2.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    public static String stateName(int int1) {
        // Maps 1 to STATE_NONE, 2 to STATE_REQUESTED, 3 to STATE_READY and anything else to
        // "null". Each inner test is reached only when the outer ones fail.
        return int1 != 1 ? int1 != 2 ? int1 != 3 ? "null" : "STATE_READY" : "STATE_REQUESTED" : "STATE_NONE";
    }

    public static String varianceName(int int1) {
        // 1 gives INVARIANT, 2 gives IN, 3 gives OUT, and any other value gives "null".
        return int1 != 1 ? int1 != 2 ? int1 != 3 ? "null" : "OUT" : "IN" : "INVARIANT";
    }

    public static String resultName(int int1) {
        // 1 gives OK, 2 gives TRANSIENT_ERROR, 3 gives FATAL_ERROR, 4 gives INVALID_PAYLOAD, and
        // any other value gives "null".
        return int1 != 1 ? int1 != 2 ? int1 != 3 ? int1 != 4 ? "null" : "INVALID_PAYLOAD" : "FATAL_ERROR" : "TRANSIENT_ERROR" : "OK";
    }

    /**
     * Codes 1 to 10 map to token names in order. readerTokenName returns exactly the same text for
     * every code.
     */
    public static String jsonTokenName(int token) {
        if (token == 1) {
            return "BEGIN_ARRAY";
        }
        if (token == 2) {
            return "END_ARRAY";
        }
        if (token == 3) {
            return "BEGIN_OBJECT";
        }
        if (token == 4) {
            return "END_OBJECT";
        }
        if (token == 5) {
            return "NAME";
        }
        if (token == 6) {
            return "STRING";
        }
        if (token == 7) {
            return "NUMBER";
        }
        if (token == 8) {
            return "BOOLEAN";
        }
        if (token == 9) {
            return "NULL";
        }
        if (token == 10) {
            return "END_DOCUMENT";
        }
        return "null";
    }

    public static String distanceName(int int1) {
        // Runs from far to near: 1 is FAR, 2 is FAR_MED, 3 is MEDIUM, 4 is NEAR, and any other
        // value gives "null".
        return int1 != 1 ? int1 != 2 ? int1 != 3 ? int1 != 4 ? "null" : "NEAR" : "MEDIUM" : "FAR_MED" : "FAR";
    }

    public static String readerTokenName(int token) {
        if (token == 1) {
            return "BEGIN_ARRAY";
        }
        if (token == 2) {
            return "END_ARRAY";
        }
        if (token == 3) {
            return "BEGIN_OBJECT";
        }
        if (token == 4) {
            return "END_OBJECT";
        }
        if (token == 5) {
            return "NAME";
        }
        if (token == 6) {
            return "STRING";
        }
        if (token == 7) {
            return "NUMBER";
        }
        if (token == 8) {
            return "BOOLEAN";
        }
        if (token == 9) {
            return "NULL";
        }
        if (token == 10) {
            return "END_DOCUMENT";
        }
        return "null";
    }

    /**
     * Codes 1 to 10 follow the order of the parts of a gzip stream, from the header fields through
     * inflation to the trailer; any other code gives "null".
     */
    public static String gzipStateName(int state) {
        if (state == 1) {
            return "HEADER";
        }
        if (state == 2) {
            return "HEADER_EXTRA_LEN";
        }
        if (state == 3) {
            return "HEADER_EXTRA";
        }
        if (state == 4) {
            return "HEADER_NAME";
        }
        if (state == 5) {
            return "HEADER_COMMENT";
        }
        if (state == 6) {
            return "HEADER_CRC";
        }
        if (state == 7) {
            return "INITIALIZE_INFLATER";
        }
        if (state == 8) {
            return "INFLATING";
        }
        if (state == 9) {
            return "INFLATER_NEEDS_INPUT";
        }
        if (state == 10) {
            return "TRAILER";
        }
        return "null";
    }

    public static String sectionName(int int1) {
        // 1 gives HEADER, 2 gives BODY, and any other value gives "null".
        return int1 != 1 ? int1 != 2 ? "null" : "BODY" : "HEADER";
    }

    public static String mergeModeName(int mode) {
        // Codes 1 to 5 map in order; any other code gives "null".
        if (mode == 1) {
            return "MERGE";
        }
        if (mode == 2) {
            return "ADD";
        }
        if (mode == 3) {
            return "SUBTRACT";
        }
        if (mode == 4) {
            return "INTERSECT";
        }
        if (mode == 5) {
            return "EXCLUDE_INTERSECTIONS";
        }
        return "null";
    }

    public static String connectionTypeName(int int1) {
        // 1 gives TLS, 2 gives PLAINTEXT, and any other value gives "null".
        return int1 != 1 ? int1 != 2 ? "null" : "PLAINTEXT" : "TLS";
    }
}
