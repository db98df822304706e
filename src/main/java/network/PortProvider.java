package network;

/**
 * Gives the port that a connection uses.
 */
public interface PortProvider {
    int getPort();
}
