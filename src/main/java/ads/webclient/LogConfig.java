package ads.webclient;

/**
 * The controller's log level: messages below it are not sent to the controller.
 */
public final class LogConfig {
    public static int level = 3;

    private LogConfig() {
    }
}
