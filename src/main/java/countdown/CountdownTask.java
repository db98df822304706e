/*
 * A two-argument suspend lambda whose body runs one SheetSlideCoroutine over the sheet and view
 * model given at construction. create copies the lambda with a new continuation, invoke builds
 * that copy and starts it at once, and invokeSuspend is a two-state machine keyed by label.
 */
package countdown;

import android.widget.RelativeLayout;

import app.interaction.SheetSlideCoroutine;
import app.map.MapViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The body of the station sheet's countdown: after the sheet was slid, it checks the slide again
 * (SheetSlideCoroutine).
 */
public final class CountdownTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RelativeLayout sheet;
    public final MapViewModel viewModel;
    private int label;

    public CountdownTask(RelativeLayout sheet, MapViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.sheet = sheet;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CountdownTask(sheet, viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CountdownTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // On first entry, label is set to 1 before run is called. If run suspends, the resumed
        // call lands in the else branch, which only rethrows a failure before finishing with Unit.
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            label = 1;
            Object done = new SheetSlideCoroutine(sheet, viewModel).run(this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        } else {
            ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}
