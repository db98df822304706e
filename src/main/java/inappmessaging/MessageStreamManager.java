package inappmessaging;

/**
 * Fetches campaigns from the service when data collection allows it, and caches them.
 */
public final class MessageStreamManager {
    public DataCollectionHelper dataCollectionHelper;
    public CampaignCache campaignCacheClient;
    public TestDeviceHelper testDeviceHelper;
    public ApiClient apiClient;
    public Object lastResponse;
}
