package rpc;

/**
 * How many messages each side of a call sends.
 */
public enum MethodType {
    UNARY
}
