/*
 * Keeps process-wide ad state in one singleton object: a lazily built AdManager, the app context,
 * child-directed and user-ID state, and callback registration in the manager's registry.
 * getInstance builds and configures the manager from a stored AppInfo file once a context is set,
 * and the callback and shutdown methods reach the registry through it. The user-ID methods hinge
 * on generatedKey: without it an asynchronous lookup is started, with it a hashed ID is returned
 * at once. It also draws drawables into pooled bitmaps and parses service-config maps, where
 * parseLoadBalancingConfigs yields raw entries, toLoadBalancingConfigs names them and
 * selectProvider picks the first one with a registered provider.
 */
package app.lb

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import ads.identifier.AdvertisingIdFetcher
import ads.identifier.FetchCallback
import ads.webclient.AdController
import ads.webclient.AdEventListener2
import ads.webclient.AdManager
import ads.webclient.InitRequest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.util.Log
import app.inappmessage.UserIdResolver
import com.bumptech.glide.c_2
import com.google.common.base.VerifyException
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import config.Defaults
import rpc.PickResult
import rpc.ProviderRegistry
import rpc.ServiceProvider
import rpc.Status
import rpc.StatusCode
import analytics.AdListener2
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Collections
import java.util.EnumSet
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.jvm.internal.j_2
import threading.ThreadPool
import locking.ListenerSet
import locking.LockHelper

object ServiceUtil {
    @JvmField
    var instance: AdManager? = null
    @JvmField
    var appContext: Context? = null
    var debugEnabled = false
    @JvmField
    var ready = false
    var childDirected = false
    const val DEFAULT_MODE = 0

    /**
     * Null until a key is generated; isIdGenerated tests it and hashUserId mixes it into the
     * hashed ID.
     */
    var generatedKey: String? = null

    /**
     * The advertising id last read; null when it could not be read.
     */
    @JvmField
    var advertisingId: String? = null


    /**
     * Receives bitmaps this object did not draw itself (a BitmapDrawable's own bitmap and the
     * animatable case), so BitmapResource.obtain is not handed the caller's pool for them.
     */
    val fallbackPool = BitmapPoolAdapter()


    // COPPA
    fun applyChildDirected(request: InitRequest?) {

        // request must not be null; its options object supplies both flags. childDirected ends
        // true only when is_child_directed is true and coppa_required is absent or true, so
        // is_child_directed=true with coppa_required=false gives false.
        val programInfo = request!!.options

        var required = false

        if (programInfo.optBoolean("is_child_directed")) {
            var key = "COPPA".lowercase(Locale.ENGLISH) + "_required"
            // a missing key counts as required
            if (!programInfo.has(key) || programInfo.optBoolean(key))
                required = true
        }

        childDirected = required
    }


    fun addCallback(url: String, listener: AdEventListener2) {

        // Listeners are kept per url in the registry's callbacks map; the list is created on first
        // use, and adding the same listener twice stores it twice.
        var callbackRegistry = getInstance().getRegistry()
        var callbacks = callbackRegistry.callbacks
        var entries = callbacks[url]
        if (entries == null) {
            entries = ArrayList<AdEventListener2>()
            callbacks[url] = entries
        }
        entries.add(listener)
    }

    /**
     * Does the same as addCallback, on the same registry map.
     */
    fun addCallbackEntry(url: String, listener: AdEventListener2) {

        var callbackRegistry = getInstance().getRegistry()
        var callbacks = callbackRegistry.callbacks
        var entries = callbacks[url]
        if (entries == null) {
            entries = ArrayList<AdEventListener2>()
            callbacks[url] = entries
        }
        entries.add(listener)
    }

    @JvmStatic
    fun getInstance(): AdManager {

        // With no context yet, a fresh AdManager is returned on every call and not stored, so it
        // is never configured and later calls do not see it. With a context, the manager is stored
        // first and then configured from the appId read under filesDir/adc3/AppInfo.
        if (!isInstanceCreated()) {
            if (appContext == null) {
                return AdManager()
            } else {
                instance = AdManager()

                val file =
                    j_2.z(appContext!!.filesDir.absolutePath + "/adc3/AppInfo")
                val appId = file.optString("appId")

                val initRequest = InitRequest()
                if (appId != null) {
                    initRequest.appId = appId
                    j_2.p(initRequest.options, "app_id", appId)
                }
                instance!!.configure(initRequest)
            }

        }

        return instance!!
    }

