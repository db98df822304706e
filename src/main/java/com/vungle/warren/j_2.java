package com.vungle.warren;

/**
 * A load request: the placement request (a) and its ad size (b).
 */
public final class j_2 {
    /** The requested placement: its id is d. */
    public static final class Request {
        public final String d;

        public Request(String placementId) {
            this.d = placementId;
        }

        @Override
        public String toString() {
            return "AdRequest{placementId='" + d + "'}";
        }
    }

    public final Request a;
    public final int b;

    public j_2(Request request, int size) {
        this.a = request;
        this.b = size;
    }
}
