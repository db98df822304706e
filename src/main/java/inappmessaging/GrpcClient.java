package inappmessaging;

import rpc.CallOptions;
import rpc.Channel;

/**
 * The campaign service's client: the channel its calls go on and their default options.
 */
public final class GrpcClient {
    public final Stub stub;

    public GrpcClient(Stub stub) {
        this.stub = stub;
    }

    /** A channel with the options its calls start from. */
    public static final class Stub {
        public final Channel channel;
        public final CallOptions callOptions;

        public Stub(Channel channel, CallOptions callOptions) {
            this.channel = channel;
            this.callOptions = callOptions;
        }
    }
}
