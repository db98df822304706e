package campaignproto;

import com.google.protobuf.b0_2;

/**
 * A campaign the device has already shown.
 */
public final class CampaignImpression extends b0_2.Message {
    String campaignId = "";

    public String getCampaignId() {
        return campaignId;
    }
}