    fun addMessageHandler(type: String, listener: AdEventListener2) {
        addCallback(type, listener)
    }

    /**
     * True while an ads manager exists and has not been stopped.
     */
    fun isActive(): Boolean {
        return instance?.let { !it.stopped } ?: false
    }

    fun hasContext(): Boolean {
        return appContext != null
    }


    val lockHelper = LockHelper()
    val listenerSet = ListenerSet()
    val threadPool = ThreadPool(3)


    /**
     * Returns a resource for the drawable's current state. A BitmapDrawable's own bitmap is
     * reused, and neither it nor an animatable's null bitmap is tied to the caller's pool; any
     * other drawable is drawn into an ARGB_8888 bitmap taken from that pool, which the resource
     * then uses.
     */
    fun drawableToBitmap(
        pool: BitmapPool, drawable: android.graphics.drawable.Drawable, width: Int, height: Int
    ): BitmapResource? {
        val current = drawable.current
        var bitmap: Bitmap? = null
        var recyclable = false
        var width = width
        var height = height
        if (current is BitmapDrawable) {
            bitmap = (current as BitmapDrawable).bitmap
        } else if (current is android.graphics.drawable.Animatable) {
            // animatable drawables are not drawn into a bitmap
        } else {
            // Int.MIN_VALUE is the size the warnings call Target.SIZE_ORIGINAL; it can only be
            // served when the drawable reports a positive intrinsic size, otherwise nothing is
            // drawn and bitmap stays null.
            if (width == Int.MIN_VALUE && current.intrinsicWidth <= 0) {
                if (Log.isLoggable(
                        "DrawableToBitmap",
                        Log.WARN
                    )
                ) {
                    Log.w(
                        "DrawableToBitmap",
                        "Unable to draw "
                                + current
                                + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no"
                                + " intrinsic width"
                    )
                }
            } else if (height == Int.MIN_VALUE && current.intrinsicHeight <= 0) {
                if (Log.isLoggable(
                        "DrawableToBitmap",
                        Log.WARN
                    )
                ) {
                    Log.w(
                        "DrawableToBitmap",
                        "Unable to draw "
                                + current
                                + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no"
                                + " intrinsic height"
                    )
                }
            } else {
                // Positive intrinsic sizes win over the requested ones: a 48x32 drawable asked for
                // at 100x100 is drawn at 48x32, while one with no intrinsic size is drawn at the
                // requested size.
                if (current.intrinsicWidth > 0) {
                    width = current.intrinsicWidth
                }
                if (current.intrinsicHeight > 0) {
                    height = current.intrinsicHeight
                }


                // Drawing happens while holding the bitmap drawable lock from TransformationUtils,
                // released in the finally block even if drawing throws; setBitmap(null) detaches
                // the canvas before release.
                val lock = TransformationUtils.getBitmapDrawableLock()
                lock.lock()
                bitmap = pool[width, height, Bitmap.Config.ARGB_8888]
                try {
                    val canvas = Canvas(bitmap!!)

                    current.setBounds(0, 0, width, height)
                    current.draw(canvas)
                    canvas.setBitmap(null)
                } finally {
                    lock.unlock()
                }
            }
            // Set for every drawable that is neither a BitmapDrawable nor animatable, including
            // the branches that only logged a warning.
            recyclable = true
        }


        return BitmapResource.obtain(bitmap, if (recyclable) pool else fallbackPool)
    }


    /**
     * Gives a new NoOpStrategy while NoOpStrategy.sharedInstance is null, and a new
     * ClickListenerAdapter(0) once it is set; neither is cached here.
     */
    val implementation: Strategy
        get() = if (NoOpStrategy.sharedInstance == null) {
            NoOpStrategy()
        } else {
            ClickListenerAdapter(0)
        }


    fun isInstanceCreated(): Boolean {
        return instance != null
    }

