/*
 * Positions and shows or hides the map's floating controls (the route-go card, the get-here card
 * and the map-switch button) from panel tops and a view height kept in MapViewModel LiveData. It
 * also fetches the travel time shown on the get-here card. The position methods share one rule:
 * the bottom margin is the view height minus a panel top, capped at half the height, plus the
 * vertical_margin dimension, then raised to retryCount when that is set. A step value of 5 hides
 * the cards instead. updateGetHereTime runs a route query in the view model's coroutine scope and
 * hands the result to GetHereTimeJob on the main thread.
 */
package app.map.station

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.map.MapViewModel
import app.map.RoutePlannerViewModel
import app.map.RouteSelection
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mxdata.dubaimetro.Market.R
import config.ConfigSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LocationStatus
import model.ClusterRef
import util.log.AppLog
import java.util.ArrayList
import java.util.Collections
import kotlin.math.roundToInt

object MapHelper {

    @JvmField
    val TAG: String = MapHelper::class.java.simpleName

    /**
     * Fades the route-go card out only when pollIntervalSeconds holds 5 and the card is not
     * already GONE; a null value leaves it untouched, and FadeEndAction runs once the short fade
     * ends.
     */
    @JvmStatic
    fun hideRouteGoButton(routeGoButton: MaterialCardView, sharedViewModel: MapViewModel, res: Resources) {
        val zoomstep = sharedViewModel.pollIntervalSeconds.value
        if (zoomstep != null &&
            zoomstep == 5 &&
            routeGoButton.visibility != View.GONE) {
            routeGoButton.animate()
                .alpha(0.0f)
                .setDuration(res.getInteger(android.R.integer.config_shortAnimTime).toLong())
                .withEndAction(FadeEndAction(routeGoButton, 2))
        }
    }

