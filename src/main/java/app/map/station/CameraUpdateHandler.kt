/*
 * Moves a camera state to a numbered proximity level and applies that level's actions to its
 * polylines and markers on the main dispatcher. Each update method first stores the new level in
 * cameraState.proximity, then walks the polylines and/or markers, switching to Dispatchers.Main
 * once per element, and logs entry and completion. Cancellation is rethrown so that cancelling
 * runningJob stops the walk; other exceptions are printed and swallowed. runningJob is never
 * assigned in this class and is only read by cancelRunningJob.
 */
package app.map.station

import app.purchase.ConstantNames
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import util.log.AppLog

class CameraUpdateHandler {
  /**
   * cancelRunningJob checks isInitialized, so calling it before this is assigned does nothing.
   */
  lateinit var runningJob: Job

  suspend fun updateLevel1(cameraState: CameraState) {
    try {
      // The level is stored before any action runs, so every action called below already sees
      // proximity 1.
      cameraState.proximity = 1
      AppLog.debug("CameraUpdateHandler", "camera entered ${ConstantNames.proximityName(cameraState.proximity)}")
      for (polyline: Polyline in cameraState.polylines) {
        // Each element gets its own switch to the main dispatcher, which is also a cancellation
        // point, so a cancel can stop partway through the list and leave only some elements
        // updated.
        withContext(Dispatchers.Main) {
          Level1PolylineAction(cameraState, polyline)
        }
      }

      for (marker: Marker in cameraState.markers) {
        withContext(Dispatchers.Main) {
          Level1MarkerAction(cameraState, marker)
        }
      }
      AppLog.debug(
        "CameraUpdateHandler",
        "camera finished computing ${ConstantNames.proximityName(cameraState.proximity)}"
      )
    } catch (e: CancellationException) {
      // Rethrowing keeps cancellation working; the generic Exception catch below would otherwise
      // swallow it.
      throw e
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  suspend fun updateLevel2(cameraState: CameraState) {
    try {
      cameraState.proximity = 2
      AppLog.debug("CameraUpdateHandler", "camera entered ${ConstantNames.proximityName(2)}")
      // Level 2 visits only markers; polylines are not touched here.
      for (marker: Marker in cameraState.markers) {
        withContext(Dispatchers.Main) {
          Level2MarkerAction(cameraState, marker)
        }
      }
      AppLog.debug(
        "CameraUpdateHandler",
        "camera finished computing ${ConstantNames.proximityName(cameraState.proximity)}"
      )
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  suspend fun updateFarMed(cameraState: CameraState, leftLevel2: Boolean) {
    try {
      cameraState.proximity = 3
      // When leftLevel2 is true, each marker gets the enter action here and later the exit action,
      // so one call runs two marker actions per marker.
      if (leftLevel2) {
        AppLog.debug("CameraUpdateHandler", "camera left FAR_MED")
        for (marker: Marker in cameraState.markers) {
          withContext(Dispatchers.Main) {
            FarMedMarkerEnterAction(cameraState, marker)
          }
        }
      }

      AppLog.debug("CameraUpdateHandler", "camera entered ${ConstantNames.proximityName(cameraState.proximity)}")
      for (polyline: Polyline in cameraState.polylines) {
        withContext(Dispatchers.Main) {
          FarMedPolylineAction(cameraState, polyline)
        }
      }

      for (marker: Marker in cameraState.markers) {
        withContext(Dispatchers.Main) {
          FarMedMarkerExitAction(cameraState, marker)
        }
      }
      AppLog.debug(
        "CameraUpdateHandler",
        "camera finished computing ${ConstantNames.proximityName(cameraState.proximity)}"
      )
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  suspend fun updateLevel4(cameraState: CameraState) {
    try {
      cameraState.proximity = 4
      AppLog.debug(
        "CameraUpdateHandler",
        "camera entered ${ConstantNames.proximityName(4)}"
      )

      for (polyline: Polyline in cameraState.polylines) {
        withContext(Dispatchers.Main) {
          Level4PolylineAction(cameraState, polyline)
        }
      }

      for (marker: Marker in cameraState.markers) {
        withContext(Dispatchers.Main) {
          Level4MarkerAction(cameraState, marker)
        }
      }
      AppLog.debug(
        "CameraUpdateHandler",
        "camera finished computing ${ConstantNames.proximityName(cameraState.proximity)}"
      )
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun cancelRunningJob() {
    // isCompleted is still false while a job is cancelling, so a second call can cancel the same
    // job again.
    if (::runningJob.isInitialized && !runningJob.isCompleted) {
      AppLog.debug("CameraUpdateHandler", "camera update cancel")
      runningJob.cancel()
    }
  }

}