    /**
     * Destroys every controller in the registry while holding the controllers map's monitor. The
     * loop walks a copied list rather than the map's live values view.
     */
    fun shutdownAll() {
        var callbackRegistry = getInstance().getRegistry()
        synchronized(callbackRegistry.controllers) {
            // newest first
            val controllers = ArrayList(callbackRegistry.controllers.values)
            Collections.reverse(controllers)
            for (controller in controllers) {
                (controller as AdController).destroy()
            }
        }
    }


    @JvmStatic
    fun hashUserId(context: Context): String {
        // The input is the package name and generatedKey joined by an underscore; the SHA-1 digest
        // of its UTF-8 bytes is hex-encoded to 40 lowercase characters. If hashing throws, the
        // trace is printed and the initial value is returned unchanged.
        val src = context.packageName + "_" + generatedKey
        var hashedUserId = ""
        try {
            val md = MessageDigest.getInstance("SHA-1")
            val textBytes = src.toByteArray(charset("UTF-8"))
            md.update(textBytes, 0, textBytes.size)
            val sha1hash = md.digest()

            val hex = StringBuilder()
            for (byte in sha1hash) {
                // hex-encode each byte, high nibble first
                var halfByte = (byte.toInt() ushr 4) and 0x0F
                // The do-while runs twice per byte, since two_bytes is 0 and then 1. For byte 0xAF
                // the high nibble 10 becomes 'a' and the low 15 becomes 'f'; masking after ushr
                // keeps a negative byte's sign bits out of the high nibble.
                var two_bytes = 0
                do {
                    halfByte = if (halfByte in 0..9) halfByte + '0'.code else halfByte + 'a'.code - 10
                    hex.append(halfByte.toChar())
                    halfByte = byte.toInt() and 0x0F
                } while (two_bytes++ < 1)
            }
            hashedUserId = hex.toString()


        } catch (e: Exception) {
            e.printStackTrace()

        }

        AdListener2.log("k", "Basic user ID: $src, hashed server value: $hashedUserId")
        return hashedUserId
    }

    fun fetchUserId(context: Context, callbackF: FetchCallback?) {


        // Without a generated key, the lookup runs on AsyncTask's shared thread-pool executor and
        // UserIdResolver is left to answer callbackF; with a key, callbackF is called at once on
        // this thread with the hashed ID and must not be null.
        if (!isIdGenerated()) {
            val listener = UserIdResolver(callbackF, context, 7)

            val defaultInstance = Defaults.value
            val advertisingIdFetcher = AdvertisingIdFetcher(context, listener)
            advertisingIdFetcher.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } else {
            callbackF!!.onTrigger(hashUserId(context))
        }


    }

    fun isIdGenerated(): Boolean {
        AdListener2.log("k", "isGenerated [" + (generatedKey != null) + "]")
        return generatedKey != null
    }

    /**
     * Reads a list of status codes under key into an unmodifiable EnumSet, so duplicates collapse.
     * Numbers arrive as Double and are matched by code value, strings by enum constant name; any
     * other element type, or an unknown name, raises VerifyException, and a null element fails on
     * the !! inside that message. When getList yields null, the result is null rather than an
     * empty set.
     */
    fun parseStatusCodes(key: String, rawConfig: Map<String, Any?>): Set<StatusCode>? {
        val rawList: List<Any?>? = ServiceConfigParser.getList(key, rawConfig)
        if (rawList == null) {
            return null
        }
        val codes = EnumSet.noneOf<StatusCode>(StatusCode::class.java)
        for (rawCode in rawList) {
            if (rawCode is Double) {
                // Truncates toward zero: 14.0 gives 14 and the integral check compares 14.0 with
                // 14.0; 14.5 also gives 14 but compares 14.0 with 14.5, which is false.
                var numericCode = rawCode.toDouble().toInt()
                c_2.m(
                    "Status code %s is not integral", numericCode.toDouble() == rawCode, rawCode
                )
                // The second check compares the value of the code fromCodeValue returned with the
                // truncated raw number, so it holds only when that number maps to a code carrying
                // the same value.
                val code = Status.fromCodeValue(numericCode).code
                c_2.m(
                    "Status code %s is not valid", code.value == rawCode.toInt(), rawCode
                )
                codes.add(code)
            } else if (rawCode is String) {
                try {
                    codes.add(StatusCode.valueOf(rawCode as String))
                } catch (e: IllegalArgumentException) {
                    throw VerifyException("Status code $rawCode is not valid", e)
                }
            } else {
                throw VerifyException(
                    "Can not convert status code "
                            + rawCode
                            + " to Status.Code, because its type is "
                            + rawCode!!.javaClass
                )
            }
        }
        return Collections.unmodifiableSet(codes)
    }

