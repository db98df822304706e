package app.session;

/**
 * Contract for classes that listen to [SessionDetails] changes.
 */
public interface SessionSubscriber {

    public void onSessionChanged(SessionDetails sessionDetails);

    /**
     * Name used to identify this subscriber.
     */
    public SubscriberName getSessionSubscriberName();

    public boolean isDataCollectionEnabled();
}
