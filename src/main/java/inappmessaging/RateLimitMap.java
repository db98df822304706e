/*
 * Holds a counter per limiter key in a map that getMutableLimits hands out live; copyCollections
 * swaps in a shallow copy, so earlier holders stop seeing changes while the Counter objects stay
 * shared.
 */
package inappmessaging;

import com.google.protobuf.b0_2;

import java.util.HashMap;
import java.util.Map;

/**
 * The counters of all rate limits, by limiter key.
 */
public final class RateLimitMap extends b0_2.Message {
    HashMap<String, Counter> limits = new HashMap<>();

    public static b0_2 newBuilder(RateLimitMap start) {
        return new b0_2(start);
    }

    public static Map<String, Counter> getMutableLimits(RateLimitMap map) {
        return map.limits;
    }

    @Override
    protected void copyCollections() {
        limits = new HashMap<>(limits);
    }
}
