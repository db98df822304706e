/*
 * Combines an abstract stream adapter with a set of static helpers. Instances route writes,
 * compressor settings, readiness checks and counts between a sink and a transport state that
 * subclasses supply through getSink and getTransportState, and D0 must link the state and its
 * deframer before b sends counts through state.a. The companion object builds server URLs from
 * string resources, the environment flag, the active city and extraParams. It also parses JSON
 * text into Gson trees and assembles the JSON body of a configuration request. It reads and
 * deletes files, fills ad request parameters and runs a pulse animation on a view.
 */
package app.core

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.city.AppCityData
import appcontext.ContextHolder
import com.flurry.android.FlurryAgent
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.inmobi.compliance.InMobiPrivacyCompliance
import com.mxdata.dubaimetro.Market.R
import app.lb.b5_2
import app.lb.e_2
import app.lb.k1_2
import app.lb.k5_2
import app.lb.o1_2
import app.lb.q3_2
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringReader
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ota.OtaPrefs
import app.core.f2_2
import app.core.j2_2
import app.core.j7_2
import app.core.m1_2
import app.core.n2_2
import app.core.o3_2
import app.core.p0_2
import app.core.q2_2
import util.log.AppLog

/**
 * Subclasses supply the sink, the transport state and the raw write, start and cancel operations;
 * the overrides here only pass calls between those objects.
 */
abstract class CommsHelper() : k5_2 {

    /**
     * The Int argument is accepted and ignored; construction goes straight to the no-argument
     * constructor.
     */
    constructor(value: Int) : this()

    abstract fun getSink(): k1_2

    abstract fun getTransportState(): k9.k_2

    /**
     * Cross-links the state and its deframer: the deframer's c_4 points back at the state, and
     * state.a now refers to the deframer that b calls. Call this before b, or b reaches whatever
     * state.a held before.
     */
    override fun D0() {
        val state: e_2 = getTransportState()
        val deframer: q3_2 = state.d
        deframer.c_4 = state
        state.a = deframer
    }

    /**
     * Forwards i to state.a while holding the lock on state.w, so it never overlaps other code
     * locking that object. A throw from state.a.b is passed to state.d instead of propagating;
     * only a throw from state.d escapes, and r9.b.f runs first on that path as well as on normal
     * exit.
     */
    override fun b(i: Int) {
        val state = getTransportState()
        r9.b.b()
        synchronized(state.w) {
            r9.b.d()
            r9.b.a()
            try {
                state.a.b(i)
            } catch (e: Throwable) {
                try {
                    state.d(e)
                } catch (e1: Throwable) {
                    r9.b.f()
                    throw e1
                }
            }
            r9.b.f()
        }
    }

    override fun d(compressor: i9.o_2?) {
        val sink = getSink()
        a3.p0_2.m(compressor, "compressor")
        sink.d(compressor)
    }

    /**
     * A closed sink is skipped rather than flushed; getSink is called twice, so both calls must
     * return the same sink for the check to apply to the flush.
     */
    override fun flush() {
        if (!getSink().isClosed()) {
            getSink().flush()
        }
    }

    override fun isReady(): Boolean {
        val state: e_2 = getTransportState()
        // Ready while fewer than 32768 bytes are queued for sending
        return synchronized(state.b_3) {
            // All three fields are read under the lock on state.b_3 as one snapshot; f must be set
            // and g clear as well, and e at 32767 still counts as ready while 32768 does not.
            state.f && state.e < 32768 && !state.g
        }
    }

    /**
     * The stream reaches the sink only when the sink is open, and the finally block passes it to
     * o1_2.b whether the sink took it, skipped it or threw.
     */
    override fun r0(stream: InputStream?) {
        a3.p0_2.m(stream, "message")
        try {
            if (!getSink().isClosed()) {
                getSink().e(stream)
            }
        } finally {
            o1_2.b(stream)
        }
    }

    @Throws(IOException::class)
    abstract fun writeBytes(b: ByteArray, offset: Int, length: Int)

