/*
 * Carries out one of many unrelated jobs, chosen by the integer type given at construction, on
 * whatever thread runs the task; target and payload are cast to the classes that job expects. Most
 * branches read or update fields of the target (a tracker, monitor, pipeline or holder) and then
 * notify a listener from the payload or post a follow-up task. Types 20 and the default branch
 * form a fan-out pair: the default branch posts one type-20 task per listener of a BaseState, and
 * each of those hands this task's payload to one listener. If target or payload has the wrong
 * class for the type, the branch's first cast throws.
 */
package app.core

import android.content.Context
import android.location.Location
import android.os.Build
import android.os.SystemClock
import android.telephony.CellSignalStrength
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.flurry.android.FlurryAgentListener
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import appcontext.ContextHolder
import shared.StateMatcher

/**
 * Runnable whose work is selected by [type]; [target] and [payload] are interpreted per type.
 */
class DispatchTask(@JvmField val type: Int, @JvmField val target: Any?, @JvmField val payload: Any?) :
    SafeRunnable() {
    /**
     * Runs the branch for type; target and payload must match what that branch casts to, and no
     * branch checks them first.
     */
    override fun execute() {
        when (type) {
            0 -> {
                // Ends a pending entry: the controller is switched off only while a current
                // session exists, and the payload string is always removed from the pending
                // collection.
                val state = target as SessionState
                if (state.current != null) {
                    SessionController.setActive(false)
                }
                state.pending.remove(payload as String)
            }
            1 -> {
                val runner = target as TaskRunner
                val event = payload as Event
                // The frame counter advances only when d_2.m is null and the runner allows
                // recording. The counter is then read under "frame.counter" with default 0, so a
                // first run produces 1, and the new value is written back before the
                // FrameCounterEvent is sent to the sink.
                if (com.flurry.sdk.d_2.m == null && runner.canRecordFrame()) {
                    val sink = runner.sink as com.flurry.sdk.d_2
                    val frameCount = com.bumptech.glide.d_2.i("frame.counter", 0L) + 1L
                    com.bumptech.glide.d_2.c("frame.counter", frameCount)
                    sink.k(FrameCounterEvent(FrameCounterData(frameCount), 20), null)
                }
                // A FLUSH_FRAME event moves the runner to state 3 and is sent with a callback
                // built from this task. Every other event type is sent with no callback. Both
                // paths mark the event dispatched before handing it to the sink.
                if (event.getType().equals(EventType.FLUSH_FRAME)) {
                    runner.state = 3
                    event.markDispatched()
                    (runner.sink as com.flurry.sdk.d_2).k(event, android.support.v4.media.session.i_2(this, 13))
                } else {
                    Objects.toString(event.getType())
                    event.markDispatched()
                    (runner.sink as com.flurry.sdk.d_2).k(event, null)
                }
            }
            2 -> {
                val frame = target as EventQueue2
                val e = payload as Event
                // The incoming event is always delivered once before the per-type bookkeeping
                // below.
                frame.deliver(e)
                var pending: MutableList<Event>
                val eventType = e.getType()
                pending = ArrayList()
                // Only types already present as keys are tracked; each tracked type in
                // latestByType keeps just its newest event.
                if (frame.latestByType.containsKey(eventType)) {
                    frame.latestByType[eventType] = e
                }
                // For types tracked in queuedByType, events accumulate in order, and a null list
                // is replaced by a new one. For example, three events of one queued type leave a
                // list of three.
                if (frame.queuedByType.containsKey(eventType)) {
                    if (frame.queuedByType[eventType] != null) {
                        pending = frame.queuedByType[eventType]!!
                    }
                    pending.add(e)
                    frame.queuedByType[eventType] = pending
                }
                // On FLUSH_FRAME, every stored latest event and then every queued event is
                // delivered again, in map iteration order. The flush event itself was already
                // delivered above, and it is delivered again here if its own type is tracked.
                if (EventType.FLUSH_FRAME == e.getType()) {
                    for ((_, value) in frame.latestByType) {
                        if (value != null) {
                            frame.deliver(value)
                        }
                    }
                    for ((_, value) in frame.queuedByType) {
                        if (value != null && value.size != 0) {
                            var index = 0
                            while (index < value.size) {
                                frame.deliver(value[index])
                                index++
                            }
                        }
                    }
                }
            }
            3 -> {
                val event = payload as ResultEvent
                val cb: ObserverCallback = target as ObserverCallback
                // The result is stored on the owner before h runs, and the notification is posted
                // only after h returns.
                cb.owner.p = event
                cb.owner.h()
                val tracker: SessionTracker2 = cb.owner.r_3
                tracker.post(NotifyTask(tracker, cb.owner.q, 1))
            }
            4 -> {
                val eActivityTracker = target as ActivityTracker
                // Only the first matching activity event is used: once activityName is set, later
                // events skip this block.
                if ((eActivityTracker.tracker as SessionTracker2).activityName == null) {
                    val activityEvent = payload as ActivityEvent
                    // When the event's state matches 1, the tracker takes the name from the
                    // "activity_name" extra, refreshes, and then posts a notify task to its state
                    // machine for its activity tracker.
                    if (StateMatcher.matches(activityEvent.state, 1)) {
                        (eActivityTracker.tracker as SessionTracker2).activityName =
                            activityEvent.extras.getString("activity_name")
                        (eActivityTracker.tracker as SessionTracker2).refresh()
                        val eStateMachine: StateMachine =
                            (eActivityTracker.tracker as SessionTracker2).stateMachine
                        val tracker: ActivityTracker =
                            (eActivityTracker.tracker as SessionTracker2).activityTracker
                        eStateMachine.post(NotifyTask(eStateMachine, tracker, 1))
                    }
                }
            }
            5 -> {
                val listener = payload as EventListener
                // Reports the default locale's language and country codes, for example "en" and
                // "US", to the listener.
                val language = Locale.getDefault().language
                val country = Locale.getDefault().country
                listener.onData(UtilNetworkCarrier(language, country))
            }
            6 -> {
                val locationTracker = target as LocationTracker
                // A null lookup keeps the previous lastLocation, so the listener can receive an
                // older fix or null.
                val latestLocation: Location? = locationTracker.findLastLocation()
                if (latestLocation != null) {
                    locationTracker.lastLocation = latestLocation
                }
                val listener = payload as EventListener
                listener.onData(
                    LocationInfo(
                        locationTracker.isEnabled,
                        locationTracker.hasPermission,
                        locationTracker.lastLocation
                    )
                )
            }
            7 -> {
                val eNetworkStateMonitor1 = target as NetworkStateMonitor
                val signalStrength = payload as SignalStrength?
                val tm =
                    ContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val operatorName = tm.networkOperatorName
                val operator = tm.networkOperator
                val simOperator = tm.simOperator
                val simOperatorName = tm.simOperatorName
                // simCarrierIdName exists only from API 28. On older releases, or when the method
                // is missing at runtime, an empty string is used, so comparisons below stay
                // consistent.
                val simCarrierIdName: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        tm.simCarrierIdName?.toString() ?: ""
                    } catch (e: NoSuchMethodError) {
                        ""
                    }
                } else {
                    ""
                }
                // When c_2.b returns true for READ_PHONE_STATE, dataNetworkType is used. Without
                // it, the deprecated networkType is used before API 30 and 0 afterwards. A
                // SecurityException also gives 0. The number is kept as a string, so network type
                // 13 is stored as "13".
                val radioType = try {
                    val sdkVersion = Build.VERSION.SDK_INT
                    if (com.bumptech.glide.c_2.b("android.permission.READ_PHONE_STATE")) {
                        tm.dataNetworkType
                    } else if (sdkVersion < Build.VERSION_CODES.R) {
                        @Suppress("DEPRECATION")
                        tm.networkType
                    } else {
                        0
                    }
                } catch (e: SecurityException) {
                    0
                }
                val radioTypeName = radioType.toString()
                var level_dbm: Int
                // With no fresh SignalStrength, the monitor's current dBm is reused, so this
                // reading alone never marks a change.
                if (null == signalStrength) {
                    level_dbm = eNetworkStateMonitor1.signalDbm
                } else {
                    // First valid reading among the per-cell strengths
                    var cellDbm = Int.MAX_VALUE
                    // From API 29, the first per-cell dBm that is not Int.MAX_VALUE is used.
                    // Android returns Int.MAX_VALUE for a cell with no reading.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            for (cell: CellSignalStrength in signalStrength.cellSignalStrengths) {
                                cellDbm = cell.dbm
                                if (cellDbm != Int.MAX_VALUE) break
                            }
                        } catch (e: NoSuchMethodError) {
                        }
                    }
                    if (cellDbm != Int.MAX_VALUE) {
                        level_dbm = cellDbm
                    } else {
                        level_dbm = try {
                            // The getDbm method is looked up and called through reflection. Any
                            // ReflectiveOperationException, including a missing method, falls
                            // through to the per-technology readings below.
                            signalStrength.javaClass.getMethod("getDbm").invoke(signalStrength) as Int
                        } catch (e: ReflectiveOperationException) {
                            // Fall back to the per-technology readings
                            if (signalStrength.isGsm) {
                                // The LTE reading wins when present. Otherwise the TD-SCDMA
                                // reading is turned into a level: -60 dBm gives 3, -105 gives 1,
                                // and -20, -115 or Int.MAX_VALUE give 0.
                                var dbm = NetworkStateMonitor.parseSignalStrength(signalStrength, "getLteDbm", "rsrp", 9)
                                if (dbm == Int.MAX_VALUE) {
                                    dbm = NetworkStateMonitor.parseSignalStrength(signalStrength, "getTdScdmaDbm", "mTdscdma", 14)
                                    val tdScdmaLevel = if (dbm <= -25 && dbm != Int.MAX_VALUE) {
                                        if (dbm >= -49) 4
                                        else if (dbm >= -73) 3
                                        else if (dbm >= -97) 2
                                        else if (dbm >= -110) 1
                                        else 0
                                    } else {
                                        0
                                    }
                                    // When the level is 0, the WCDMA reading replaces dbm. If that
                                    // is also Int.MAX_VALUE, the GSM value is used instead.
                                    if (tdScdmaLevel == 0) {
                                        dbm = NetworkStateMonitor.parseSignalStrength(signalStrength, "getWcdmaDbm", "mWcdma", 17)
                                    }
                                    if (tdScdmaLevel == 0 && dbm == Int.MAX_VALUE) {
                                        val gsmSignalStrength = signalStrength.gsmSignalStrength
                                        // A GSM value of 99 gives -1. Any other value v gives 2v -
                                        // 113, so 10 becomes -93 dBm.
                                        if ((if (gsmSignalStrength == 99) -1 else gsmSignalStrength) != -1) {
                                            gsmSignalStrength * 2 - 113
                                        } else {
                                            -1
                                        }
                                    } else {
                                        dbm
                                    }
                                } else {
                                    dbm
                                }
                            } else {
                                val cdmaDbm = signalStrength.cdmaDbm
                                val evdoDbm = signalStrength.evdoDbm
                                // Picks the CDMA reading when EVDO is -120, the EVDO reading when
                                // CDMA is -120, and otherwise the lower of the two. For example,
                                // CDMA -80 and EVDO -90 give -90.
                                if (evdoDbm == -120 || cdmaDbm != -120 && cdmaDbm < evdoDbm) cdmaDbm else evdoDbm
                            }
                        }
                    }
                }

                // TextUtils.equals treats two nulls as equal, so a field that stays null does not
                // count as a change. Any single difference in operator, SIM, subtype or dBm
                // triggers the update.
                if (!TextUtils.equals(eNetworkStateMonitor1.networkOperatorName, operatorName) || !TextUtils.equals(
                        eNetworkStateMonitor1.networkOperator,
                        operator
                    )
                    || !TextUtils.equals(eNetworkStateMonitor1.simOperator, simOperator) || !TextUtils.equals(
                        eNetworkStateMonitor1.simCarrierIdName,
                        simCarrierIdName
                    )
                    || !TextUtils.equals(eNetworkStateMonitor1.simOperatorName, simOperatorName)
                    || !TextUtils.equals(eNetworkStateMonitor1.networkSubtype, radioTypeName)
                    || eNetworkStateMonitor1.signalDbm != level_dbm
                ) {
                    // The change flag is set and all seven fields are overwritten together, so the
                    // monitor never holds a mix of old and new readings.
                    eNetworkStateMonitor1.changed = true
                    eNetworkStateMonitor1.networkOperatorName = operatorName
                    eNetworkStateMonitor1.networkOperator = operator
                    eNetworkStateMonitor1.simOperator = simOperator
                    eNetworkStateMonitor1.simCarrierIdName = simCarrierIdName
                    eNetworkStateMonitor1.simOperatorName = simOperatorName
                    eNetworkStateMonitor1.networkSubtype = radioTypeName
                    eNetworkStateMonitor1.signalDbm = level_dbm
                }
                // The follow-up step is posted whether or not anything changed.
                eNetworkStateMonitor1.post(FirstLegStep(eNetworkStateMonitor1, 3))
            }
            8 -> {
                val listeners = payload as List<FlurryAgentListener?>
                // Null entries in the listener list are skipped.
                for (listener in listeners) {
                    listener?.onSessionStarted()
                }
            }
            9 -> {
                val stateChange: StateChange
                // The published change carries true only when the receiver state matches 1. Either
                // way it includes the last result stored by type 10.
                if (StateMatcher.matches(
                        (payload as ReceiverHolder).state,
                        1
                    )
                ) stateChange = StateChange(
                    true,
                    (target as StateHolder).baseState.lastResult
                ) else stateChange = StateChange(false, (target as StateHolder).baseState.lastResult)
                (target as StateHolder).baseState.publish(stateChange)
            }
            // Stores the result that later type-9 tasks include in their published StateChange.
            10 -> (target as StateHolder).baseState.lastResult =
                payload as ResultEvent
            // Sends the default time zone ID, such as "Europe/London", to the listener.
            11 -> (payload as EventListener).onData(TimeZone.getDefault().id)
            12 -> {
            }
            13 -> {
                val sessionController = target as SessionController
                // The whole batch is appended before processQueue runs, so it is processed
                // together with anything already queued.
                sessionController.queue.addAll(payload as List<Event>)
                sessionController.processQueue()
            }
            14 -> {
                android.support.v4.media.e_2.w(target)
                throw NullPointerException()
            }
            // Hands the event to the scheduler unchanged.
            15 -> (target as Scheduler2).schedule(payload as Event)
            16 -> {
                val eventList_Exceed_counter: MutableList<Event>
                val eventPipeline = target as EventPipeline
                val event = payload as Event
                // Timed analytics events are paired by name. A start is remembered in
                // pendingTimedEvents and still dispatched. An end takes the oldest remembered
                // start with the same name.
                if (event.getType().equals(EventType.ANALYTICS_EVENT) && (event.payload as AnalyticsEventData).timed) {
                    // Timed events: remember the start, pair the end with the oldest pending start
                    eventList_Exceed_counter = ArrayList()
                    val eventLog = event.payload as AnalyticsEventData
                    val eventName = eventLog.name
                    var dropEventList: MutableList<Event>? = eventPipeline.pendingTimedEvents[eventName]
                    if (eventLog.isStart) {
                        if (dropEventList == null) {
                            dropEventList = ArrayList()
                        }
                        dropEventList.add(event)
                        eventPipeline.pendingTimedEvents[eventName] = dropEventList
                        eventList_Exceed_counter.add(event)
                    } else if (dropEventList != null && dropEventList.isNotEmpty()) {
                        val eventToDrop: Event = dropEventList.removeAt(0)
                        val event_DroppedEvent = eventToDrop.payload as AnalyticsEventData
                        // The end copies the start's sequence, and its duration is the timestamp
                        // difference: a start at 1000 and an end at 4500 give 3500.
                        eventLog.sequence = event_DroppedEvent.sequence
                        eventLog.duration = eventLog.timestamp - event_DroppedEvent.timestamp
                        val dropParams = event_DroppedEvent.params
                        if (dropParams != null) {
                            val endParams = eventLog.params
                            if (endParams != null) {
                                val limitKey = kotlin.jvm.internal.j_2.w("fl.parameter.limit.exceeded")
                                val droppedExtras = event_DroppedEvent.extras
                                val limitValue = droppedExtras[limitKey]
                                val endExtras = eventLog.extras
                                // If the start's extras hold the limit-exceeded key, all start
                                // extras are copied onto the end and the end's own parameters are
                                // cleared.
                                if (limitValue != null) {
                                    endExtras.putAll(droppedExtras)
                                    endParams.clear()
                                } else {
                                    if (!dropParams.isEmpty()) {
                                        // Start parameters fill only keys the end lacks, so the
                                        // end's values win. For example, a start with {a:1, b:2}
                                        // and an end with {b:3} give {b:3, a:1}.
                                        for ((key, value) in dropParams.entries) {
                                            if (!endParams.containsKey(key)) {
                                                endParams[key] = value
                                            }
                                        }
                                    }
                                    // If the merged map exceeds 10 entries, say 12, the count "12"
                                    // is recorded under the end-event limit key. The end
                                    // parameters are then replaced by the start's parameters.
                                    if (endParams.size > 10) {
                                        endExtras[kotlin.jvm.internal.j_2.w("fl.parameter.limit.exceeded.on.endevent")] =
                                            kotlin.jvm.internal.j_2.w(endParams.size.toString())
                                        endParams.clear()
                                        endParams.putAll(dropParams)
                                    }
                                }
                            }
                        }
                        eventList_Exceed_counter.add(event)
                    } else {
                        // An end with no remembered start is logged as a drop and is not added to
                        // the list, so it is never forwarded or marked dispatched.
                        EventPipeline.logDrop(EventFilter.DROP_TIMED_START_NOT_FOUND, event)
                    }
                } else if (EventPipeline.isFlushTrigger(event)) {
                    // Close every still-open timed event before the trigger event
                    eventList_Exceed_counter = ArrayList()
                    // Each still-open start produces a synthetic end with the same name, sequence,
                    // params and extras. Its duration runs up to now, so a start at 1000 closed at
                    // 6000 gets 5000. These are queued ahead of the trigger event.
                    for ((_, pendingEvents) in eventPipeline.pendingTimedEvents) {
                        for (flushEvent: Event in pendingEvents) {
                            val event1 = flushEvent.payload as AnalyticsEventData
                            val name = event1.name
                            val sequence = event1.sequence
                            val now = System.currentTimeMillis()
                            val elapsed = now - event1.timestamp
                            val analyticsEventData = AnalyticsEventData(
                                name, sequence, 2, event1.params, event1.extras,
                                true, false, now, SystemClock.elapsedRealtime(), elapsed
                            )
                            eventList_Exceed_counter.add(AnalyticsEventLogger(analyticsEventData))
                        }
                    }
                    eventList_Exceed_counter.add(event)
                } else {
                    eventList_Exceed_counter = ArrayList()
                    eventList_Exceed_counter.add(event)
                }
                // Filters run in order on each event. A DO_NOT_DROP result forwards its delegate
                // event, if any, and moves to the next filter. The first other result logs the
                // drop and stops, and that event is then only marked dispatched.
                for (events in eventList_Exceed_counter) {
                    var isLogged = false
                    for (filter: EventFilter in eventPipeline.filters) {
                        val dropSpec = filter.filter(events)
                        if (dropSpec.payload == DropPolicy.DO_NOT_DROP) {
                            (dropSpec.delegate as Event?)?.let { eventPipeline.forward(it) }
                        } else {
                            isLogged = true
                            EventPipeline.logDrop(dropSpec, events)
                            break
                        }
                    }

                    if (!isLogged) {
                        events.markDispatched()
                        eventPipeline.forward(events)
                    } else {
                        Objects.toString(events.getType())
                        events.markDispatched()
                    }
                }
                // After a flush trigger, filters are reset and open starts are forgotten. This
                // runs after the synthetic ends are sent, so each start is closed once.
                if (EventPipeline.isFlushTrigger(event)) {
                    for (filters in eventPipeline.filters) {
                        filters.reset()
                    }
                    eventPipeline.pendingTimedEvents.clear()
                }
            }
            17 -> {
                val sink = target as com.flurry.sdk.d_2
                // The sink's lock is held for the whole call and released in finally, even if
                // d_2.j throws.
                sink.l.lock()
                try {
                    com.flurry.sdk.d_2.j(sink, payload as Event)
                } finally {
                    sink.l.unlock()
                }
            }
            18 -> {
                val listener: FileListener = this.payload as FileListener
                // From API 29 the watcher is built from a File. Earlier releases use the path
                // string. Watching starts only after the watcher is stored on the holder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    (target as FileWatcherHolder).watcher =
                        FileWatcher(File(CommsHelper.getStreamingDirPath()), listener)
                } else {
                    (target as FileWatcherHolder).watcher =
                        FileWatcher(CommsHelper.getStreamingDirPath(), listener)
                }
                (target as FileWatcherHolder).watcher.startWatching()
            }
            19 -> {
                val filesFromResidue = payload as List<File>
                val filePaths = ArrayList<String>()
                // Only files that still exist are passed on, as absolute paths. If no callback is
                // set, the list is discarded.
                for (file in filesFromResidue) {
                    if (file.exists()) {
                        filePaths.add(file.absolutePath)
                    }
                }
                val residuesFiles = (target as FileWatcherHolder).callback
                if (residuesFiles != null) {
                    (residuesFiles as SessionController).addFilePaths(filePaths)
                }
            }
            // Second half of the fan-out: target is the default-branch task, so each listener
            // receives that task's payload.
            20 -> (payload as EventListener).onData((target as DispatchTask).payload)
            else -> for (listener in (target as BaseState).listeners) {
                (target as BaseState).post(DispatchTask(20, this, listener))
            }
        }
    }
}
