package app.core;

/**
 * A fetch of the remote config by its manager (mode 2: fetched again because the stored state
 * changed). There is no config server, so the fetch only reloads the stored state.
 */
public final class ConfigFetch implements Runnable {
    public final ConfigManager manager;
    public final int mode;

    public ConfigFetch(ConfigManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void run() {
        ConfigManager.log("fetch, mode " + mode);
        manager.config.h();
    }
}
