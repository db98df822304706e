package app.omsdk;

/**
 * The events the open measurement integration reports.
 */
public enum OmSdkPartner {
    OM_SDK
}
