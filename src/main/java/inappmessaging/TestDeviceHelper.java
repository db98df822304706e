package inappmessaging;

/**
 * Counts the campaign fetches made since the app was installed.
 */
public final class TestDeviceHelper {
    public int fetchCount;

    public void processCampaignFetch(Object response) {
        fetchCount++;
    }
}
