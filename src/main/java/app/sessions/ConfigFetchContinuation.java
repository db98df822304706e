/*
 * Holds the state of a suspended ConfigFetcher.b call between resumptions. invokeSuspend stores
 * the resumed value in owner, sets the sign bit of label and calls b again with this same object.
 */
package app.sessions;

/**
 * Continuation state for {@link ConfigFetcher#b}.
 */
public final class ConfigFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ConfigFetcher owner2;

    public ConfigFetcher result;
    public Object owner;
    public int label;

    public ConfigFetchContinuation(ConfigFetcher owner2, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner2 = owner2;
    }

    @Override
    public Object invokeSuspend(Object owner) {
        this.owner = owner;
        this.label |= Integer.MIN_VALUE;
        return owner2.b(this);
    }
}
