package app.debug;

/**
 * A page opened over the About drawer keeps the drawer locked from onOpen until onClose.
 */
public final class MenuUtils {
    private MenuUtils() {
    }

    public static void onOpen() {
        CountdownLock.lockNow();
    }

    public static void onClose() {
        CountdownLock.unlockNow();
    }
}
