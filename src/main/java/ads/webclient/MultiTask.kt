/*
 * Dispatches one of twelve numbered jobs, or a heartbeat default, based on caseId. Each case casts
 * the untyped payload to the type it expects, and a mismatched payload throws ClassCastException.
 * The jobs tear down ad views, web views and containers, flush an event queue, and send options or
 * custom messages. Case 7 hands some modules back to this class as case 5 through
 * NoOpStrategy.post. The default branch sends a heartbeat and schedules a TaskRunner while the
 * service is active.
 */
package ads.webclient

import android.content.Context
import android.support.v4.media.e_2
import app.core.MetroHelper
import app.lb.ServiceUtil
import com.adcolony.sdk.AdColonyAdViewActivity
import com.adcolony.sdk.AdColonyInterstitialActivity
import action.Action
import app.city.AppCityData
import java.io.IOException
import java.util.concurrent.ExecutorService
import org.json.JSONException

class MultiTask : Runnable {
    val caseId: Int
    val payload: Any?

    constructor(caseId: Int, payload: Any?) {
        this.caseId = caseId
        this.payload = payload
    }

    /**
     * This sets the same fields with the argument order swapped. A call such as MultiTask(module,
     * 5) in case 7 resolves here because module is not an Int.
     */
    constructor(payload: Any?, caseId: Int) {
        this.payload = payload
        this.caseId = caseId
    }

