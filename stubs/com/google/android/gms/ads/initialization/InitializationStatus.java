// Stand-in for Google Mobile Ads' InitializationStatus: handed to the listener when start-up ends.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