    abstract fun startStream(stream: b5_2?): Boolean

    abstract fun cancelStream(stream: b5_2?)

    companion object {
        var enabled = false
        var initialized = false
        // Only the value 2 is checked here: it switches getBaseUrl to the base_sps_stg resource,
        // while any other value, including the default 1, uses base_sps.
        @JvmField
        var environment = 1
        // Appended verbatim after the city part of every URL from buildUrl and getRegisterUrl, so
        // it must start with & to add further query parameters; the empty default adds nothing.
        @JvmField
        var extraParams = ""
        val sharedPool = o4.d_2(2)

        @JvmStatic
        fun getBaseUrl(context: Context): String {
            var baseUrl = "https://" + context.getString(R.string.base_sps)
            if (environment == 2) {
                baseUrl = "https://" + context.getString(R.string.base_sps_stg)
            }
            // The setting app.server.url points every call at that server (the local stand-in).
            System.getProperty("app.server.url")?.let { baseUrl = it }
            AppLog.debug("CommsHelper", "baseurl = $baseUrl")
            return baseUrl
        }

        fun getCid(context: Context): String {
            val cid = context.getString(R.string.sps_cid)
            AppLog.debug("CommsHelper", "cid = $cid")
            return cid
        }

        // Only a build whose sps_city resource reads "global" consults active_city in the
        // ota_prefs preferences; if that entry was never written it falls back to the resource, so
        // a global build then returns "global" itself. Any other build returns its fixed resource
        // city.
        fun getCity(context: Context): String {
            AppLog.debug("CommsHelper", "getCity")
            if (context.getString(R.string.sps_city) == "global") {
                AppCityData.getInstance()
                OtaPrefs.getInstance()
                val activeCity = context.getSharedPreferences("ota_prefs", Context.MODE_PRIVATE).getString("active_city", null)
                AppLog.debug("CommsHelper", "getActiveCity = $activeCity")
                if (activeCity == null) {
                    return context.getString(R.string.sps_city)
                }
                return activeCity
            }
            return context.getString(R.string.sps_city)
        }

        fun currentEnvironment(): Int {
            return environment
        }

        // Builds the same query as buildUrl using rid_register, then adds the register parameters
        // after an &. With base B, cid C, city X in a non-global build and empty extraParams, the
        // result is B?cid=C&rid=R&city=X&P, where R and P are the rid and parameter resources.
        @JvmStatic
        fun getRegisterUrl(context: Context): String {
            val rid = context.getString(R.string.rid_register)
            val cityQuery = if (context.getString(R.string.sps_city) == "global") "&mapwayapp=t" else ""
            val baseUrl = getBaseUrl(context)
            val cid = getCid(context)
            val city = getCity(context)
            val params = extraParams
            val url = baseUrl + "?cid=" + cid + "&rid=" + rid + "&city=" + city + cityQuery + params
            AppLog.debug("CommsHelper", "url = $url")
            return url + "&" + context.getString(R.string.params_register)
        }

        // The screen URLs share buildUrl and differ only in the rid resource and the parameter
        // resource appended after &; both journey-plan variants use the same rid.
        fun getJourneyPlanUrl(context: FragmentActivity): String {
            val rid = context.getString(R.string.rid_journey_plan)
            return buildUrl(context, rid) + "&" + context.getString(R.string.params_jouney_plan)
        }

        fun getJourneyPlanLeaveArriveUrl(context: FragmentActivity): String {
            val rid = context.getString(R.string.rid_journey_plan)
            return buildUrl(context, rid) + "&" + context.getString(R.string.params_jouney_plan_leave_arrive)
        }

        fun getDeparturesUrl(context: FragmentActivity): String {
            val rid = context.getString(R.string.rid_departures)
            return buildUrl(context, rid) + "&" + context.getString(R.string.params_departures)
        }

        // Resolved from ContextHolder.context's files directory, so it needs no Context argument;
        // these path helpers only build strings and create no files or directories.
        fun getStreamingDirPath(): String {
            val filesDir = ContextHolder.context.filesDir
            return filesDir.toString() + File.separator + ".fstreaming"
        }

        fun getInProgressFlagPath(): String {
            return getStreamingDirPath() + File.separator + "fInProgress"
        }

        fun getCompletedFlagPath(): String {
            return getStreamingDirPath() + File.separator + "fCompleted"
        }

        // Null gives false, and a path with no parent, such as a bare relative name, gives true.
        // mkdirs returns false for a directory that already exists, so the isDirectory check keeps
        // an existing parent a success.
        fun ensureParentDirs(path: File?): Boolean {
            if (path == null) return false
            if (path.absoluteFile == null) return false
            val parentFile = path.parentFile ?: return true
            if (!parentFile.mkdirs() && !parentFile.isDirectory) {
                return false
            }
            return true
        }

        // The three null guards all throw NullPointerException and differ only in message text.
        fun requireNonNullComponent(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable component method")
            }
        }

