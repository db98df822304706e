package ads.webclient;

import ads.identifier.HealthCheckReporter;

/**
 * Sends the health check on demand (the debug menu), outside the session-end trigger.
 */
public final class HealthCheckService {
    private static HealthCheckService instance;

    private HealthCheckService() {
    }

    public static synchronized HealthCheckService getInstance() {
        if (instance == null) {
            instance = new HealthCheckService();
        }
        return instance;
    }

    public final void sendForcedRequest() {
        HealthCheckReporter.getInstance().sendHealthcheck();
    }
}
