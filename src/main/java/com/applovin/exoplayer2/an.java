package com.applovin.exoplayer2;

/** The player whose events are collected. */
public final class an {

    /** A set of the player's commands. */
    public static final class a_2 {
    }
}
