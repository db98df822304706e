/*
 * Forwards touches on an ad image view to the ad container's owner as messages. onTouchEvent maps
 * primary down, up, cancel and move, plus secondary-pointer down and up, to began, ended,
 * cancelled or moved messages. Each message carries view-relative coordinates and the same point
 * offset by containerX/containerY. On a release, it records the touched ad session in the
 * controller unless the container is frozen. A release counts as ended only when it falls strictly
 * inside the view's recorded size. isSameView checks whether a message targets a given view by
 * matching view id, container id and session id.
 */
package ads.webclient

import android.content.Context
import android.view.MotionEvent
import android.widget.ImageView
import app.lb.ServiceUtil
import kotlin.jvm.internal.j_2

class TouchAdView(context: Context, val message: AdMessage, val viewId: Int, val container: AdContainer) : ImageView(context) {

    /**
     * Offset of this view inside its container, added to the local touch point: containerX 100
     * with a touch at x 20 reports container_x 120.
     */
    var containerX = 0
    var containerY = 0
    /**
     * Bounds for deciding ended versus cancelled. While they are 0, every release is reported as
     * cancelled.
     */
    var viewWidth = 0
    var viewHeight = 0
    var touchEnabled = false
    var hasTouchListener = false
    var isVisible = false
    var positionLabel: String? = null
    var adSessionId: String? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var touchEventPosted = false
        val controller = ServiceUtil.getInstance()
        val listener = controller.sessionManager
        val container = container
        // Masking with 0xFF removes the pointer-index bits, so a secondary pointer going down or
        // up matches ACTION_POINTER_1_DOWN/UP (5 and 6) whatever its index.
        val type = event.action and 0xFF
        if (type == MotionEvent.ACTION_DOWN || type == MotionEvent.ACTION_UP || type == MotionEvent.ACTION_CANCEL || type == MotionEvent.ACTION_MOVE || type == MotionEvent.ACTION_POINTER_1_DOWN || type == MotionEvent.ACTION_POINTER_1_UP) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            // The primary pointer's position is filled in first. The secondary-pointer branches
            // overwrite the four coordinate keys.
            val obj = AdJsonObject()
            j_2.x(viewId, obj, "view_id")
            j_2.p(obj, "ad_session_id", adSessionId)
            j_2.x(containerX + x, obj, "container_x")
            j_2.x(containerY + y, obj, "container_y")
            j_2.x(x, obj, "view_x")
            j_2.x(y, obj, "view_y")
            j_2.x(container.id, obj, "id")
            when (type) {
                MotionEvent.ACTION_DOWN -> {
                    val msg = AdMessage(container.owner, obj, "AdContainer.on_touch_began")
                    msg.send()
                    touchEventPosted = true
                }
                MotionEvent.ACTION_UP -> {
                    if (!container.isFrozen) {
                        val id = adSessionId
                        val session = listener.adSessions[id]
                        controller.touchedSession = session as AdSession?
                    }
                    // The bounds are strict: with viewWidth 200, a release at x 199 ends, while x
                    // 200 or x 0 cancels.
                    if (x > 0 && x < viewWidth && y > 0 && y < viewHeight) {
                        val msg = AdMessage(container.owner, obj, "AdContainer.on_touch_ended")
                        msg.send()
                    } else {
                        val msg = AdMessage(container.owner, obj, "AdContainer.on_touch_cancelled")
                        msg.send()
                    }
                    touchEventPosted = true
                }
                MotionEvent.ACTION_CANCEL -> {
                    val msg = AdMessage(container.owner, obj, "AdContainer.on_touch_cancelled")
                    msg.send()
                    touchEventPosted = true
                }
                MotionEvent.ACTION_MOVE -> {
                    val msg = AdMessage(container.owner, obj, "AdContainer.on_touch_moved")
                    msg.send()
                    touchEventPosted = true
                }
                MotionEvent.ACTION_POINTER_1_DOWN -> {
                    // The pointer index is packed into the second byte of the action
                    val pointerIndex = (event.action and 0xFF00) shr 8
                    // Action 0x0105, for example, gives index 1, so the second finger's position
                    // replaces the primary one.
                    j_2.x(event.getX(pointerIndex).toInt() + containerX, obj, "container_x")
                    j_2.x(event.getY(pointerIndex).toInt() + containerY, obj, "container_y")
                    j_2.x(event.getX(pointerIndex).toInt(), obj, "view_x")
                    j_2.x(event.getY(pointerIndex).toInt(), obj, "view_y")
                    val msg = AdMessage(container.owner, obj, "AdContainer.on_touch_began")
                    msg.send()
                    touchEventPosted = true
                }
                MotionEvent.ACTION_POINTER_1_UP -> {
                    val pointerIndex = (event.action and 0xFF00) shr 8
                    // These values, not the primary x and y, decide whether the lifted pointer is
                    // inside the view.
                    val up_x = event.getX(pointerIndex).toInt()
                    val up_y = event.getY(pointerIndex).toInt()
                    j_2.x(event.getX(pointerIndex).toInt() + containerX, obj, "container_x")
                    j_2.x(event.getY(pointerIndex).toInt() + containerY, obj, "container_y")
                    j_2.x(event.getX(pointerIndex).toInt(), obj, "view_x")
                    j_2.x(event.getY(pointerIndex).toInt(), obj, "view_y")
                    if (!container.isFrozen) {
                        controller.touchedSession = listener.adSessions[adSessionId] as AdSession?
                    }
                    if (up_x > 0 && up_x < viewWidth && up_y > 0 && up_y < viewHeight) {
                        val msg = AdMessage(container.owner, obj, "AdContainer.on_touch_ended")
                        msg.send()
                    } else {
                        val msg = AdMessage(container.owner, obj, "AdContainer.on_touch_cancelled")
                        msg.send()
                    }
                    touchEventPosted = true
                }
            }
        }
        // Returning true for every handled action keeps this view receiving the rest of the
        // gesture. Unlisted actions return false.
        return touchEventPosted
    }

    companion object {

        @JvmStatic
        fun isSameView(view: TouchAdView, message: AdMessage): Boolean {
            var isSame = false
            val json = message.json
            val viewId = json.getInt("id")
            if (viewId == view.viewId) {
                val containerId = json.getInt("container_id")
                val container = view.container
                if (containerId == container.containerId) {
                    val messageSessionId = json.getString("ad_session_id")
                    val sessionId = container.sessionId
                    if (messageSessionId == sessionId) {
                        isSame = true
                    }
                }
            }
            return isSame
        }
    }
}