    /**
     * Moves the route-go card above the panel whose top is in progress, with tapCount as the view
     * height; both must be set or the !! throws. Example: height 1000 and top 300 give a distance
     * of 700, which is above half, so the margin becomes 500 plus vertical_margin; top 800 gives
     * 200 plus vertical_margin.
     */
    @JvmStatic
    fun updateRouteGoButtonPosition(
        res: Resources,
        sharedViewModel: MapViewModel,
        networkViewModel: RoutePlannerViewModel,
        routeGoButton: MaterialCardView,
        getHereButton: MaterialCardView
    ) {
        var newTop:Int
        val slideTop = sharedViewModel.progress.value!!.toInt()
        val viewHeight = sharedViewModel.tapCount.value!!.toInt()
        val slideDistance = viewHeight - slideTop
        newTop = slideDistance + res.getDimensionPixelSize(R.dimen.vertical_margin)
        if (slideDistance > 0.5f * viewHeight) {
            newTop = (0.5f * viewHeight
                    + res.getDimensionPixelSize(R.dimen.vertical_margin)).roundToInt()
        }

        // When retryCount is set it acts as a floor, so the card never sits lower than that
        // margin.
        val topLimit = sharedViewModel.retryCount.value
        if (topLimit != null && newTop < topLimit) {
            newTop = topLimit
        }

        val zoomstep = sharedViewModel.pollIntervalSeconds.value
        // The card is moved only when pollIntervalSeconds is not 5; otherwise this method changes
        // nothing.
        if (zoomstep == null || zoomstep != 5) {
            val rtLayoutParams = routeGoButton.layoutParams as RelativeLayout.LayoutParams
            rtLayoutParams.bottomMargin = newTop
            routeGoButton.layoutParams = rtLayoutParams
            // The fade-in starts only for a card that is not yet visible and only while the route
            // result is valid. The card is set INVISIBLE first so that it takes layout space while
            // its alpha animates to 1.
            if (routeGoButton.visibility != View.VISIBLE && networkViewModel.routeResult.value != null && networkViewModel.routeResult.value!!.isValid()) {
                routeGoButton.visibility = View.INVISIBLE
                routeGoButton.animate()
                    .alpha(1.0f)
                    .setDuration(res.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                    .withEndAction(FadeEndAction(routeGoButton, 0))
            }
            // The get-here card is hidden whenever the route-go card is repositioned, whether or
            // not it fades in.
            getHereButton.visibility = View.GONE
        }
    }

    /**
     * The target is the selection's to end when fromStationName is null, and its from end
     * otherwise; a selection value that is not a RouteSelection makes the cast throw.
     */
    @JvmStatic
    fun updateGetHereTime(getHereTimeText: TextView, nearestCluster: String, context: Context, networkViewModel: RoutePlannerViewModel, sharedViewModel: MapViewModel, getHereButton: MaterialCardView) {
        var currCluster: ClusterRef? = null
        currCluster = if (networkViewModel.fromStationName == null) {
            (networkViewModel.selection.value as RouteSelection?)?.to
        } else {
            (networkViewModel.selection.value as RouteSelection?)?.from
        }
        val fromCluster = currCluster
        AppLog.debug(TAG, "nearest is [$nearestCluster] current is [$fromCluster]")
        // Without available and enabled location the text is hidden. With location but no target,
        // or with an empty nearestCluster, nothing changes.
        if (LocationStatus.getInstance(context).isAvailable(context) && LocationStatus.getInstance(context).isEnabled(context)) {
            if (fromCluster != null && nearestCluster.isNotEmpty()) {
                sharedViewModel.viewModelScope.launch {
                    // The try also covers the GetHereTimeJob run on the main thread, so an
                    // exception from the query or from updating the views is printed and then
                    // swallowed.
                    try {
                        val routeInfo =
                            networkViewModel.getQuickestRoute(ClusterRef(nearestCluster), fromCluster)
                        withContext(Dispatchers.Main) {
                            GetHereTimeJob(sharedViewModel, getHereButton, routeInfo, getHereTimeText, context).run()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        } else {
            getHereTimeText.visibility = View.GONE
        }
    }

    /**
     * Hides the get-here card when zoomStep is 5; a null or any other step leaves it as it is.
     */
    @JvmStatic
    fun hideGetHereButton(getHereButton: MaterialCardView, sharedViewModel: MapViewModel) {
        val zoomstep = sharedViewModel.zoomStep.value
        if (zoomstep != null && zoomstep == 5 && getHereButton.visibility != View.GONE) {
            getHereButton.visibility = View.GONE
        }
    }

    /**
     * Uses the same margin rule as updateRouteGoButtonPosition, but measures from poiCount's panel
     * top instead of progress.
     */
    @JvmStatic
    fun slideGetHereButton(res: Resources, sharedViewModel: MapViewModel, mapSwitchButton: FloatingActionButton, getHereButton: MaterialCardView, isGeoMap: Boolean) {
        var slideTop = sharedViewModel.poiCount.value!!.toInt()
        val viewHeight = sharedViewModel.tapCount.value!!.toInt()
        AppLog.debug(TAG, "handleStationSlide with slideTop[$slideTop] viewHeight[($viewHeight] geomap[$isGeoMap]")

        var newTop: Int
        val slideDistance = viewHeight - slideTop
        newTop = slideDistance + res.getDimensionPixelSize(R.dimen.vertical_margin)
        if (slideDistance > 0.5f * viewHeight) {
            newTop = (0.5f * viewHeight
                    + res.getDimensionPixelSize(R.dimen.vertical_margin)).roundToInt()
        }

        val topLimit = sharedViewModel.retryCount.value
        if (topLimit != null && newTop < topLimit) {
            newTop = topLimit
        }

        val zoomstep = sharedViewModel.zoomStep.value
        // Shows the card only when zoomStep is not 5 and ConfigSource reports "station" active; in
        // every other case the card is set GONE.
        if ((zoomstep == null || zoomstep != 5) && ConfigSource.isActive(sharedViewModel, "station")) {
            val edLayoutParams = getHereButton.layoutParams as RelativeLayout.LayoutParams
            edLayoutParams.bottomMargin = newTop
            getHereButton.layoutParams = edLayoutParams
            if (getHereButton.visibility != View.VISIBLE) {
                getHereButton.visibility = View.INVISIBLE
                getHereButton.animate()
                    .alpha(1.0f)
                    .setDuration(res.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                    .withEndAction(FadeEndAction(getHereButton, 1))
            }
        } else {
            getHereButton.visibility = View.GONE
        }
    }

    /**
     * Lifts the map-switch button above whichever open panel reaches highest.
     */
    @JvmStatic
    fun positionMapSwitchButton(res: Resources, sharedViewModel: MapViewModel, mapSwitchButton: FloatingActionButton, getHereButton: MaterialCardView) {
        var slideTop: Int
        val viewHeight = sharedViewModel.tapCount.value!!.toInt()
        slideTop = viewHeight

        // Only positive tops from poiCount, progress and pendingRequests are counted, and the
        // smallest is the highest panel. With none, slideTop stays at the view height and the
        // offset is 0.
        val sd = ArrayList<Int>()
        val pc = sharedViewModel.poiCount.value
        if (pc != null && pc > 0) {
            sd.add(pc)
        }
        val bc = sharedViewModel.progress.value
        if (bc != null && bc > 0) {
            sd.add(bc)
        }
        val pr = sharedViewModel.pendingRequests.value
        if (pr != null && pr > 0) {
            sd.add(pr)
        }

        if (sd.size > 0) {
            slideTop = Collections.min(sd)
        }


        // Unlike the other methods, the distance is clamped to the range 0 to half the height
        // before vertical_margin is added. Example: height 1000 with tops 600 and 700 gives a min
        // of 600 and an offset of 400, so the margin is 400 plus vertical_margin.
        var newTop = viewHeight - slideTop
        if (newTop > 0.5f * viewHeight) {
            val dest = 0.5f * viewHeight
            newTop = dest.roundToInt()
        } else if (newTop < 0) {
            newTop = 0
        }
        newTop += res.getDimensionPixelSize(R.dimen.vertical_margin)

        val topLimit = sharedViewModel.retryCount.value
        if (topLimit != null && newTop < topLimit) {
            newTop = topLimit
        }
        val edLayoutParams = mapSwitchButton.layoutParams as RelativeLayout.LayoutParams
        edLayoutParams.bottomMargin = newTop
        mapSwitchButton.layoutParams = edLayoutParams

        // Hides the get-here card under the exact inverse of the condition slideGetHereButton uses
        // to show it.
        val zoomstep = sharedViewModel.zoomStep.value
        if ((zoomstep != null && zoomstep == 5) || !ConfigSource.isActive(sharedViewModel, "station")) {
            getHereButton.visibility = View.GONE
        }
    }


}
