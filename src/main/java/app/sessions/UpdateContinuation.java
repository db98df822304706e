/*
 * Holds the state of a suspended PreferenceUpdater.c call. invokeSuspend keeps the resumed value
 * in result, sets the sign bit of label, and calls c again with null for the two leading arguments
 * and this object.
 */
package app.sessions;

/**
 * Continuation state for {@link PreferenceUpdater#c}.
 */
public final class UpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final PreferenceUpdater owner;

    public Object result;
    public int label;

    public UpdateContinuation(PreferenceUpdater owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.c(null, null, this);
    }
}
