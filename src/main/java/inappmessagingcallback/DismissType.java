package inappmessagingcallback;

/**
 * How a shown in-app message was dismissed.
 */
public enum DismissType {
    /** The user closed it. */
    CLICK
}
