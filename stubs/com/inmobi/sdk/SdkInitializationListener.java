// Stand-in for the InMobi SDK's SdkInitializationListener (the SDK is not served by any
// registry). A null error means success.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
