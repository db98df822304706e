package campaignproto;

import com.google.protobuf.b0_2;
import com.google.protobuf.d0_2;

/**
 * The service's answer to a campaign fetch; expiration is when it must be fetched again (ms).
 */
public final class FetchResponse extends b0_2.Message {
    private static final FetchResponse DEFAULT = new FetchResponse();

    long expiration;

    public static FetchResponse getDefaultInstance() {
        return DEFAULT;
    }

    public static b0_2 newBuilder() {
        return new FetchResponseBuilder(DEFAULT);
    }

    public static void setExpiration(FetchResponse response, long value) {
        response.expiration = value;
    }

    public long getExpiration() {
        return expiration;
    }

    public Object n(d0_2 method) {
        return newBuilder();
    }
}
