// Stand-in for a Play Billing library log record that the app's billing code names (a failed
// billing call: why, which operation, the response code and message). Play Billing is not served
// and these records have no public form, so the stand-in keeps the name the code uses.
package com.google.android.gms.internal.play_billing;

public final class zzfb {
    final int reason;
    final int operation;
    final int responseCode;
    final String debugMessage;

    public zzfb(int reason, int operation, int responseCode, String debugMessage) {
        this.reason = reason;
        this.operation = operation;
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "failure reason=" + reason + " operation=" + operation + " response=" + responseCode + " message=" + debugMessage;
    }
}
