package app.telemetry;

import com.google.android.gms.internal.play_billing.zzfb;

import billingclient.BillingResult;

/**
 * Builds the billing log record of a failed billing call.
 */
public final class BillingEvent {
    private BillingEvent() {
    }

    /**
     * reason says why the call failed and operation which call it was (2 purchase flow, 3 consume,
     * 6 connection, 7 product details, 9 purchases query).
     */
    public static zzfb create(int reason, int operation, BillingResult result) {
        return new zzfb(reason, operation, result.responseCode, result.debugMessage);
    }
}
