/*
 * Holds a handler and a camera state so that run() suspends on updateLevel2.
 */
package app.map.station

class StationSaveJob(
    private val repository: CameraUpdateHandler,
    private val params: CameraState
) {
    suspend fun run() = repository.updateLevel2(params)
}
