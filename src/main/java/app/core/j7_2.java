package app.core;

/**
 * The analytics agent's settings as the config request reports them: h holds the API key (l)
 * and the publisher's user id (m).
 */
public final class j7_2 {
    private static j7_2 instance;

    public final Settings h = new Settings();

    public static synchronized j7_2 a() {
        if (instance == null) {
            instance = new j7_2();
        }
        return instance;
    }

    public static final class Settings {
        /** The API key the agent was started with; "" before. */
        public String l = "";
        /** The publisher's user id; null when none was set. */
        public String m;
    }
}
