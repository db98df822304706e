// Stand-in for Google's consent SDK (UMP) ConsentRequestParameters: the parameters of a consent
// info update; the stand-in needs none.
package com.google.android.ump;

public final class ConsentRequestParameters {
    ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
