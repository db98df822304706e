/*
 * Answers a message in one of two ways, chosen by type. Type 0 echoes the message's own JSON back
 * as the reply. Any other type collects device information. App info is always included, and
 * display and network info are read directly when their configs are enabled. When a config is
 * disabled, that info is collected through a DelayedTask in a PendingTasks batch, which is drained
 * before the combined array is posted through a TaskRunner with code 15.
 */
package ads.webclient

import app.lb.ServiceUtil
import kotlin.jvm.internal.j_2

class MessageReplyTask(val message: AdMessage, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            REPLY_MESSAGE -> {
                val reply = message.json
                val m = message.reply(reply)
                m.send()
            }
            else -> {
                val deviceInfo = ServiceUtil.getInstance().deviceInfoProvider
                val list = ArrayList<AdJsonObject>()
                val appInfoObj: AdJsonObject = deviceInfo.appInfo
                list.add(appInfoObj)
                val pendingTasks = PendingTasks()
                if (deviceInfo.displayConfig.enabled) {
                    val displayInfoObj: AdJsonObject = deviceInfo.displayInfo
                    list.add(displayInfoObj)
                } else {
                    // The provider, the value 2000 and a selector go to DelayedTask. Results
                    // returned by drain are appended after the entries read directly, so deferred
                    // items always come last.
                    val displayInfo = DelayedTask(deviceInfo, 2000, GET_DISPLAY_INFO)
                    pendingTasks.add(displayInfo)
                }
                if (deviceInfo.networkConfig.enabled) {
                    val networkInfoObj: AdJsonObject = deviceInfo.networkInfo
                    list.add(networkInfoObj)
                } else {
                    val networkInfo = DelayedTask(deviceInfo, 2000, GET_NETWORK_INFO)
                    pendingTasks.add(networkInfo)
                }
                // When both configs are enabled, draining is skipped and the list holds app,
                // display and network info, in that order.
                if (pendingTasks.tasks.isNotEmpty()) {
                    val pendingResults: List<AdJsonObject> = pendingTasks.drain()
                    list.addAll(pendingResults)
                }
                val info = j_2.h(list.toTypedArray())
                val t = TaskRunner(REPLY_DEVICE_INFO, this, info)
                AdUtils.post(t)
            }
        }
    }

    companion object {

        private val REPLY_MESSAGE = 0
        /**
         * GET_DISPLAY_INFO has the same value as REPLY_MESSAGE, but the two are used in different
         * places: one is a DelayedTask selector and the other is this task's type.
         */
        private val GET_DISPLAY_INFO = 0
        private val GET_NETWORK_INFO = 1
        private val REPLY_DEVICE_INFO = 15
    }
}
