/*
 * Runs as a coroutine that waits 500 ms and then logs and calls LockController.unlockNow; label
 * records whether the wait has been started, so a resume after suspension goes straight on to the
 * unlock.
 */
package app.shortcuts;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;
import util.log.AppLog;

/**
 * The countdown that LockController starts: unless cancelled first (delay is cancellable), it
 * unlocks after half a second without input.
 */
public final class CountdownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    private int label;

    public CountdownCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CountdownCoroutine(continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CountdownCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Label 0 is the first entry; setting label to 1 before the delay makes the later resume
        // take the else branch instead of waiting again.
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            label = 1;
            Object delayed = DelayKt.delay(500L, this);
            // When delay suspends, the marker is returned and invokeSuspend runs again later with
            // the delay's outcome.
            if (delayed == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return delayed;
            }
        } else {
            // A cancelled delay arrives here as a failure and is thrown, which skips the unlock.
            ResultKt.throwOnFailure(result);
        }
        AppLog.d("k", "countdown over, unlocking");
        LockController.unlockNow();
        return Unit.INSTANCE;
    }
}
