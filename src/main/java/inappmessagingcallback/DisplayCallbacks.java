package inappmessagingcallback;

/**
 * What the display of an in-app message reports back to the messaging service.
 */
public interface DisplayCallbacks {
}
