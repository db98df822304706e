/*
 * Keeps the campaigns already shown as a message. Builders start from the shared default or from a
 * given list, impressions are appended in place, and copyCollections gives an instance its own
 * list.
 */
package campaignproto;

import com.google.protobuf.b0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The campaigns already shown on this device, stored between sessions.
 */
public final class CampaignImpressionList extends b0_2.Message {
    private static final CampaignImpressionList DEFAULT = new CampaignImpressionList();

    ArrayList<CampaignImpression> alreadySeen = new ArrayList<>();

    public static b0_2 newBuilder() {
        return new b0_2(DEFAULT);
    }

    public static b0_2 newBuilder(CampaignImpressionList start) {
        return new b0_2(start);
    }

    public static void addImpression(CampaignImpression impression, CampaignImpressionList list) {
        list.alreadySeen.add(impression);
    }

    public List<CampaignImpression> getAlreadySeenList() {
        return alreadySeen;
    }

    @Override
    protected void copyCollections() {
        // Gives this message a list of its own, so later adds no longer change the list it started
        // with.
        alreadySeen = new ArrayList<>(alreadySeen);
    }

    @Override
    public String toString() {
        return "already_seen: " + alreadySeen.size();
    }
}
