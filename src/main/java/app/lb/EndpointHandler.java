package app.lb;

/**
 * Gives the port an endpoint is reached on.
 */
public interface EndpointHandler {
    int getPort();
}
