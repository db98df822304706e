/*
 * Lets at most 50 analytics errors not named uncaught pass until reset is called, and reports the
 * running count whenever a frame flushes.
 */
package app.core;

public final class ErrorLimitFilter implements EventFilter {
    public int errorCount;
    public ErrorLimitFilter() {
        reset();
    }

    @Override
    public final ObjectHolder filter(Event event) {
        // A flush is never dropped; it carries the current errorCount in a CounterStore inside the
        // returned holder.
        if (event.getType().equals(EventType.FLUSH_FRAME)) {
            DropPolicy dropPolicy = DropPolicy.DO_NOT_DROP;
            int min = errorCount;
            CounterStore counterStore = new CounterStore(min, 1);
            return new ObjectHolder(15, dropPolicy, new FilterChain(counterStore, 7));
        }

        if (event.getType().equals(EventType.ANALYTICS_ERROR)) {
            ErrorPayload errorEvent = (ErrorPayload) event.payload;
            if ("uncaught".equals(errorEvent.name)) {
                return EventFilter.NO_DROP;
            } else if (errorCount++ >= 50) {
                return EventFilter.DROP_ERROR_COUNT_EXCEEDED;
            }
        }
        return EventFilter.NO_DROP;
    }

    @Override
    public final void reset() {
        errorCount = 0;
    }
}
