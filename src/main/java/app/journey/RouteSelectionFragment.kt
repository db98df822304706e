/*
 * Shows the route summary for the current from/to selection: a tappable title naming both
 * stations, a duration and change count, a schematic list and a horizontal preview. A shimmer
 * placeholder covers the summary while results load, and a failure layout replaces it when the
 * result is invalid. onCreateView binds the views and gets three view models shared with the
 * activity. It then either calls startLoading at once or waits for mapData2 to turn non-null.
 * startLoading wires the adapter and observers, shows placeholders and asks for a refresh;
 * updateRoute and updateRouteTitleText then render whatever routeResult holds. adjustSheetHeights
 * turns measured view heights into values written back to mainViewModel.
 */
package app.journey

import android.animation.LayoutTransition
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.melvovio.analytics.AnalyticsManager
import com.melvovio.isubway.app.AppController
import com.melvovio.isubway.routing.HorizontalRouteSchematicView
import com.melvovio.isubway.routing.SchematicView
import com.melvovio.view.BottomSheetBehaviour
import com.mxdata.dubaimetro.Market.R
import container.AppContainer
import app.map.MapViewModel
import app.map.RoutePlannerViewModel
import journey.Journey
import app.icons.LineIconProvider
import config.ConfigSource
import perf.PerfTracer
import app.theme.ThemeColors
import app.transit.TaggedDelegate
import app.util.AndroidUtils
import app.layout.LayoutListener
import org.json.JSONArray
import org.json.JSONObject
import transit.routing.MapIndex
import util.log.AppLog

class RouteSelectionFragment : Fragment(), DownloadClickListener {
    /**
     * Set in onCreateView from ViewModelProvider(activity), so these instances are scoped to the
     * activity and shared with anything else that asks it for the same classes.
     */
    lateinit var journeyViewModel: RoutePlannerViewModel
    lateinit var mainViewModel: MapViewModel
    lateinit var timePickerViewModel: TimePickerViewModel

    /**
     * Every view field is assigned in onCreateView; any method here reached before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var failureTextContent: LinearLayout
    lateinit var routePanel: ViewGroup
    lateinit var timePickerPanel: ConstraintLayout
    lateinit var routeStartTime: TextView
    lateinit var routeEndTime: TextView
    lateinit var routeText: TextView
    lateinit var shimmerContainer: ShimmerFrameLayout
    lateinit var swapButton: ImageButton
    lateinit var routePreview: HorizontalRouteSchematicView
    lateinit var routeMinText: TextView
    lateinit var routeChangeText: TextView
    lateinit var routeSchematic: RecyclerView
    lateinit var journeyFailureLayout: LinearLayout
    lateinit var journeyFailureTitle: TextView
    lateinit var journeyFailureInfo: TextView
    lateinit var journeyFailureImage: ImageView
    lateinit var routeSchematicFade: View
    lateinit var journeyFailureOffline: TextView



    /**
     * Only attached to swapButton inside updateRouteTitleText, so the button does nothing until a
     * title has been rendered at least once.
     */
    val swapClickListener =
            View.OnClickListener {
                journeyViewModel.swapRouteStations(requireContext())
                mainViewModel.toggleQuietRedraw()
            }
    /**
     * Registered by updateRoute only while mapData2 is null. Because the type is nullable, a null
     * emission also calls updateRoute, which removes this observer and adds it back while data is
     * still missing.
     */
    val routeDataObserver =
            Observer<MapIndex?> {
                updateRoute()
            }

    /**
     * Built in onCreateView with this fragment, but only set on routeSchematic inside
     * startLoading, so the list stays empty until map data exists.
     */
    lateinit var schematicAdapter: SchematicAdapter


    /**
     * Above 0.9 the shimmer is hidden, and at or below it the shimmer is shown and the schematic
     * jumps back to its first item. For example, 0.95 hides it and 0.5 shows it. When
     * pollIntervalSeconds is 1, neither branch runs and the shimmer is left alone.
     */
    fun onSheetSlide(v: Float) {
        if (v > 0.9F && mainViewModel.pollIntervalSeconds.value != 1) {
            shimmerContainer.visibility = View.GONE
        } else if (mainViewModel.pollIntervalSeconds.value != 1) {
            shimmerContainer.visibility = View.VISIBLE
            routeSchematic.scrollToPosition(0)
        }
    }

