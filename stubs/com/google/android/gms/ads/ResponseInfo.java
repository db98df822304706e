// Stand-in for Google Mobile Ads' ResponseInfo: which mediation adapter served an ad (none for the
// stand-in's blank ads, so the name is null).
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String mediationAdapterClassName;

    ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
