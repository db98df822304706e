package ads.webclient;

import ads.DebugCallback;

/**
 * Listener of a banner request (clientId is its zone id): insert receives the zone when the
 * request could not be filled.
 */
public abstract class EventDatabase {
    public final String clientId;

    protected EventDatabase(String clientId) {
        this.clientId = clientId;
    }

    public abstract void insert(DebugCallback zone);
}
