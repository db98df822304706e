package rpc;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Settings of one call: its deadline, the executor its callbacks run on and extra options.
 */
public final class CallOptions {
    public final Deadline deadline;
    public final Executor executor;
    public final HashMap<Object, Object> options;

    public CallOptions(Builder builder) {
        this.deadline = builder.deadline;
        this.executor = builder.executor;
        this.options = builder.options;
    }

    public static Builder toBuilder(CallOptions options) {
        Builder builder = new Builder();
        builder.deadline = options.deadline;
        builder.executor = options.executor;
        builder.options = new HashMap<>(options.options);
        return builder;
    }

    public CallOptions withOption(Object key, Object value) {
        Builder builder = toBuilder(this);
        builder.options.put(key, value);
        return new CallOptions(builder);
    }

    /** The values a CallOptions is made from. */
    public static final class Builder {
        public Deadline deadline;
        public Executor executor;
        public HashMap<Object, Object> options = new HashMap<>();
    }
}
