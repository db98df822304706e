/*
 * Groups three privacy sections for Gson: coppa as CoppaInfo, gdpr as the four-field
 * ResponseStatus and ccpa as the one-field StatusInfo.
 */
package request;

import com.google.gson.annotations.SerializedName;

public final class PrivacyRegulations {
    @SerializedName("coppa")
    private CoppaInfo coppa;
    @SerializedName("gdpr")
    private ResponseStatus gdpr;
    @SerializedName("ccpa")
    private StatusInfo ccpa;

    /**
     * The parameter order (ccpa, gdpr, coppa) is the reverse of the field order.
     */
    public PrivacyRegulations(StatusInfo ccpa, ResponseStatus gdpr, CoppaInfo coppa){
        this.ccpa = ccpa;
        this.gdpr = gdpr;
        this.coppa = coppa;
    }
}
