package com.vungle.warren;

/**
 * The ad server client: the user agent header (A), which gets the wrapper framework entry, and
 * the wrapper framework itself (C).
 */
public final class a2_2 {
    public static String A = "VungleDroid/6.12.1";
    public static VungleApiClient.WrapperFramework C;

    /**
     * The retry delay in milliseconds that a failed response asks for. Responses here carry no
     * Retry-After header, so there is none (0).
     */
    public static long f(Object response) {
        return 0L;
    }
}
