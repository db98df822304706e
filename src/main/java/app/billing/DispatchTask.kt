/*
 * Runs one of five unrelated jobs chosen by kind, with the four constructor values cast to
 * whatever that job needs. Kind 0 schedules a transport event through a registered backend, kind 1
 * forwards the values to an SDK call, kind 2 shows or requests an interstitial ad, kind 3 queries
 * billing product details, and any other kind opens a pre-filled support email. Each branch casts
 * its values with as, so the caller must pass runtime types that match the chosen kind; a mismatch
 * throws ClassCastException inside run. Nothing is kept between runs: each branch works only on
 * its arguments and on shared singletons.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.common.collect.ImmutableList
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.mxdata.dubaimetro.Market.R
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.HashSet
import java.util.Locale
import java.util.logging.Logger
import org.json.JSONObject
import app.ads2.AdLog
import app.ads2.AdState
import app.ads2.ConsentManager
import app.ads2.InterstitialHandler
import app.ads2.InterstitialLoadCallback
import app.ads2.InterstitialManager
import app.ads2.AdEventListener2
import app.ads2.RouteHelper
import analytics.AdListener2 as Analytics
import com.google.android.datatransport.runtime.backends.TransportBackend as EventBackend
import consent.ConsentHelper
import app.city.AppCityData
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard as EventDatabase
import app.purchase.SubscriptionManager
import app.remoteconfig.RemoteConfigManager
import com.google.android.datatransport.TransportScheduleCallback as ScheduleCallback
import app.counters.EventCounter
import billing.BillingManager
import billing.BillingResponses
import com.android.billingclient.api.Purchase
import app.task.ProductDetailsTask
import app.task.ProductEntry
import app.task.ProductEntryBuilder
import app.task.Registrar
import app.task.TaskHolder
import app.telemetry.BillingEvent
import app.util.AndroidUtils
import com.google.android.datatransport.runtime.EventInternal as ChangeWaitViewHolder
import com.google.android.datatransport.runtime.TransportContext as DownloadClickListener
import com.google.android.datatransport.runtime.TransportContext as ExpandViewHolder

/**
 * Holds four untyped payloads and a selector; kind is fixed at construction, so a given instance
 * runs the same branch every time.
 */
