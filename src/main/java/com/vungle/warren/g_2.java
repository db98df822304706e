package com.vungle.warren;

/**
 * One ad metadata fetch: the request (c), when it started (d) and the loader running it (e).
 */
public final class g_2 {
    public final j_2 c;
    public final long d;
    public final k_2 e;

    public g_2(j_2 request, long startTime, k_2 loader) {
        this.c = request;
        this.d = startTime;
        this.e = loader;
    }
}
