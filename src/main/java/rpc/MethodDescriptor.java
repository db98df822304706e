package rpc;

import rpcproto.MessageMarshaller;

/**
 * One method of a remote service: its type, full name and how requests and responses are read.
 */
public final class MethodDescriptor {
    public final MethodType type;
    public final String fullMethodName;
    public final MessageMarshaller requestMarshaller;
    public final MessageMarshaller responseMarshaller;
    public final boolean sampledToLocalTracing;

    public MethodDescriptor(MethodType type, String fullMethodName, MessageMarshaller requestMarshaller,
            MessageMarshaller responseMarshaller, boolean sampledToLocalTracing) {
        this.type = type;
        this.fullMethodName = fullMethodName;
        this.requestMarshaller = requestMarshaller;
        this.responseMarshaller = responseMarshaller;
        this.sampledToLocalTracing = sampledToLocalTracing;
    }

    /** "pkg.Service" and "Method" give "pkg.Service/Method". */
    public static String fullMethodName(String service, String method) {
        return service + "/" + method;
    }
}
