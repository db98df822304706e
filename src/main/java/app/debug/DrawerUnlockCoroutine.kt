/*
 * Waits 500 ms, logs, then calls CountdownLock.unlockNow(). invoke starts run under the given
 * continuation, so whoever launched it resumes after the unlock.
 */
package app.debug

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import util.log.AppLog

class DrawerUnlockCoroutine(completion: Continuation<*>?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    // The coroutine body, as the countdown's launch runs it.
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion)

    suspend fun run() {
        // delay can be cancelled, so cancelling during this wait skips the unlock.
        delay(500)
        CountdownLock.countdownJob
        AppLog.debug("c", "Drawer unlocking, no input")
        CountdownLock.unlockNow()
    }
}
