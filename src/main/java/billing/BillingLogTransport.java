package billing;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzfz;

import java.nio.charset.StandardCharsets;

/**
 * Sends the billing client's log entries on: here to the device log, tagged with the app's package.
 */
public final class BillingLogTransport {
    private final String packageName;

    public BillingLogTransport(Context context) {
        this.packageName = context.getPackageName();
    }

    public final void log(zzfz entry) {
        Log.d("BillingLogger", packageName + ": " + new String(entry.zzc(), StandardCharsets.UTF_8));
    }
}
