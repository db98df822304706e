package rpc;

/**
 * The outcome of a remote call.
 */
public final class Status {
}
