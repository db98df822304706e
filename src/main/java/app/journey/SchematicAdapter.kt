/*
 * Turns a Journey into the rows of a vertical route schematic in a RecyclerView. setJourney
 * flattens the legs into RouteItem rows, each holding a view-type code and the index of the leg it
 * belongs to. getItemViewType, onCreateViewHolder and onBindViewHolder then pair each code with a
 * layout and a holder, and fill that holder from the row's leg, the leg's service JSON and the
 * stopLookup index. stopLookup must be assigned before any row binds, and journey and items must
 * change together, which setJourney does before it notifies. setHistory feeds search results in,
 * and the two companion helpers style the set-off and arrival time lines.
 */
package app.journey

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchingClickListener
import app.util.AndroidUtils
import com.mxdata.dubaimetro.Market.R
import org.json.JSONObject
import journey.Journey
import app.icons.LineIconProvider
import app.theme.ThemeColors
import transit.routing.MapIndex
import transit.routing.Service
import transit.routing.Station
import java.util.Calendar

/**
 * Rows built here pass this adapter into their click listeners. setHistory checks whether listener
 * is a RouteSelectionFragment; any other DownloadClickListener only ever reaches the else branch
 * there.
 */
class SchematicAdapter(val listener: DownloadClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The journey the rows were built from. onBindViewHolder reads legs from it by the index
     * stored in each row, so replace it through setJourney, which rebuilds items to match. While
     * it is null, binding does nothing.
     */
    @JvmField
    var journey: Journey? = null
    /**
     * Declared lateinit: every bind resolves stop names, and fallback services, through it.
     * Binding before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var stopLookup: MapIndex
    /**
     * Optional. A LINE row sets icon data only when this is non-null and reports isReady;
     * otherwise the icon's data is left untouched.
     */
    var lineIcons: LineIconProvider? = null
    /**
     * Row model in display order: type is the view-type code and value is the leg index. The
     * STATION_INTERMEDIATE case casts its row to ItemWithCount, so rows of that type must be
     * created as that subclass.
     */
    @JvmField
    val items : ArrayList<RouteItem> = ArrayList()

    /**
     * Positions at or past the end of items report 2, the TRANSFER code, instead of throwing.
     * Every other position reports the type stored in its row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= items.size) {
            2
        } else {
            items.get(position).type
        }
    }

    /**
     * Returns the leg index held in the row at that adapter position. A position outside items
     * throws IndexOutOfBoundsException.
     */
    fun getStopIndex(positionOfStop: Int): Int {
        return items.get(positionOfStop).value
    }

    /**
     * Clears items and rebuilds them for the whole journey, then notifies once; a null journey
     * leaves an empty list. Example: a single rail leg with intermediate stops gives FIRST,
     * LINE_START, LINE, BUTTON, LINE_END and LAST, six rows that all hold leg 0.
     */
    fun setJourney(journey: Journey?) {
        this.journey = journey
        items.clear()
        if (journey == null) {
            notifyDataSetChanged()
            return
        }

        // One row per part of each leg: terminus, line, stop button, end and change
        for (i in 0 until journey.legCount()) {
            // A walk leg gets one WALK row. A circle terminus row goes before it when the walk
            // opens the journey and after it when the walk closes it, so a one-leg walking journey
            // gets all three rows.
            if (journey.leg(i).isWalk()) {
                if (i == 0) {
                    items.add(RouteItem(WALK_CIRCLE_START, i))
                }
                items.add(RouteItem(WALK, i))
                if (i == journey.legCount() - 1) {
                    items.add(RouteItem(WALK_CIRCLE_END, i))
                }
            } else {
                // Only the opening rail leg gets the FIRST departure row and LINE_START. Later
                // rail legs start with LINE_MID_START, which binds with a different segment code.
                if (i == 0) {
                    items.add(RouteItem(FIRST, i))
                    items.add(RouteItem(LINE_START, i))
                } else {
                    items.add(RouteItem(LINE_MID_START, i))
                }
                items.add(RouteItem(LINE, i))
                val intermediateStops = journey.leg(i).getIntermediateStops()
                // The expand button is added only when the leg lists at least one intermediate
                // stop; a null list and an empty list both skip it.
                if (intermediateStops != null && intermediateStops.size > 0) {
                    items.add(RouteItem(BUTTON, i))
                }
                if (i == journey.legCount() - 1) {
                    items.add(RouteItem(LINE_END, i))
                    items.add(RouteItem(LAST, i))
                } else {
                    // A change row follows only when the next leg is also rail. When the next leg
                    // is a walk, that walk's WALK row comes straight after this one. Example: legs
                    // rail, walk, rail give LINE_MID_END, WALK, LINE_MID_START.
                    items.add(RouteItem(LINE_MID_END, i))
                    if (!journey.leg(i + 1).isWalk()) {
                        // has_wait is read from the next leg's target, which must be a JSONObject
                        // or the cast throws. The WAIT or TRANSFER row still stores the current
                        // leg i, so its bind names this leg's end station.
                        if ((journey.leg(i + 1).target as JSONObject).optBoolean("has_wait", false)) {
                            items.add(RouteItem(WAIT, i))
                        } else {
                            items.add(RouteItem(TRANSFER, i))
                        }
                    }
                }
            }
        }
        // A full data-set change, so every visible row rebinds against the rebuilt items.
        notifyDataSetChanged()
    }

    /** The route sheet's slide offset, as the sheet reports it. */
    var sheetOffset: Float = 0f

    /** The route sheet's state; 5 (hidden) until the sheet reports. */
    var sheetState: Int = 5

    /**
     * Stores the value in sheetOffset, keeping a null as 0f.
     */
    fun setHeading(offset: Float?) {
        sheetOffset = offset ?: 0f
    }

    /**
     * Stores the value in sheetState. A null falls back to 5, the value the field starts with.
     */
    fun setPollInterval(state: Int?) {
        sheetState = state ?: 5
    }

    /**
     * The journeys found for the current ends: the first one becomes the route screen's result
     * and its card is filled; with none, the list empties, and once the card is up (the empty list
     * it starts with was set before its route was asked for) the card shows that no route was found.
     */
    fun setHistory(journeys: List<Journey>?) {
        // Only the first journey is used. When the listener is the route screen and is added, this
        // adapter is not touched here: the journey goes to the screen's view model. In every other
        // case the adapter rebuilds from first, and a null first, from a null or empty list,
        // empties it.
        val first = journeys?.firstOrNull()
        val screen = listener as? RouteSelectionFragment
        if (first != null && screen != null && screen.isAdded) {
            screen.journeyViewModel.routeResult.value = first
            screen.updateRouteTitleText()
        } else {
            setJourney(first)
            // showOfflineFailure runs only for an empty list on a resumed screen. A non-empty list
            // reaches this branch only when the screen is absent or not added, and a fragment that
            // is not added is never resumed. A null list clears the rows without the message.
            if (journeys != null && screen != null && screen.isResumed) {
                screen.showOfflineFailure()
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Binds one row from the leg its item points at. Every row, even one whose type draws no line,
     * first builds a Service from the leg target's service object. When that key is absent, it
     * uses stopLookup's entry for the leg's service code. The target must therefore be a
     * JSONObject.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no journey there are no legs to read, so the holder is left as it was.
        if (journey == null) {
            return
        }

        val leg = journey!!.leg(getStopIndex(position))


        val legServiceJSON = (leg.target as JSONObject).optJSONObject("service") ?: (stopLookup.lookupService(leg.getServiceCode()).json)

        val service = Service(legServiceJSON)

        // Each branch casts the holder to the class onCreateViewHolder creates for the same code,
        // so the two switches must stay in step.
        when (holder.getItemViewType()) {
            LINE -> {
                val lineHolder = holder as RouteLegHolder
                val icons = lineIcons
                if (icons != null && icons.isReady) lineHolder.lineIcon.setIconData(icons.iconFor(service.code, service.iconId()))
                // The whole line row is clickable and passes its leg to a PurchaseQuerier with
                // code 1; the FIRST row builds the same class with 0.
                holder.itemView.setOnClickListener(PurchaseQuerier(1, leg, this))

                (lineHolder.lineIcon.setRadiusPixels(AndroidUtils.scaleByDensity(16f)))
                (lineHolder.lineIcon.setLine(service))
                // After the radius and line are applied, the icon's width is fixed to
                // getDesiredWidth, and requestLayout makes the parent lay it out again at that
                // width.
                lineHolder.lineIcon.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lineHolder.lineIcon.layoutParams.width = lineHolder.lineIcon.getDesiredWidth()
                lineHolder.lineIcon.requestLayout()

                val duration = leg.getDurationMinutes()
                // Under an hour the plural minutes string is used; otherwise hours, with minutes
                // only if any remain. Example: 45 gives the plural for 45, 120 gives for_hr_exact
                // with 2, and 135 gives for_hr_min with 2 and 15.
                val minutes = if (duration < 60) {
                    String.format(lineHolder.lineDuration.getContext().getResources().getQuantityString(R.plurals.schematic_line_duration, duration, duration), duration)
                } else {
                    val mins = duration % 60
                    if (mins == 0) {
                        lineHolder.lineDuration.getContext().getResources().getString(R.string.for_hr_exact, duration / 60)
                    } else {
                        lineHolder.lineDuration.getContext().getResources().getString(R.string.for_hr_min, duration / 60, duration % 60)
                    }
                }
                lineHolder.lineDuration.setText(minutes)

                // A walk service gets the fixed walk label and a spoken description that appends
                // the duration text. Any other service shows its line name, tinted with the line's
                // background colour.
                if (service.isWalk()) {
                    lineHolder.lineName.setText(lineHolder.lineName.getContext().getString(R.string.walk_leg))
                    lineHolder.lineName.contentDescription = lineHolder.lineName.context.getString(R.string.route_accessible_walk)  + " " + minutes
                } else {
                    // Color.parseColor throws IllegalArgumentException when line_background_color
                    // is missing or is not a colour it can parse, such as #RRGGBB.
                    val lineBG = service.json.optString("line_background_color")
                    lineHolder.lineName.setText(service.lineName())
                    lineHolder.lineName.contentDescription = service.lineName()
                    lineHolder.lineName.setTextColor(Color.parseColor(lineBG))
                }

                // A non-empty headsign shows the towards line with the headsign bolded and tinted.
                // With no headsign the line is set GONE and takes no space.
                val headsign = (leg.target as JSONObject).optString("headsign")
                if (headsign.length > 0) {
                    val towards = lineHolder.lineDuration.getContext().getString(R.string.schematic_towards, headsign)
                    lineHolder.lineDestination.setVisibility(View.VISIBLE)
                    val destIndex = towards.indexOf(headsign)
                    val lastDestIndex = towards.indexOf(headsign)
                    val lastDestEndIndex = lastDestIndex + headsign.length
                    val spannable = SpannableStringBuilder(towards)
                    // Spans are set only when indexOf finds the headsign in the formatted text.
                    // indexOf returns the first occurrence, so if the headsign's words also appear
                    // earlier in the sentence, that earlier copy is the one marked.
                    if (destIndex >= 0 && lastDestEndIndex >= destIndex) {
                        spannable.setSpan(StyleSpan(Typeface.BOLD), destIndex, lastDestEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(ForegroundColorSpan(ThemeColors.resolve(R.attr.colorOnBackground, lineHolder.lineDestination)), destIndex, lastDestEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    lineHolder.lineDestination.setText(spannable)
                } else {
                    lineHolder.lineDestination.setVisibility(View.GONE)
                }
                lineHolder.schematicImage.setSegment(service, 3)
            }
            LINE_MID_START, LINE_START -> {
                val startHolder = holder as LegStartHolder
                // The start stop is registered with stopLookup under its code and resolved name
                // before that name is shown and read out.
                stopLookup.registerStop(leg.getStartCode(), leg.getStartName(stopLookup))
                val text = leg.getStartName(stopLookup)
                startHolder.stationName.setText(text)
                startHolder.stationName.contentDescription = startHolder.stationName.getContext().getString(R.string.route_accessible_start, leg.getStartName(stopLookup))
                // LINE_START and LINE_MID_START share a layout and a holder. They differ only in
                // the segment code passed here and in where setJourney places them.
                startHolder.schematicImage.setSegment(service, if (holder.getItemViewType() == LINE_START) 1 else 2)
                holder.itemView.setOnClickListener(IndexClickListener(this, position, 2))
                val time = leg.formatStartTime(startHolder.stationName.getContext())
                // A null or empty start time makes the time view INVISIBLE, which, unlike GONE,
                // keeps its space in the layout.
                if (time != null && time.length > 0) {
                    startHolder.legStartTime.setText(time)
                    startHolder.legStartTime.setVisibility(View.VISIBLE)
                } else {
                    startHolder.legStartTime.setVisibility(View.INVISIBLE)
                }
                return
            }
            LINE_END, LINE_MID_END -> {
                    // Any exception in this branch is caught and its stack trace printed, leaving
                    // the row's views as they were. The return after it runs either way.
                    try {
                        val stopHolder = holder as LegEndHolder
                        stopHolder.stationName.setText(leg.getEndName(stopLookup))
                        stopHolder.stationName.contentDescription = stopHolder.stationName.getContext().getString(R.string.route_accessible_arrive, leg.getEndName(stopLookup))

                        // LINE_END on the last rail leg and LINE_MID_END on the others pass
                        // different segment codes. The click listener gets both the adapter
                        // position and the leg.
                        stopHolder.schematicImage.setSegment(service, if (holder.getItemViewType() == LINE_END) 6 else 5)
                        holder.itemView.setOnClickListener(ArriveClickListener(position, leg, this))
                        val endTime = leg.formatEndTime(stopHolder.stationName.getContext())
                        if (endTime != null && endTime.length > 0) {
                            stopHolder.legEndTime.setText(endTime)
                            stopHolder.legEndTime.setVisibility(View.VISIBLE)
                        } else {
                            stopHolder.legEndTime.setVisibility(View.INVISIBLE)
                        }
                    }catch(e:Exception){e.printStackTrace()}

                return
            }
            WALK -> {
                // Builds the walk from-to sentence and bolds and tints both names. The start name
                // is taken at its first occurrence and the end name at its last, so two equal
                // names mark two distinct copies. No index check guards these spans, so
                // walk_from_to must contain both names verbatim.
                val walkHolder = holder as WalkViewHolder
                val startName = leg.getStartName(stopLookup)
                val endName = leg.getEndName(stopLookup)
                holder.itemView.setOnClickListener(IndexClickListener(this, position, 7))
                val walkTxt = walkHolder.walkTo.getContext().getString(R.string.walk_from_to, startName, endName)
                val spannable = SpannableStringBuilder(walkTxt)
                val lastStartIndex = walkTxt.indexOf(startName)
                val lastStartIndexEnd = lastStartIndex + startName.length
                spannable.setSpan(StyleSpan(Typeface.BOLD), walkTxt.indexOf(startName), lastStartIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(ThemeColors.resolve(R.attr.colorOnBackground, walkHolder.walkTo)), walkTxt.indexOf(startName), lastStartIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val lastEndIndex = walkTxt.lastIndexOf(endName)
                val lastEndIndexEnd = lastEndIndex + endName.length
                spannable.setSpan(StyleSpan(Typeface.BOLD), walkTxt.lastIndexOf(endName), lastEndIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(ThemeColors.resolve(R.attr.colorOnBackground, walkHolder.walkTo)), walkTxt.lastIndexOf(endName), lastEndIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                walkHolder.walkTo.setText(spannable)
                val duration = leg.getDurationMinutes()
                // The walking time is shown only for a positive duration; zero or less sets it
                // GONE. The show-on-map view is always hidden on this row.
                if (duration > 0) {
                    walkHolder.walkFor.setText(String.format(walkHolder.walkTo.getContext().getResources().getQuantityString(R.plurals.schematic_line_duration, duration, duration), duration))
                    walkHolder.walkFor.setVisibility(View.VISIBLE)
                } else {
                    walkHolder.walkFor.setVisibility(View.GONE)
                }
                walkHolder.showOnMap.setVisibility(View.GONE)
            }
            STATION_INTERMEDIATE -> {
                val intermediateHolder = holder as SchematicStopHolder
                // count selects which intermediate stop of the leg this row shows. The leg itself
                // still comes from the row's value through getStopIndex, not from legIndex.
                val item = items.get(position) as ItemWithCount
                var stationName = leg.getIntermediateStops()[item.count]

                // Show the station's display name instead of the stop code when it is known
                var match: Station? = null
                // A linear scan over all stations; the first station whose code equals the entry
                // wins.
                for (station in stopLookup.stations) {
                    if (stationName.equals(station.code)) {
                        match = station
                        break
                    }
                }
                // With no match, the entry from the leg's stop list is shown unchanged.
                if (match != null) {
                    stationName = match.displayName()
                }

                holder.itemView.setOnClickListener(IndexClickListener(this, position, 6))
                (intermediateHolder.extraStopText.setText(stationName))
                intermediateHolder.extraStopText.contentDescription = intermediateHolder.extraStopText.getContext().getString(R.string.route_accessible_pass_through, stationName)

                intermediateHolder.schematicImage.setSegment(service, 4)

                val length = journey!!.leg(item.legIndex).getIntermediateStops().size
                // The holder records which of the leg's intermediate stops it currently shows.
                intermediateHolder.position = item.count
                return
            }
            BUTTON -> {
                val expandHolder = holder as ExpandViewHolder
                // The label depends on the next row. A STATION_INTERMEDIATE directly after the
                // button means the stops are listed, so the close text and up arrow show;
                // otherwise the expand text with the count and a down arrow. setJourney always
                // follows a button with a leg end row, so position + 1 exists.
                val item = items.get(position)
                val count = journey!!.leg(item.value).intermediateStops.size
                val nextItemType = items.get(position + 1).type
                if (nextItemType == STATION_INTERMEDIATE) {
                    expandHolder.expandButton.setText(expandHolder.expandButton.getContext().getResources().getQuantityText(R.plurals.schematic_close_button, count))
                    expandHolder.expandButton.contentDescription = expandHolder.expandButton.getContext().getString(R.string.accessible_hide_stops, count)
                    // Under right-to-left layout the arrow goes on the end side; otherwise it goes
                    // on the start side.
                    if (AndroidUtils.isRtl()) {
                        expandHolder.expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0)
                    } else {
                        expandHolder.expandButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up, 0, 0, 0)
                    }
                } else {
                    val str = expandHolder.expandButton.getContext().getResources().getQuantityText(R.plurals.schematic_expand_button, count).toString()
                    expandHolder.expandButton.setText(String.format(str, count))
                    expandHolder.expandButton.contentDescription = expandHolder.expandButton.getContext().getString(R.string.accessible_show_stops, count)
                    if (AndroidUtils.isRtl()) {
                        expandHolder.expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0)
                    } else {
                        expandHolder.expandButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down, 0, 0, 0)
                    }
                }
                // Only the button takes the click here, not the whole row, and the listener
                // receives the row item.
                expandHolder.expandButton.setOnClickListener(DispatchingClickListener(3, this, item))
                expandHolder.schematicImage.setSegment(service, 3)
                return
            }
            FIRST -> {
                val startViewHolder = holder as DepartureHolder
                val time1 = leg.formatStartTime(startViewHolder.setOffText.getContext())
                holder.itemView.setOnClickListener(PurchaseQuerier(0, leg, this))
                val startText = startViewHolder.setOffText
                // The departure line takes one of three forms. A bare time shows when the start
                // time is unknown or falls today. A day label plus the time shows when it falls on
                // another day. The plain set_off text shows when the formatted time is null or
                // empty.
                if (time1 != null && time1.length > 0) {
                    val startTime = leg.getStartTime()
                    if (startTime == null) {
                        bindTimeMessage(startText, time1, false)
                    } else {
                        val cal = Calendar.getInstance()
                        cal.time = startTime
                        val timeNow = Calendar.getInstance()
                        // Whether the time is today is decided by the year and day of year. When
                        // they differ, a day label from formatDayLabel is shown alongside the time.
                        if (TimePickerViewModel.isSameDay(timeNow, cal)) {
                            bindTimeMessage(startText, time1, false)
                        } else {
                            bindDayMessage(startText, time1, TimePickerViewModel.formatDayLabel(startText.getContext(), startTime, true), false)
                        }
                    }
                } else {
                    startText.setText(startText.getContext().getString(R.string.set_off))
                    startText.setContentDescription(startText.getContext().getString(R.string.set_off))
                }
                // The departures link is always hidden on this row.
                startViewHolder.departuresLink.setVisibility(View.GONE)
                return

            }
            LAST -> {
                val endViewHolder = holder as DestinationHolder
                val time1 = leg.formatEndTime(endViewHolder.arriveText.getContext())
                holder.itemView.setOnClickListener(IndexClickListener(this, position, 5))
                val endText = endViewHolder.arriveText
                // Works like FIRST but with arrival wording and the leg's end time. It falls back
                // to the whole journey's length when the formatted end time is null or empty.
                if (time1 != null && time1.length > 0) {
                    val endTime = leg.getEndTime()
                    if (endTime == null) {
                        bindTimeMessage(endText, time1, true)
                    } else {
                        val cal = Calendar.getInstance()
                        cal.time = endTime
                        val timeNow = Calendar.getInstance()
                        if (TimePickerViewModel.isSameDay(timeNow, cal)) {
                            bindTimeMessage(endText, time1, true)
                        } else {
                            bindDayMessage(endText, time1, TimePickerViewModel.formatDayLabel(endText.getContext(), endTime, true), true)
                        }
                    }
                } else {
                    // Shows arrive_in with the journey's total minutes, bolded. Example: 120 gives
                    // x_hours with 2; 75 gives x_hours_x_mins with 1 and 15, with hours and
                    // minutes each given their own span list; 40 gives the time_mins plural for
                    // 40.
                    val boldFont = ArrayList<Any>()
                    boldFont.add(StyleSpan(Typeface.BOLD))
                    boldFont.add(ForegroundColorSpan(ThemeColors.resolve(R.attr.colorOnBackground, endText)))
                    val total = journey!!.totalMinutes()
                    val result : String
                    val spanned : SpannableStringBuilder
                    if (total >= 60) {
                        val hours = total / 60
                        val mins = total % 60
                        when {
                            mins == 0 -> {
                                val timeStr = endText.context.resources.getString(R.string.x_hours, hours)
                                result = endText.context.getString(R.string.arrive_in, timeStr)
                                spanned = SpannableStringBuilder(result)
                                kotlin.jvm.internal.j_2.H(spanned, timeStr, boldFont)
                            }
                            else -> {
                                val timeStr1 = "" + hours
                                val timeStr2 = "" + mins
                                val timeStr = endText.getResources().getString(R.string.x_hours_x_mins, hours, mins)
                                result = endText.getContext().getString(R.string.arrive_in, timeStr)
                                spanned = SpannableStringBuilder(result)
                                kotlin.jvm.internal.j_2.I(spanned, timeStr1, boldFont, false)
                                val minsFont = ArrayList<Any>()
                                minsFont.add(StyleSpan(Typeface.BOLD))
                                minsFont.add(ForegroundColorSpan(ThemeColors.resolve(R.attr.colorOnBackground, endText)))
                                kotlin.jvm.internal.j_2.I(spanned, timeStr2, minsFont, true)
                            }
                        }
                    } else {
                        val timeStr: String = endText.getContext().getResources().getQuantityString(R.plurals.time_mins, journey!!.totalMinutes(), journey!!.totalMinutes())
                        result = endText.getContext().getString(R.string.arrive_in, timeStr)
                        spanned = SpannableStringBuilder(result)
                        kotlin.jvm.internal.j_2.H(spanned, timeStr, boldFont)
                    }
                    endText.setText(spanned)
                    endText.contentDescription = result
                }
            }
            TRANSFER -> {
                // Names the current leg's end station as the change point, bolded and tinted when
                // indexOf finds it in change_at's text. The spoken description is the same text
                // without styling. The change link is always hidden.
                val changeHolder = holder as ChangeViewHolder
                val stationName = leg.getEndName(stopLookup)
                val changeText = changeHolder.changeText.getContext().getString(R.string.change_at, stationName)
                val stationNameIndex = changeText.indexOf(stationName)
                val stationNameIndexEnd = changeText.indexOf(stationName) + stationName.length
                holder.itemView.setOnClickListener(IndexClickListener(this, position, 3))
                val spannable = SpannableStringBuilder(changeText)
                val changeTextView = changeHolder.changeText
                if (stationNameIndex >= 0 && stationNameIndexEnd >= stationNameIndex) {
                    spannable.setSpan(StyleSpan(Typeface.BOLD), stationNameIndex, stationNameIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(ForegroundColorSpan(ThemeColors.resolve(R.attr.colorOnBackground, changeTextView)), stationNameIndex, stationNameIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                changeTextView.setText(spannable)
                changeTextView.contentDescription = changeText
                changeHolder.changeLink.setVisibility(View.GONE)

                return
            }
            WAIT -> {
                // Built the same way as TRANSFER, plus a line giving the wait time.
                val waitHolder = holder as ChangeWaitViewHolder
                val stationName = leg.getEndName(stopLookup)
                val changeText = waitHolder.changeText.getContext().getString(R.string.change_at, stationName)
                val stationNameIndex = changeText.indexOf(stationName)
                val stationNameIndexEnd = changeText.indexOf(stationName) + stationName.length
                val spannable = SpannableStringBuilder(changeText)
                val changeTextView = waitHolder.changeText
                if (stationNameIndex >= 0 && stationNameIndexEnd >= stationNameIndex) {
                    spannable.setSpan(StyleSpan(Typeface.BOLD), stationNameIndex, stationNameIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(ForegroundColorSpan(ThemeColors.resolve(R.attr.colorOnBackground, changeTextView)), stationNameIndex, stationNameIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                holder.itemView.setOnClickListener(IndexClickListener(this, position, 4))
                changeTextView.setText(spannable)
                changeTextView.contentDescription = changeText
                waitHolder.changeLink.setVisibility(View.GONE)
                // The wait comes from the next leg, not this one. setJourney always places that
                // leg's LINE_MID_START straight after a WAIT row, so position + 1 maps to leg i +
                // 1, whose target had has_wait. A missing internal_wait_time shows 0.
                val wait = (journey!!.leg(getStopIndex(position + 1)).target as JSONObject).optInt("internal_wait_time", 0)
                (waitHolder.waitText.setText(waitHolder.waitText.getContext().getString(R.string.wait_time, wait.toString())))


                return
            }
            WALK_CIRCLE_START -> {
                // The opening walk terminus. It shows the start station and the raw start time,
                // then the same three-way set-off line as FIRST.
                val startViewHolder = holder as SchematicStationViewHolder
                val station = leg.getStartName(stopLookup)
                startViewHolder.stationName.setText(station)
                startViewHolder.stationName.contentDescription = station
                holder.itemView.setOnClickListener(IndexClickListener(this, position, 0))
                val time1 = leg.formatStartTime(startViewHolder.stationName.getContext())
                // legTime gets the formatted time even when it is null or empty; only the set-off
                // line below checks for that.
                startViewHolder.legTime.setText(time1)
                val startText = startViewHolder.setOff
                if (time1 != null && time1.length > 0) {
                    val startTime = leg.getStartTime()
                    if (startTime == null) {
                        bindTimeMessage(startText, time1, false)
                    } else {
                        val cal = Calendar.getInstance()
                        cal.time = startTime
                        val timeNow = Calendar.getInstance()
                        if (TimePickerViewModel.isSameDay(timeNow, cal)) {
                            bindTimeMessage(startText, time1, false)
                        } else {
                            bindDayMessage(startText, time1, TimePickerViewModel.formatDayLabel(startText.getContext(), startTime, true), false)
                        }
                    }
                } else {
                    startText.setText(startText.getContext().getString(R.string.set_off))
                    startText.setContentDescription(startText.getContext().getString(R.string.set_off))
                }
            }
            WALK_CIRCLE_END -> {
                // The closing walk terminus, mirroring LAST. It shows arrival wording when the end
                // time text is present, and the total-journey fallback when it is not.
                val startViewHolder = holder as ArrivalHolder
                val station = leg.getEndName(stopLookup)
                startViewHolder.stationName.setText(station)
                startViewHolder.stationName.contentDescription = station
                holder.itemView.setOnClickListener(IndexClickListener(this, position, 1))
                val time1 = leg.formatEndTime(startViewHolder.stationName.getContext())
                startViewHolder.legTime.setText(time1)
                val startText = startViewHolder.arriveBy
                if (time1 != null && time1.length > 0) {
                    // Despite the variable names, this branch holds the leg's end time.
                    val startTime = leg.getEndTime()
                    if (startTime == null) {
                        bindTimeMessage(startText, time1, true)
                    } else {
                        val cal = Calendar.getInstance()
                        cal.time = startTime
                        val timeNow = Calendar.getInstance()
                        if (TimePickerViewModel.isSameDay(timeNow, cal)) {
                            bindTimeMessage(startText, time1, true)
                        } else {
                            bindDayMessage(startText, time1, TimePickerViewModel.formatDayLabel(startText.getContext(), startTime, true), true)
                        }
                    }
                } else {
                    // The same total-duration fallback as LAST, drawn on arriveBy.
                    val boldFont = ArrayList<Any>()
                    boldFont.add(StyleSpan(Typeface.BOLD))
                    boldFont.add(ForegroundColorSpan(ThemeColors.resolve(R.attr.colorOnBackground, startText)))
                    val total = journey!!.totalMinutes()
                    val result : String
                    val spanned : SpannableStringBuilder
                    if (total >= 60) {
                        val hours = total / 60
                        val mins = total % 60
                        when {
                            mins == 0 -> {
                                val timeStr = startText.context.resources.getString(R.string.x_hours, hours)
                                result = startText.context.getString(R.string.arrive_in, timeStr)
                                spanned = SpannableStringBuilder(result)
                                kotlin.jvm.internal.j_2.H(spanned, timeStr, boldFont)
                            }
                            else -> {
                                val timeStr1 = "" + hours
                                val timeStr2 = "" + mins
                                val timeStr = startText.getResources().getString(R.string.x_hours_x_mins, hours, mins)
                                result = startText.getContext().getString(R.string.arrive_in, timeStr)
                                spanned = SpannableStringBuilder(result)
                                kotlin.jvm.internal.j_2.I(spanned, timeStr1, boldFont, false)
                                val minsFont = ArrayList<Any>()
                                minsFont.add(StyleSpan(Typeface.BOLD))
                                minsFont.add(ForegroundColorSpan(ThemeColors.resolve(R.attr.colorOnBackground, startText)))
                                kotlin.jvm.internal.j_2.I(spanned, timeStr2, minsFont, true)
                            }
                        }
                    } else {
                        val timeStr: String = startText.getContext().getResources().getQuantityString(R.plurals.time_mins, journey!!.totalMinutes(), journey!!.totalMinutes())
                        result = startText.getContext().getString(R.string.arrive_in, timeStr)
                        spanned = SpannableStringBuilder(result)
                        kotlin.jvm.internal.j_2.H(spanned, timeStr, boldFont)
                    }
                    startText.setText(spanned)
                    startText.contentDescription = result
                }
            }
        }
    }

    /**
     * Inflates each layout without attaching it to parent. Paired codes share one layout and
     * holder, and any code not listed here throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            STATION_INTERMEDIATE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.schematic_intermediate, parent, false)
                return SchematicStopHolder(view)
            }
            LINE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.schematic_line, parent, false)
                return RouteLegHolder(view)
            }
            BUTTON -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.schematic_expand_button, parent, false)
                return ExpandViewHolder(view)
            }
            FIRST -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.schematic_start, parent, false)
                return DepartureHolder(view)
            }
            LAST -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.schematic_end, parent, false)
                return DestinationHolder(view)
            }
            LINE_END, LINE_MID_END -> {val view = LayoutInflater.from(parent.context).inflate(R.layout.schematic_line_end, parent, false)
                return LegEndHolder(view)
            }
            WALK_CIRCLE_START -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.schematic_walk_terminus_start, parent, false)
                return SchematicStationViewHolder(view)
            }
            WALK -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.schematic_walk, parent, false)
                return WalkViewHolder(view)
            }
            WALK_CIRCLE_END -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.schematic_walk_terminus_end, parent, false)
                return ArrivalHolder(view)
            }
            WAIT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.schematic_change_wait, parent, false)
                return ChangeWaitViewHolder(view)
            }
            TRANSFER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.schematic_change, parent, false)
                return ChangeViewHolder(view)
            }
            LINE_MID_START, LINE_START -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.schematic_line_start, parent, false)
                return LegStartHolder(view)
            }
        }
        throw IllegalArgumentException("Unknown view type $viewType")
    }

    /**
     * View-type codes stored in RouteItem.type. They must stay distinct, and 2 is also what
     * getItemViewType reports past the end of the list.
     */
    companion object {
        private const val FIRST = 1
        private const val TRANSFER = 2
        private const val LAST = 3
        private const val LINE = 4
        private const val BUTTON = 5
        private const val STATION_INTERMEDIATE = 6
        private const val LINE_START = 7
        private const val LINE_END = 8
        private const val WALK = 9
        private const val LINE_MID_START = 10
        private const val LINE_MID_END = 11
        private const val WALK_CIRCLE_START = 12
        private const val WALK_CIRCLE_END = 13
        private const val WAIT = 14

        @JvmStatic
        fun bindDayMessage(dateTextView: TextView, time: String, day: String, arrive: Boolean) {
            val text = dateTextView.getContext().getString(if (arrive) R.string.arrive_day_by else R.string.set_off_day_by, day, time)
            val timeStr = time
            val timeStartIndex = text.indexOf(timeStr)
            val timeEndIndex = text.indexOf(timeStr) + timeStr.length
            val dayStr = day
            val dayStartIndex = text.indexOf(dayStr)
            val dayEndIndex = text.indexOf(dayStr) + dayStr.length
            val spannable = SpannableStringBuilder(text)
            if (timeStartIndex >= 0 && timeEndIndex >= timeStartIndex) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), timeStartIndex, timeEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(ThemeColors.resolve(R.attr.colorOnBackground, dateTextView)), timeStartIndex, timeEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (dayStartIndex >= 0 && dayEndIndex >= dayStartIndex) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), dayStartIndex, dayEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(ThemeColors.resolve(R.attr.colorOnBackground, dateTextView)), dayStartIndex, dayEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            dateTextView.setText(spannable)
            dateTextView.contentDescription = text
        }

        @JvmStatic
        fun bindTimeMessage(dateTextView: TextView, time: String, arrive: Boolean) {
            val text = dateTextView.getContext().getString(if (arrive) R.string.arrive_by else R.string.set_off_at, time)
            val timeStr = time
            val timeStartIndex = text.indexOf(timeStr)
            val timeEndIndex = text.indexOf(timeStr) + timeStr.length
            val spannable = SpannableStringBuilder(text)
            if (timeStartIndex >= 0 && timeEndIndex >= timeStartIndex) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), timeStartIndex, timeEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(ThemeColors.resolve(R.attr.colorOnBackground, dateTextView)), timeStartIndex, timeEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            dateTextView.setText(spannable)
            dateTextView.contentDescription = text
        }
    }
}
