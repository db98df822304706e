package rpc;

import rpcbase.ClientCall;

/**
 * A connection to a remote service on which calls are made.
 */
public abstract class Channel {

    public abstract ClientCall newCall(MethodDescriptor method, CallOptions options);
}
