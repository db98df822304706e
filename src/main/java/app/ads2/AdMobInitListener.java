/*
 * Receives the ads SDK's initialization-complete callback and only writes a debug log line,
 * ignoring the status it is given.
 */
package app.ads2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdMobInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        AdLog.logDebug("j0", "Admob Init done");
    }
}