    override fun run() {

        when (caseId) {
            0 -> {
                val container = payload as EventDatabase
                container.let {
                    // The insert happens first, so it runs even when the missing-context message
                    // is logged afterwards.
                    it.insert(SdkEntry.lookup(it.clientId))
                    if (!ServiceUtil.hasContext()) {
                        e_2.x(
                            true,
                            (e_2.d(2, "RequestNotFilled called for AdView due to a missing context. ").d as StringBuilder).toString(),
                            0,
                            0
                        )
                    }
                }
            }
            1 -> {
                // read only; the executor itself is not used here
                val executor: ExecutorService = SdkEntry.executor
                var settingsEnabled = false
                val util = ServiceUtil.instance
                val ls = util!!.launchState
                // wait() needs the monitor held, so the launch state is locked. wait() releases
                // the lock while it waits for up to 15000 ms. The flag is checked once rather than
                // in a loop, so a timeout, an early wakeup or a swallowed interrupt all continue
                // to the next step.
                synchronized(ls) {
                    if (!ls.ready) {
                        try {
                            (ls as Object).wait(15000L)
                        } catch (ignored: InterruptedException) {
                        }
                    }
                }
                // The flag is read again after the wait. The options message below is sent whether
                // or not readiness was reached.
                settingsEnabled = util.launchState!!.ready

                val cnt = payload as InitRequest
                val info = AdJsonObject()
                kotlin.jvm.internal.j_2.o(info, "options", cnt.options)
                AdMessage(1, info, "Options.set_options").send()
            }
            2 -> {
                val context: Context? = ServiceUtil.appContext
                if (context is AdColonyAdViewActivity) {
                    context.e()
                }
                val manager = ServiceUtil.instance!!.sessionManager
                (payload as AdSession).run {
                    // The session leaves the map under manager.lock before close(type) runs. After
                    // that, the destroyed message carries the same id.
                    synchronized(manager.lock) {
                        manager.sessions.remove(id)
                    }
                    manager.close(type)
                    val info = AdJsonObject()
                    kotlin.jvm.internal.j_2.p(info, "id", this.id)
                    AdMessage(1, info, "AdSession.on_ad_view_destroyed").send()
                    (callback as ViewDestroyedHandler?)?.handle()
                }
            }
            3 -> {
                // Clicks are not forwarded while the app context is an interstitial activity.
                if (ServiceUtil.appContext is AdColonyInterstitialActivity) return
                (payload as DownloadClickListener).let { it.listener?.onClicked(it) }
            }
            4 -> (payload as Action).invoke()
            5 -> {
                (payload as AdWebView).let {
                    // The web view's clients are detached or replaced, its cache and child views
                    // are cleared, and it is then pointed at about:blank so it stops showing the
                    // old page.
                    it.setWebChromeClient(null)
                    it.webViewClient = AdWebViewClient(it, 1)
                    it.clearCache(true)
                    it.removeAllViews()
                    it.loadUrl("about:blank")
                }
            }
            6 -> {
                (payload as ModuleWebView).removeJavascriptInterface("NativeLayer")
            }
            7 -> {
                (payload as AdContainer).let {
                    var i = 0
                    // keys and listeners are parallel lists, and index i pairs an event key with
                    // its listener. The loop is bounded by listeners.size, so keys must be at
                    // least that long.
                    while (i < it.listeners.size) {
                        val event = it.keys[i]
                        val listener = it.listeners[i]
                        val callbackRegistry = ServiceUtil.instance!!.getRegistry()

                        // Removal happens under the registry's callbacks lock, and an event that
                        // has no callback list is skipped.
                        synchronized(callbackRegistry.callbacks) {
                            callbackRegistry.callbacks[event]?.remove(listener)
                        }
                        i++
                    }
                    it.keys.clear()
                    it.listeners.clear()
                    it.removeAllViews()
                    it.pendingView = null
                    it.currentView = null

                    val container: AdContainer? = it

                    val modules = container?.modules?.values
                    // Native modules are left alone. Web modules are dropped from moduleMap and
                    // the registry. Every other module is marked destroyed once and posted for
                    // case 5, which casts it to AdWebView. The destroyed flag prevents posting the
                    // same module twice.
                    modules?.forEach { module ->
                        if (module is AdNativeModule) {
                            // Do nothing
                        } else if (module is ModuleWebView) {
                            val util = ServiceUtil.instance!!
                            util.moduleMap.remove(module.moduleId)
                            util.registry.removeModule(module.adcModuleId)
                        } else if (!module.destroyed) {
                            module.destroyed = true
                            NoOpStrategy.post(MultiTask(module, 5))
                        }
                    }

                    val renderers = container?.renderers?.values
                    renderers?.forEach { renderer ->
                        renderer.dispose()
                        renderer.destroyed = true
                    }

                    // All collections are emptied, and destroyed is set last, after every module
                    // and renderer has been handled.
                    container?.renderers?.clear()
                    container?.containers?.clear()
                    container?.modules?.clear()
                    container?.pending?.clear()
                    container?.events?.clear()
                    container?.ads?.clear()
                    container?.tasks?.clear()
                    container?.destroyed = true
                }
            }
            8 -> AdNativeModule.release(payload as AdNativeModule)
            9 -> (payload as MetroHelper).updateNetworkStatus()
            10 -> {
                (payload as EventQueue).let {
                    // The flush holds the queue's own lock. With an empty pending list nothing is
                    // sent. The list is cleared after a send and also on an IO or JSON failure, so
                    // a failed batch is dropped rather than retried.
                    synchronized(it) {
                        try {
                            if (it.pending!!.size > 0) {
                                val data = it.serialize(it.config as AppCityData, it.pending)
                                (it.sink as LogMessage).send(data)
                                it.pending!!.clear()
                            }
                        } catch (e: IOException) {
                            it.pending!!.clear()
                        } catch (e: JSONException) {
                            it.pending!!.clear()
                        }
                    }
                }
            }
            11 -> {
                val info = AdJsonObject().apply {
                    kotlin.jvm.internal.j_2.p(this, "type", "open_hook")
                    kotlin.jvm.internal.j_2.p(this, "message", payload as String?)
                }
                AdMessage(0, info, "CustomMessage.controller_send").send()
            }
            else -> {
                // The heartbeat goes out before the activity check, so it is sent even when the
                // service is inactive.
                AdMessage("AdColony.heartbeat", 1).send()
                (payload as HeartbeatTask).run {
                    if (ServiceUtil.isActive()) {
                        val config = FetchConfig(ServiceUtil.instance!!.heartbeatConfig)
                        runner = TaskRunner(28, this, config)
                        // The new runner is kept in runner and scheduled with config.remainingTime
                        // as its delay. This happens only while the service is active.
                        NoOpStrategy.schedule(runner!!, config.remainingTime)
                    }
                }
            }
        }
    }
}
