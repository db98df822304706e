/*
 * Drops origin-attribute events once ten distinct origins have been seen, letting all other event
 * types through.
 */
package app.core;

import java.util.HashSet;

import app.logging.Logger2;

public final class OriginFilter implements EventFilter {
    /**
     * Static, so the set is shared by every instance; reset leaves it untouched.
     */
    public static final HashSet seenOrigins = new HashSet();

    @Override
    public final void reset() {
    }

    @Override
    public final ObjectHolder filter(Event event) {
        if (!event.getType().equals(EventType.ORIGIN_ATTRIBUTE)) {
            return EventFilter.NO_DROP;
        }
        String str = ((OriginParams) event.payload).origin;
        HashSet origins = seenOrigins;
        // With ten origins stored, a new one is dropped but a repeat still passes.
        if (origins.size() < 10 || origins.contains(str)) {
            origins.add(str);
            return EventFilter.NO_DROP;
        }
        Logger2.logChunked(5, "MaxOrigins exceeded: " + origins.size());
        return EventFilter.DROP_ORIGINS_COUNT_EXCEEDED;
    }
}
