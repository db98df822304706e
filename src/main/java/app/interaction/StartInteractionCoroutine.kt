/*
 * Waits owner.delayMillis, logs, then calls owner.runInteraction(); cancellation during the delay
 * skips that call.
 */
package app.interaction

import kotlinx.coroutines.delay
import util.log.AppLog

class StartInteractionCoroutine(val owner: InteractionController) {
    suspend fun run() {
        delay(owner.delayMillis)
        AppLog.debug(owner.tag, "startInteractionBlock")
        owner.runInteraction()
    }
}
