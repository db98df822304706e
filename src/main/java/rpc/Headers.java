package rpc;

/**
 * The headers of a remote call.
 */
public final class Headers {
}
