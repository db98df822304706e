package inappmessagingcallback;

/**
 * Why an in-app message could not be shown.
 */
public enum ErrorReason {
}
