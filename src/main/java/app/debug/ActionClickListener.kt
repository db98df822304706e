/*
 * Runs one debug or navigation action per click, picked by the integer id fixed at construction.
 * Ids 1 to 6 consume in-app products, and other ids flip static logging flags or refetch remote
 * config. Some ids install StrictMode policies, throw a test crash or set a fake locale. Ids 23
 * and above open drawers through the shared AppContainer controller. Each branch that reaches that
 * controller casts it to AppController, and the cast throws if the controller is of another type.
 */
package app.debug

import android.os.StrictMode
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.melvovio.analytics.AnalyticsManager
import com.melvovio.isubway.app.AppController
import app.purchase.SubscriptionManager
import app.remoteconfig.RemoteConfigManager
import util.log.AppLog
import ads.identifier.HealthCheckReporter
import ads.webclient.HealthCheckService
import app.logging.LogController
import app.logging.NetworkLogger
import app.ads2.AdLog
import app.data.LocaleTransliterator
import container.AppContainer
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The id never changes, so each click on one listener repeats the same branch; any id outside 0 to
 * 23 falls to the shortcuts drawer branch.
 */
class ActionClickListener (val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(actionId){
            0 -> (AppContainer.instance.controller as AppController).refresh()
            // Each product branch passes a fixed product id string to the shared
            // SubscriptionManager, so one consume call is made per click.
            1 -> { SubscriptionManager.getInstance().consumeProduct("remove_ads") }
            2 -> { SubscriptionManager.getInstance().consumeProduct("first_last") }
            3 -> { SubscriptionManager.getInstance().consumeProduct("tube_exits") }
            4 -> { SubscriptionManager.getInstance().consumeProduct("lifetime_saver") }
            5 -> { SubscriptionManager.getInstance().consumeProduct("discount_lifetime_saver") }
            6 -> { SubscriptionManager.getInstance().consumeProduct("lifetime_subscription") }
            7 -> {
                AdLog.debug("j", "setTestMode [null]")
                kotlin.jvm.internal.j_2.i = null
                // The static field is cleared first and AdLog debug output is switched off after
                // it, so this branch does more than id 8, which only clears the flag.
                AdLog.debugEnabled = false
            }
            8 -> { AdLog.debugEnabled = false }
            9 -> {
                AnalyticsManager.getInstance().logEvent("WARNING_mopub_interstitial_id_null")
                AnalyticsManager.getInstance().logEvent("WARNING_mopub_banner_id_null")
            }
            // This is a toggle, so a second click restores the earlier value.
            10 -> { RemoteConfigManager.loggingEnabled = !RemoteConfigManager.loggingEnabled }
            11 -> {
                // Ids 11 and 12 differ only in the user property value written before the config
                // fetch starts.
                AnalyticsManager.getInstance().updateUserProperty("feature_test", "true")
                RemoteConfigManager.getInstance().fetch()
            }
            12 -> {
                AnalyticsManager.getInstance().updateUserProperty("feature_test", "false")
                RemoteConfigManager.getInstance().fetch()
            }
            13 -> { AppLog.crashlyticsEnabled = true }
            14-> { AnalyticsManager.getInstance().enableDebug() }
            15 -> {
                HealthCheckReporter.getInstance()
                AppLog.debug("a", "sendForcedHealthcheckRequest")
                HealthCheckService.getInstance().sendForcedRequest()
            }
            16 -> {
                LogController.getInstance()
                AppLog.debug(LogController.TAG, "enableLogging")
                NetworkLogger.loggingEnabled = true
            }
            17 -> {
                // The instance is fetched while holding the FirebaseMessaging class lock.
                val instance = synchronized(FirebaseMessaging::class.java) {
                    FirebaseMessaging.getInstance(FirebaseApp.getInstance())
                }
                // A null e() gives an already completed task, and otherwise n_2 runs on a new
                // single-thread executor. Calling shutdown right after execute still lets that one
                // queued job finish, then lets the thread end.
                if (instance.e() == null) {
                    Tasks.forResult<Void?>(null)
                } else {
                    val source = TaskCompletionSource<Void>()
                    val executor = Executors.newSingleThreadExecutor(NamedThreadFactory("Firebase-Messaging-Network-Io"))
                    executor.execute(app.transit.n_2(instance, source, 2))
                    executor.shutdown()
                    source.task
                }
            }
            18 -> { AppLog.loggingEnabled = true }
            19 -> {
                // penaltyLog only logs violations. The thread policy covers the thread handling
                // the click, while the VM policy covers the whole process.
                StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder()
                        .detectDiskReads()
                        .detectDiskWrites()
                        .detectNetwork()
                        .penaltyLog()
                        .build())
                StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder()
                        .detectLeakedSqlLiteObjects()
                        .detectLeakedClosableObjects()
                        .penaltyLog()
                        .build())
            }
            // The exception leaves onClick uncaught, which ends the app process.
            20 -> { throw RuntimeException("Test Crash") }
            21 -> {
                (AppContainer.instance.controller as AppController).setDebugMode(false)
            }
            22 -> {
                val transliterator = LocaleTransliterator.getInstance()
                AppLog.debug("i", "setFakeLocale " + Locale.getDefault().isO3Language)
                // isO3Language gives the three-letter language code, for example "eng" for an
                // English default locale.
                transliterator.fakeLocale = Locale.getDefault().isO3Language
            }
            23 -> {
                AnalyticsManager.getInstance().logEvent("MapView_Main_AboutButton")
                val appController = AppContainer.instance.controller as AppController
                appController.drawerLayout?.let {
                    // The about drawer opens only when its gravity is not locked closed and no
                    // drawer is open, and only then is the controller told the about drawer is
                    // open.
                    if (it.getDrawerLockMode(appController.aboutGravity) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED && !appController.isAnyDrawerOpen()) {
                        it.openDrawer(appController.aboutGravity)
                        appController.setAboutOpen(true)
                    }
                }
            }
            else -> {
                AnalyticsManager.getInstance().logEvent("MapView_Main_ShortcutsButton")
                val appController = AppContainer.instance.controller as AppController
                val drawerLayout = appController.drawerLayout
                // This branch checks only the about drawer, not every drawer. So the shortcuts
                // drawer opens unless it is locked closed or the about drawer is already open.
                if (drawerLayout != null &&
                        drawerLayout.getDrawerLockMode(appController.shortcutsGravity) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED &&
                        !drawerLayout.isDrawerOpen(appController.aboutGravity)) {
                    drawerLayout.openDrawer(appController.shortcutsGravity)
                    appController.setShortcutsOpen(true)
                }
            }
        }
    }
}