    /**
     * An explicit loadBalancingConfig list takes priority; only when it is absent or empty is
     * loadBalancingPolicy used, turned into one single-key map with an empty config, so
     * ROUND_ROBIN becomes {round_robin={}}. With neither, the result is an empty unmodifiable
     * list.
     */
    fun parseLoadBalancingConfigs(serviceConfig: Map<String, Any?>): List<Any?> {
        val lbConfigs: MutableList<Any?> = ArrayList()
        if (serviceConfig.containsKey("loadBalancingConfig")) {
            val rawLbConfigs: List<Any?>? = ServiceConfigParser.getList("loadBalancingConfig", serviceConfig)
            if (rawLbConfigs != null) {
                ServiceConfigParser.checkObjectList(rawLbConfigs)
            }
            lbConfigs.addAll(rawLbConfigs!!)
        }

        if (lbConfigs.isEmpty()) {
            // No LoadBalancingConfig found.  Fall back to the LoadBalancingPolicy
            val policy: String? = ServiceConfigParser.getString("loadBalancingPolicy", serviceConfig)

            // Convert the policy to a config
            if (policy != null) {
                lbConfigs.add(
                    Collections.singletonMap(policy.lowercase(Locale.ROOT), java.util.Collections.emptyMap<Any?, Any?>())
                )
            }
        }
        return Collections.unmodifiableList(lbConfigs)
    }


    /**
     * Tries configs in list order and stops at the first whose name has a registered provider.
     * Names with no provider are gathered, logged at FINEST once a later one matches, and listed
     * in the FAILURE status if none does; for [foo, round_robin] with only round_robin registered,
     * foo is logged and round_robin's parsed config is returned. A parse error from the matched
     * provider is returned as is, and later configs are not tried.
     */
    fun selectProvider(
        loadBalancingConfigs: List<NamedConfig>, registry: ProviderRegistry
    ): PickResult {
        val policiesTried: MutableList<String?> = java.util.ArrayList()
        for (lbConfig in loadBalancingConfigs) {
            val policy: String? = lbConfig.name

            val provider: ServiceProvider? = registry.getProvider(policy)
            if (provider == null) {
                policiesTried.add(policy)
                continue
            }
            if (policiesTried.isNotEmpty()) {
                Logger.getLogger(ServiceUtil::class.java.name)
                    .log(
                        Level.FINEST,
                        "{0} specified by Service Config are not available",
                        policiesTried
                    )
            }

            val result: PickResult = provider.parseConfig(lbConfig.config)
            if (result.error != null) {
                return result
            }

            val providerConfig = ProviderConfig(provider, result.config)
            return PickResult(providerConfig)
        }
        val e: Status = Status.FAILURE.withDescription("None of $policiesTried specified by Service Config are available.")
        return PickResult(e)
    }

    /**
     * Each map must hold exactly one entry, whose key is the policy name and whose value is read
     * with getObject; an empty map or one with two keys throws RuntimeException naming the count.
     * A null input gives null, and list order is kept.
     */
    fun toLoadBalancingConfigs(rawLoadBalancingConfigs: List<Map<*, *>>?): List<NamedConfig>? {
        if (rawLoadBalancingConfigs == null) {
            return null
        }
        val childConfigs: MutableList<NamedConfig> = java.util.ArrayList()
        for (config in rawLoadBalancingConfigs) {
            if (config.size != 1) {
                throw RuntimeException(
                    "There are "
                            + config.size
                            + " fields in a LoadBalancingConfig object. Exactly one"
                            + " is expected. Config="
                            + config
                )
            }
            val entry: Map.Entry<*, *> = config.entries.iterator().next()
            val key = entry.key as String
            childConfigs.add(
                NamedConfig(key, ServiceConfigParser.getObject(key, config))
            )
        }
        return Collections.unmodifiableList(childConfigs)
    }
}
