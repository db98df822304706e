package com.vungle.warren.model;

/**
 * A placement: its id (a), whether it is auto-cached (b()) or bids in headers (c()), and when it
 * may load again (d, epoch milliseconds).
 */
public final class m_2 {
    public String a;
    public boolean autoCached;
    public boolean headerBidding;
    public long d;

    public boolean b() {
        return autoCached;
    }

    public boolean c() {
        return headerBidding;
    }
}
