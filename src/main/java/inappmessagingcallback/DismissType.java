package inappmessagingcallback;

/**
 * How a shown in-app message was dismissed.
 */
public enum DismissType {
}