        fun requireNonNullProvides(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        fun requireNonNullReturn(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        // Parses one complete document: trailing content, such as the second value in "1 2", ends
        // in JsonSyntaxException. An empty input comes back as JsonNull and skips the trailing
        // check. Reader-level exceptions are rewrapped as Gson's syntax or IO exceptions.
        fun parseJsonText(jsonText: String): JsonElement {
            val stringReader = StringReader(jsonText)
            try {
                val reader = JsonReader(stringReader)
                val jsonElement = parseJsonElement(reader)
                if (jsonElement !is JsonNull && reader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonSyntaxException("Did not consume the entire document.")
                }
                return jsonElement
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        // Reads one value in lenient mode and restores the caller's lenient setting in finally, so
        // the reader leaves in the mode it arrived in. isEmptyDocument turns false once peek
        // succeeds; an EOFException before that means no value at all and yields JsonNull, while
        // one after it means a truncated value and becomes a syntax error. Stack overflow and
        // out-of-memory while building the tree become JsonParseException.
        fun parseJsonElement(reader: JsonReader): JsonElement {
            val strictness = reader.isLenient
            var isEmptyDocument = true
            reader.isLenient = true
            try {
                try {
                    reader.peek()
                    isEmptyDocument = false
                    return TypeAdapters.JSON_ELEMENT.read(reader)
                } catch (e: EOFException) {
                    // An empty document reads as JSON null
                    if (!isEmptyDocument) {
                        throw JsonSyntaxException(e)
                    }
                    return JsonNull.INSTANCE
                } catch (e: MalformedJsonException) {
                    throw JsonSyntaxException(e)
                } catch (e: IOException) {
                    throw JsonIOException(e)
                } catch (e: NumberFormatException) {
                    throw JsonSyntaxException(e)
                }
            } catch (e: StackOverflowError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } catch (e: OutOfMemoryError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } finally {
                reader.isLenient = strictness
            }
        }

        // Query order is cid, rid, city, then the mapwayapp flag for global builds and
        // extraParams; values are concatenated without URL encoding, so resource and preference
        // values must already be query-safe.
        @JvmStatic
        fun buildUrl(context: Context, rid: String): String {
            val cityQuery = if (context.getString(R.string.sps_city) == "global") "&mapwayapp=t" else ""
            val baseUrl = getBaseUrl(context)
            val cid = getCid(context)
            val city = getCity(context)
            val params = extraParams
            val url = baseUrl + "?cid=" + cid + "&rid=" + rid + "&city=" + city + cityQuery + params
            AppLog.debug("CommsHelper", "url = $url")
            return url
        }

        // A JSONException stops filling the object at that point and is logged at level 6; the
        // fields put so far are still serialized, so a string is always returned. timestamp is
        // whole seconds, e.g. 5999 ms gives 5.
        fun buildRequestParams(guid: String?): String {
            val json = JSONObject()
            try {
                json.put("timestamp", System.currentTimeMillis() / 1000L)
                json.put("guid", guid)
                val documents = JSONArray()
                documents.put("APP")
                try {
                    // KILLSWITCH is requested only when that class can be loaded; its absence is
                    // ignored.
                    Class.forName("com.flurry.android.config.killswitch.KillSwitch")
                    documents.put("KILLSWITCH")
                } catch (ignore: ClassNotFoundException) {
                }
                for (key in j2_2.c.keys as Set<String>) {
                    documents.put(key)
                }
                json.put("documents", documents)
                val signatureKeys = JSONArray()
                q2_2.a
                // Both the EC key factory and the SHA256withECDSA signature must be available for
                // the ec key name; if either is missing the rot key name is sent instead, and the
                // fs key name is sent in every case.
                val useECDSA = try {
                    KeyFactory.getInstance("EC")
                    Signature.getInstance("SHA256withECDSA")
                    true
                } catch (e: NoSuchAlgorithmException) {
                    s.a_2.b(3, "ECDSA encryption is not available: $e")
                    false
                }
                signatureKeys.put(if (useECDSA) "com.flurry.configkey.prod.ec.2" else "com.flurry.configkey.prod.rot.7")
                signatureKeys.put("com.flurry.configkey.prod.fs.0")
                json.put("signatureKeys", signatureKeys)
                val appInfo = m1_2.c()
                val context = ContextHolder.context
                val request = f2_2.j()
                var activeVariants: ArrayList<*>? = null
                // The stored lastETag is sent only when q2_2.b accepts the stored lastKeyId, and a
                // missing eTag leaves the field out.
                if (q2_2.b(com.bumptech.glide.d_2.j("lastKeyId", null))) {
                    val eTag = com.bumptech.glide.d_2.j("lastETag", null)
                    if (eTag != null) {
                        json.put("etag", eTag)
                    }
                }
                json.put("apiKey", j7_2.a().h.l)
                json.put("appVersion", appInfo.e())
                json.put("appBuild", j6.l_2.i(context).toString())
                json.put("sdkVersion", FlurryAgent.getAgentVersion())
                json.put("platform", 3)
                val osVersion = Build.VERSION.RELEASE
                json.put("platformVersion", osVersion)
                json.put("deviceIds", com.bumptech.glide.c_2.a())
                val deviceTags = JSONObject()
                deviceTags.put("brand", Build.BRAND)
                deviceTags.put("device", Build.DEVICE)
                deviceTags.put("id", Build.ID)
                deviceTags.put("model", Build.MODEL)
                deviceTags.put("product", Build.PRODUCT)
                deviceTags.put("version_release", osVersion)
                json.put("deviceTags", deviceTags)
                // A null package info gives an empty bundleId rather than leaving the field out.
                val packageInfo: PackageInfo? = j6.l_2.h(context)
                val bundleId = packageInfo?.packageName ?: ""
                json.put("bundleId", bundleId)
                j7_2.a()
                p0_2.m
                // Language and country are joined by an underscore, e.g. en and US give en_US,
                // while a locale with no country gives en_.
                json.put("locale", Locale.getDefault().language + "_" + Locale.getDefault().country)
                val publisherUserId = j7_2.a().h.m
                // A null or empty publisher ID leaves the field out.
                if (!TextUtils.isEmpty(publisherUserId)) {
                    json.put("publisherUserId", publisherUserId)
                }
                val ic = request.m
                // The variant list is computed while holding ic's monitor; currentVariants is
                // added only when the list has at least one entry, each written with its d field
                // under id and its e field under version.
                if (ic != null) {
                    activeVariants = synchronized(ic) { ic.a(ic.b as Map<Any?, Any?>) }
                }
                if (activeVariants != null && activeVariants.size > 0) {
                    val variantArray = JSONArray()
                    for (variantInfo in activeVariants as ArrayList<n2_2>) {
                        val variantInfoObject = JSONObject()
                        variantInfoObject.put("id", variantInfo.d)
                        variantInfoObject.put("version", variantInfo.e)
                        variantArray.put(variantInfoObject)
                    }
                    json.put("currentVariants", variantArray)
                }
            } catch (e: JSONException) {
                s.a_2.c(6, "ParameterProvider error", e)
            }
            val result = json.toString()
            s.a_2.b(3, "Request Parameters: $result")
            return result
        }

        // Returns null for a null or missing file and also when reading throws; otherwise returns
        // the whole file decoded as UTF-8, read 1024 chars at a time until read reports nothing
        // more. The finally block passes the stream to kotlin.jvm.internal.j_2.q on every path,
        // null included when opening failed.
        fun readFileText(bfile: File?): String? {
            if (bfile == null || !bfile.exists()) {
                return null
            }
            var stream: FileInputStream? = null
            try {
                stream = FileInputStream(bfile)
                val reader = InputStreamReader(stream, Charsets.UTF_8)
                val sb = StringBuilder()
                val buffer = CharArray(1024)
                while (true) {
                    val len = reader.read(buffer)
                    if (len <= 0) {
                        break
                    }
                    sb.append(buffer, 0, len)
                }
                return sb.toString()
            } catch (t: Throwable) {
                Log.getStackTraceString(t)
            } finally {
                kotlin.jvm.internal.j_2.q(stream)
            }
            return null
        }

        // Copies each bundle entry except keys containing IABUSPrivacy_String, with non-string
        // values becoming null entries. The US privacy string is instead read from the
        // NonNullPackage preferences and passed to InMobi when present. tp, tp-ver and coppa are
        // then set, overwriting any bundle entries with those keys.
        fun buildAdParams(context: Context, adType: String?, localAdSpaceConfig: Bundle?): o3_2 {
            val adParams = HashMap<String, String?>()
            if (localAdSpaceConfig != null && localAdSpaceConfig.keySet() != null) {
                for (key in localAdSpaceConfig.keySet()) {
                    if (!key.contains("IABUSPrivacy_String")) {
                        adParams[key] = localAdSpaceConfig.getString(key)
                    }
                }
            }
            val usp = context.getSharedPreferences("NonNullPackage", Context.MODE_PRIVATE)
                .getString("IABUSPrivacy_String", null)
            if (usp != null) {
                InMobiPrivacyCompliance.setUSPrivacyString(usp)
            }
            adParams["tp"] = adType
            adParams["tp-ver"] = MobileAds.getVersion().toString()
            // coppa is 1 only when child-directed treatment is tagged true; false and unspecified
            // both give 0.
            if (MobileAds.getRequestConfiguration().tagForChildDirectedTreatment == RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE) {
                adParams["coppa"] = "1"
            } else {
                adParams["coppa"] = "0"
            }
            return o3_2(18, adParams, "")
        }

        fun deleteRecursively(file: File): Boolean {
            // A plain file is deleted directly; the first failing child stops the
            // walk, leaving earlier deletions done.
            if (file.isDirectory) {
                for (childStr in file.list()) {
                    val childFile = File(file, childStr)
                    if (!deleteRecursively(childFile)) {
                        return false
                    }
                }
                // The directory itself is deleted only after every child succeeded, since
                // File.delete fails on a non-empty directory.
                return file.delete()
            }
            return file.delete()
        }

        // Null and empty paths return false before any File is built, which is what keeps the !!
        // assertion from throwing.
        fun fileExists(path: String?): Boolean {
            return if (TextUtils.isEmpty(path)) {
                false
            } else File(path!!).exists()
        }

        // Scales the view to 1.2 on both axes and back without end: repeat count -1 is
        // ValueAnimator.INFINITE and mode 2 is REVERSE, so each half-cycle takes the platform's
        // long animation time. The animator is neither returned nor stored.
        @JvmStatic
        fun startPulseAnimation(view: View) {
            val drawableHoverFrame: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f)
            )
            drawableHoverFrame.setDuration(view.context.resources
                .getInteger(android.R.integer.config_longAnimTime).toLong())
            drawableHoverFrame.setRepeatCount(-1)
            drawableHoverFrame.setRepeatMode(2)
            drawableHoverFrame.setInterpolator(FastOutSlowInInterpolator())
            drawableHoverFrame.start()
        }
    }
}
