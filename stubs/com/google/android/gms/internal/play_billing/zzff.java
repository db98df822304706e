// Stand-in for a Play Billing library log record that the app's billing code names (a billing call
// that succeeded: which operation). No public form exists, so the stand-in keeps the name.
package com.google.android.gms.internal.play_billing;

public final class zzff {
    final int operation;

    public zzff(int operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        return "success operation=" + operation;
    }
}
