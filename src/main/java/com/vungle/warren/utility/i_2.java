package com.vungle.warren.utility;

/**
 * Writes a value into a cookie under a key.
 */
public final class i_2 {
    private i_2() {
    }

    public static void i(com.vungle.warren.model.j_2 cookie, String key, Object value) {
        cookie.d(value, key);
    }
}
