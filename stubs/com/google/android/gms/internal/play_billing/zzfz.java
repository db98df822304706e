// Stand-in for the Play Billing library's log entry that the app's billing code names: zzv() starts
// a builder, zzc() gives the bytes sent to the log transport (the entry as UTF-8 text).
package com.google.android.gms.internal.play_billing;

import java.nio.charset.StandardCharsets;

public final class zzfz {
    private final zzfm client;
    private final zzfb failure;
    private final zzff success;

    zzfz(zzfm client, zzfb failure, zzff success) {
        this.client = client;
        this.failure = failure;
        this.success = success;
    }

    public static zzfy zzv() {
        return new zzfy();
    }

    public byte[] zzc() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return client + "; " + (failure != null ? failure : success);
    }
}
