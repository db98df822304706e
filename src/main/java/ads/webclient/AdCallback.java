package ads.webclient;

/**
 * Receives the settings that an ad component is given.
 */
public interface AdCallback {
    void onAdSet(Object settings);
}
