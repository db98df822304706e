/*
 * Bundles many unrelated callback interfaces into one class, with the kind field choosing between
 * alternatives wherever a method has more than one behaviour. The companion builds overlay objects
 * from AdConfigModel and AdOverlayModel and sends MRAID event messages. Instance methods route ad
 * system messages: registerSystemHandlers binds System.* names to SystemHandler objects that hold
 * this bridge. handleOpenUrl launches a view intent, replies to the message, then fires
 * left-application, click and event notifications through the ad manager's config and session
 * maps. The class also opens and closes file descriptors for media extraction, copies GIF buffers
 * to bytes, creates executors and logs uncaught throwables.
 */
package ads

import workers.ThreadFactories
import workers.WorkerFactory
import ads.webclient.AdCallback
import ads.webclient.AdConfig
import ads.webclient.AdJsonObject
import ads.webclient.AdMessage
import ads.webclient.AdSession
import ads.webclient.AdSettings
import ads.webclient.AdUtils
import ads.webclient.HeartbeatTask
import ads.webclient.MultiTask
import ads.webclient.SystemHandler
import android.app.Activity
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import app.core.CommsHelper
import app.core.ObjectHolder
import app.inappmessage.AdOverlay
import app.inappmessage.MessageText
import app.inappmessage.OverlayButton
import app.lb.ServiceUtil
import codec.Encoder
import com.bumptech.glide.manager.g_2
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.protobuf.j0_2
import config.ConfigSource
import decode.Decoder
import registry.Registrar
import com.bumptech.glide.load.resource.bytes.BytesResource
import resource.ModelSource
import com.bumptech.glide.load.resource.gif.GifDrawable
import intercept.Interceptor
import model.AdConfigModel
import model.AdOverlayModel
import model.TextSpec
import app.journey.IndexClickListener
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.util.ByteBufferUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicReference

class AdBridge : AdCallback, Encoder, Decoder, ModelSource, Interceptor, g_2, RewardItem, Registrar, j0_2 {

    constructor()

    /**
     * Any int is accepted, but this class tests only 11 and 17; every other value takes the else
     * branches.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The listener is not stored; this form only sets kind to 3.
     */
    constructor(clickListener: IndexClickListener) {
        this.kind = 3
    }

    /**
     * Delegates with kind 11, so setDataSource and setRetrieverSource treat their argument as an
     * AssetFileDescriptor.
     */
    constructor(configSource: ConfigSource) : this(11)

    // Selects which of the bridged behaviours this instance performs
    @JvmField
    var kind: Int = 29

    companion object {
        @JvmField
        var instance: AdBridge? =  null

        @JvmStatic
        fun notifyAdEvent(adSessionId: String) {
            // Ids with no entry in adSessions are ignored, so no message is sent for them.
            if (null == ServiceUtil.getInstance().getAdManager().adSessions[adSessionId]) {
                return
            }
            // The payload carries only the session id and is sent under the MRAID.on_event name.
            val payload = AdJsonObject()
            kotlin.jvm.internal.j_2.p(payload, "ad_session_id", adSessionId)
            AdMessage(1, payload, "MRAID.on_event").send()
        }

        /**
         * Starts a fresh ObjectHolder and copies the action URL only when it is non-empty, so an
         * empty URL leaves actionUrl at the holder's own value.
         */
        @JvmStatic
        fun createAdOptions(model: AdConfigModel): ObjectHolder {
            val holder = ObjectHolder(29, 0)
            if (!TextUtils.isEmpty(model.getActionUrl())) {
                val actionUrl = model.getActionUrl()
                if (!TextUtils.isEmpty(actionUrl)) {
                    holder.actionUrl = actionUrl
                }
            }
            return holder
        }

        /**
         * Comparing against the default instance detects an overlay model with no fields set, and
         * such a model yields an overlay without a button. Otherwise both color and text are
         * required. Color is checked first, so a model lacking both fails with the color message.
         */
        @JvmStatic
        fun createAdConfig(adPlacement: AdConfigModel, model: AdOverlayModel): AdOverlay {
            val holder = createAdOptions(adPlacement)
            if (!model.equals(AdOverlayModel.getDefaultInstance())) {
                var buttonColor: String? = null
                if (!TextUtils.isEmpty(model.getButtonColor())) {
                    buttonColor = model.getButtonColor()
                }
                var textModel: MessageText? = null
                if (model.hasText()) {
                    textModel = createTextModel(model.getText())
                }
                if (TextUtils.isEmpty(buttonColor)) {
                    throw IllegalArgumentException("Button model must have a color")
                } else if (textModel == null) {
                    throw IllegalArgumentException("Button model must have text")
                } else {
                    holder.button = OverlayButton(textModel, buttonColor)
                }
            }
            // The built holder is cast, so a result that is not an AdOverlay throws
            // ClassCastException.
            return holder.build() as AdOverlay
        }

        /**
         * Empty strings become null. Content may stay null, but a missing color throws
         * IllegalArgumentException. For example, color "#FFFFFF" with empty content gives
         * MessageText(null, "#FFFFFF").
         */
        @JvmStatic
        fun createTextModel(spec: TextSpec): MessageText {
            var color: String? = null
            if (!TextUtils.isEmpty(spec.getHexColor())) {
                color = spec.getHexColor()
            }
            var value: String? = null
            if (!TextUtils.isEmpty(spec.getContent())) {
                value = spec.getContent()
            }
            if (TextUtils.isEmpty(color)) {
                throw IllegalArgumentException("Text model must have a color")
            }
            return MessageText(value, color)
        }
    }

