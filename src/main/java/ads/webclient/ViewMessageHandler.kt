/*
 * Applies layout and playback commands from messages to one AdRenderer, with the action fixed for
 * each instance. Every branch first calls AdRenderer.matchesMessage, so messages meant for other
 * renderers are ignored. Update refreshes the renderer. Resize moves and sizes it and repositions
 * its close button. Set-visible shows or hides the renderer and button together, and pause stops
 * playback. Seek moves the player and tracks completion, and any other action sets the volume and
 * replies with success. Seek and volume do nothing until the renderer is ready.
 */
package ads.webclient

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.lb.ServiceUtil
import kotlin.jvm.internal.j_2

class ViewMessageHandler(val target: AdRenderer, val action: Int) : AdEventListener2 {

    override fun handleMessage(message: AdMessage) {
        var closeButtonLayout: FrameLayout.LayoutParams
        when (action) {
            ACTION_UPDATE -> if (AdRenderer.matchesMessage(target, message)) {
                target.refresh()
            }
            ACTION_RESIZE -> if (AdRenderer.matchesMessage(target, message)) {
                val json = message.json
                target.positionX = json.getInt("x")
                target.positionY = json.getInt("y")
                target.layoutWidth = json.getInt("width")
                target.layoutHeight = json.getInt("height")
                val layoutParams = target.layoutParams as FrameLayout.LayoutParams
                // Margins place the top-left corner inside the parent FrameLayout. Assigning
                // layoutParams back makes the view lay out again.
                layoutParams.setMargins(target.positionX, target.positionY, 0, 0)
                layoutParams.width = target.layoutWidth
                layoutParams.height = target.layoutHeight
                target.layoutParams = layoutParams
                if (target.hasCloseButton) {
                    val button = target.closeButton
                    if (button != null) {
                        // The close button is a square 4dp on each side and sits 4dp above the
                        // container layout's positionY: density 2.0 gives 8 pixels for both.
                        val offset = (4.0f * target.density).toInt()
                        closeButtonLayout = FrameLayout.LayoutParams(offset, offset)
                        val yOffset = target.containerLayout.positionY - (4.0f * target.density).toInt()
                        closeButtonLayout.setMargins(0, yOffset, 0, 0)
                        closeButtonLayout.gravity = Gravity.NO_GRAVITY
                        button.layoutParams = closeButtonLayout
                    }
                }
            }
            ACTION_SET_VISIBLE -> if (AdRenderer.matchesMessage(target, message)) {
                val json = message.json
                val visible = json.getBoolean("visible")
                if (visible) {
                    target.visibility = View.VISIBLE
                    if (target.hasCloseButton) {
                        val button = target.closeButton
                        button?.visibility = View.VISIBLE
                    }
                } else {
                    // INVISIBLE, unlike GONE, keeps the renderer's space in the layout.
                    target.visibility = View.INVISIBLE
                    if (target.hasCloseButton) {
                        val button = target.closeButton

                        button?.visibility = View.INVISIBLE
                    }
                }
            }
            ACTION_PAUSE -> if (AdRenderer.matchesMessage(target, message)) {
                target.stop()
            }
            ACTION_SEEK -> if (AdRenderer.matchesMessage(target, message)) {
                if (target.isReady) {
                    // Clears the completion flag before the new seek. It is set again below only
                    // when the target time equals the whole-second duration.
                    if (target.isSeekComplete) {
                        target.isSeekComplete = false
                    }
                    val target = target

                    // The message is stored on the target, and the target is registered as seek
                    // listener before seekTo starts.
                    target.pendingMessage = message
                    val json = message.json
                    val newSeconds = json.getInt("time")
                    // The duration is in milliseconds and is cut down to whole seconds: 30500 ms
                    // gives 30, so seeking to time 30 marks completion at once.
                    val totalSeconds = target.player.duration / 1000
                    target.player.setOnSeekCompleteListener(target)
                    target.player.seekTo(newSeconds * 1000)
                    if (totalSeconds == newSeconds) {
                        target.isSeekComplete = true
                    }
                }
            }
            else -> if (AdRenderer.matchesMessage(target, message)) {
                if (target.isReady) {
                    val json = message.json
                    // Reads the volume while holding a lock on the wrapped data object. A missing
                    // key gives 0.0, which mutes both channels.
                    val volume = synchronized(json.data) {
                        json.data.optDouble("volume", 0.0)
                    }.toFloat()
                    val controller = ServiceUtil.getInstance()
                    val listener = controller.downloadClickListener
                    // Left and right channels get the same volume.
                    target.player.setVolume(volume, volume)
                    val reply = AdJsonObject()
                    j_2.y(reply, "success", true)
                    val msg = message.reply(reply)
                    msg.send()
                }
            }
        }
    }

    companion object {
        /**
         * Any action other than these five codes is treated as the volume command.
         */
        private val ACTION_UPDATE = 0
        private val ACTION_RESIZE = 1
        private val ACTION_SET_VISIBLE = 2
        private val ACTION_PAUSE = 3
        private val ACTION_SEEK = 4
    }
}
