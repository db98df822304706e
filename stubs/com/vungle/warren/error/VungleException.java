// Stand-in for the Vungle SDK's VungleException (the SDK is not served by any registry).
package com.vungle.warren.error;

public class VungleException extends Exception {
    /** The error code. */
    public final int c;

    public VungleException(int code) {
        super("Vungle error " + code);
        this.c = code;
    }

    public int getExceptionCode() {
        return c;
    }
}
