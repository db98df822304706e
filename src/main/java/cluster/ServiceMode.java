package cluster;

import java.util.ArrayList;

/**
 * The services of a station that run in one mode (METRO, TRAM...), shown as one group of badges.
 */
public final class ServiceMode {
    public final String mode;
    public final ArrayList services;

    public ServiceMode(String mode, ArrayList services) {
        this.mode = mode;
        this.services = services;
    }
}
