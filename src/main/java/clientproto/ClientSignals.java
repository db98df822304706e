/*
 * Holds the device's platform version, language code, time zone and app version. Each field stays
 * an empty string until its static setter writes it on a given instance.
 */
package clientproto;

import com.google.protobuf.b0_2;

/**
 * What the device tells the campaign service about itself.
 */
public final class ClientSignals extends b0_2.Message {
    private static final ClientSignals DEFAULT = new ClientSignals();

    String platformVersion = "";
    String languageCode = "";
    String timeZone = "";
    String appVersion = "";

    /**
     * The builder begins from DEFAULT, whose four fields are all empty strings.
     */
    public static b0_2 newBuilder() {
        return new b0_2(DEFAULT);
    }

    public static void setPlatformVersion(ClientSignals signals, String value) {
        signals.platformVersion = value;
    }

    public static void setLanguageCode(ClientSignals signals, String value) {
        signals.languageCode = value;
    }

    public static void setTimeZone(ClientSignals signals, String value) {
        signals.timeZone = value;
    }

    public static void setAppVersion(ClientSignals signals, String value) {
        signals.appVersion = value;
    }
}
