// Stand-in for the Vungle SDK's DatabaseHelper (the SDK is not served by any registry).
package com.vungle.warren.persistence;

public final class DatabaseHelper {
    public static class DBException extends Exception {
        public DBException(String message) {
            super(message);
        }
    }
}
