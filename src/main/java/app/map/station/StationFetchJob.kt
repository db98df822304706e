/*
 * Runs CameraUpdateHandler.updateLevel1 for one CameraState, suspending until it returns.
 */
package app.map.station

class StationFetchJob(
    private val repository: CameraUpdateHandler,
    private val params: CameraState
) {
    suspend fun run() = repository.updateLevel1(params)
}
