package campaignproto;

import com.google.protobuf.b0_2;

/**
 * The app asking for campaigns: its Firebase app id and its installation id and token.
 */
public final class ClientAppInfo extends b0_2.Message {
    private static final ClientAppInfo DEFAULT = new ClientAppInfo();

    String gmpAppId = "";
    String appInstanceId = "";
    String appInstanceIdToken = "";

    public static b0_2 newBuilder() {
        return new b0_2(DEFAULT);
    }

    public static void setGmpAppId(ClientAppInfo info, String value) {
        info.gmpAppId = value;
    }

    public static void setAppInstanceId(ClientAppInfo info, String value) {
        info.appInstanceId = value;
    }

    public static void setAppInstanceIdToken(ClientAppInfo info, String value) {
        info.appInstanceIdToken = value;
    }
}
