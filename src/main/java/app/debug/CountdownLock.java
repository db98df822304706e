/*
 * Keeps one shared countdown job and a lazily created Handler. lockNow and unlockNow each cancel
 * any active countdown and then post work to that handler, while lockAndStartCountdown locks first
 * and then starts a fresh coroutine job tied to the given view lifecycle.
 */
package app.debug;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.applovin.impl.sdk.a0_2;

import factory.LazyFactory;

import kotlin.Lazy;

import kotlinx.coroutines.Job;

import util.log.AppLog;

public abstract class CountdownLock {
    /**
     * Created on first getValue and reused; the null checks below skip posting when it yields
     * null.
     */
    public static final Lazy handler = LazyFactory.create(HandlerInitializer.INSTANCE);

    /**
     * Only the most recently started job is kept, and it is not cleared after it ends.
     */
    public static Job countdownJob;

    // Cancels the running countdown job, if there is one.
    public static void interruptCurrentCountdown() {
        AppLog.verbose("c", "interruptCurrentCountdown");
        boolean jobActive = false;

        Job job = countdownJob;
        if (job != null) {
            jobActive = job.isActive();
        }

        if (jobActive) {
            AppLog.verbose("c", "interruptCurrentCountdown cancel");
            Job previousJob = countdownJob;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
        }
    }

    public static final void lockAndStartCountdown(LifecycleOwner viewLifecycleOwner) {
        AppLog.debug("c", "lockAndStartCountdown");
        lockNow();
        // Started only after lockNow has cancelled the previous job, so at most one countdown
        // tracked here is active at a time.
        countdownJob = com.bumptech.glide.d_2.F(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), null, new DrawerUnlockCoroutine(null), 3);
    }

    public static final void lockNow() {
        AppLog.debug("c", "lockNow");
        interruptCurrentCountdown();
        Handler backgroundHandler = (Handler)handler.getValue();
        if (backgroundHandler != null) {
            backgroundHandler.post(new a0_2(12));
        }
    }

    public static final void unlockNow() {
        AppLog.debug("c", "unlockNow");
        interruptCurrentCountdown();
        Handler backgroundHandler = (Handler)handler.getValue();
        if (backgroundHandler != null) {
            backgroundHandler.post(new a0_2(11));
        }
    }
}
