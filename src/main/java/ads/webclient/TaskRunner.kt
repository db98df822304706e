/*
 * Runs one of 28 numbered jobs picked by `opcode`, casting `target` and `payload` to whatever
 * types that job needs, and treats every other opcode as a heartbeat check. Most jobs act on a
 * controller `AdMessage`: they create or destroy web views and ad containers, route events to
 * listeners, report rewards, or perform file requests whose outcome goes back through
 * `reply(...).send()`. The file jobs (19 to 27) share one order of steps: `checkStorage()`, the
 * file operation, a reply carrying a `success` flag, and then `FileOps.processNext` on the
 * provider's `fileOps`. The heartbeat branch either reports a timeout and resets, resets when the
 * service is stopped, or re-posts the heartbeat task.
 */
package ads.webclient

import android.app.AlertDialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import app.core.ObjectHolder
import app.lb.ServiceUtil
import ads.AdListener2
import app.mediation.DebugActionListener
import app.task.RewardedItem
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import kotlin.jvm.internal.j_2
import org.json.JSONArray
import org.json.JSONException

/**
 * The three values are fixed at construction and read once by `run()`. If `target` or `payload`
 * does not have the type the opcode expects, the cast throws `ClassCastException`. Only case 0
 * catches this fully; case 12 catches it only for the `payload` cast.
 */
class TaskRunner : Runnable {

    /**
     * Selects the branch in `run()`. Values 0 to 27 have their own cases, and any other value,
     * negatives included, goes to the heartbeat branch.
     */
    val opcode: Int
    /**
     * Receives or acts on the job. Its type depends on the opcode; for example it is an
     * `AdController` for 7 and a `FileSystemProvider` for 19 to 27.
     */
    val target: Any?
    val payload: Any?

    constructor(opcode: Int, target: Any?, payload: Any?) {
        this.opcode = opcode
        this.target = target
        this.payload = payload
    }

    /**
     * Stores the same three fields as the other constructor, with the parameters in reverse order.
     * Both store the values unchanged, so either one can build a task for any opcode.
     */
    constructor(payload: Any?, target: Any?, opcode: Int) {
        this.opcode = opcode
        this.payload = payload
        this.target = target
    }

    /**
     * Returns true only if `path`, after canonicalization, lies under the directory that `base`
     * denotes. Case 26 uses it so that bundle entry names cannot write outside the unpack
     * directory.
     */
    private fun isInsideBase(base: String, path: String): Boolean {
        val baseFile = File(base).canonicalFile
        // A `base` ending in a separator names a directory itself; otherwise its parent is used.
        // Example: "/d/files/" gives "/d/files", while "/d/files/ad_" gives "/d/files". An empty
        // `base` canonicalizes to the current working directory.
        val baseDir = if (base.isEmpty() || base.endsWith(File.separator)) baseFile else (baseFile.parentFile ?: baseFile)
        // The trailing separator stops sibling prefixes from matching. With base "/d/files", the
        // path "/d/files2/x" fails, because "/d/files/" is not a prefix of it.
        val prefix = if (baseDir.path.endsWith(File.separator)) baseDir.path else baseDir.path + File.separator
        // `canonicalFile` resolves ".." and symbolic links before the comparison, so
        // "/d/files/../x" becomes "/d/x" and fails. It can throw `IOException`, which case 26's
        // outer handler catches.
        return File(path).canonicalFile.path.startsWith(prefix)
    }

