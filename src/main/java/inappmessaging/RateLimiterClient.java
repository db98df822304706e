package inappmessaging;

import reactive.Maybe;

/**
 * Counts rate-limited events; cachedRateLimits holds the counters last written.
 */
public final class RateLimiterClient {
    public Maybe cachedRateLimits;
}
