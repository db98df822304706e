/*
 * Static lock and unlock helpers that post a task onto a lazily obtained handler. They keep a
 * single countdown job, which is cancelled before every lock or unlock. lockAndStartCountdown
 * locks first and then launches a CountdownCoroutine in the given owner's lifecycle scope. It
 * stores the resulting job so that a later lock, unlock or interrupt can cancel it.
 */
package app.shortcuts;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.debug.ServiceProvider;
import kotlin.Lazy;
import factory.LazyFactory;
import kotlinx.coroutines.Job;
import util.log.AppLog;

public abstract class LockController
{
    /**
     * Resolved on the first getValue call. If it yields null, lockNow and unlockNow post nothing
     * and only cancel the countdown.
     */
    public static final Lazy mainHandler = LazyFactory.create(ServiceProvider.workerHandler);
    public static Job countdownJob;

    public static void interruptCountdown()
    {
        AppLog.v("k", "interruptCurrentCountdown");
        Job job = countdownJob;
        // Only an active job is cancelled. A completed or cancelled job stays referenced but is
        // left alone.
        if((job != null ? job.isActive() : false))
        {
            AppLog.v("k", "interruptCurrentCountdown cancel");
            Job job2 = countdownJob;
            if(job2 != null)
            {
                job2.cancel(null);
            }
        }
    }

    public static final void lockAndStartCountdown(LifecycleOwner viewLifecycleOwner)
    {
        AppLog.d("k", "lockAndStartCountdown");
        // lockNow cancels any earlier countdown before the new job is assigned. Reversing these
        // two steps would cancel the countdown just started.
        lockNow();
        // The job is tied to the owner's lifecycle scope, and the field keeps it reachable for
        // interruptCountdown.
        countdownJob = com.bumptech.glide.d_2.F(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), null, new CountdownCoroutine(null), 3);
    }

    public static final void lockNow()
    {
        AppLog.d("k", "lockNow");
        interruptCountdown();
        Handler handler = (Handler) mainHandler.getValue();
        if(handler != null)
        {
            handler.post(new com.applovin.impl.sdk.a0_2(17));
        }
    }

    public static final void unlockNow()
    {
        AppLog.d("k", "unlockNow");
        interruptCountdown();
        Handler handler = (Handler) mainHandler.getValue();
        if(handler != null)
        {
            handler.post(new com.applovin.impl.sdk.a0_2(18));
        }
    }
}
