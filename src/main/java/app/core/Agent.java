package app.core;

/**
 * The analytics agent: its settings, session queue, the dispatcher that sends frames, and the
 * session whose lifecycle it follows.
 */
public final class Agent {
    private static Agent instance;

    public final Config config = new Config();
    public final EventCollector eventQueue = new EventCollector();
    public final Dispatcher sender = Dispatcher.getInstance();
    public final SessionTracker lifecycleTracker = SessionTracker.getInstance();

    public static synchronized Agent getInstance() {
        if (instance == null) {
            instance = new Agent();
        }
        return instance;
    }

    /** The agent's settings. */
    public static final class Config {
        /** Whether the agent sends anything at all. */
        public boolean enabled = true;
    }
}
