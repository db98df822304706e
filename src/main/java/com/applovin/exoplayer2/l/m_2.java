package com.applovin.exoplayer2.l;

/**
 * The set of event flags delivered together in one batch.
 */
public final class m_2 {
}
