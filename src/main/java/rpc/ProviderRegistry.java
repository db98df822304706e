package rpc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The load-balancing policies known by name.
 */
public final class ProviderRegistry {
    private final Map<String, ServiceProvider> providers = new LinkedHashMap<>();

    /** Registers a policy under the name a service config uses for it, e.g. "round_robin". */
    public synchronized void register(String policy, ServiceProvider provider) {
        providers.put(policy, provider);
    }

    /** Null when no policy of that name is registered. */
    public synchronized ServiceProvider getProvider(String policy) {
        return providers.get(policy);
    }
}
