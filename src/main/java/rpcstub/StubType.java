package rpcstub;

/**
 * How a stub waits for a call's result.
 */
public enum StubType {
    BLOCKING
}
