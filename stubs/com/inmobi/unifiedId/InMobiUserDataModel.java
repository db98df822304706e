// Stand-in for the InMobi SDK's InMobiUserDataModel (the SDK is not served by any registry).
package com.inmobi.unifiedId;

public class InMobiUserDataModel {
    public final String email;
    public final String phoneNumber;

    public InMobiUserDataModel(String email, String phoneNumber) {
        this.email = email;
        this.phoneNumber = phoneNumber;
    }
}