    /**
     * The argument must be an AdSettings or the cast throws; it replaces the settings held by the
     * shared HeartbeatTask instance.
     */
    override fun onAdSet(o: Any) {
        val adSettings = o as AdSettings
        val adSession = HeartbeatTask.getInstance()
        adSession.adSettings = adSettings
    }

    /**
     * Matches openFileDescriptor and closeDescriptor: the descriptors this class opens are
     * ParcelFileDescriptors, and closeDescriptor casts back to that type before closing.
     */
    override fun getDataClass(): Class<*> {
        return ParcelFileDescriptor::class.java
    }

    override fun onActivityStopped(activity: Activity) {}

    @Throws(IOException::class)
    override fun closeDescriptor(o: Any) {
        val s = o as ParcelFileDescriptor
        s.close()
    }

    /**
     * Binds fifteen System.* message names to SystemHandler objects holding this bridge, each with
     * a distinct code from 0 to 14.
     */
    fun registerSystemHandlers() {
        ServiceUtil.addCallback("System.open_store", SystemHandler(this, 6))
        ServiceUtil.addCallback("System.telephone", SystemHandler(this, 7))
        ServiceUtil.addCallback("System.sms", SystemHandler(this, 8))
        ServiceUtil.addCallback("System.vibrate", SystemHandler(this, 9))
        ServiceUtil.addCallback("System.open_browser", SystemHandler(this, 10))
        ServiceUtil.addCallback("System.mail", SystemHandler(this, 11))
        ServiceUtil.addCallback("System.launch_app", SystemHandler(this, 12))
        ServiceUtil.addCallback("System.create_calendar_event", SystemHandler(this, 13))
        ServiceUtil.addCallback("System.social_post", SystemHandler(this, 14))
        ServiceUtil.addCallback("System.make_in_app_purchase", SystemHandler(this, 0))
        ServiceUtil.addCallback("System.close", SystemHandler(this, 1))
        ServiceUtil.addCallback("System.expand", SystemHandler(this, 2))
        ServiceUtil.addCallback("System.use_custom_close", SystemHandler(this, 3))
        ServiceUtil.addCallback("System.set_orientation_properties", SystemHandler(this, 4))
        ServiceUtil.addCallback("System.click_override", SystemHandler(this, 5))
    }

    /**
     * Prefers the config registered for the id: if it has a listener and reportsClicks is set,
     * only that listener is told and the session is not consulted. If the config is absent, has no
     * listener or does not report clicks, the session with the same id is notified, but only when
     * it is clickable.
     */
    fun handleAdClick(adSessionId: String) {
        val adManager2 = ServiceUtil.getInstance().getAdManager()
        val adConfig = adManager2.adConfigs[adSessionId] as AdConfig?
        if (adConfig != null) {
            val adListener = adConfig.adListener
            if (adListener != null && adConfig.reportsClicks) {
                adListener.onAdClicked(adConfig)
                return
            }
        }
        val adSession = adManager2.adSessions[adSessionId] as AdSession?
        val listener = adSession?.getListener()
        if (adSession != null && listener != null && adSession.clickable) {
            listener.onAdClicked()
        }
    }

    /**
     * Uses the same lookup order as handleAdClick without the click flags. A config listener wins
     * and returns early; otherwise a session listener, if present, is told.
     */
    fun handleAdLeftApplication(adSessionId: String) {
        val adManager2 = ServiceUtil.getInstance().getAdManager()
        val adConfig = adManager2.adConfigs[adSessionId] as AdConfig?
        if (adConfig != null) {
            val adAdapter = adConfig.adListener
            if (adAdapter != null) {
                adAdapter.onAdLeftApplication(adConfig)
                return
            }
        }
        val adSession = adManager2.adSessions[adSessionId] as AdSession?
        val listener = adSession?.getListener()
        if (adSession != null && listener != null) {
            listener.onAdLeftApplication()
        }
    }

    /**
     * Fixed reward amount of one.
     */
    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String {
        return ""
    }

