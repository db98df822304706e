/*
 * Answers incoming ad messages, one kind per instance, chosen by the integer action passed at
 * construction. Small requests (log level, takeover acknowledgement, a batch of UUIDs, SHA-1 or
 * CRC32 of a string) are answered inline with a reply built from the message. Heartbeat commands
 * go to the HeartbeatTask singleton, and ad requests and controller messages are posted as tasks.
 * Any other action submits a device-info task to the shared executor; if the executor rejects it,
 * the error is logged and ad services are shut down.
 */
package ads.webclient

import app.lb.ServiceUtil
import android.support.v4.media.e_2
import java.util.concurrent.RejectedExecutionException
import kotlin.jvm.internal.j_2

class CustomMessageHandler(val action: Int) : AdEventListener2 {

    /**
     * The no-argument form handles controller messages and passes itself to
     * ServiceUtil.addCallback under the CONTROLLER_SEND key.
     */
    constructor() : this(CONTROLLER_MESSAGE) {
        ServiceUtil.addCallback(CONTROLLER_SEND, this)
    }

    override fun handleMessage(message: AdMessage) {
        when (action) {
            LOG -> {
                val json = message.json
                val level = json.getInt("level")
                LogConfig.level = level
            }
            TAKEOVER_COMPLETE -> {
                val reply = AdJsonObject()
                j_2.y(reply, "success", true)
                val msg = message.reply(reply)
                msg.send()
            }
            QUERY_HEARTBEAT -> HeartbeatTask.getInstance().process(message)
            AD_REQUEST -> {
                // Type 0 makes MessageReplyTask send the message's own JSON back as the reply.
                AdUtils.post(MessageReplyTask(message, 0))
            }
            UUID -> {
                val obj = message.json
                val number = obj.getInt("number")
                val uuidObject = AdJsonObject()
                val executor = AdUtils.executor
                val uuids = j_2.e()
                // Produces exactly "number" UUIDs, so zero or a negative count sends an empty
                // list.
                for (i in 0 until number) {
                    val uuid = AdUtils.generateUuid()
                    uuids.add(uuid)
                }
                j_2.n(uuidObject, "uuids", uuids)
                val msg = message.reply(uuidObject)
                msg.send()
            }
            SHA1 -> {
                val obj = message.json
                val data = obj.getString("data")
                val reply = AdJsonObject()
                val sha1 = AdUtils.sha1(data)
                j_2.p(reply, "sha1", sha1)
                val msg = message.reply(reply)
                msg.send()
            }
            CRC32 -> {
                val obj = message.json
                val data = obj.getString("data")
                val executor = AdUtils.executor
                val crcReply = AdJsonObject()
                val crc32 = java.util.zip.CRC32()
                for (idx in 0 until data.length) {
                    val i = data[idx].toInt()
                    crc32.update(i)
                }
                // The checksum is an unsigned 32-bit value held in a Long, and toInt keeps its
                // bits, so values of 2^31 or more are sent as negative numbers (0xFFFFFFFF becomes
                // -1).
                val checksum = crc32.value.toInt()
                j_2.x(checksum, crcReply, "crc32")
                val crcCallback = message.reply(crcReply)
                crcCallback.send()
            }
            STOP_HEARTBEAT -> HeartbeatTask.getInstance().stop()
            CONTROLLER_MESSAGE -> {
                val obj = message.json
                val type = obj.getString("type")
                val text = obj.getString("message")
                AdUtils.post(TaskRunner(type, text, 0))
            }
            else -> {
                submitDeviceInfoTask(message)
            }
        }
    }

    /**
     * Type 1 selects the device-info path of MessageReplyTask. A RejectedExecutionException leaves
     * submitted false, so the error is logged and shutdown runs instead of a reply.
     */
    private fun submitDeviceInfoTask(message: AdMessage) {
        val task = MessageReplyTask(message, 1)
        val executor = AdUtils.executor
        var submitted = false
        try {
            executor.execute(task)
            submitted = true
        } catch (e: RejectedExecutionException) {
        }
        if (!submitted) {
            val error = (e_2.d(2, "Error retrieving device info, disabling AdColony.").d as StringBuilder).toString()
            val controller = ServiceUtil.getInstance()
            val listener = controller.logger
            listener.log(true, error, 0, 0)
            AdShutdown.shutdown()
        }

    }

    companion object {

        /**
         * Codes compared with action in handleMessage. Any value outside 0..8 falls through to the
         * device-info branch.
         */
        private val AD_REQUEST = 1
        private val CRC32 = 4
        private val LOG = 3
        private val QUERY_HEARTBEAT = 2
        private val SHA1 = 5
        private val STOP_HEARTBEAT = 7
        private val TAKEOVER_COMPLETE = 0
        private val UUID = 6
        private val CONTROLLER_MESSAGE = 8
        private val CONTROLLER_SEND = "CustomMessage.controller_send"
    }
}
