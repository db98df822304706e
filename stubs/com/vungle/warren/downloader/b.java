// Stand-in for a Vungle SDK downloader value (the SDK is not served by any registry): a pair of
// ints, Integer.MIN_VALUE meaning unset.
package com.vungle.warren.downloader;

public final class b {
    public final int a;
    public final int b;

    public b(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
