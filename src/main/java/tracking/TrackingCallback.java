package tracking;

import events.TrackingEvent;

/**
 * Queues tracking events and topic subscription changes as jobs.
 */
public interface TrackingCallback {
    void logEvent(TrackingEvent event);

    String[] clearSubscriptions();

    String[] replaceSubscriptions(String[] topics);

    void onTopicsUpdated(String[] topics);
}
