/*
 * Performs one deferred action whose kind is fixed at construction, against an untyped target that
 * each branch casts to the type it expects. A caller builds an instance from a target and a kind,
 * or wraps a runnable weakly, which fixes the kind at 25. It then hands the instance to a Handler,
 * an Executor or a thread, and run() performs the matching branch. Branches share no state; each
 * reads and changes only its own target. Kind 13 reposts this same instance and kind 24 posts its
 * target's runnable, so both repeat until their guard fails. Any kind with no branch of its own
 * falls to the last branch, which expects a DiskWriter target.
 */
package app.task

import ads.webclient.BottomSheetTask
import ads.webclient.MraidCommandTask
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.PresenterTask
import android.support.v4.media.session.i_2
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.privacysandbox.ads.adservices.java.internal.CallbackDispatcher
import app.ad.AdEventFormat
import app.ad.AdLoadTask
import app.ads.AdTaskSource
import app.animation.SlideInListener
import app.city.AppCityData
import config.ConfigSource
import app.core.CrossProcessLockAndHelper
import app.fiam.FiamPresenterTask
import app.fiam.view.FiamModalView
import app.imageload.FiamDisplayHelper
import app.imageload.FiamDragListener
import app.imageload.FiamTouchListener
import app.io.DiskWriter
import app.io.StreamTask
import lazy.LazyProvider
import app.map.RouteSelection as MapSelection
import app.map.station.MapFragment
import app.map.station.MapFragmentDelayedTask
import app.melvovio.pan.MapClearTask
import app.melvovio.pan.MapFragmentHolder
import app.migration.MigrationDialogFragment
import app.omid.OmidActivator
import app.omid.OmidEventContext
import app.omsdk.OmSdkPartner
import app.pack.PackAssets
import app.pack.PackScanTask
import assetpacks.PackScanner
import app.pack.PackStore
import pack.PackUtil
import permissions.LocationPermissions
import app.presenter.AdPresenter
import app.queue.BlockingTaskQueue
import app.queue.QueuedTask
import app.reveal.ViewRevealTask
import tooltip.guide.TooltipManager
import app.telemetry.BillingEvent
import billing.BillingResponses
import holders.ClickableHolder
import app.webview.MraidBridge
import app.webview.WebViewClearTask
import com.applovin.exoplayer2.analytics.RequestDataConsentProvider
import com.bumptech.glide.RequestManager
import com.bumptech.glide.RequestManagerAccess
import com.bumptech.glide.manager.s_2
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetAccess
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.perf.metrics.AppStartTrace
import com.iab.omid.library.vungle.Omid
import com.melvovio.analytics.AnalyticsManager
import com.melvovio.isubway.app.HomeActivity
import com.mxdata.dubaimetro.Market.R
import com.vungle.warren.PendingRunnable
import com.vungle.warren.SessionTracker
import com.vungle.warren.model.SessionData
import com.vungle.warren.utility.ActivityManager
import com.vungle.warren.utility.LifeCycleCallback
import com.vungle.warren.utility.NetworkProvider
import logging.Logging
import tasks.CompletionDispatcher
import util.log.AppLog
import vungle.Listener
import vungle.VungleInitializer
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor

/**
 * Holds only the target and the kind, both set at construction, so the same instance can be posted
 * many times and acts the same way each time.
 */
class TaskRunnable : Runnable {

    /**
     * Each branch casts this to the type it expects. If the kind is paired with a target of
     * another type, run() throws ClassCastException.
     */
    val target: Any
    val kind: Int // A field to determine which type of task to execute

