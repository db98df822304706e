package inappmessagingmodel;

/**
 * A limit on how often an event may happen; limiterKey names its counter.
 */
public final class RateLimit {
    public String limiterKey;
}
