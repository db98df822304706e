package app.debug

import kotlinx.coroutines.delay
import util.log.AppLog

object DrawerUnlockCoroutine {
    suspend fun run() {
        // The unlock runs only if the coroutine survives the half-second delay, because delay is
        // cancellable.
        delay(500)
        CountdownLock.countdownJob
        AppLog.debug("c", "Drawer unlocking, no input")
        CountdownLock.unlockNow()
    }
}
