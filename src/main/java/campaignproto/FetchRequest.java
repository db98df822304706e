/*
 * Holds a campaign fetch request: the project number, the impressions already seen, the device's
 * signals and the requesting app. Static setters write these fields on a given instance, builders
 * start from the shared DEFAULT, and copyCollections gives an instance its own impression list.
 */
package campaignproto;

import clientproto.ClientSignals;

import com.google.protobuf.b0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A request for the campaigns this device may show.
 */
public final class FetchRequest extends b0_2.Message {
    private static final FetchRequest DEFAULT = new FetchRequest();

    String projectNumber = "";
    ArrayList<CampaignImpression> alreadySeenCampaigns = new ArrayList<>();
    ClientSignals clientSignals;
    ClientAppInfo requestingClientApp;

    public static FetchRequest getDefaultInstance() {
        return DEFAULT;
    }

    public static b0_2 newBuilder() {
        return new b0_2(DEFAULT);
    }

    public static void setProjectNumber(FetchRequest request, String value) {
        request.projectNumber = value;
    }

    public static void addAllSeenCampaigns(FetchRequest request, List<CampaignImpression> impressions) {
        // Appends to any impressions already present instead of replacing them, so calling it
        // twice with the same list adds that list twice.
        request.alreadySeenCampaigns.addAll(impressions);
    }

    public static void setClientSignals(FetchRequest request, ClientSignals value) {
        request.clientSignals = value;
    }

    public static void setRequestingClientApp(FetchRequest request, ClientAppInfo value) {
        request.requestingClientApp = value;
    }

    @Override
    protected void copyCollections() {
        alreadySeenCampaigns = new ArrayList<>(alreadySeenCampaigns);
    }
}
