package com.applovin.exoplayer2;

/** An analytics event value of the player. */
public final class am {
}