    // Sheet states: 3 expanded, 4 collapsed, 6 half expanded
    fun onSheetStateChanged(i: Float) {
        // At 3 the panel loses its LayoutTransition, so visibility changes inside it happen
        // instantly. At 6 or 4 a fresh LayoutTransition is installed so they animate, and any
        // other value keeps whatever was set before. Both branches call the same status icon
        // switch, and activity!! throws if the fragment is detached.
        if (i == 3F) {
            routePanel.layoutTransition = null
            AndroidUtils.switchToDarkStatusIcons(activity!!.window)
        } else {
            if (i == 6F || i == 4F) {
                val layoutTransition = LayoutTransition()
                routePanel.layoutTransition = layoutTransition
            }
            AndroidUtils.switchToDarkStatusIcons(activity!!.window)
        }
    }

    /**
     * A span over one station name in the title; tapping it asks the route view model to open the
     * autocomplete fields for that side. updateRouteTitleText makes one for each side on every
     * render.
     */
    inner class ClickHandler(val stationHolder: StationHolder) : ClickableSpan() {
        override fun onClick(widget: View) {
            journeyViewModel.showAutoCompleteFields(stationHolder)
        }
    }

    /**
     * Precondition: mapData2 must hold a value, since the !! on the next line throws otherwise.
     * onCreateView calls this only when that holds, and its mapData2 observer filters out nulls.
     */
    fun startLoading() {
        schematicAdapter.stopLookup = journeyViewModel.mapData2.value!!

        if (journeyViewModel.mapData2.value != null) {
            // Walking services are handed to SchematicView before the adapter is attached, so rows
            // drawn afterwards can use that information.
            for (service in journeyViewModel.mapData2.value!!.services) {
                if (service.isWalking()) {
                    SchematicView.setWalkingLineInfo(service)
                }
            }
        }
        schematicAdapter.lineIcons = LineIconProvider.create()
        routeSchematic.adapter = schematicAdapter
        // The cast needs routeSchematic's parent to be a RelativeLayout, or it throws
        // ClassCastException. Only the bottom margin changes; it is taken from retryCount.value,
        // which must not be null.
        var layoutParams = routeSchematic.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            layoutParams.rightMargin,
            mainViewModel.retryCount.value!!
        )
        routeSchematic.layoutParams = layoutParams


        // startLoading can run many times, for example on each non-null mapData2 emission.
        // Removing this fragment's observers first stops adapter updates from stacking. The owner
        // is the fragment itself, not viewLifecycleOwner.
        mainViewModel.heading.removeObservers(this)
        mainViewModel.pollIntervalSeconds.removeObservers(this)
        journeyViewModel.history.removeObservers(this)
        mainViewModel.heading.observe(this, Observer { heading -> schematicAdapter.setHeading(heading) })
        mainViewModel.pollIntervalSeconds.observe(this, Observer { pollInterval -> schematicAdapter.setPollInterval(pollInterval) })
        journeyViewModel.history.observe(this, Observer { history -> schematicAdapter.setHistory(history) })

        AppLog.debug(TAG, "startLoading")
        AppLog.debugRecorded(TAG, "startLoading")

        // The shimmer is made visible unless pollIntervalSeconds is 3, yet startShimmer below runs
        // in both cases.
        if (shimmerContainer.visibility != View.VISIBLE && mainViewModel.pollIntervalSeconds.value != 3) {
            shimmerContainer.visibility = View.VISIBLE
        }

        shimmerContainer.startShimmer()
        journeyFailureLayout.visibility = View.INVISIBLE

        // The placeholder text only reserves space: it is drawn in a transparent colour on the
        // loading background. updateRouteTitleText clears both once routeResult has a value.
        routeChangeText.text = "X changes"
        routeMinText.text = "XX mins"
        routeChangeText.background =resources.getDrawable(R.drawable.loading_view_padded, activity!!.getTheme())
        routeMinText.background =resources.getDrawable(R.drawable.loading_view_padded, activity!!.getTheme())
        routeChangeText.setTextColor(resources.getColor(R.color.transparent, activity!!.getTheme()))
        routeMinText.setTextColor(resources.getColor(R.color.transparent, activity!!.getTheme()))

        // Rendered before the refresh so the station names appear while results are still pending.
        updateRouteTitleText()

