package app.io;

/**
 * Writes a connection's frames; its class name names the frame logger.
 */
public final class DiskWriter {
}