    /**
     * A missing file surfaces to the caller as FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    override fun openFileDescriptor(file: File): Any {
        return ParcelFileDescriptor.open(file, 268435456)
    }

    /**
     * Runs MultiTask with code 11 on the shared AdUtils executor. A rejected submission is caught
     * rather than propagated, and only the failure text is passed on, so the caller continues
     * either way.
     */
    fun openCustomUrl(customUrl: String) {
        val task = MultiTask(11, customUrl)
        val executor: ThreadPoolExecutor = AdUtils.executor
        var submitted = false
        try {
            executor.execute(task)
            submitted = true
        } catch (e: RejectedExecutionException) {
        }
        if (!submitted) {
            android.support.v4.media.e_2.x(true,
                    (android.support.v4.media.e_2.d(2,
                    "Executing ADCSystem.sendOpenCustomMessage failed").d as StringBuilder).toString(), 0, 0)
        }
    }

    /**
     * Kind 11 expects an AssetFileDescriptor and reads only its slice from the start offset over
     * its length; every other kind expects a ParcelFileDescriptor and reads the whole descriptor.
     * An argument of the wrong type throws ClassCastException.
     */
    @Throws(IOException::class)
    override fun setDataSource(extractor: MediaExtractor, o: Any) {
        when (this.kind) {
            11 -> {
                val fd3 = o as AssetFileDescriptor
                extractor.setDataSource(fd3.fileDescriptor, fd3.startOffset, fd3.length)
            }
            else -> {
                val fd2 = o as ParcelFileDescriptor
                extractor.setDataSource(fd2.fileDescriptor)
            }
        }
    }

    /**
     * Logs only when isLoggable allows the GlideExecutor tag at that level; otherwise the
     * throwable is dropped without output.
     */
    override fun logUncaught(e: Throwable) {
        if (Log.isLoggable("GlideExecutor", 6)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", e)
        }
    }

    /**
     * Applies the same kind-based choice of descriptor type as setDataSource, here for
     * MediaMetadataRetriever.
     */
    override fun setRetrieverSource(retriever: MediaMetadataRetriever, o: Any) {
        when (this.kind) {
            11 -> {
                val fd3 = o as AssetFileDescriptor
                retriever.setDataSource(fd3.fileDescriptor, fd3.startOffset, fd3.length)
            }
            else -> {
                val fd2 = o as ParcelFileDescriptor
                retriever.setDataSource(fd2.fileDescriptor)
            }
        }
    }

    /**
     * Returns true only when the view intent launched. Both outcomes reply to the incoming message
     * with a success flag, so the sender always gets an answer.
     */
    fun handleOpenUrl(message: AdMessage): Boolean {
        val response = AdJsonObject()
        val payload = message.json
        var productUrl = payload.getString("product_id")
        val adSessionId = payload.getString("ad_session_id")
        // product_id takes priority; handle is read only when product_id is an empty string.
        if (productUrl == "") {
            productUrl = payload.getString("handle")
        }
        val intent = Intent("android.intent.action.VIEW", Uri.parse(productUrl))
        // Called before the launch attempt, so the custom URL task is queued whether or not the
        // intent opens.
        openCustomUrl(productUrl)
        if (AdUtils.launchIntent(intent, false)) {
            kotlin.jvm.internal.j_2.y(response, "success", true)
            message.reply(response).send()
            // After the success reply the notifications run in this order: left application,
            // click, then the MRAID event.
            handleAdLeftApplication(adSessionId)
            handleAdClick(adSessionId)
            notifyAdEvent(adSessionId)
            return true
        }
        // On failure the user sees a message, and no click or left-application notification is
        // sent.
        AdUtils.showMessage("Unable to open.")
        kotlin.jvm.internal.j_2.y(response, "success", false)
        message.reply(response).send()
        return false
    }

    override fun transformBuffer(resource: Resource<GifDrawable>, decodeOptions: Options): Resource<ByteArray> {
        // asReadOnlyBuffer gives its own position and limit, so reading here does not move the
        // drawable's buffer.
        val byteBuffer: ByteBuffer = resource.get().buffer.asReadOnlyBuffer()
        // Only a writable heap buffer exposes its backing array directly; others are copied
        val array = ByteBufferUtil.toBytes(byteBuffer)
        return BytesResource(array)
    }

    /**
     * Kind 17 returns a WorkerFactory instead of an executor. Any other kind gets a new
     * single-thread executor on each call, built with the shared thread factory, so separate calls
     * never share a thread.
     */
    override fun createExecutor(): Any {
        when (this.kind) {
            17 -> return WorkerFactory()
            else -> {
                val newSingleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor(ThreadFactories.threadFactory)
                CommsHelper.requireNonNullProvides(newSingleThreadExecutor)
                return newSingleThreadExecutor
            }
        }
    }
}
