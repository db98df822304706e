package app.session;

/**
 * The SDKs that subscribe to session changes.
 */
public enum SubscriberName {
    CRASHLYTICS,
    PERFORMANCE
}
