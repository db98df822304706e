// Stand-in for Flurry's standard event (not served): an event known by its name.
package com.flurry.android;

public final class FlurryEvent {
    public final String eventName;

    public FlurryEvent(String eventName) {
        this.eventName = eventName;
    }
}
