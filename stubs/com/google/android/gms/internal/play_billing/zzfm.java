// Stand-in for the Play Billing library's client-info log record that the app's billing code names
// (the app's package and the billing library version). No public form exists, so the stand-in keeps
// the name.
package com.google.android.gms.internal.play_billing;

public final class zzfm {
    final String packageName;
    final String libraryVersion;

    public zzfm(String packageName, String libraryVersion) {
        this.packageName = packageName;
        this.libraryVersion = libraryVersion;
    }

    @Override
    public String toString() {
        return "client package=" + packageName + " version=" + libraryVersion;
    }
}
