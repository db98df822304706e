package inappmessagingcallback;

/**
 * What the display of an in-app message reports back to the messaging service.
 */
public interface DisplayCallbacks {
    void impressionDetected();

    void messageClicked();

    void messageDismissed(DismissType type);
}
