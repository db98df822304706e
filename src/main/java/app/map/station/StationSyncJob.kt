/*
 * On run(), passes the camera state together with the c field of changed to updateFarMed,
 * suspending until it returns.
 */
package app.map.station

import kotlin.jvm.internal.t_2

class StationSyncJob(
    private val repository: CameraUpdateHandler,
    private val params: CameraState,
    private val changed: t_2
) {
    suspend fun run() = repository.updateFarMed(params, changed.c)
}
