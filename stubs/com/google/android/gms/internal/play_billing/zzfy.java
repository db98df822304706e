// Stand-in for the builder of the Play Billing library's log entry (zzfz) that the app's billing
// code names: zzk sets the client info, zzi a failure, zzj a success, zzc builds.
package com.google.android.gms.internal.play_billing;

public final class zzfy {
    private zzfm client;
    private zzfb failure;
    private zzff success;

    zzfy() {
    }

    public zzfy zzk(zzfm client) {
        this.client = client;
        return this;
    }

    public zzfy zzi(zzfb failure) {
        this.failure = failure;
        return this;
    }

    public zzfy zzj(zzff success) {
        this.success = success;
        return this;
    }

    public zzfz zzc() {
        return new zzfz(client, failure, success);
    }
}
