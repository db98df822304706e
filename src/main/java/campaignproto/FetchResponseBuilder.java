/*
 * Builds fetch responses, starting from the instance it is given.
 */
package campaignproto;

import com.google.protobuf.b0_2;

/**
 * Builder of a FetchResponse.
 */
public final class FetchResponseBuilder extends b0_2 {

    FetchResponseBuilder(FetchResponse start) {
        super(start);
    }
}
