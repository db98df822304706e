/*
 * Coroutine continuation for SessionCoordinator.collectSubscribers: its L$ fields keep that
 * method's maps, iterator, subscriber name, mutex and a value between suspensions. invokeSuspend
 * stores the result, sets label's sign bit and re-enters collectSubscribers with this object.
 */
package app.session;

import java.util.Iterator;
import java.util.Map;

public final class SessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Map L$0;
    public Iterator L$1;
    public SubscriberName L$2;
    public kotlinx.coroutines.sync.Mutex L$3;
    public Map L$4;
    public Object L$5;
    public Object result;
    public int label;
    public final SessionCoordinator this$0;

    public SessionContinuation(SessionCoordinator coordinator, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collectSubscribers(this);
    }
}
