/*
 * Runs one of four controller jobs chosen by caseId, and each one dereferences the controller with
 * !!, so it must be non-null. Case 0 activates Omid with the application context and then creates
 * a partner. It records success in controller.omidActivated, so later runs skip steps that are
 * already done. Case 1 builds a launch request from the device info and queues it on
 * controller.requestQueue. Case 2 starts case 1 on a new thread when the settings are enabled, and
 * any other id cancels controller.registry.
 */
package ads.webclient

import android.content.Context
import android.support.v4.media.e_2
import app.lb.ServiceUtil
import com.iab.omid.library.adcolony.Omid
import com.iab.omid.library.adcolony.adsession.Partner

class ControllerTask(val controller: AdController?, val caseId: Int) : Runnable {
    override fun run() {

        when (caseId) {
            0 -> {
                val context: Context? = ServiceUtil.appContext
                // Activation is skipped when it has already succeeded or when there is no app
                // context. With no context the flag stays false, so the partner step below is
                // skipped as well.
                if (!controller!!.omidActivated && null != context) {
                    try {
                        Omid.activate(context.applicationContext)
                        controller.omidActivated = true
                    } catch (e: IllegalArgumentException) {
                        e_2.x(
                            true,
                            (e_2.d(
                                2,
                                "IllegalArgumentException when activating Omid").d as StringBuilder).toString(),
                            0,
                            0
                        )
                        // Resetting the flag lets the next case-0 run attempt activation again.
                        controller.omidActivated = false
                    }
                }
                // A partner is created at most once per controller. A null partner after
                // activation means no attempt has run yet or an earlier one failed.
                if (controller.omidActivated && null == controller.omidPartner) {
                    try {
                        controller.omidPartner = Partner.createPartner("AdColony", "4.8.0")
                    } catch (e: IllegalArgumentException) {
                        e_2.x(
                            true,
                            (e_2.d(
                                2,
                                "IllegalArgumentException when creating Omid Partner").d as StringBuilder).toString(),
                            0,
                            0
                        )
                        // A partner failure also clears omidActivated, so a later run reactivates
                        // before it retries the partner.
                        controller.omidActivated = false
                    }
                }
            }
            1 -> {
                val requestInfo = AdJsonObject().apply {
                    kotlin.jvm.internal.j_2.p(this, "url", AdController.launchUrl)
                    kotlin.jvm.internal.j_2.p(this, "content_type", "application/json")
                }
                val provider = controller!!.deviceInfoProvider

                val launchInfo: AdJsonObject = run {
                    // While the info is not initialized, the DelayedTask result (built with 2000L)
                    // is tried first. Any exception, including a failed cast to AdJsonObject,
                    // falls through to the provider.extraInfo path.
                    if (!provider.info.isInitialized) {
                        try {
                            return@run kotlin.jvm.internal.j_2.h(
                                provider.deviceInfo(),
                                DelayedTask(provider, 2000L, 0).call() as AdJsonObject
                            ).apply {
                                addTag("launch_metadata")
                            }
                        } catch (ignored: java.lang.Exception) {
                            /* fall back to the stored info below */
                        }
                    }
                    kotlin.jvm.internal.j_2.h(provider.deviceInfo(), provider.extraInfo).apply {
                        addTag("launch_metadata")
                    }
                }
                kotlin.jvm.internal.j_2.p(requestInfo, "content", launchInfo.toString())

                kotlin.jvm.internal.j_2.p(requestInfo, "url", AdController.launchUrl)

                // The dictionary mapping is attached only when the controller sends dictionaries;
                // otherwise the request goes without it.
                if (controller.isSendsDictionaries) {
                    val dictionaries = AdJsonObject().apply {
                        kotlin.jvm.internal.j_2.p(this, "request", "la-req-01")
                        kotlin.jvm.internal.j_2.p(this, "response", "la-res-01")
                    }
                    kotlin.jvm.internal.j_2.o(requestInfo, "dictionaries_mapping", dictionaries)
                }

                controller.requestQueue.enqueue(ServiceRequest(AdMessage(0, requestInfo, "WebServices.post"),
                    LogMessage(this, 7)))
            }
            2 -> {
                // ServiceUtil.instance must already exist, or this throws.
                val util = ServiceUtil.instance!!
                if (util.settings.isEnabled) {
                    // Case 1 runs on a fresh thread, so this task returns at once instead of
                    // blocking while the request is built.
                    Thread(ControllerTask(controller!!, 1)).start()
                }
            }
            else -> {
                // Every caseId other than 0, 1 and 2 lands here, for example 3 or -1.
                controller!!.registry.cancel()
            }
        }
    }
}
