/*
 * Wraps analytics event data in an Event of type ANALYTICS_EVENT and posts it to the shared
 * Dispatcher. Plain and purchase events are numbered from one shared atomic counter, so their
 * sequence numbers rise together and stay unique across threads.
 */
package app.core

import com.flurry.android.FlurryEventRecordStatus
import http.Callback
import java.util.concurrent.atomic.AtomicInteger

class AnalyticsEventLogger(eventData: AnalyticsEventData) : Event(eventData) {

    override fun getType(): EventType {
        return EventType.ANALYTICS_EVENT
    }

    companion object {
        /**
         * Incremented before each event is built, so the first event gets 1.
         */
        @JvmField
        val eventCount =
                AtomicInteger(0)

        @JvmStatic
        fun logEvent(
            eventId: String,
            cachedTimes: Int,
            parameterMap: MutableMap<String, String>,
            newSession: Boolean,
            includeLocation: Boolean,
            publisherId: Long,
            appInstanceId: Long
        ) {
            // More than 10 parameters: the parameters are dropped and only their count is reported
            var eventParams: HashMap<String, String>? = null
            // The caller's map is cleared in place and is empty after the call. For example, 12
            // parameters produce an extra map holding the limit key with value "12", and the event
            // carries no parameters.
            if (parameterMap.size > 10) {
                eventParams = HashMap()
                eventParams["fl.parameter.limit.exceeded"] = parameterMap.size.toString()
                parameterMap.clear()
            }

            val eventName = kotlin.jvm.internal.j_2.i(eventId)
            val eventData = AnalyticsEventData(eventName, eventCount.incrementAndGet(), cachedTimes, parameterMap, eventParams, ArrayList<Callback>(), newSession, includeLocation, publisherId, appInstanceId)
            Dispatcher.getInstance().post(AnalyticsEventLogger(eventData))
            val failedStatus = FlurryEventRecordStatus.kFlurryEventFailed
        }

        /**
         * Posts the event under a fixed name with the caller's callbacks, then always returns
         * kFlurryEventRecorded.
         */
        @JvmStatic
        fun logPurchase(lastPurchaseEventParams: MutableMap<String, String>, lastPurchaseEventParamsBackup: HashMap<String, String>, publisherId: Long, appInstanceId: Long, callbacks: ArrayList<Callback>) : FlurryEventRecordStatus {
            var eventData = AnalyticsEventData("Flurry.purchase", eventCount.incrementAndGet(), 3, lastPurchaseEventParams, lastPurchaseEventParamsBackup, callbacks, false, false, publisherId, appInstanceId)
            Dispatcher.getInstance().post(AnalyticsEventLogger(eventData))
            return FlurryEventRecordStatus.kFlurryEventRecorded
        }
    }
}
