/*
 * Holds the state of a suspended SessionFetcher.b call, including a Mutex and saved state between
 * resumptions. invokeSuspend records the resumed value, sets the sign bit of label and calls b
 * again with this object.
 */
package app.sessions;

/**
 * Continuation state for {@link SessionFetcher#b}.
 */
public final class SessionFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final SessionFetcher owner;

    public Object savedState;
    public kotlinx.coroutines.sync.Mutex collector;
    public Object suspendResult;
    public int label;

    public SessionFetchContinuation(SessionFetcher owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        this.label |= 0x80000000;
        return owner.b(this);
    }
}
