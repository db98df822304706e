package resolve;

import rpc.ResolverCache;

/**
 * Holds the default resolver cache, which keeps nothing.
 */
public final class EndViewHolder implements ResolverCache {
    public static final ResolverCache DEFAULT = new EndViewHolder();

    private EndViewHolder() {
    }
}