    /**
     * Nothing checks that the kind matches the target's type; getting that pairing right is up to
     * the caller.
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // Holds the runnable only weakly so it can be collected before it runs
    constructor(runnable: PendingRunnable) {
        // Kind 25 dereferences the WeakReference when run, and does nothing if the runnable has
        // already been collected.
        this.kind = 25
        this.target = WeakReference(runnable)
    }

    /**
     * The suppression covers the casts to generic collections of listeners and callbacks in kinds
     * 3 and 23.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch either returns or reaches the end of run(); no branch falls into another.
        when (this.kind) {
            0 -> { // BillingServiceConnection
                var connection = target as BillingServiceConnection
                // The client is reset and its service dropped before the error is logged and
                // delivered, so by the time deliverResult runs, the client already holds the
                // disconnected values.
                connection.client.clientState = 0
                connection.client.service = null
                var logger = connection.client.logger
                var result = BillingResponses.SERVICE_ERROR
                // Logs the service error with the codes 24 and 6, then passes that same result to
                // deliverResult.
                logger.logEvent(BillingEvent.create(24, 6, result))
                connection.deliverResult(result)

            }
            1 -> { // RequestManager
                var requestManager = target as RequestManager
                // Adds the request manager as a listener on the lifecycle that
                // RequestManagerAccess returns for it.
                RequestManagerAccess.lifecycle(requestManager).addListener(requestManager)

            }
            2 -> { // BlockingTaskQueue
                var taskQueue = target as BlockingTaskQueue
                // remove() blocks until a QueuedTask reaches the reference queue, and each one is
                // passed to cleanup. On InterruptedException the interrupt flag is set again and
                // the loop ends.
                while (true) {
                    try {
                        while (true) {
                            // The cast assumes every reference enqueued on this queue is a
                            // QueuedTask; any other type throws ClassCastException out of run().
                            taskQueue.cleanup(taskQueue.referenceQueue.remove() as QueuedTask)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }

            }
            3 -> { // VungleInitializer
                var vungleInitTask = target as VungleInitializer
                // Calls onReady on each registered listener in list order.
                var it = (vungleInitTask.listeners as ArrayList<Listener>).iterator()
                while (it.hasNext()) {
                    it.next().onReady()
                }
                // The list is cleared after the loop rather than before it, so every listener
                // present at the start is notified exactly once here, and later listeners are left
                // for a future call.
                vungleInitTask.listeners.clear()

            }
            4 -> { // Executor
                // Any Exception thrown by the wrapped runnable is logged and not rethrown, so the
                // executor thread keeps running. Errors are not caught.
                try {
                    var executorTask = target as Runnable
                    executorTask.run()
                } catch (e: Exception) {
                    AppLog.errorWithException("Executor", "Background execution failure.", e)
                }

            }
            5 -> { // BottomSheetTask
                var mTask = target as BottomSheetTask
                // The flag is cleared first, so it is false whichever path below is taken.
                mTask.settlingPosted = false
                var helper = BottomSheetAccess.viewDragHelper(mTask.behavior as BottomSheetBehavior<*>)
                // If there is no drag helper or it reports that settling is finished, a sheet
                // still in state 2 is set straight to the target state. Otherwise settling
                // continues toward that same target.
                if (helper == null || !helper.continueSettling(true)) {
                    var bottomSheetBehavior = mTask.behavior as BottomSheetBehavior<*>
                    if (bottomSheetBehavior.state == 2) {
                        BottomSheetAccess.setStateInternal(bottomSheetBehavior, mTask.targetState)
                    }
                } else {
                    mTask.continueSettlingToState(mTask.targetState)
                }

            }
            6 -> { // View
                val view = target as View
                (view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)

            }
            7 -> { // PackStore
                var packStore = target as PackStore
                var packDirs = packStore.packDirectories()
                for (dir in packDirs) {
                    // A directory that listFiles cannot read returns null and is skipped, with no
                    // pruning and no marker.
                    if (dir.listFiles() != null) {
                        // Pruning happens before the latest version is read, so that version is
                        // picked from what is left.
                        PackStore.prune(dir)
                        var latestVersion = PackStore.latestVersion(dir, false)
                        // When the current version differs from the newest stored one, a stale.tmp
                        // marker is created in the newest version's folder. For example, a current
                        // version of 3 and a latest of 5 creates dir/5/stale.tmp.
                        if (packStore.versionProvider.currentVersion() != latestVersion) {
                            var staleFile = File(File(dir, latestVersion.toString()), "stale.tmp")
                            try {
                                // createNewFile returns false when the marker already exists, so
                                // repeated runs keep a single marker. An IOException is only
                                // logged, and the loop goes on.
                                staleFile.createNewFile()
                            } catch (e: IOException) {
                                PackStore.logger.warn("Could not write staleness marker.", *arrayOfNulls<Any>(0))
                            }
                        }
                        // The directory is listed again after the marker step, and each entry is
                        // pruned in turn. The !! requires the directory to still be listable at
                        // this point.
                        for (file in dir.listFiles()!!) {
                            PackStore.prune(file)
                        }
                    }
                }

            }
            8 -> { // PackScanTask
                var scanTask = target as PackScanTask
                var packScanner = (scanTask.scannerProvider as LazyProvider).get() as PackScanner
                var packStore = scanTask.packStore
                // Maps each installed pack name to its stored version, and is what the scanner
                // receives.
                val map = HashMap<String, Any?>()
                var logger = PackStore.logger
                // Holds only packs whose assets directory exists, keyed by directory name.
                val installedPacks = HashMap<String, PackAssets>()
                // An IOException, such as one from getCanonicalPath, ends the whole directory
                // walk. Packs already collected are still scanned below.
                try {
                    for (dir in packStore.packDirectories()) {
                        var packPath = packStore.packPath(dir.getName())
                        var assets: PackAssets?
                        if (packPath != null) {
                            var assetsDir = File(packPath, "assets")
                            if (assetsDir.isDirectory()) {
                                var canonicalPath = assetsDir.getCanonicalPath()
                                assets = PackAssets(packPath, canonicalPath)
                            } else {
                                logger.warn("Failed to find assets directory: %s", assetsDir)
                                assets = null
                            }
                        } else {
                            assets = null
                        }
                        if (assets != null) {
                            installedPacks.put(dir.getName(), assets)
                        }
                    }
                } catch (e: IOException) {
                    logger.warn("Could not process directory while scanning installed packs: %s", e)
                }
                for (name in installedPacks.keys) {
                    map.put(name, packStore.versionOf(name))
                }
                // The scan result h is given two CompletionDispatchers, one with the success
                // listener and one with AppCityData.failureListener. Each uses an executor fetched
                // separately from the same provider, and notifyIfComplete is called after each one
                // is added.
                var h = packScanner.scan(map)
                var executorProvider = scanTask.executorProvider as LazyProvider
                var executor = executorProvider.get() as Executor
                var successListener = i_2(packStore, 23)
                (h.dispatcher as s_2).W(CompletionDispatcher(executor, successListener))
                h.notifyIfComplete()
                var executor2 = executorProvider.get() as Executor
                var failureListener = AppCityData.failureListener
                (h.dispatcher as s_2).W(CompletionDispatcher(executor2, failureListener))
                h.notifyIfComplete()

            }
            9 -> { // FiamPresenterTask
                var task = target as FiamPresenterTask
                var helper = task.presenter.windowManager
                var bindingWrapper = task.bindingWrapper
                var activity = task.activity
                var activeWrapper = helper.bindingWrapper

                // A new message is refused only while the stored wrapper's root view is shown. A
                // stored wrapper whose view is hidden does not block it.
                if (if (activeWrapper == null) false else activeWrapper.rootView().isShown()) {
                    Logging.logd("Fiam already active. Cannot show new Fiam.")
                } else if (activity.isFinishing()) {
                    Logging.logd("Activity is finishing or does not have valid window token. Cannot show FIAM.")
                } else {
                    var inAppMessageLayoutConfig = bindingWrapper.config()

                    // Width, height and flags come from the message's layout config; the window
                    // type and pixel format are passed as raw values.
                    var layoutParams = WindowManager.LayoutParams(
                        inAppMessageLayoutConfig.windowWidth,
                        inAppMessageLayoutConfig.windowHeight,
                        1003,
                        inAppMessageLayoutConfig.windowFlags,
                        -3
                    )

                    var rect = FiamDisplayHelper.getInsets(activity)
                    // When the config gravity has every bit of 48 set, the window is moved down by
                    // the activity's top inset. For example, a top inset of 63 px gives y = 63.
                    if ((inAppMessageLayoutConfig.windowGravity and 48) == 48) {
                        layoutParams.y = rect.top
                    }

                    // Dims the content behind the window to 0.3. Android applies this only when
                    // the window flags enable dimming.
                    layoutParams.dimAmount = 0.3f
                    layoutParams.gravity = inAppMessageLayoutConfig.windowGravity
                    // With window animations at 0, any entrance motion comes from the view
                    // animation further down.
                    layoutParams.windowAnimations = 0

                    var windowManager = activity.getSystemService("window") as WindowManager
                    windowManager.addView(bindingWrapper.rootView(), layoutParams)

                    // The insets are read again after addView, only so they can be logged.
                    var rect2 = FiamDisplayHelper.getInsets(activity)
                    Logging.logdPair("Inset (top, bottom)", rect2.top, rect2.bottom)
                    Logging.logdPair("Inset (left, right)", rect2.left, rect2.right)
                    // Only modal views get a touch listener. A modal with windowWidth -1 gets a
                    // plain touch listener. Any other width gets a drag listener that also
                    // receives the layout params, the window manager and the wrapper. Both kinds
                    // of listener share the same runnable, built from the helper and the wrapper.
                    if (bindingWrapper is FiamModalView) {
                        var backgroundRunnable =
                            CrossProcessLockAndHelper(helper, bindingWrapper, 22)
                        var baseOnTouchListener: FiamTouchListener

                        if (inAppMessageLayoutConfig.windowWidth == -1) {
                            baseOnTouchListener = FiamTouchListener(
                                bindingWrapper.dialogView(),
                                backgroundRunnable
                            )
                        } else {
                            var dragListener = FiamDragListener(
                                bindingWrapper.dialogView(),
                                backgroundRunnable,
                                layoutParams,
                                windowManager,
                                bindingWrapper
                            )
                            baseOnTouchListener = dragListener
                        }

                        bindingWrapper.dialogView().setOnTouchListener(baseOnTouchListener)
                    }

                    // Storing the wrapper here is what lets the next task's isShown check treat
                    // this message as the active one.
                    helper.bindingWrapper = bindingWrapper
                }
                // This check runs after all three outcomes above, so the animation depends only on
                // the config's animate flag and not on whether the view was added.
                if (!task.bindingWrapper.config().animate) {
                    return
                }

                var fiamPresenter = task.presenter
                var animationProvider = fiamPresenter.animator
                var application = fiamPresenter.application
                var scaleAnimView = task.bindingWrapper.rootView()
                // Start hidden above its final position, then slide into view
                scaleAnimView.setAlpha(0.0f)
                // Measuring gives the view a height before layout. The start offset is that height
                // made negative, so a 200 px view begins at translationY -200.
                scaleAnimView.measure(-2, -2)
                var point = Point(0, scaleAnimView.getMeasuredHeight() * -1)
                var animator = scaleAnimView.animate()
                animator.translationX(point.x.toFloat())
                animator.translationY(point.y.toFloat())
                // A 1 ms duration makes the jump to the offset position almost immediate;
                // SlideInListener gets the animator's callbacks.
                animator.setDuration(1L)
                animator.setListener(SlideInListener(animationProvider, scaleAnimView, application))

            }
            10 -> { // AppStartTrace
                var appStartTrace = target as AppStartTrace
                // If onCreate has not been recorded by the time this posted check runs, the start
                // is marked as being from the background.
                if (appStartTrace.onCreateTime == null) {
                    appStartTrace.isStartedFromBackground = true
                }

            }
            11 -> { // AdLoadTask
                var adLoadTask = target as AdLoadTask
                // When canConnect() is false the branch returns at once, and nothing is
                // rescheduled here.
                if (!adLoadTask.canConnect()) {
                    return
                }

                var adConfig = adLoadTask.metadata.backoffMetadata()

                // Before the backoff end time, the load is deferred through retryLater instead of
                // fetching. For example, a clock of 1,000 ms and a backoff end of 5,000 ms leads
                // to retryLater.
                if (Date(adLoadTask.clock.currentTimeMillis()).before(adConfig.backoffEndTime)) {
                    adLoadTask.retryLater()
                } else {
                    var adTaskSource = adLoadTask.idSource as AdTaskSource
                    var idTask = adTaskSource.getId()
                    var tokenTask = adTaskSource.getToken()
                    // whenAllComplete finishes once both the id and token tasks have finished,
                    // whether they succeeded or failed. The continuation receives the load task
                    // and both source tasks.
                    var whenAllComplete = Tasks.whenAllComplete(idTask, tokenTask)
                    var continuation = RequestDataConsentProvider(
                        adLoadTask,
                        idTask,
                        tokenTask,
                        12
                    )
                    var executor = adLoadTask.executor
                    var continueWithTask = whenAllComplete.continueWithTask(executor, continuation)
                    // Wrapping the request task in whenAllComplete makes the CallbackDispatcher
                    // run even if that task fails. It runs on the same executor as the
                    // continuation.
                    Tasks.whenAllComplete(continueWithTask)
                        .continueWith(
                            executor,
                            CallbackDispatcher(27, adLoadTask, continueWithTask)
                        )
                }

            }
            12 -> { // TooltipManager / HomeActivity
                var tooltipManager = TooltipManager.getInstance()
                var homeActivity = target as HomeActivity

                // TooltipManager decides whether to show the city-switch tooltip, anchored to the
                // home main frame and given the activity's route views and view models.
                tooltipManager.showCitySwitchTooltipIfNeeded(
                    homeActivity,
                    homeActivity.findViewById<View>(R.id.home_main_frame),
                    homeActivity.fromToBox,
                    homeActivity.mapViewModel,
                    homeActivity.routePlannerViewModel
                )
                TooltipManager.getInstance()
                AppLog.debug("c", "showCitySwitchTooltipIfNeeded")

            }
            13 -> { // MigrationDialogFragment
                var migrationDialogFragment = target as MigrationDialogFragment
                // Once the fragment has no activity, the branch does nothing and the chain of
                // reposts stops.
                if (migrationDialogFragment.activity != null) {
                    var menuView = migrationDialogFragment.binding?.carousel
                    var currentItem: Int? = menuView?.currentItem
                    var context = migrationDialogFragment.requireContext()

                    // lastPage comes from the number of package POIs. With 4 items, lastPage is 3,
                    // so the pages go 0, 1, 2, 3 and then back to 0. With none, lastPage is -1 and
                    // the current item is only ever incremented.
                    var lastPage = migrationDialogFragment.migrationHelper.getPackagePois(context).size - 1
                    var valueToAssign: Int?

                    if (currentItem == null || currentItem != lastPage) {
                        // If we are not on the last page, increment.
                        valueToAssign = if (currentItem == null) null else currentItem + 1
                    } else {
                        // If we are on the last page, reset to 0.
                        valueToAssign = 0
                    }

                    // With no binding, currentItem is null and no page is set, but the task is
                    // still reposted.
                    if (valueToAssign != null) {
                        migrationDialogFragment.binding?.carousel?.setCurrentItem(valueToAssign)
                    }

                    // Reposts this same instance every 2.5 s, which advances the carousel for as
                    // long as the fragment has an activity.
                    migrationDialogFragment.handler.postDelayed(this, 2500L)
                }

            }
            14 -> { // MapClearTask
                var mapClearTask = target as MapClearTask
                // Acts only when the map view has an action listener, which must be a MapFragment
                // for the cast to succeed.
                if (mapClearTask.mapView.getActionListener() != null) {
                    var mapFragment = mapClearTask.mapView.getActionListener() as MapFragment

                    AppLog.info("i0", "onMapCleared")
                    AppLog.debug(
                        "i0",
                        "onMapCleared active fragment = " + (mapFragment.homeViewModel.getSelectedBottomNavigationItem().value as String?)
                    )
                    // Clears the interchange markers through the fragment's map controller once
                    // the clear is logged.
                    mapFragment.mapController.clearInterchangeMarkers()
                }

            }
            15 -> { // MapFragmentHolder
                var mapFragmentHolder = target as MapFragmentHolder
                var loadListener = mapFragmentHolder.mapView.loadListener
                if (loadListener != null) {
                    var mapFragment = loadListener as MapFragment
                    AppLog.info("i0", "load complete")
                    var trace = mapFragment.loadTrace
                    if (trace != null) {
                        // Stops the load trace only if one was started.
                        trace.stop()
                    }
                    // Everything below needs an attached fragment, because it uses the fragment's
                    // context and activity.
                    if (mapFragment.activity != null) {
                        mapFragment.mapViewModel.load(mapFragment.context)

                        // The Handler is built on the current thread's looper; the !! requires
                        // this to run on a thread that has a looper.
                        Handler(Looper.myLooper()!!).postDelayed(MapFragmentDelayedTask(mapFragment, 0), 100L)

                        // A non-null saved state is treated as a restore after a configuration
                        // change.
                        if (mapFragment.mapViewModel.getSavedState().value != null) {
                            AppLog.info("i0", "restore from a config change")

                            var mapSelection = mapFragment.mapViewModel.getSelection().value as MapSelection
                            var route1 = mapSelection.route1
                            if (route1 != null) {
                                // The markers are cleared on both saved routes before restoreRoute
                                // runs. hasRoute becomes false only when route2 is missing,
                                // whatever route1 holds.
                                route1.marker = null
                            }
                            var route2 = mapSelection.route2
                            if (route2 != null) {
                                route2.marker = null
                            }
                            if (route2 == null) {
                                mapFragment.hasRoute = false
                            }

                            if (route1 != null || route2 != null) {
                                mapFragment.restoreRoute()
                                // When stepthrough is selected, back is pressed and the navigation
                                // state is set to an empty state, so the restored route is not
                                // left in step-through.
                                if (ConfigSource.isSelected(mapFragment.homeViewModel, "stepthrough")) {
                                    AppLog.debug("i0", "reset step through")
                                    mapFragment.activity!!.onBackPressed()
                                    mapFragment.homeViewModel.getNavigationState().setValue(PackUtil.emptyState())
                                }
                                // This 200 ms task is posted on the same looper after the 100 ms
                                // one above, so it runs after it.
                                Handler(Looper.myLooper()!!).postDelayed(
                                    MapFragmentDelayedTask(mapFragment, 1),
                                    200L
                                )
                            }
                        }

                        if (mapFragment.activity != null) {
                            val bundle = Bundle()
                            AppCityData.getInstance()
                            // The launch event records the city data version and whether location
                            // permission is granted, as "allowed" or "denied".
                            bundle.putString("city_data_version", AppCityData.getCityDataVersion(mapFragment.activity))

                            var permissions = LocationPermissions.holder.get(mapFragment.activity) as LocationPermissions
                            if (LocationPermissions.hasLocationPermission(mapFragment.activity)) {
                                bundle.putString("location_permissions", "allowed")
                            } else {
                                bundle.putString("location_permissions", "denied")
                            }
                            var analyticsManager = AnalyticsManager.getInstance()
                            // Two events are logged in order: AppLaunch_Versions with the bundle,
                            // then MapView_Main with no parameters.
                            analyticsManager.logEvent("AppLaunch_Versions", bundle)
                            analyticsManager = AnalyticsManager.getInstance()
                            analyticsManager.logEvent("MapView_Main")

                        }
                    }
                }

            }
            16 -> { // OmidActivator
                // Activation and its event happen only when OM SDK is not yet active, so repeat
                // runs log nothing.
                if (!Omid.isActive()) {
                    var omidActivator = target as OmidActivator
                    var context = omidActivator.contextRef.get() as Context
                    Omid.activate(context)
                    var sessionTracker = SessionTracker.getInstance()

                    var bundle = OmidEventContext()
                    var e = OmSdkPartner.OM_SDK
                    bundle.addProperty(ConfigSource.eventKey(e, bundle, "event", 10), true)

                    var active = Omid.isActive()
                    // The active flag is read back after activate, so the event records whether
                    // activation actually took effect.
                    bundle.addProperty(AdEventFormat.keyFor(3), active)

                    var event = SessionData(e, bundle)
                    sessionTracker.trackEvent(event)
                }

            }
            17 -> { // PresenterTask
                var presenterTask = target as PresenterTask
                (presenterTask.presenter as AdPresenter).start()

            }
            18 -> { // ViewRevealTask
                var revealTask = target as ViewRevealTask
                // delayElapsed is set before the check, so the progress view is shown only when
                // the work has not finished by the time the delay ends.
                revealTask.delayElapsed = true
                if (!revealTask.finished) {
                    revealTask.host.binding.progressView.setVisibility(View.VISIBLE)
                }

            }
            19 -> { // ClickableHolder
                // Passes the holder to ClickableHolder.handle.
                ClickableHolder.handle(target as ClickableHolder)

            }
            20 -> { // WebView
                var webViewTask = target as WebView
                webViewTask.stopLoading()
                // Stops loading and detaches the clients before the view is emptied and destroyed.
                // The render-process client exists only on API 29 and above, hence the version
                // check.
                webViewTask.setWebViewClient(null)
                if (Build.VERSION.SDK_INT >= 29) {
                    webViewTask.setWebViewRenderProcessClient(null)
                }
                webViewTask.loadData("", null, null)
                // After destroy the WebView must not be used again.
                webViewTask.destroy()

            }
            21 -> { // WebViewClearTask
                var webView: WebView = target as WebViewClearTask
                webView.stopLoading()
                webView.setWebViewClient(null)
                if (Build.VERSION.SDK_INT >= 29) {
                    webView.setWebViewRenderProcessClient(null)
                }
                // Unlike kind 20, the view is not destroyed; it is left alive, showing
                // about:blank.
                webView.loadUrl("about:blank")

            }
            22 -> { // MraidCommandTask
                var mraidTask = target as MraidCommandTask
                var bridge = mraidTask.bridge as MraidBridge
                var view = mraidTask.webView as WebView

                var q = MraidBridge.commandCount

                // Runs the page's notifyCommandComplete script with no result callback.
                view.evaluateJavascript("window.vungle.mraidBridge.notifyCommandComplete()", null)

            }
            23 -> { // ActivityManager
                var tracker = target as ActivityManager
                // onPause is sent when no activity is resumed, and onStop only after that, when
                // none is started. For example, resumed 0, started 0 and paused false sends
                // onPause and then onStop in one run. The paused and stopped flags stop a second
                // run from sending them again.
                if (tracker.resumed == 0 && !tracker.paused) {
                    tracker.paused = true
                    // Iterating a CopyOnWriteArraySet reads a snapshot, so callbacks that add or
                    // remove listeners do not disturb this loop.
                    var callbacks = (tracker.callbacks as CopyOnWriteArraySet<LifeCycleCallback>).iterator()
                    while (callbacks.hasNext()) {
                        callbacks.next().onPause()
                    }
                }

                if (tracker.started == 0 && tracker.paused && !tracker.stopped) {
                    tracker.stopped = true
                    var callbacks = (tracker.callbacks as CopyOnWriteArraySet<LifeCycleCallback>).iterator()
                    while (callbacks.hasNext()) {
                        callbacks.next().onStop()
                    }
                }

            }
            24 -> { // NetworkProvider
                var monitor = target as NetworkProvider
                // While listeners remain, the network state is rechecked and typeRunnable is
                // posted again 30 s later. With no listeners, the repetition stops.
                if (!monitor.listeners.isEmpty()) {
                    monitor.onNetworkChanged()
                    monitor.handler.postDelayed(monitor.typeRunnable, 30000L)
                }

            }
            25 -> { // weakly held runnable
                var weakReference = target as WeakReference<*>
                // A runnable that has already been collected comes back as null, and nothing runs.
                var runnable = weakReference.get() as Runnable?
                runnable?.run()

            }
            26 -> { // StreamTask
                var streamTask = target as StreamTask
                try {
                    // Buffered bytes are written only when the sink exists and the buffer is not
                    // empty.
                    if (streamTask.sink != null && streamTask.buffer.byteCount > 0L) {
                        streamTask.sink.write(
                            streamTask.buffer,
                            streamTask.buffer.byteCount
                        ) // Flush buffered bytes before closing
                    }
                } catch (e: IOException) {
                    (streamTask.exceptionHandler as DiskWriter).onException(e)
                }

                // The write, the sink close and the socket close each have their own try, so a
                // failure in one still lets the later ones run. Each IOException goes to the
                // handler separately.
                try {
                    if (streamTask.sink != null) {
                        streamTask.sink.close()
                    }
                } catch (e: IOException) {
                    (streamTask.exceptionHandler as DiskWriter).onException(e)
                }

                try {
                    if (streamTask.socket != null) {
                        streamTask.socket.close()
                    }
                } catch (e: IOException) {
                    (streamTask.exceptionHandler as DiskWriter).onException(e)
                }

            }
            else -> { // DiskWriter
                var diskWriter = target as DiskWriter
                // The frame handler is submitted before the stream limit is raised. Under the
                // lock, maxConcurrentStreams is set to Int.MAX_VALUE and then the pending streams
                // are started, so the limit no longer holds any of them back.
                diskWriter.executor.execute(diskWriter.frameHandler)
                synchronized(diskWriter.lock) {
                    diskWriter.maxConcurrentStreams = Int.MAX_VALUE
                    diskWriter.startPendingStreams()
                }

            }
        }
    }
}
