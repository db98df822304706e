package com.applovin.exoplayer2.g;

/** Metadata of the played media. */
public final class a_2 {
}
