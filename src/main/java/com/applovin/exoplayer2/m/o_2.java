package com.applovin.exoplayer2.m;

/** The size of the played video. */
public final class o_2 {
}
