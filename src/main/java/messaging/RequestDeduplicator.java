package messaging;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares one running request between callers that ask with the same key.
 */
public final class RequestDeduplicator {
    public final Map<String, Object> pendingRequests = new HashMap<>();
}
