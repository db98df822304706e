/*
 * Pairs a g1_2 item with its index; both fields are final.
 */
package com.vungle.warren;

public final class c1_2 extends f1_2 {
    public final int a;
    public final g1_2 b;

    public c1_2(g1_2 item, int index) {
        this.a = index;
        this.b = item;
    }
}