    override fun run() {
        // The level passed to each `addException` call in the error logging below.
        val errorLevel = LogLevel.ERROR

        val opcode = this.opcode
        val target = this.target
        val payload = this.payload

        when (opcode) {

            0 -> {
                try {
                    // Looks up the listener registered under the `payload` string. Any
                    // `RuntimeException`, including a failed cast or an error thrown by the
                    // listener, is swallowed.
                    val listener = ServiceUtil.getInstance().callbacks.get(payload as String) as MessageListener?
                    if (listener != null) {
                        listener.onMessage(ListenerMessage(payload, target as String))
                    }
                } catch (_: RuntimeException) {
                }
            }
            1 -> {
                val mS = payload as String
                // `f` on the target is taken as an `ObjectHolder`, whose `payload` is expected to
                // be the RTB `SignalCallbacks`.
                val mH = (target as android.support.v4.media.i_2).f as ObjectHolder

                // A non-empty signal string goes to `onSuccess`. An empty one is reported as a
                // failure instead of being passed on.
                if (mS.isNotEmpty()) {
                   (mH.payload as SignalCallbacks).onSuccess(mS)
                } else {
                    mH.reportSignalsFailure()
                }
            }
            2 ->
            {
                 (target as AdEventListener).onEvent(AdShutdown.parse(payload as String))
            }
            3 ->
            {
                 (target as AdListener2).onEvent(AdShutdown.parse(payload as String))
            }
            4 ->
            {
                // Creates an overlay view for the renderer, sized in device pixels from its
                // `density`, and adds it to the renderer's container.
                val renderer = target as AdRenderer
                renderer.overlayView = OverlayView(renderer, payload as Context)
                // The overlay is a square of 4 density units. Example: density 2.5 gives 10 px per
                // side.
                val size = (renderer.density * 4f).toInt()
                val mLP = FrameLayout.LayoutParams(size, size)
                val container = renderer.container
                // A top margin of containerHeight minus the side puts the overlay's bottom edge on
                // the container's bottom. Example: height 1000 and side 10 give a margin of 990.
                mLP.setMargins(0, container.containerHeight - (renderer.density * 4f).toInt(), 0, 0)
                mLP.gravity = 0
                container.addView(renderer.overlayView, mLP)
            }
            5 ->{

                // Handles a request to create a web view inside a container. The view is either
                // reused from the service's module registry or newly built, then registered under
                // the message's `id`.
                val container = (target as MapHelper).container
                val message = payload as AdMessage

                val json = message.json
                val id = json.optInt("id")
                val isModule = json.optBoolean("is_module")
                val m = ServiceUtil.getInstance()

                val adWebView: AdWebView
                if (isModule) {
                    // When the module id is not in `m.modules`, the error is logged, the container
                    // gets a null friendly obstruction, and `return` leaves `run()` without
                    // sending any reply.
                    adWebView = m.modules.get(json.optInt("module_id")) as AdWebView? ?: run {
                        val s = JsonArray(2)
                        s.append("Module WebView created with invalid id")
                        s.addException(errorLevel)
                        container.addFriendlyObstruction(null, FriendlyObstructionPurpose.OTHER)
                        return
                    }
                    // A reused module view is given the new message, id and container, then
                    // refreshed, instead of being recreated.
                    adWebView.setMraidFilepath(message, id, container)
                    adWebView.refresh()
                } else {

                    try {
                        // A `RuntimeException` while building the view disables the SDK through
                        // `AdShutdown.disable()`. This path also returns without a reply.
                        adWebView = AdWebView.getProxyId(container.appContext, message, id, container)
                    } catch (t: RuntimeException) {
                        val s = JsonArray(2)
                        s.append(t.toString() + ": during WebView initialization.")
                        s.append(" Disabling AdColony.")
                        s.addException(errorLevel)
                        AdShutdown.disable()
                        container.addFriendlyObstruction(null, FriendlyObstructionPurpose.OTHER)
                        return
                    }
                }

                // The view is stored in both `webViews` and `views` under the same id. Case 6
                // removes it from both and only acts when both entries exist.
                container.webViews.put(id, adWebView)
                container.views.put(id, adWebView)
                val t = AdJsonObject()

                j_2.x(adWebView.getWebViewModuleId(), t, "module_id")
                if (adWebView is MraidWebView) {
                    j_2.x(adWebView.getAdcModuleId(), t, "mraid_module_id")
                }
                // The reply with the module ids is sent before the view is registered as a
                // friendly obstruction of the container.
                message.reply(t).send()
                container.addFriendlyObstruction(adWebView, FriendlyObstructionPurpose.OTHER)
            }
            6 ->{

                // Destroys the web view registered under the message's `id`, or reports an error
                // through `SessionManager.error` when it is unknown.
                val container = (target as MapHelper).container
                val message = payload as AdMessage

                val id = message.json.optInt("id")
                val m = ServiceUtil.getInstance()
                // Both maps are cleared before the check, so an id present in only one map is
                // still removed from it even though the error path runs.
                val v = container.views.remove(id) as View?
                val mwV = container.webViews.remove(id) as AdWebView?
                if (mwV != null && v != null) {

                    // Views that are also `CompletionListener`s have their module id removed from
                    // the registry before the view leaves the container.
                    if (mwV is CompletionListener) {
                        val c = m.getRegistry()
                        c.removeModule((mwV as AdController).getAdcModuleId())
                    }

                    container.removeView(mwV)
                } else {
                    m.getSessionManager()
                    SessionManager.error(message.messageId_, ("" + id))
                }
            }
            7 ->{

                // Sends a controller update into the web view's script context, but only while
                // `enableMessages` is set; otherwise the message is dropped.
                val pHolder =  (target as AdController)
                val msg = payload as String

                with(pHolder) {

                    if (enableMessages) {
                        // `msg` is inserted into the script unquoted, so it must already be a
                        // valid script expression such as JSON text. `messageTarget` is wrapped in
                        // single quotes.
                        runScript("NativeLayer.dispatch_messages(ADC3_update(" + (msg) + "), '" + messageTarget + "');")
                    }
                }

            }
            8 ->{
                val session = ((target as SessionHolder).sessionManager.sessions as ConcurrentHashMap<Any?, Any?>)
                    .get((payload as AdMessage).json.optString("id")) as AdSession?
            }
            9 ->{
                val session = ((target as SessionHolder).sessionManager.sessions as ConcurrentHashMap<Any?, Any?>)
                    .get((payload as AdMessage).json.optString("id")) as AdSession?
            }
            10 ->{

                // Builds a new `AdContainer` for the message's `ad_session_id`, registers its
                // eight view handlers, stores it in the session manager and replies with success.
                // When `ServiceUtil.appContext` is null, nothing happens and no reply is sent.
                val manager = (target as SessionHolder).sessionManager
                val message = payload as AdMessage

                val a = ServiceUtil.appContext
                if (a != null) {

                    val sessionId = message.json.optString("ad_session_id")
                    val adContainer = AdContainer(a.applicationContext, sessionId)
                    // Every container gets its own fresh maps and lists, which cases 5 and 6 later
                    // fill and read through the `MapHelper` handlers.
                    adContainer.videoViews = HashMap()
                    adContainer.videoViewIds = HashMap()
                    adContainer.webViews = HashMap()
                    adContainer.webViewIds = HashMap()
                    adContainer.textViews = HashMap()
                    adContainer.imageViews = HashMap()
                    adContainer.views = HashMap()
                    adContainer.messageHandlers = ArrayList()
                    adContainer.messageTypes = ArrayList()
                    val jsonObject = message.json
                    if (jsonObject.optBoolean("transparent")) {
                        // Color 0 is fully transparent ARGB, so views behind the container show
                        // through.
                        adContainer.setBackgroundColor(0)
                    }
                    adContainer.containerId = jsonObject.optInt("id")
                    adContainer.containerWidth = jsonObject.optInt("width")
                    adContainer.containerHeight = jsonObject.optInt("height")
                    adContainer.moduleId = jsonObject.optInt("module_id")
                    adContainer.viewabilityEnabled = jsonObject.optBoolean("viewability_enabled")
                    // Container id 1 marks an interstitial. The flag can still be cleared further
                    // down when an explicit width was sent.
                    val z = adContainer.containerId == 1
                    adContainer.interstitial = z
                    val m = ServiceUtil.getInstance()
                    // Width and height both zero mean the container takes device bounds,
                    // fullscreen or normal according to `fullscreen`. Otherwise the given size
                    // becomes its layout size. Example: 320x50 gives `LayoutParams(320, 50)`, and
                    // 320x0 also takes the else branch, with height 0.
                    if (adContainer.containerWidth == 0 && adContainer.containerHeight == 0) {
                        val rect: Rect
                        if (adContainer.fullscreen) {
                            m.getDeviceInfo()
                            rect = DeviceInfoProvider.getFullscreenBounds()
                        } else {
                            m.getDeviceInfo()
                            rect = DeviceInfoProvider.getScreenBounds()
                        }
                        adContainer.containerWidth = rect.width()
                        adContainer.containerHeight = rect.height()
                    } else {
                        adContainer.layoutParams = FrameLayout.LayoutParams(adContainer.containerWidth, adContainer.containerHeight)
                    }

                    // The second `MapHelper` argument counts 0 to 7 in the same order as the
                    // message types registered alongside it.
                    val videoCreate = MapHelper(adContainer, 0)
                    ServiceUtil.addMessageHandler("VideoView.create", videoCreate)
                    adContainer.messageHandlers.add(videoCreate)
                    val videoDestroy = MapHelper(adContainer, 1)
                    ServiceUtil.addMessageHandler("VideoView.destroy", videoDestroy)
                    adContainer.messageHandlers.add(videoDestroy)
                    val webCreate = MapHelper(adContainer, 2)
                    ServiceUtil.addMessageHandler("WebView.create", webCreate)
                    adContainer.messageHandlers.add(webCreate)
                    val webDestroy = MapHelper(adContainer, 3)
                    ServiceUtil.addMessageHandler("WebView.destroy", webDestroy)
                    adContainer.messageHandlers.add(webDestroy)
                    val textCreate = MapHelper(adContainer, 4)
                    ServiceUtil.addMessageHandler("TextView.create", textCreate)
                    adContainer.messageHandlers.add(textCreate)
                    val textDestroy = MapHelper(adContainer, 5)
                    ServiceUtil.addMessageHandler("TextView.destroy", textDestroy)
                    adContainer.messageHandlers.add(textDestroy)
                    val imageCreate = MapHelper(adContainer, 6)
                    ServiceUtil.addMessageHandler("ImageView.create", imageCreate)
                    adContainer.messageHandlers.add(imageCreate)
                    val imageDestroy = MapHelper(adContainer, 7)
                    ServiceUtil.addMessageHandler("ImageView.destroy", imageDestroy)
                    adContainer.messageHandlers.add(imageDestroy)

                    // These names are added in the same order as `messageHandlers`, so position i
                    // of one list matches position i of the other.
                    adContainer.messageTypes.add("VideoView.create")
                    adContainer.messageTypes.add("VideoView.destroy")
                    adContainer.messageTypes.add("WebView.create")
                    adContainer.messageTypes.add("WebView.destroy")
                    adContainer.messageTypes.add("TextView.create")
                    adContainer.messageTypes.add("TextView.destroy")
                    adContainer.messageTypes.add("ImageView.create")
                    adContainer.messageTypes.add("ImageView.destroy")

                    // A single `VideoView` is created hidden (`GONE`) and added as a child before
                    // the container is returned to the session.
                    adContainer.videoView = VideoView(adContainer.appContext)
                    adContainer.videoView.visibility = View.GONE
                    adContainer.addView(adContainer.videoView)
                    adContainer.setClipToPadding(false)
                    if (adContainer.viewabilityEnabled) {
                        // The viewability task starts 200 ms later, with the message's
                        // `advanced_viewability` flag.
                        AdUtils.postDelayed(ViewabilityTask(0, adContainer, message.json.optBoolean("advanced_viewability")), 200L)
                    }
                    (manager.containers as HashMap<Any?, Any?>).put(sessionId, adContainer)
                    // This tests the width sent in the message, not the one computed above. A
                    // non-zero width clears `interstitial` and does not attach the container to a
                    // session. A zero width requires an existing session; without one an error is
                    // sent, while the container stays in `manager.containers`.
                    if (jsonObject.optInt("width") != 0) {
                        adContainer.interstitial = (false)
                    } else {
                        val session = (manager.sessions as ConcurrentHashMap<Any?, Any?>).get(sessionId) as AdSession?
                        if (session == null) {
                            SessionManager.error(message.messageId_, sessionId)
                            return
                        }
                        session.container = (adContainer)
                    }
                    // The success reply is only reached when the container was stored and, for
                    // width 0, attached to its session.
                    val t = AdJsonObject()
                    j_2.y(t, "success", true)
                    message.reply(t).send()
                }

            }
            11 ->{

                // Destroys the container stored under the message's `ad_session_id`, or reports an
                // error with that id when none is stored.
                val manager = (target as SessionHolder).sessionManager

                val message = payload as AdMessage
                val id = message.json.optString("ad_session_id")
                val adContainer = (manager.containers as HashMap<Any?, Any?>).get(id) as AdContainer?
                if (adContainer == null) {
                    SessionManager.error(message.messageId_, id)
                } else {

                    manager.destroyContainer(adContainer)

                }

            }

            12 ->{

                // Builds and loads the controller's `Controller.create` message. The environment
                // `info` gets `os_name` before it is attached to the message.
                val serviceUtil = ServiceUtil.getInstance()
                val info = serviceUtil.getEnvironment().info


                val json = AdJsonObject()

                j_2.p(info, "os_name", "android")


                // The root path and the fixed name are joined as plain strings, with no separator
                // added here.
                j_2.p(json, "filepath", (serviceUtil.getStorage().rootPath as String?) + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5")
                j_2.o(json, "info", info)
                j_2.x(0, json, "m_origin")
                val rHolder = (target as CallbackRegistry)
                // The counter is post-incremented, so its current value is used as `m_id`.
                // Example: counter 5 gives `m_id` 5 and leaves 6 for the next message.
                j_2.x(rHolder.messageCounter++, json, "m_id")
                j_2.p(json, "m_type", "Controller.create")

                val message = AdMessage(json)

                try {
                    val s = payload as Context
                    // A `RuntimeException` from the `Context` cast or from loading disables the
                    // SDK through `AdShutdown.disable()`.
                    WebViewLoader(s, message).load()
                } catch (t: RuntimeException) {
                    val s1 = JsonArray(2)
                    s1.append(t.toString() + ": during WebView initialization.")
                    s1.append(" Disabling AdColony.")
                    s1.addException(errorLevel)
                    AdShutdown.disable()
                }
            }

            13->{

                // Reports a finished rewarded video to the mediation callback of the last action
                // recorded for `zone_id`. Nothing happens when there is no such action or its
                // callback is null.
                val message = (payload as AdMessage)

                with(message)
                {

                    val b1 = json
                    val amt = b1.optInt("reward_amount")
                    val name = b1.optString("reward_name")
                    val success = b1.optBoolean("success")
                    val zone_id = b1.optString("zone_id")


                    DebugActionListener.getLastActionTaken(zone_id)?.let {
                        val callback: MediationRewardedAdCallback? = it.callback
                        if (callback != null)
                        {
                            // Completion is always reported first. The reward is added only when
                            // `success` is true, built from `reward_name` and `reward_amount`.
                            callback.onVideoComplete()
                            if (success) {
                                val rewardedItem = RewardedItem(name, amt, 1)
                                it.callback.onUserEarnedReward(rewardedItem)
                            }
                        }
                    }

                }

            }
            14 ->{

                val jsonObject_j = AdJsonObject()
                val jsonObject_jj = AdJsonObject()
                // Forwards an IAB session event to the controller as a custom message.
                val session = target as IabSession
                j_2.x(session.sessionType, jsonObject_jj, "session_type")
                j_2.p(jsonObject_jj, "session_id", session.sessionId)
                j_2.p(jsonObject_jj, "event", payload as String)
                j_2.p(jsonObject_j, "type", "iab_hook")
                // The inner object is serialized, so the controller receives `session_type`,
                // `session_id` and `event` as a JSON string in `message`, not as a nested object.
                j_2.p(jsonObject_j, "message", jsonObject_jj.toString())
                AdMessage(0, jsonObject_j, "CustomMessage.controller_send").send()
            }

            15 ->{

                val v = target as MessageReplyTask
                val new_message = (payload as AdJsonObject)

                with(v)
                {

                    // Sends the prepared object as the reply to the task's own stored message.
                    message.reply(new_message).send()
                }
            }
            16 ->{

                val dialogState = target as com.bumptech.glide.manager.s_2
                val builder = payload as AlertDialog.Builder

                dialogState.d = true
                // `show()` builds and displays the dialog and returns it. The returned dialog is
                // kept on the target after its `d` is set to true.
                dialogState.f  = builder.show()

            }
            17 ->{

                val message = payload as PendingItem

                val list = (target as EventQueue).items as MutableList<Any?>
                // Appends the pending item to the end of the queue's `items` list, cast as a
                // mutable list.
                list.add(message)


            }
            18 ->{

                val webViewLoader =  payload as WebViewLoader
                // Prepares the loader before the manager's reporter is refreshed.
                webViewLoader.prepare()

                val m = target as AdManager
                m.getReporter().refresh()
            }

            19 ->{


                val m =  target as FileSystemProvider
                val hm = payload as AdMessage

                with(m)
                {

                    // Writes `data` to `filepath` and replies with `success`.
                    val b1 = hm.json
                    val filepath = b1.optString("filepath")
                    val data = b1.optString("data")
                    // Only the exact lowercase string "utf8" sets the flag. "UTF-8" or a missing
                    // key gives false.
                    val equals = b1.optString("encoding").equals("utf8")
                    ServiceUtil.getInstance().getStorage().checkStorage()
                    val t = AdJsonObject()

                    try {
                        // Only `IOException` is caught, so any other exception leaves `run()`
                        // before the reply and before `processNext`.
                        FileOps.writeFile(filepath, data, equals)
                        j_2.y(t, "success", true)
                        hm.reply(t).send()
                    } catch (e: IOException) {
                        j_2.y(t, "success", false)
                        hm.reply(t).send()
                    }

                    // Runs after the reply whatever the outcome, so the next queued file operation
                    // starts only once this one has answered.
                    FileOps.processNext(m.fileOps)
                }

            }
            20 ->{

                val hm = payload as AdMessage

                val file = File(hm.json.optString("filepath"))

                val mp =  target as FileSystemProvider
                with(mp) {
                ServiceUtil.getInstance().getStorage().checkStorage()
                val t = AdJsonObject()

                // The reply carries only the boolean result of `FileOps.removeFile` for the path.
                if (FileOps.removeFile(file)) {
                    j_2.y(t, "success", true)
                    hm.reply(t).send()
                } else {
                    j_2.y(t, "success", false)
                    hm.reply(t).send()
                }
                FileOps.processNext(mp.fileOps)
            }
            }
            21 ->{

                val fs_helper =  target as FileSystemProvider
                val fsh_message = payload as AdMessage



                with(fs_helper)
                {

                    val b1 = fsh_message.json
                    val filepath = b1.optString("filepath")
                    ServiceUtil.getInstance().getStorage().checkStorage()
                    val jsonObject = AdJsonObject()
                    // `File.list()` returns null when the path is not a directory or cannot be
                    // read. That case replies with `success` false and no `entries`.
                    val list = File(filepath).list()
                    if (list != null) {
                        val mh = j_2.e()
                        for (str in list) {
                            val filelist_o = AdJsonObject()
                            j_2.p(filelist_o, "filename", str)
                            // Each entry is tested for being a directory so that `is_folder` can
                            // be set per name. Example: a directory holding "a.js" and "img"
                            // yields two objects, with `is_folder` false for the first and true
                            // for the second.
                            if (File(android.support.v4.media.e_2.y(filepath, str)).isDirectory) {
                                j_2.y(filelist_o, "is_folder", true)
                            } else {
                                j_2.y(filelist_o, "is_folder", false)
                            }
                            mh.put(filelist_o)
                        }
                        j_2.y(jsonObject, "success", true)
                        j_2.n(jsonObject, "entries", mh)
                        fsh_message.reply(jsonObject).send()
                    } else {
                        j_2.y(jsonObject, "success", false)
                        fsh_message.reply(jsonObject).send()
                    }
                    FileOps.processNext(fs_helper.fileOps)
                }

            }
            22 -> {

                val fs_helper =  target as FileSystemProvider
                val fsh_message = payload as AdMessage


                with(fs_helper) {

                    val b1 = fsh_message.json
                    val filepath = b1.optString("filepath")
                    // Same exact "utf8" comparison as in the write case.
                    val equals = "utf8" == b1.optString("encoding")
                    ServiceUtil.getInstance().getStorage().checkStorage()
                    val jsonObject = AdJsonObject()
                    try {
                        val a = FileOps.readFile(filepath, equals)
                        j_2.y(jsonObject, "success", true)
                        // The read result is sent as text under `data` in the success reply.
                        j_2.p(jsonObject, "data", a.toString())
                        fsh_message.reply(jsonObject).send()
                    } catch (e: IOException) {
                        j_2.y(jsonObject, "success", false)
                        fsh_message.reply(jsonObject).send()
                    }
                    FileOps.processNext(fs_helper.fileOps)
                }

            }
            23 ->{


                val fs_helper = target as FileSystemProvider
                val fshTask = payload as AdMessage

                with(fs_helper)
                {


                    val b1 = fshTask.json

                    val prepend = b1.optString("filepath")
                    val new_filepath = b1.optString("new_filepath")
                    ServiceUtil.getInstance().getStorage().checkStorage()
                    val dis = AdJsonObject()
                    try {
                        // `renameTo` returns false rather than throwing on most failures. Both
                        // that and any exception produce `success` false.
                        if (File(prepend).renameTo(File(new_filepath))) {
                            j_2.y(dis, "success", true)
                            fshTask.reply(dis).send()
                        } else {
                            j_2.y(dis, "success", false)
                            fshTask.reply(dis).send()
                        }
                    } catch (e: Exception) {
                        j_2.y(dis, "success", false)
                        fshTask.reply(dis).send()
                    }
                    FileOps.processNext(fs_helper.fileOps)
                }


            }

            24 ->{

                val fs_helper =  target as FileSystemProvider
                val fsh_message = payload as AdMessage

                with(fsh_message)
                {
                    val b1 = fsh_message.json
                    val filepath = b1.optString("filepath")
                    ServiceUtil.getInstance().getStorage().checkStorage()
                    val jsonObject = AdJsonObject()
                    try {
                        // `success` reports only that the check ran, and `result` carries whether
                        // the path exists. A missing file gives `result` false with `success`
                        // true.
                        j_2.y(jsonObject, "result", File(filepath).exists())
                        j_2.y(jsonObject, "success", true)
                        reply(jsonObject).send()
                    } catch (e: Exception) {
                        j_2.y(jsonObject, "result", false)
                        j_2.y(jsonObject, "success", false)
                        reply(jsonObject).send()
                        e.printStackTrace()
                    }
                    FileOps.processNext(fs_helper.fileOps)
                }

            }

            25 ->{
                val fs_helper =  target as FileSystemProvider
                val fsh_message = payload as AdMessage


                with(fs_helper) {

                    val b1 = fsh_message.json

                    val filepath = b1.optString("filepath")
                    ServiceUtil.getInstance().getStorage().checkStorage()
                    val jsonObject = AdJsonObject()
                    try {
                        var readSize = 0
                        val offset = b1.optInt("offset")
                        val size = b1.optInt("size")
                        val gunzip = b1.optBoolean("gunzip")
                        val output_filepath = b1.optString("output_filepath")
                        // Reads `filepath` through `RangeInputStream` with the message's `offset`
                        // and `size`, optionally gunzipped, either into `output_filepath` or into
                        // the reply as `data`.
                        var inputStream: InputStream = RangeInputStream(FileInputStream(filepath), offset, size)
                        var outputStream: FileOutputStream? = null
                        try {
                        if (gunzip) {
                            // The gzip layer wraps the range stream, so `offset` and `size` apply
                            // to the compressed bytes.
                            inputStream = GZIPInputStream(inputStream, 1024)
                        }

                        // An empty `output_filepath`, which is also the value when the key is
                        // missing, selects the in-memory branch.
                        if (output_filepath != "") {
                            val sb = ByteArray(1024)
                            outputStream = FileOutputStream(output_filepath)
                            while (true) {
                                val read = inputStream.read(sb, 0, 1024)
                                if (read < 0) {
                                    break
                                }
                                outputStream.write(sb, 0, read)
                                // `size` counts bytes written after decompression. Example: 300
                                // compressed bytes inflating to 2048 report 2048.
                                readSize += read
                            }
                            outputStream.close()
                            j_2.x(readSize, jsonObject, "size")
                        } else {
                            // `available()` only sizes the builder's first allocation; the loop
                            // reads until end of stream.
                            val stringBuilder = StringBuilder(inputStream.available())
                            val bArr = ByteArray(1024)
                            while (true) {
                                val read = inputStream.read(bArr, 0, 1024)
                                if (read < 0) {
                                    break
                                }
                                // ISO-8859-1 maps each byte to one char, so binary data survives
                                // as text and the string length equals the byte count. Example: 3
                                // bytes produce a 3-char string and `size` 3.
                                stringBuilder.append(String(bArr, 0, read, Charset.forName("ISO-8859-1")))
                            }
                            j_2.x(stringBuilder.length, jsonObject, "size")
                            j_2.p(jsonObject, "data", stringBuilder.toString())
                        }

                        } finally {
                            outputStream?.close()
                            inputStream.close()
                        }
                        j_2.y(jsonObject, "success", true)
                        fsh_message.reply(jsonObject).send()
                    } catch (e: IOException) {


                        j_2.y(jsonObject, "success", false)
                        fsh_message.reply(jsonObject).send()
                    } catch (error: OutOfMemoryError) {
                        val s = JsonArray(2)
                        s.append("Out of memory error - disabling AdColony.")
                        s.addException(errorLevel)
                        ServiceUtil.getInstance().shutdown()
                        j_2.y(jsonObject, "success", false)
                        fsh_message.reply(jsonObject).send()
                    }
                    FileOps.processNext(fs_helper.fileOps)
                }


            }
            26 ->{

                val fs_helper =  target as FileSystemProvider
                val msg = payload as AdMessage

                with(fs_helper) {


                    val b1 = msg.json

                    val filepath = b1.optString("filepath")
                    val bundle_path = b1.optString("bundle_path")
                    // Unpacks a bundle file into `filepath`, writing one file per entry under
                    // names taken from `bundle_filenames`, and replies with each entry's size.
                    val f_names = j_2.f(b1, "bundle_filenames")
                    ServiceUtil.getInstance().getStorage().checkStorage()

                    val result = AdJsonObject()
                    try {
                        val bundle = File(bundle_path)
                        val raf = RandomAccessFile(bundle, "r")
                        try {
                        val buffer = ByteArray(32)
                        // The bundle starts with an 8-byte header: one int that is skipped, then
                        // the entry count.
                        raf.readInt()
                        val num_entries = raf.readInt()
                        val file_sizes_ja = JsonArray(3)
                        val buf = ByteArray(1024)
                        var index = 0
                        // set when a file name could not be read; the reply then carries only "success": false
                        var failed = false
                        while (index < num_entries) {
                            // each entry header is 44 bytes, after an 8-byte bundle header
                            val offset = index * 44 + 8
                            raf.seek(offset.toLong())
                            raf.read(buffer)
                            raf.readInt()
                            val file_offset = raf.readInt()
                            val file_size = raf.readInt()
                            // Sizes are collected in entry order and sent as `file_sizes` only on
                            // full success.
                            file_sizes_ja.putInt(file_size)
                            var filename = ""
                            try {
                                // The name is appended directly to `filepath`, so `filepath` must
                                // end with a separator for the file to land inside that directory.
                                // An index past the array's end throws `JSONException`, which ends
                                // the loop with failure.
                                filename = filepath + (f_names.content as JSONArray).get(index)
                            } catch (e: JSONException) {
                                val s = JsonArray(2)
                                s.append("Couldn't extract file name at index ")
                                s.appendInt(index)
                                s.append(" unpacking ad unit bundle at ")
                                s.append(bundle_path)
                                s.addException(errorLevel)
                                j_2.y(result, "success", false)
                                failed = true
                                break
                            }
                            // A name that resolves outside `filepath` also stops the loop. Files
                            // written for earlier entries stay on disk, and the bundle is kept.
                            if (!isInsideBase(filepath, filename)) {
                                val s = JsonArray(2)
                                s.append("Invalid file name at index ")
                                s.appendInt(index)
                                s.append(" unpacking ad unit bundle at ")
                                s.append(bundle_path)
                                s.addException(errorLevel)
                                j_2.y(result, "success", false)
                                failed = true
                                break
                            }
                            raf.seek(file_offset.toLong())
                            val out = FileOutputStream(filename)
                            try {
                            // The data is copied in full 1024-byte blocks and then one partial
                            // block. Example: size 2500 gives two full blocks and a final 452
                            // bytes.
                            val loop_count = file_size / 1024
                            val last_read_size = file_size % 1024
                            for (j in 0 until loop_count) {
                                raf.read(buf, 0, 1024)
                                out.write(buf, 0, 1024)
                            }
                            raf.read(buf, 0, last_read_size)
                            out.write(buf, 0, last_read_size)
                            } finally {
                                out.close()
                            }
                            ++index
                        }
                        // On failure only `success` false is sent. On success the bundle file is
                        // deleted before the reply.
                        if (failed) {
                            msg.reply(result).send()
                        } else {
                            raf.close()
                            bundle.delete()
                            j_2.y(result, "success", true)
                            j_2.n(result, "file_sizes", file_sizes_ja)
                            msg.reply(result).send()
                        }
                        } finally {
                            raf.close()
                        }
                    } catch (e: IOException) {
                        // A missing bundle, a read past its end, or a failed canonicalization all
                        // reach this handler, which logs the bundle path and replies with failure.
                        android.support.v4.media.e_2.x(true, (LogMessages.create(2, "Failed to find or open ad unit bundle at path: ", bundle_path).content as StringBuilder).toString(), 0, 0)
                        j_2.y(result, "success", false)
                        msg.reply(result).send()
                    } catch (error: OutOfMemoryError) {
                        val s = JsonArray(2)
                        s.append("Out of memory error - disabling AdColony.")
                        s.addException(errorLevel)
                        ServiceUtil.getInstance().shutdown()
                        j_2.y(result, "success", false)
                        msg.reply(result).send()
                    }

                    FileOps.processNext(fs_helper.fileOps)
                }
            }
            27 ->{
                val fs_helper =  target as FileSystemProvider
                val fsh_message = payload as AdMessage




                with(fs_helper)
                {

                    val b1 = fsh_message.json

                    val filepath = b1.optString("filepath")
                    ServiceUtil.getInstance().getStorage().checkStorage()
                    val jsonObject = AdJsonObject()
                    try {
                        // `mkdir` creates only the last path component. It returns false when the
                        // directory already exists or its parent is missing, and both cases reply
                        // with failure.
                        if (File(filepath).mkdir()) {
                            j_2.y(jsonObject, "success", true)
                            fsh_message.reply(jsonObject).send()
                        } else {

                            j_2.y(jsonObject, "success", false)
                            fsh_message.reply(jsonObject).send()

                        }
                    } catch (e: Exception) {
                        j_2.y(jsonObject, "success", false)
                        fsh_message.reply(jsonObject).send()

                    }
                    FileOps.processNext(fs_helper.fileOps)
                }


            }
            else ->
            {


                // Handles a heartbeat check. The pending-check reference is cleared first, so a
                // new check can be scheduled from here.
                val mHolder = target as HeartbeatTask

                mHolder.pendingCheck = null


                // When no service instance exists, nothing else happens and the heartbeat is not
                // re-posted.
                if (ServiceUtil.isInstanceCreated()) {

                    val m = ServiceUtil.getInstance()
                    val d = payload as FetchConfig

                    // A timeout is handled only when no time remains and heartbeats are enabled.
                    // With heartbeats disabled and the service still running, the task is simply
                    // re-posted.
                    if (d.getRemainingTime() == 0L && m.config.heartbeatEnabled)  {
                        m.handleTimeout()
                        val responseString = JsonArray(2)
                        responseString.append("Controller heartbeat timeout occurred. ")
                        responseString.append("Timeout set to: " + d.timeout + " ms. ")
                        responseString.append("Interval set to: " + m.heartbeatInterval + " ms. ")
                        responseString.append("Heartbeat last reply: ")
                        // The last heartbeat reply, or the text "null" when none exists, is
                        // appended to the timeout report.
                        val jsonResults = mHolder.lastReply as JsonArray?
                        val content = responseString.content as StringBuilder
                        if (jsonResults != null) {
                            content.append(jsonResults.toString())
                        } else {
                            content.append("null")
                        }

                        ServiceUtil.getInstance().getReporter().report(true, content.toString(), 0, 0)
                        mHolder.reset()
                    } else if (m.stopped) {
                        mHolder.reset()
                    } else {
                        // Otherwise the heartbeat task runs again after `heartbeatInterval`
                        // milliseconds.
                        AdUtils.postDelayed(mHolder.heartbeatTask as Runnable, m.heartbeatInterval)
                    }

                }
            }
        }
    }
}
