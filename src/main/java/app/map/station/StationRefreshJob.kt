/*
 * Holds a handler and a camera state so that run() suspends on updateLevel4.
 */
package app.map.station

class StationRefreshJob(
    private val repository: CameraUpdateHandler,
    private val params: CameraState
) {
    suspend fun run() = repository.updateLevel4(params)
}
