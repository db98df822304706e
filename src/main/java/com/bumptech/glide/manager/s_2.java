package com.bumptech.glide.manager;

import ads.webclient.AdMessage;

/**
 * Small state shared by the ad code, by use: the ad manager's request queue holds one message
 * until the app is back in front (e), and a is how it is sent; a dialog that the ad code shows
 * records that it was shown (d) and the dialog itself (f).
 */
public final class s_2 {
    public final int kind;
    /** The message held for sending later; null when none is held. */
    public Object e;
    /** True once the dialog was shown. */
    public boolean d;
    /** The dialog shown. */
    public Object f;

    public s_2(int kind) {
        this.kind = kind;
    }

    /** Sends a message that was held. */
    public void a(Object message) {
        ((AdMessage) message).send();
    }
}
