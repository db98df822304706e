package com.inmobi.media;

/**
 * Moves a full-screen ad through its stages: b loaded, c shown, d clicked, e dismissed, f failed,
 * g left the app. The last stage reached is kept.
 */
public final class j1_2 {
    public String stage = "created";

    public static void b(j1_2 ad) {
        ad.stage = "loaded";
    }

    public static void c(j1_2 ad) {
        ad.stage = "shown";
    }

    public static void d(j1_2 ad) {
        ad.stage = "clicked";
    }

    public static void e(j1_2 ad) {
        ad.stage = "dismissed";
    }

    public static void f(j1_2 ad) {
        ad.stage = "failed";
    }

    public static void g(j1_2 ad) {
        ad.stage = "left";
    }
}
