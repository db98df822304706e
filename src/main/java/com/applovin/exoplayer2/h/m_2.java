package com.applovin.exoplayer2.h;

/** A media load event. */
public final class m_2 {
}
