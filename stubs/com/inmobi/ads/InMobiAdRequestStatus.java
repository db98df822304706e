// Stand-in for the InMobi SDK's InMobiAdRequestStatus (the SDK is not served by any registry).
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
