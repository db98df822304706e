package rpc;

import java.util.HashMap;

/**
 * The service providers known by their policy name.
 */
public final class ProviderRegistry {
    private final HashMap<String, ServiceProvider> providers = new HashMap<>();

    /** The provider registered under the name, or null. */
    public synchronized ServiceProvider getProvider(String policy) {
        return providers.get(policy);
    }
}
