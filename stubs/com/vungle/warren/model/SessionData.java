// Stand-in for the Vungle SDK's SessionData (the SDK is not served by any registry).
package com.vungle.warren.model;

public final class SessionData {
    public final Object event;
    public final Object data;

    public SessionData(Object event, Object data) {
        this.event = event;
        this.data = data;
    }
}
