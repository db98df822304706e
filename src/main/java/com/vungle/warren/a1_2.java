package com.vungle.warren;

/**
 * Holds the consent cookie that the COPPA status is written to.
 */
public final class a1_2 {
    public final com.vungle.warren.model.j_2 a;

    public a1_2(com.vungle.warren.model.j_2 cookie) {
        this.a = cookie;
    }
}
