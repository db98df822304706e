package permissions;

import app.session.SessionManager;

/**
 * The health check's shared state: its session manager, set at start, and the instance whose
 * presence lets HealthCheckReporter log the outcome of each health check as analytics events.
 */
public final class LocationPermissions {
    public static LocationPermissions instance;
    public static SessionManager appInfo;
}
