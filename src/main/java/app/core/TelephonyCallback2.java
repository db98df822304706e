package app.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import appcontext.ContextHolder;

/**
 * The telephony values a new config listener gets: the network operator and its country, read
 * when this is created ("" when unknown).
 */
public final class TelephonyCallback2 {
    public final String operatorName;
    public final String countryIso;

    public TelephonyCallback2() {
        TelephonyManager telephony = ContextHolder.context != null
                ? (TelephonyManager) ContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE) : null;
        operatorName = telephony != null ? telephony.getNetworkOperatorName() : "";
        countryIso = telephony != null ? telephony.getNetworkCountryIso() : "";
    }
}
