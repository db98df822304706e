/*
 * Runs a single shared Vungle SDK initialization for AdMob mediation callers, with this object
 * serving as the InitCallback. On first access, the init block adds the wrapper token to the SDK
 * header. initialize returns at once if the SDK is ready, queues the listener if a start is
 * already under way, and otherwise applies the COPPA tag, builds the settings once and calls
 * Vungle.init. onSuccess and onError post their work to the main looper and clear the flag.
 */
package vungle

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.media.j_2
import android.util.Log
import ads.webclient.LaunchState
import app.task.TaskRunnable
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.vungle.warren.InitCallback
import com.vungle.warren.Vungle
import com.vungle.warren.VungleApiClient.WrapperFramework
import com.vungle.warren.VungleSettings
import com.vungle.warren.a2_2
import com.vungle.warren.error.VungleException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared InitCallback for every caller. Only one Vungle.init runs at a time, and callers that
 * arrive during it wait in listeners.
 */
object VungleInitializer : InitCallback {

    /**
     * Posted runnables run on the UI thread, so callback results reach callers there.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set by the first initialize caller through getAndSet and cleared in both onSuccess and
     * onError, so a later call after a failure can start again.
     */
    @JvmField
    val initializing = AtomicBoolean(false)

    @JvmField
    val listeners = ArrayList<Listener>()

    init {
        // Registers the AdMob wrapper and its version in the Vungle user agent header.
        val wrapperFramework = WrapperFramework.admob
        val parsedWrapperVersion = "6.12.1.1".replace('.', '_')
        val versionCode = com.bumptech.glide.d_2.d

        if (wrapperFramework != WrapperFramework.none && wrapperFramework != null) {
            a2_2.C = wrapperFramework
            val currentHeader = a2_2.A
            val tmpName = wrapperFramework.toString() + (if (parsedWrapperVersion != null && parsedWrapperVersion.isNotEmpty()) {
                "/$parsedWrapperVersion"
            } else {
                ""
            })
            // Splitting on semicolons into a set lets add return false when the token is already
            // present, so the header never gets the same token twice.
            val array = currentHeader.split(";").toTypedArray()
            val newSet: MutableSet<String> = HashSet(Arrays.asList(*array))
            if (newSet.add(tmpName)) {
                a2_2.A = currentHeader + ";" + tmpName
            }
        } else {
            Log.e("d", "Wrapper is null or is none")
        }
        // Only logs; the header change above stays in place either way.
        if (Vungle.isInitialized()) {
            Log.w("d", "VUNGLE WARNING: SDK already initialized, you should've set wrapper info before")
        }
    }

    @JvmStatic
    fun updateCoppaStatus(childDirected: Int) {
        when (childDirected) {
            RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE -> Vungle.updateUserCoppaStatus(false)
            RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE -> Vungle.updateUserCoppaStatus(true)
        }
    }

    /**
     * Converts the SDK exception to an AdMob error and posts it to the main thread before the flag
     * is cleared.
     */
    override fun onError(e: VungleException) {
        val error = VungleMediationAdapter.getAdError(e)
        mainHandler.post(j_2(10, this, error))
        initializing.set(false)
    }

    override fun onAutoCacheAdAvailable(message: String?) {

    }

    override fun onSuccess() {
        mainHandler.post(TaskRunnable(this, 3))
        initializing.set(false)
    }

    fun initialize(appId: String, context: Context, listener: Listener) {
        if (Vungle.isInitialized()) {
            listener.onReady()
            return
        }
        // The atomic swap lets exactly one caller see false and start the SDK, while the others
        // only queue.
        val wasInitializing = initializing.getAndSet(true)
        val callbacks = listeners
        if (wasInitializing) {
            callbacks.add(listener)
            return
        }
        // The COPPA status is applied before Vungle.init runs.
        updateCoppaStatus(MobileAds.getRequestConfiguration().tagForChildDirectedTreatment)
        // The settings are built once and cached in the static field; later starts reuse them.
        if (kotlin.jvm.internal.j_2.g == null) {
            val settings = LaunchState()
            settings.enabled = true
            kotlin.jvm.internal.j_2.g = VungleSettings(settings)
        }
        val mSettings = kotlin.jvm.internal.j_2.g
        // Passes the application context, so the SDK keeps no reference to the caller's Activity.
        Vungle.init(appId, context.applicationContext, this, mSettings)
        // The starting caller's listener is queued only after Vungle.init has been called.
        callbacks += listener
    }

}
