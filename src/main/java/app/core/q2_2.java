package app.core;

/**
 * The config signature keys this client knows.
 */
public final class q2_2 {
    /** The key ids, newest first. */
    public static final String[] a = {
            "com.flurry.configkey.prod.ec.2", "com.flurry.configkey.prod.rot.7", "com.flurry.configkey.prod.fs.0"};

    private q2_2() {
    }

    /** Whether keyId names one of the known keys. */
    public static boolean b(String keyId) {
        if (keyId == null) {
            return false;
        }
        for (String key : a) {
            if (key.equals(keyId)) {
                return true;
            }
        }
        return false;
    }
}
