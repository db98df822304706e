package android.support.v4.media;

/**
 * The app's shared string-building helpers. An instance is a log message being built: d holds its
 * StringBuilder.
 */
public final class e_2 {

    public Object d;

    /**
     * Starts a log message of the given level with its text in a StringBuilder.
     */
    public static e_2 d(int level, String message) {
        e_2 entry = new e_2();
        entry.d = new StringBuilder(message);
        return entry;
    }

    public static String h(String a, String b) {
        return a + b;
    }

    public static String j(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * Appends both parts to the builder and returns the whole text.
     */
    public static String n(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static StringBuilder p(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder q(String a, int b, String c) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        return builder;
    }

    public static StringBuilder t(String a, String b, String c) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        return builder;
    }

    /**
     * Stands for a cast to a type whose code is gone; nothing is checked and the value is unused.
     */
    public static void w(Object value) {
    }

    public static String y(String a, String b) {
        return a + b;
    }

    public static String z(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Writes a line of the ad code's log: always when it is an error, otherwise at debug level.
     */
    public static void x(boolean error, String message, int level, int kind) {
        if (error) {
            android.util.Log.e("AdColony", message);
        } else {
            android.util.Log.d("AdColony", message);
        }
    }
}
