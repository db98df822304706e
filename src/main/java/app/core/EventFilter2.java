/*
 * Decides for each event whether an analytics event is kept or dropped, and records ids in sets
 * that persist across calls until reset clears all five. A flush-frame event returns a stats frame
 * instead. Other non-analytics events always pass. Analytics events of kind 2 are checked in this
 * order: empty name, missing timed start, a 1000-id cap and a 500-name cap. All other kinds are
 * checked only against their own 1000-id cap.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashSet;

public final class EventFilter2 implements EventFilter {
    public final HashSet seenIds = new HashSet();
    public final HashSet droppedIds = new HashSet();
    public final HashSet eventNames = new HashSet();
    public final HashSet sampledIds = new HashSet();
    public final HashSet pendingIds = new HashSet();

    @Override // app.core.EventFilter
    public final ObjectHolder filter(Event event) {
        if (event.getType().equals(EventType.FLUSH_FRAME)) {
            // The stats frame carries the number of distinct ids seen and whether no id has been
            // dropped, both counted since the last reset.
            return new ObjectHolder(15, DropPolicy.DO_NOT_DROP, new FilterChain(new EventStatsFrame(this.seenIds.size(), this.droppedIds.isEmpty()), 3));
        }
        if (!event.getType().equals(EventType.ANALYTICS_EVENT)) {
            return EventFilter.NO_DROP;
        }
        AnalyticsEventData analyticsEventData = (AnalyticsEventData) event.payload;
        String name = analyticsEventData.eventName;
        int id = analyticsEventData.eventId;
        // Every analytics id is recorded before any check, so dropped ids also count as seen, and
        // a repeated id counts only once.
        this.seenIds.add(Integer.valueOf(id));
        int kind = analyticsEventData.eventKind;
        boolean timedStart = analyticsEventData.timedStart;
        boolean timed = analyticsEventData.timed;
        // Kind 2 events are limited by count and by distinct names; all others only by count.
        if (kind == 2) {
            if (TextUtils.isEmpty(name)) {
                this.droppedIds.add(Integer.valueOf(id));
                return EventFilter.DROP_NAME_INVALID;
            }
            // A timed event not flagged as its start is kept only if its id was accepted earlier,
            // e.g. an event with id 7 passes only after an earlier id-7 event was added to
            // sampledIds.
            boolean needsStart = timed && !timedStart;
            HashSet sampled = this.sampledIds;
            if (needsStart && !sampled.contains(Integer.valueOf(id))) {
                this.droppedIds.add(Integer.valueOf(id));
                return EventFilter.DROP_TIMED_START_NOT_FOUND;
            }
            // Such non-start timed events skip the cap, so with 1000 sampled ids a matching
            // follow-up still passes, and re-adding its id does not grow the set.
            if (sampled.size() >= 1000 && !(timed && !timedStart)) {
                this.droppedIds.add(Integer.valueOf(id));
                return EventFilter.DROP_COUNT_EXCEEDED;
            }
            HashSet names = this.eventNames;
            // A name already in the set never hits this cap; a new name is refused once 500
            // distinct names exist.
            if (!names.contains(name) && names.size() >= 500) {
                this.droppedIds.add(Integer.valueOf(id));
                return EventFilter.DROP_UNIQUE_NAME_EXCEEDED;
            }
            names.add(name);
            sampled.add(Integer.valueOf(id));
            return EventFilter.NO_DROP;
        }
        HashSet pending = this.pendingIds;
        // Other kinds use a separate set with the same 1000 cap; non-start timed events are exempt
        // here too, but they need no earlier id.
        if (pending.size() >= 1000 && !(timed && !timedStart)) {
            this.droppedIds.add(Integer.valueOf(id));
            return EventFilter.DROP_STANDARD_COUNT_EXCEEDED;
        }
        pending.add(Integer.valueOf(id));
        return EventFilter.NO_DROP;
    }

    @Override // app.core.EventFilter
    public final void reset() {
        this.seenIds.clear();
        this.droppedIds.clear();
        this.eventNames.clear();
        this.sampledIds.clear();
        this.pendingIds.clear();
    }
}