        AppLog.debug(TAG, "startLoading offline only")
        AppLog.debugRecorded(TAG, "startLoading offline only")
        getOfflineResults()
    }

    /**
     * Sets the time picker mode to NOW before asking the route view model to refresh, so this path
     * always requests a route for the current time.
     */
    private fun getOfflineResults() {
        AppLog.debug(TAG, "getOfflineResults")
        AppLog.debugRecorded(TAG, "getOfflineResults")
        timePickerViewModel.timeMode.value = TimePickerMode.NOW
        journeyViewModel.refreshRoute()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_route_selection, container, false)

        AppLog.debug(TAG, "onCreateView")
        // All three lookups use the activity as the store owner, which gives the same instances as
        // startLoading and the other methods use.
        mainViewModel = ViewModelProvider(activity!!).get(MapViewModel::class.java)
        journeyViewModel = ViewModelProvider(activity!!).get(RoutePlannerViewModel::class.java)
        timePickerViewModel = ViewModelProvider(activity!!).get(TimePickerViewModel::class.java)


        routePanel = view.findViewById(R.id.route_panel)
        journeyFailureLayout = view.findViewById(R.id.journey_failure_layout)
        // INVISIBLE keeps the failure layout's space in the layout. showOfflineFailure is the only
        // method here that makes it VISIBLE.
        journeyFailureLayout.visibility = View.INVISIBLE
        failureTextContent = view.findViewById(R.id.failure_text_content)
        journeyFailureTitle = view.findViewById(R.id.journey_failure_title)
        journeyFailureInfo = view.findViewById(R.id.journey_failure_info)
        journeyFailureImage = view.findViewById(R.id.journey_failure_image)
        journeyFailureOffline = view.findViewById(R.id.journey_failure_offline)


        // A tap on the offline text asks the route view model to load offline network data.
        journeyFailureOffline.setOnClickListener (
            {
                journeyViewModel.loadOfflineNetworkData(requireContext())
            }
        )



        timePickerPanel = view.findViewById(R.id.route_time_picker_panel)
        val timePickerLeaveText: TextView = view.findViewById(R.id.time_picker_leave_text)
        val timePickerAriveText: TextView = view.findViewById(R.id.time_picker_arrive_text)
        val timePickerRefresh: ImageView = view.findViewById(R.id.time_picker_refresh)

        // The time picker panel starts hidden, and showOfflineFailure hides it again.
        timePickerPanel.setVisibility(View.GONE)


        routeStartTime = view.findViewById(R.id.route_start_time)
        routeEndTime = view.findViewById(R.id.route_end_time)
        routeText = view.findViewById(R.id.route_text)
        shimmerContainer = view.findViewById(R.id.shimmer_view_container)

        swapButton = view.findViewById(R.id.swap_button_panel)
        // In right-to-left layouts the swap icon is mirrored horizontally.
        if (AndroidUtils.isRtl()) {
            swapButton.scaleX = -1F
        }
        routePreview = view.findViewById(R.id.horizontal_route_preview)
        routeChangeText = view.findViewById(R.id.route_change_text)
        routeMinText = view.findViewById(R.id.route_min_text)
        routeSchematicFade = view.findViewById(R.id.route_schematic_fade)
        routeSchematic = view.findViewById(R.id.route_schematic)
        // setHasFixedSize tells RecyclerView that adapter changes do not resize the list view
        // itself; items animate through SchematicItemAnimator.
        routeSchematic.setHasFixedSize(true)
        routeSchematic.setItemAnimator(SchematicItemAnimator())
        ((AppContainer.instance.controller as AppController).bottomSheetBehaviour as BottomSheetBehaviour<*>).isNestedScrollable = true

        val layoutManager = LinearLayoutManager(activity)
        routeSchematic.setLayoutManager(layoutManager)
        // Created here but attached to routeSchematic only inside startLoading.
        schematicAdapter = SchematicAdapter(this)


        // Without map data, startLoading waits for mapData2. This observer lives as long as the
        // view, so every later non-null emission calls startLoading again.
        if (journeyViewModel.mapData2.value == null) {
            journeyViewModel.mapData2.observe(viewLifecycleOwner, Observer { mapData -> if (mapData != null) startLoading() })
            // Starts the network data load whose result is expected to arrive through the mapData2
            // observer above.
            journeyViewModel.loadNetworkData(requireContext())
        } else {
            startLoading()
        }

        // Views have not been laid out yet, so their heights read 0. That sends adjustSheetHeights
        // down its fallback branch, which registers a global layout listener.
        adjustSheetHeights()

        return view
    }

    /**
     * Route rendering and the analytics event run only when ConfigSource reports "route" as
     * enabled for mainViewModel. The event is logged on every resume that passes this check.
     */
    override fun onResume() {
        super.onResume()

        AppLog.debug(TAG, "onResume active[${mainViewModel.mapType.value}]")


        if(context == null){ return}

        if(ConfigSource.isEnabled(mainViewModel, "route")){

            adjustSheetHeights()
            updateRoute()

            AnalyticsManager.getInstance().logEvent("CardView_JourneyResult")
        }


    }

    /**
     * Forwards both arguments unchanged to the app controller's displayAlert.
     */
    fun showAlert(paramTagged: TaggedDelegate?, paramBoolean: Boolean?) {
        (AppContainer.instance.controller as AppController).displayAlert(paramTagged, paramBoolean)
    }



    /**
     * Writes two values. When tapCount is above 0, overlayAlpha gets the summary's estimated
     * height divided by tapCount. viewMode then gets a minimum height from the title row.
     */
    fun adjustSheetHeights() {
        AppLog.debug(TAG, "adjustHalfExpandedSize")


        if (context != null) {
            if (mainViewModel.tapCount.value!! > 0) {
                // Estimate = title height + shimmer height + two vertical margins + a
                // density-scaled 4. For example, 60 + 200 + 16 + 16 + 8 = 300 when scaling gives
                // 8.
                var wanted = routeText.height + shimmerContainer.height + resources.getDimensionPixelSize(R.dimen.vertical_margin)
                wanted += resources.getDimensionPixelSize(R.dimen.vertical_margin)
                wanted = (wanted + AndroidUtils.scaleByDensity(4F)).toInt()


                // When the failure layout is showing, the failure text height replaces the shimmer
                // height. Otherwise a density-scaled 39 is added, so 300 + 78 = 378 at a scale of
                // 2.
                if(journeyFailureLayout.visibility == View.VISIBLE){
                    wanted = wanted - shimmerContainer.height
                    wanted += failureTextContent.height
                } else {
                    wanted = (wanted + AndroidUtils.scaleByDensity(39F)).toInt()
                }
                AppLog.debug(TAG, "adjustHalfExpandedSize wanted[$wanted] routeText[${routeText.height}] shimmerFrameLayout[${shimmerContainer.height}] timePickerPanel[${timePickerPanel.height}] failureTextContent[${failureTextContent.height}]")
                // Skipped until routeText has been measured. The ratio is stored only when
                // strictly between 0 and 1: 378 / 1200 gives 0.315, while a tapCount of 300 gives
                // a ratio above 1 and leaves overlayAlpha unchanged.
                if (wanted > 0 && routeText.height > 0) {
                    val ratio = wanted.toFloat() / mainViewModel.tapCount.value!!
                    if (ratio > 0 && ratio < 1) {
                        AppLog.debug(TAG, "adjustHalfExpandedSize wantedratio[$ratio]")
                        mainViewModel.overlayAlpha.value = ratio
                    }
                }
            }
        }

        // Minimum height = the taller of routeText and swapButton, plus a vertical margin and a
        // density-scaled 4.
        var minHeight = (routeText.height + resources.getDimensionPixelSize(R.dimen.vertical_margin) + AndroidUtils.scaleByDensity(4F)).toInt()
        if(swapButton.height > routeText.height){
            minHeight = (swapButton.height + resources.getDimensionPixelSize(R.dimen.vertical_margin) + AndroidUtils.scaleByDensity(4F)).toInt()
        }

        AppLog.debug(TAG, "updatePeekHeight peek [$minHeight] routetext[${routeText.height}] swap [${swapButton.height}]")

        // If both heights are still 0, minHeight truncates to at most the threshold and the else
        // branch runs. It writes a value based on the double margin and registers a LayoutListener
        // on routeText with LAYOUT_SELECTED. A new listener is added on every such call.
        if (minHeight > (resources.getDimensionPixelSize(R.dimen.vertical_margin) + AndroidUtils.scaleByDensity(4F))) {
            mainViewModel.viewMode.value = minHeight
        } else {
            var secondTry = (resources.getDimensionPixelSize(R.dimen.vertical_double_margin) + AndroidUtils.scaleByDensity(4F)).toInt()
            mainViewModel.viewMode.value = secondTry
            routeText.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, LAYOUT_SELECTED))
        }
    }

    /**
     * Removing routeDataObserver first means at most one registration exists after each call. With
     * map data and both station names set, the route panel opens and the title is drawn, but only
     * while the fragment is attached. A missing name closes the panel, and missing map data
     * re-registers the observer.
     */
    fun updateRoute() {
        AppLog.debug(TAG, "updateRoute")
        AppLog.debugRecorded(TAG, "updateRoute")
        journeyViewModel.mapData2.removeObserver(routeDataObserver)
        if (journeyViewModel.mapData2.value != null) {
            var from = journeyViewModel.fromStationName
            var to = journeyViewModel.toStationName
            if (from != null && to != null) {
                if (activity != null && !isDetached()) {
                    (AppContainer.instance.controller as AppController).openRoutePanel()
                updateRouteTitleText()
                }
            } else {
                (AppContainer.instance.controller as AppController).closeRoutePanel()
            }
        } else {
            journeyViewModel.mapData2.observe(this, routeDataObserver)
        }
    }

    /**
     * Returns early without a context or map data. After that, selection.value must be non-null,
     * because the !! below throws otherwise.
     */
    fun updateRouteTitleText() {
        AppLog.debug(TAG, "updateRouteTitleText")
        if (context == null) {
            return
        }

        if (journeyViewModel.mapData2.value == null) {
            return
        }
        routeText.background = null
        routeText.setTextColor(resources.getColor(R.color.color_on_background_50, activity!!.theme))


        var from = journeyViewModel.selection.value!!.from
        var to = journeyViewModel.selection.value!!.to

        if (from == null || to == null) {
            AppLog.error(TAG, "updateRouteTitleText cannot show route if from or to are null")
            return
        }

        // Both stations are looked up in the map data by id, and their names are used by default.
        // An officialItem on either selection, when present, supplies that side's name instead.
        val routeTitleFrom = journeyViewModel.mapData2.value!!.findStation(from.id)
        val routeTitleTo = journeyViewModel.mapData2.value!!.findStation(to.id)

        if (routeTitleFrom == null || routeTitleTo == null) {
            AppLog.error(TAG, "updateRouteTitleText cannot show route if from or to cluster are null")
            return
        }
        var fromName = routeTitleFrom.name()
        var toName = routeTitleTo.name()

        var fromStation = from.officialItem
        var toStation = to.officialItem
        if (fromStation != null) {
            fromName = fromStation.name()
        }
        if (toStation != null) {
            toName = toStation.name()
        }

        // Both names must appear verbatim in the formatted string for the span indices to fall
        // inside it. lastIndexOf is used for the destination: with the text "Central to Central",
        // the origin span starts at 0 and the destination span at 11, so the spans do not overlap.
        val routeText = getString(R.string.route_view_description, fromName, toName)
        var ss = SpannableStringBuilder(routeText);
        val clickFrom = ClickHandler(StationHolder.STATION_FROM)
        val clickTo = ClickHandler(StationHolder.STATION_TO)

        // Without LinkMovementMethod, the ClickableSpans in the title never receive taps.
        this.routeText.movementMethod = LinkMovementMethod.getInstance()
        val startIndexFrom = routeText.indexOf(fromName)
        val startIndexTo = routeText.lastIndexOf(toName)

        ss.setSpan(clickFrom, startIndexFrom, startIndexFrom + fromName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(clickTo, startIndexTo, startIndexTo + toName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        this.routeText.text = ss
        swapButton.setOnClickListener(swapClickListener)
        // Re-measured here because the new title text can change routeText's height.
        adjustSheetHeights()


        // The result section runs only when a route result exists. The check below reads the value
        // again and also stops if the context has gone.
        if (journeyViewModel.routeResult.value != null) {
            val trace = PerfTracer.start("routeSchematic")
            AppLog.debugRecorded(TAG, "refreshRouteSpecificViews")

            var journey = journeyViewModel.routeResult.value
            if (journey == null || context == null) {
                trace.stop()
                return
            }
            // Undoes startLoading's placeholders: hides the shimmer, shows the schematic and its
            // fade, and clears the loading backgrounds and transparent text colours.
            shimmerContainer.hideShimmer()
            if (routeSchematic.visibility != View.VISIBLE) {
                routeSchematic.visibility = View.VISIBLE
                routeSchematicFade.visibility = View.VISIBLE
            }
            journeyFailureLayout.visibility = View.INVISIBLE
            routeMinText.visibility = View.VISIBLE
            routeChangeText.visibility = View.VISIBLE
            routeStartTime.background = null
            routeEndTime.background = null
            routeChangeText.background = null
            routeMinText.background = null
            routeStartTime.setTextColor(ThemeColors.resolveColor(R.attr.colorOnBackground, routeStartTime))
            routeEndTime.setTextColor(ThemeColors.resolveColor(R.attr.colorOnBackground, routeEndTime))

            routeChangeText.setTextColor(resources.getColor(R.color.color_on_background_50, activity!!.theme))
            routeMinText.setTextColor(resources.getColor(R.color.color_on_background_50, activity!!.theme))


            // An invalid journey goes to showOfflineFailure, which runs after the placeholders
            // above have already been cleared, and returns before any counts or times are set.
            if (!journey.isValid) {
                AppLog.debug(TAG, "unable to show route")
                showOfflineFailure()
                trace.stop()
                return
            }


            // Changes = leg count minus one, minus walking legs counted from the JSON
            // "journey"/"leg_list". A leg counts as walking when its mode is WALK or its service
            // operator code is WALK. For example, 4 legs with 2 walks give 3 − 2 = 1 change.
            var legs: JSONArray? = null
            var walks = 0
            var realJourneyLegs = journey.getLegCount() - 1

            var root: JSONObject? = null
            if (journey.json != null && journey.json.has("journey")) {
                root = journey.json.optJSONObject("journey")
            }

            if (root != null) {
                legs = root.optJSONArray("leg_list")
            }
            if (legs != null) {
                for (i in 0 until legs.length()) {
                    val leg = legs.optJSONObject(i)
                    val operator = leg?.optJSONObject("service")?.optJSONObject("operator")

                    if (leg != null && ("WALK".equals(leg.optString("mode")) || "WALK" == operator?.optString("code"))) {
                        walks++
                    }
                }
            }

            realJourneyLegs -= walks
            // The count is clamped at zero: a single walking leg gives 0 − 1 = −1, which shows as
            // 0 changes.
            if (realJourneyLegs < 0) realJourneyLegs = 0
            routeChangeText.text = resources.getQuantityString(R.plurals.route_change_text, realJourneyLegs, realJourneyLegs)


            // The lambda is invoked immediately. An empty journey gives an empty string. Otherwise
            // the first leg's startTime is formatted with the 24- or 12-hour pattern that matches
            // the device setting. A null date or a formatting exception falls back to the leg's
            // own formatStartTime.
            routeStartTime.text = {
                if (journey.getLegCount() == 0) {
                    ""
                } else{
                    val date = journey.getLeg(0).startTime;
                    var formattedTime = null as String?

                    if (date != null) {
                        try {
                            if (DateFormat.is24HourFormat(requireContext())) {
                                formattedTime = Journey.TIME_FORMAT_24.format(date)
                            } else {
                                formattedTime = Journey.TIME_FORMAT_12.format(date)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    formattedTime ?: journey.getLeg(0).formatStartTime(
                        requireContext()
                    )

                }
            }.invoke()
            // Same steps as the start time, but using the last leg's endTime and falling back to
            // formatEndTime.
            routeEndTime.text = {
                if (journey.getLegCount() == 0) {
                    ""
                } else {
                    val date = journey.getLeg(journey.getLegCount()-1).endTime;
                    var formattedTime = null as String?

                    if (date != null) {
                        try {
                            if (DateFormat.is24HourFormat(requireContext())) {
                                formattedTime = Journey.TIME_FORMAT_24.format(date)
                            } else {
                                formattedTime = Journey.TIME_FORMAT_12.format(date)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    formattedTime ?: journey.getLeg(journey.getLegCount()-1).formatEndTime(
                        requireContext()
                    )

                }
            }.invoke()

            routeEndTime.visibility = View.GONE
            routeStartTime.visibility = View.GONE

            var mins = journey.getDurationMinutes()



            // Each list holds bold, colorOnBackground (black when the attribute does not resolve)
            // and 22dp size spans. Despite the names, minsSpanList goes with the hours number and
            // hrSpanList with the minutes number. Fresh span objects are built for the second
            // number because Android attaches a given span object to only one range of a
            // Spannable.
            var minsSpanList = ArrayList<Any>()
            var hrSpanList = ArrayList<Any>()
            minsSpanList.add(StyleSpan(Typeface.BOLD))
            minsSpanList.add(ForegroundColorSpan(ThemeColors.resolveColorOrDefault(requireContext(), R.attr.colorOnBackground, Color.BLACK)))
            minsSpanList.add(AbsoluteSizeSpan(22, true))


            // 135 minutes gives 2 and 15 with the hour-and-minute string, and 120 gives 2 and 0
            // with the exact-hour string. Under 60, for example 45, the plural minutes string is
            // used.
            if (mins >= 60) {
                val hrs = mins / 60;
                val min = mins % 60;
                if (min == 0) {
                    val hrText = ""+hrs
                    val timeTaken = (resources.getString(R.string.time_hr_exact, hrs))
                    val ssBuilder = SpannableStringBuilder(timeTaken)
                    kotlin.jvm.internal.j_2.H(ssBuilder, hrText, minsSpanList)
                    routeMinText.text = ssBuilder
                } else {
                    val hrText = ""+hrs
                    val minText = ""+min
                    val timeTaken = (resources.getString(R.string.time_hr_min, hrs, min))
                    val ssBuilder = SpannableStringBuilder(timeTaken)
                    kotlin.jvm.internal.j_2.I(ssBuilder, hrText, minsSpanList, false)
                    hrSpanList.add(StyleSpan(Typeface.BOLD))
                    hrSpanList.add(ForegroundColorSpan(ThemeColors.resolveColorOrDefault(requireContext(), R.attr.colorOnBackground, Color.BLACK)))
                    hrSpanList.add(AbsoluteSizeSpan(22, true))
                    kotlin.jvm.internal.j_2.I(ssBuilder, minText, hrSpanList, true)
                    routeMinText.text = ssBuilder
                }
            } else {

                val minText = ""+mins
                val timeTaken = (resources.getQuantityString(R.plurals.time_mins, mins, mins))
                val ssBuilder = SpannableStringBuilder(timeTaken)
                kotlin.jvm.internal.j_2.H(ssBuilder, minText, minsSpanList)
                routeMinText.text = ssBuilder
            }


            // The adapter receives the current routeResult. The preview is given the whole view
            // model and then invalidated so it redraws.
            schematicAdapter.setJourney(journeyViewModel.routeResult.value)

            routePreview.setVisibility(View.VISIBLE)
            routePreview.setRoute(journeyViewModel)
            routePreview.invalidate()
            trace.stop()
        }

    }



    /**
     * Runs its work through runOnUiThread, so calling it from another thread is allowed, and it
     * does nothing once the fragment has no activity.
     */
    fun showOfflineFailure() {

        AppLog.debug(TAG, "showOfflineFailure")

        if (activity != null) {
            activity!!.runOnUiThread(
                    Runnable {
                        // overlayAlpha is forced to 1 and the time picker is hidden whether or not
                        // the swap below happens.
                        mainViewModel.overlayAlpha.value = 1F
                        timePickerPanel.setVisibility(View.GONE)
                        // The shimmer is swapped for the failure layout only if the shimmer is
                        // visible at that moment. If onSheetSlide or a pollIntervalSeconds of 3
                        // already hid it, the failure layout stays invisible and the summary texts
                        // keep their values.
                        if (shimmerContainer.visibility == View.VISIBLE) {
                            shimmerContainer.stopShimmer()
                            shimmerContainer.visibility = View.GONE
                            journeyFailureLayout.visibility = View.VISIBLE
                            routeChangeText.setText("")
                            routeMinText.setText("")
                        }
                    }
            )

        }

    }

    companion object {
        /**
         * NONE and DEFAULT_MODE both equal 0.
         */
        const val NONE = 0
        /** The edit mode a tap on the route summary starts in. */
        const val DEFAULT_MODE = NONE
        private const val TAG = "m0"
        /**
         * Passed to the LayoutListener that adjustSheetHeights registers on routeText.
         */
        private const val LAYOUT_SELECTED = 4
    }


}