class DispatchTask(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int) : Runnable {
    override fun run() {
        val c1 = kind
        val g = fourth
        val f3 = third
        val e = second
        val d = first
        when (c1) {
            0 -> {
                val b1 = d as Scheduler
                val r = e as DownloadClickListener?
                val callback = f3 as ScheduleCallback
                // The event may be null; it goes as is to the backend's decorate call.
                val h = g as ChangeWaitViewHolder?
                val f: Logger = Scheduler.logger
                try {
                    // Backends are looked up by the context's backend name; an unknown name is
                    // reported to the callback as an IllegalArgumentException instead of being
                    // thrown.
                    val h1 = b1.registry.get((r as ExpandViewHolder).backendName)
                    if (h1 == null) {
                        val s = String.format("Transport backend '%s' is not registered", r.backendName)
                        f.warning(s)
                        callback.onSchedule(IllegalArgumentException(s))
                    } else {
                        val h3 = (h1 as EventBackend).decorate(h)
                        val r1 = com.applovin.exoplayer2.a.r_2(b1, r, h3, 3)
                        (b1.guard as EventDatabase).runCriticalSection(r1)
                        callback.onSchedule(null)
                    }
                } catch (e1: Exception) {
                    // Exceptions from the lookup, the decoration or the critical section go to the
                    // callback, so these failures reach it instead of escaping run.
                    f.warning("Error scheduling event " + e1.message)
                    callback.onSchedule(e1)
                }

            }
            1 -> {
                // Passes the four values, unchanged and in their order, to the SDK's static call.
                InMobiSdk.a(d as String?, e as SdkInitializationListener?, f3 as JSONObject?, g as Context?)
            }
            2 -> {
                val g0 = d as InterstitialHandler
                val contentID = e as String?
                val mainActivity = f3 as FragmentActivity?
                val z = g as AdEventListener2?

                val bundle = Bundle()
                // This bundle tags all three outcome events below, with source set to the content
                // ID.
                bundle.putString("source", contentID)
                bundle.putString("type", "normal")

                // Purchasers never get interstitials; for them this branch only logs and returns.
                if (!AdState.getInstance().isPurchased) {
                    // With no preloaded ad a fresh request is made; otherwise the preloaded ad is
                    // shown unless an ad is already on screen.
                    if (g0.current == null) {
                        Analytics.logEvent("Ads_Interstitial_Request_New", bundle)
                        AdLog.logDebug("g0", "showCampaignNow create new interstitial")
                        val b2 = InterstitialManager(g0)
                        AdLog.logDebug("b", "showCampaign")
                        // A missing or destroyed activity stops the request here, after the
                        // request event is logged but before any load.
                        if (mainActivity == null || mainActivity.isDestroyed()) {
                            AdLog.logDebug("b", "showCampaign unable to - app not active")
                        } else {
                            b2.campaign = z

                            if (kotlin.jvm.internal.j_2.j == null) {
                                RemoteConfigManager.getInstance().getString("ad_admob_interstitial_id")
                            }

                            // A non-null test device ID registers that single device as a test
                            // device for all later requests through MobileAds, before this request
                            // is built.
                            if (kotlin.jvm.internal.j_2.i != null) {
                                AdLog.logDebug("b", "showCampaign test mode enabled")
                                val testDevices = Arrays.asList(kotlin.jvm.internal.j_2.i)

                                val config = RequestConfiguration.Builder()
                                    .setTestDeviceIds(testDevices)
                                    .build()
                                MobileAds.setRequestConfiguration(config)
                            }
                            val adRequest = AdRequest.Builder().build()
                            // The ad unit ID comes from j_2.j when it is set, otherwise from the
                            // remote config key.
                            var interstitialId = kotlin.jvm.internal.j_2.j
                            if (interstitialId == null) {
                                interstitialId = RemoteConfigManager.getInstance().getString("ad_admob_interstitial_id")
                            }
                            val countBundle = Bundle()
                            countBundle.putString("admob_id", interstitialId)
                            countBundle.putString("type", "normal")
                            // The value returned by incrementCount is sent with the event as
                            // count.
                            countBundle.putInt("count", EventCounter.incrementCount(mainActivity, "Ads_Admob_Interstitial_Requested"))
                            Analytics.logEvent("Ads_Admob_Interstitial_Requested", countBundle)
                            // The load is asynchronous; its result goes to the callback, which
                            // receives the manager, activity and ad unit ID, not to this method.
                            InterstitialAd.load(mainActivity,
                                interstitialId,
                                adRequest,
                                InterstitialLoadCallback(b2, mainActivity, interstitialId, 2))
                        }
                    } else if (!AdState.getInstance().isShowing) {
                        AdLog.logDebug("g0", "showCampaignNow use existing interstitial")
                        Analytics.logEvent("Ads_Interstitial_Show_Existing", bundle)
                        // current is cleared right after showing, so the next call loads a new ad
                        // instead of reusing this one; mainActivity can be null here because only
                        // the load path checks it.
                        g0.current!!.showLoadedAd(mainActivity)
                        g0.current = null
                    } else {
                        // When an ad is already showing, the request is only logged and then
                        // dropped.
                        Analytics.logEvent("Ads_Interstitial_Show_Background", bundle)
                    }
                } else {
                    AdLog.logDebug("g0", "showCampaignNow, user is subscriber, abort")
                }
            }
            3 -> {
                val manager = d as BillingManager
                val list = e as List<String>?
                val list2 = f3 as List<String>?
                val p = g as Registrar?
                val arrayList = ArrayList<ProductEntry>()
                // Subscription IDs are added first, then one-time product IDs; a null list throws
                // on the !!.
                for (str3 in list!!) {
                    val c = ProductEntryBuilder(0)
                    c.productId = str3
                    c.productType = "subs"
                    arrayList.add(c.build())
                }
                for (str4 in list2!!) {
                    val c2 = ProductEntryBuilder(0)
                    c2.productId = str4
                    c2.productType = "inapp"
                    arrayList.add(c2.build())
                }
                Log.d("d", "querySkuDetailsAsync querying product details for [" + arrayList.size + "] items")
                val fVar = android.support.v4.media.session.i_2(null as android.support.v4.media.e_2?)
                // An empty combined list is rejected with an exception that escapes run.
                if (arrayList.isEmpty()) {
                    throw IllegalArgumentException("Product list cannot be empty.")
                }
                val hashSet = HashSet<String?>()
                val it = arrayList.iterator()
                while (it.hasNext()) {
                    val f: ProductEntry = it.next()
                    // Types are collected while ignoring play_pass_subs, and more than one
                    // distinct type throws. For example, subs ['a'] with in-app ['b'] gives {subs,
                    // inapp}, size 2, and fails, so on each call one of the two lists must be
                    // empty.
                    if ("play_pass_subs" != f.productType) {
                        hashSet.add(f.productType)
                    }
                }
                if (hashSet.size > 1) {
                    throw IllegalArgumentException("All products should be of the same product type.")
                }
                // The validated list is stored as an immutable copy before it is wrapped for the
                // query.
                fVar.d = ImmutableList.copyOf(arrayList)
                val u = TaskHolder(fVar)
                val a = manager.billingClient
                // Each failure path logs a billing event and answers the registrar at once with an
                // empty list; p must be non-null on those paths or the !! throws.
                if (!a.isReady()) {
                    val notReady = BillingResponses.SERVICE_ERROR
                    a.logger.logEvent(BillingEvent.create(2, 7, notReady))
                    p!!.onResponse(notReady, ArrayList())
                } else if (!a.supportsProductDetails) {
                    Log.w("BillingClient", "Querying product details is not supported.")
                    val notSupported = BillingResponses.PRODUCT_DETAILS_UNSUPPORTED
                    a.logger.logEvent(BillingEvent.create(20, 7, notSupported))
                    p!!.onResponse(notSupported, ArrayList())
                } else if (a.runAsync(ProductDetailsTask(a, u, p, 0), 30000L, android.support.v4.media.j_2(a, p, 1), a.getHandler()) == null) {
                    val result = a.getConnectionResult()
                    a.logger.logEvent(BillingEvent.create(25, 7, result))
                    p!!.onResponse(result, ArrayList())
                }

            }
            else -> {
                // Every kind outside 0 to 3 builds a support email; context is required, because
                // it is dereferenced with !! below.
                val context = d as Context?
                var string = e as String?
                val str5 = f3 as String?
                val str6 = g as String?
                val intent = Intent("android.intent.action.SENDTO")
                // An empty remote config value falls back to the bundled support address.
                val supportEmail = RemoteConfigManager.getInstance().getString("support_email")
                intent.putExtra("android.intent.extra.EMAIL", arrayOf<String>(if (supportEmail.length == 0) context!!.getString(R.string.support_email) else supportEmail))
                // Users with purchases get the VIP subject line; both subjects embed the app name.
                if (SubscriptionManager.getInstance().hasPurchases()) {
                    intent.putExtra("android.intent.extra.SUBJECT", context!!.getString(R.string.support_email_header_vip, context.getString(R.string.app_name)))
                } else {
                    intent.putExtra("android.intent.extra.SUBJECT", context!!.getString(R.string.support_email_header, context.getString(R.string.app_name)))
                }

                // The mailto: data limits the SENDTO intent to email handlers.
                intent.setData(Uri.parse("mailto:"))
                // Keeps only the text before the first colon: 'abc:def' gives 'abc', and null
                // becomes ':' and then ''. With no colon, indexOf returns -1, so substring throws,
                // the trace is printed and the string stays whole.
                if (string == null) {
                    string = ":"
                }
                try {
                    string = string.substring(0, string.indexOf(":"))
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

                val trim = string
                val stringBuilder = StringBuilder()
                // The summary holds the purchase count, then ': ' and, for each purchase, its
                // order ID (an empty ID prints as null), a newline and its purchase time in GMT;
                // one purchase 'X' gives '1: X' then its time, and a null list gives '0'.
                val purchases = SubscriptionManager.getInstance().purchases
                if (purchases != null) {
                    stringBuilder.append(purchases.size)
                    if (purchases.size > 0)
                        stringBuilder.append(": ")

                    for (purchase in purchases) {
                        var orderId: String?
                        orderId = (purchase as Purchase).orderId
                        if (TextUtils.isEmpty(orderId)) {
                            orderId = null
                        }
                        stringBuilder.append(orderId)
                        stringBuilder.append("\n")
                        val instance = Calendar.getInstance()
                        instance.setTimeInMillis((purchase as Purchase).purchaseTime)
                        stringBuilder.append(instance.getTime().toGMTString())
                    }
                } else {
                    stringBuilder.append("0")
                }
                val deviceBuilder = StringBuilder()
                // The device line lists the manufacturer, the brand in parentheses when it
                // differs, the model, the product in parentheses, then the device and the
                // hardware, each only when it differs from the field before it.
                val str7 = Build.MANUFACTURER
                var append = android.support.v4.media.e_2.n(deviceBuilder, str7, " ")

                if (str7 != null && str7 != Build.BRAND) {
                    append = append + "(" + Build.BRAND + ") "
                }
                val sb = android.support.v4.media.e_2.p(append).append(Build.MODEL).append(" (")
                val str8 = Build.PRODUCT
                append = android.support.v4.media.e_2.n(sb, str8, ") ")

                if (str8 != null && str8 != Build.DEVICE) {
                    append = android.support.v4.media.e_2.z(append, Build.DEVICE, " ")
                }
                if (Build.DEVICE != null && Build.DEVICE != Build.HARDWARE) {
                    append = android.support.v4.media.e_2.z(append, Build.HARDWARE, " ")
                }
                val str10 = StringBuilder("Android ")
                str10.append(Build.VERSION.RELEASE)
                // Scans VERSION_CODES by reflection and appends ' NAME (n)' for every constant
                // equal to the running SDK level, such as 'Android 9 P (28)'; a field that cannot
                // be read counts as -1 and never matches. The object passed to getInt is ignored
                // because these fields are static.
                val fields = Build.VERSION_CODES::class.java.getFields()
                val length = fields.size
                var i2 = 0
                while (i2 < length) {
                    val field = fields[i2]
                    val str11 = field.name
                    var i3: Int
                    try {
                        i3 = field.getInt(Any())
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        i3 = -1
                    }

                    if (i3 == Build.VERSION.SDK_INT) {
                        str10.append(" ")
                        str10.append(str11)
                        str10.append(" (")
                        str10.append(i3)
                        str10.append(")")
                    }
                    i2++
                }
                val build = str10.toString()
                val time = Calendar.getInstance().getTime()
                // Local time uses a fixed UK date pattern, so its layout does not follow the
                // device locale.
                val format = SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.UK).format(time)
                val locale = Locale.getDefault().toString()

                RouteHelper.getInstance()
                val consentText: String
                if (context == null) {
                    consentText = ""
                } else {
                    ConsentHelper.getInstance()
                    // A missing consent date reads as 'None'; its comma-space separators become
                    // newlines on the next line.
                    consentText = context.getSharedPreferences("GDPR", 0).getString("consentdate", "None")!!
                }
                val consentdate = consentText.replace(", ", "\n")
                AppCityData.getInstance()
                val app_city = AppCityData.getCity(context)
                ConsentManager.getInstance()
                // Read from the same GDPR preferences as the consent date, and also 'None' when
                // absent.
                val google_consent_date = context.getSharedPreferences("GDPR", 0).getString("google_consent_date", "None")

                // Rooted if built with test keys, a known su binary exists, or "which su" finds one
                val buildTags = Build.TAGS
                var rooted = buildTags != null && buildTags.contains("test-keys")
                if (!rooted) {
                    val suPaths = arrayOf(
                        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                        "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
                    )
                    for (path in suPaths) {
                        if (File(path).exists()) {
                            rooted = true
                            break
                        }
                    }
                }
                if (!rooted) {
                    var process: Process? = null
                    // If running which fails or prints nothing, the device counts as not rooted;
                    // the process is destroyed on every path.
                    rooted = try {
                        process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                        BufferedReader(InputStreamReader(process.inputStream)).readLine() != null
                    } catch (e3: Throwable) {
                        false
                    } finally {
                        process?.destroy()
                    }
                }

                // The positional arguments must match the placeholders of support_email_body in
                // this order; the root flag is passed as the text 'true' or 'false'.
                intent.putExtra(
                    "android.intent.extra.TEXT",
                    context.getString(
                        R.string.support_email_body,
                        context.getString(R.string.app_name),
                        AndroidUtils.versionName(context),
                        "" + AndroidUtils.versionCode(context),
                        append,
                        build,
                        app_city,
                        context.getString(R.string.sps_cid),
                        str5,
                        str6,
                        StringBuilder("").append(rooted).toString(),
                        stringBuilder.toString(),
                        trim,
                        consentdate,
                        google_consent_date,
                        format,
                        locale
                    )
                )
                // The email opens only when some activity can handle it, so a device with no mail
                // app gets neither an email screen nor an error.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent)
                }

            }
        }
    }
}
