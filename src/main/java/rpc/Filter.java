package rpc;

/**
 * Inspects or changes the calls a client makes.
 */
public interface Filter {
}
