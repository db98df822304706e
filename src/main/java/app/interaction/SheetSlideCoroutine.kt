/*
 * After 300 ms, cancels ArriveClickListener.countdownJob if it is still active, then runs
 * SheetSlideBlock for the layout and sheet on Dispatchers.Main.
 */
package app.interaction

import android.widget.RelativeLayout
import app.journey.ArriveClickListener
import app.map.MapViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import util.log.AppLog

class SheetSlideCoroutine(
    val layout: RelativeLayout,
    val sheet: MapViewModel
) {
    suspend fun run() {
        delay(300)
        AppLog.debug("f", "Sheet slide recheck")
        AppLog.debug("f", "check slide now")
        AppLog.verbose("f", "interruptCurrentCountdown")
        if (ArriveClickListener.countdownJob.let { it != null && it.isActive }) {
            AppLog.verbose("f", "interruptCurrentCountdown cancel")
            ArriveClickListener.countdownJob?.cancel(null)
        }
        // Whichever thread resumes after the delay, the block itself always runs on the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            SheetSlideBlock(layout, sheet).run()
        }
    }
}
