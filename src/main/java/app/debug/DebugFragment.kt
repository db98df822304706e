/*
 * Builds a debug screen inside a Fragment by filling one LinearLayout with text lines, buttons,
 * input boxes and dividers that report app, Firebase, migration, OTA map, device, view-model,
 * purchase, endpoint, ad, remote-config, analytics, tooltip, notification and log state.
 * onCreateView resolves the two activity-scoped view models, takes CountdownLock and calls
 * buildMenu, which empties the layout and regenerates every section from current values.
 * onConfigUpdated, the RealtimeListener callback, calls buildMenu again. Collapsible sections
 * depend on the public show* flags, and every button gets a listener object built from an integer
 * selector, most also from this fragment. addMigrationSection queries the app's own content
 * provider and summarises its rows, and onDestroy releases the lock taken in onCreateView.
 */
package app.debug

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.ads2.AppHelper
import app.ads2.ConsentManager
import ui.ClickHandler
import search.EventNameWatcher
import config.ConfigSource
import consent.ConsentHelper
import container.AppContainer
import app.core.CommsHelper
import app.city.AppCityData
import com.google.firebase.FirebaseApp
import app.ad.AdEventFormat
import util.log.AppLog
import app.map.MapViewModel
import app.map.RoutePlannerViewModel
import app.migration.MigrationData
import app.migration.MigrationManager
import app.migration.MigrationPhase
import app.purchase.IabHandler2
import push.PushTokenManager
import app.remoteconfig.RealtimeListener
import app.remoteconfig.RemoteConfigManager
import app.config.LazyFactory
import app.melvovio.pan.SvgLog
import app.theme.ThemeColors
import app.util.AndroidUtils
import com.android.billingclient.api.Purchase
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvovio.isubway.advertising.AdManager
import com.melvovio.isubway.advertising.AdsManager
import com.melvovio.isubway.app.AppController
import com.mxdata.dubaimetro.Market.R
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Implements RealtimeListener so a realtime remote-config update can trigger a full rebuild
 * through onConfigUpdated; nothing on screen is patched in place, every refresh recreates all
 * views in contentLayout.
 */
class DebugFragment : Fragment(), RealtimeListener {

    /**
     * Obtained from the activity's ViewModelProvider, so any other component that asks the same
     * activity's provider gets this same instance; assigned in onCreateView, and reading it before
     * then throws because it is lateinit.
     */
    lateinit var mapViewModel: MapViewModel
    /**
     * Resolved in onCreateView the same way as mapViewModel. The OTA, View Model and OTA Data
     * sections read it, and buildMenu may also attach a missing routeError LiveData to it.
     */
    lateinit var routeViewModel: RoutePlannerViewModel
    /**
     * Container that every add* helper appends to; buildMenu empties it first, so after a rebuild
     * it holds only the views from that build, in the order the helpers were called.
     */
    lateinit var contentLayout: LinearLayout

    /**
     * Fetched once when the fragment object is constructed, not per rebuild; the Ads section
     * dereferences it with !!, so it must be non-null by the time that section is expanded.
     */
    @JvmField val consentManager = app.ads2.AppServices.getConsentManager()

    @JvmField var showDeviceInfo = false
    @JvmField var showViewModelInfo = false
    @JvmField var showBackStack = false
    @JvmField var showPurchases = false
    @JvmField var showServerEndpoint = false
    @JvmField var showRemoteConfig = false
    @JvmField var showTooltips = false
    @JvmField var showNotifications = false
    @JvmField var showAds = false
    @JvmField var showAnalytics = false
    @JvmField var showOtaData = false
    /**
     * Seeds the analytics event box on every rebuild; because buildMenu creates a fresh EditText
     * each time, typed text reappears after a rebuild only if it has been stored in this field.
     */
    @JvmField var analyticsEventName = ""
    @JvmField var showRawData = false

    @JvmField val debugListener = ResponseCallback(this, 0)

    /**
     * Any realtime config change causes a complete rebuild so the Remote Config and Ads lines show
     * the latest values; buildMenu itself returns early if the fragment is no longer attached.
     */
    override fun onConfigUpdated() {
        buildMenu()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated first, then both view models are resolved before anything below
        // reads them, since the padding step and buildMenu both depend on mapViewModel.
        val view = inflater.inflate(R.layout.fragment_debug, container, false)
        mapViewModel = ViewModelProvider(requireActivity()).get(MapViewModel::class.java)
        routeViewModel = ViewModelProvider(requireActivity()).get(RoutePlannerViewModel::class.java)

        // Paired with unlockNow in onDestroy.
        CountdownLock.lockNow()

        // ActionClickListener takes only an integer; the same class is reused further down with
        // numbers 1 to 22 for other buttons, so each number has to stay unique to its button.
        view.findViewById<FloatingActionButton>(R.id.debug_back_button).setOnClickListener(ActionClickListener(0))

        val root = view.findViewById<RelativeLayout>(R.id.debug_root_view)
        contentLayout = view.findViewById(R.id.debug_layout)

        contentLayout.setPadding(resources.getDimensionPixelSize(R.dimen.horizontal_margin), 0, resources.getDimensionPixelSize(R.dimen.horizontal_margin), 0)
        // Top and bottom padding come from mapViewModel.stationCount and retryCount, the same
        // values the View Model section prints as status bar height and nav bar height; the !!
        // means both LiveData must already hold a value or view creation throws.
        root.setPadding(0, mapViewModel.stationCount.value!!, 0, mapViewModel.retryCount.value!!)
        contentLayout.removeAllViews()
        // Placeholder that the following buildMenu call removes at once through removeAllViews,
        // unless buildMenu returns early because no activity is attached.
        addText("Loading", true)
        buildMenu()

        return view
    }

    /**
     * The base class tears down first, then the lock taken in onCreateView is released.
     */
    override fun onDestroy() {
        super.onDestroy()

        CountdownLock.unlockNow()
    }

    /**
     * Appends one TextView. Bold entries act as headings, with bold typeface, medium text
     * appearance, wrap-content size and 8-unit margins above and below scaled by
     * AndroidUtils.scaleByDensity; plain entries keep the container's default layout params. A
     * null text shows as an empty line.
     */
    fun addText(text: String?, bold: Boolean) {
        val textView = TextView(context)
        textView.text = text
        if (bold) {
            textView.setTypeface(null, Typeface.BOLD)
            textView.setTextAppearance(android.R.style.TextAppearance_Medium)
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.topMargin = AndroidUtils.scaleByDensity(8f).toInt()
            lp.bottomMargin = AndroidUtils.scaleByDensity(8f).toInt()
            textView.layoutParams = lp
        }
        contentLayout.addView(textView)
    }

    fun addButton(text: String?, listener: View.OnClickListener?) {
        // Appends a MaterialButton whose text colour is resolved from the theme's colorOnPrimary
        // attribute through ThemeColors; a null listener leaves the button with no click action.
        val button = MaterialButton(requireContext(), null)
        button.text = text
        button.setTextColor(ThemeColors.resolveColor(context, R.attr.colorOnPrimary, Color.BLACK))
        button.setOnClickListener(listener)
        contentLayout.addView(button)
    }

    /**
     * Plain, non-heading line; almost every value in the menu is shown through this.
     */
    fun addLine(text: String?) {
        addText(text, false)
    }

    /**
     * Full-width grey rule, two scaled units tall with 16-unit margins above and below; buildMenu
     * places one after each section, so dividers mark section boundaries.
     */
    fun addDivider() {
        val divider = View(context)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtils.scaleByDensity(2f).toInt())
        lp.topMargin = AndroidUtils.scaleByDensity(16f).toInt()
        lp.bottomMargin = AndroidUtils.scaleByDensity(16f).toInt()
        divider.layoutParams = lp
        divider.setBackgroundColor(Color.parseColor("#B3B3B3"))
        contentLayout.addView(divider)
    }

    /**
     * Rebuilds the whole menu from scratch: every call discards all previous views and re-reads
     * every source, which is also how a toggled flag takes effect. It creates views, so like any
     * view work it has to run on the main thread. Sections appear in a fixed order, from App
     * through the log console, and several reads have side effects, creating missing LiveData on
     * both view models.
     */
    fun buildMenu() {
        // do not update if we've detached from the activity
        if (activity == null) {
            // Returning here leaves the current views untouched, including the Loading line if no
            // build has completed yet.
            return
        }

        // Drops any long-click handler left on the container before the views are rebuilt.
        contentLayout.setOnLongClickListener(null)
        contentLayout.removeAllViews()

        // app details
        addText("App", true)

        addLine("Name: " + getString(R.string.app_name))

        // Variant and Type are fixed strings, not values read from the build; only name, version
        // name and version code are looked up.
        addLine("Variant: dubaiProduction")
        addLine("Type: release")
        addLine("Version: " + AndroidUtils.versionName(context))
        addLine("Code: " + AndroidUtils.versionCode(context))

        addDivider()

        // migration details
        addText("Migration", true)
        addMigrationSection()

        addDivider()

        // Firebase details
        addText("Firebase", true)

        // All four values come from the default FirebaseApp's options; FirebaseApp.getInstance
        // throws if Firebase has not been initialised, which would stop the rebuild partway
        // through.
        val firebaseProject = FirebaseApp.getInstance().options.projectId
        val firebaseId = FirebaseApp.getInstance().options.applicationId
        val firebaseDb = FirebaseApp.getInstance().options.databaseUrl
        val firebaseGcm = FirebaseApp.getInstance().options.gcmSenderId

        addLine("Firebase Project: $firebaseProject")
        addLine("Firebase ID: $firebaseId")
        addLine("Firebase DB: $firebaseDb")
        addLine("Firebase GCM: $firebaseGcm")

        addDivider()

        // app uses
        addText("\n App Uses: " + AppHelper.getAppSessionCount(requireContext()), true)

        addDivider()

        // OTA force
        addButton("Check Stg for Map Update", DebugMenuListener(this, 0))

        // custom OTA
        addText("Custom OTA", true)

        // The three OTA input boxes are new EditText objects on every rebuild, so their contents
        // are lost whenever buildMenu runs again; the Download and Install listeners receive the
        // boxes themselves and can read whatever is typed at click time.
        val mapLocation = EditText(context)
        mapLocation.hint = "city name (eg. singapore)"
        // Text class combined with the email-address variation, which changes the keyboard the
        // system offers for the city name.
        mapLocation.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        contentLayout.addView(mapLocation)

        val mapVersion = EditText(context)
        mapVersion.hint = "run number (eg.1883)"
        contentLayout.addView(mapVersion)

        val networkVersion = EditText(context)
        networkVersion.hint = "version number (eg. 2.18)"
        contentLayout.addView(networkVersion)

        // Download receives all three boxes; Install receives only the city and version-number
        // boxes, not the run number.
        addButton("Download", ZipUrlClickListener(this, mapLocation, mapVersion, networkVersion))

        addButton("Install", MultiActionClickListener(this, mapLocation, networkVersion, 0))

        addDivider()

        // config
        addText("Config", true)

        addLine("name: " + getString(R.string.app_name))
        addLine("vip string: " + getString(R.string.vip))

        // Arrays.toString renders the array's elements in brackets, or the text null if the array
        // reference is null.
        addLine("Default Subs: ${Arrays.toString(LazyFactory.defaultSubscriptions)}")

        // These three lines are constant text, not read from any setting.
        addLine("Departures: false")
        addLine("online journeys: false")
        addLine("time picker: false")

        addDivider()

        // onboarding
        addText("Onboarding", true)
        addButton("Show Onboarding", DebugMenuListener(this, 21))
        addButton("Show Forced Onboarding", DebugMenuListener(this, 26))

        addDivider()

        addText("OTA", true)

        AppCityData.instance()
        addLine("map version filename: ${AppCityData.mapVersionFilename(activity)}")
        addLine("map package info: ${routeViewModel.getLocaleCode()}")
        // The network metadata line appears only once mapData2 holds a value; when it is empty,
        // the line is skipped rather than printed as null.
        if (routeViewModel.mapData2.value != null) {
            addLine("map network metadata: ${(routeViewModel.mapData2.value!!).config.config}")
        }

        addButton("Reset Map", DebugMenuClickListener(this, 5))

        addButton("Check For Updates", DebugMenuClickListener(this, 11))

        // created on first use
        if (routeViewModel.routeError == null) {
            // When the view model has no routeError LiveData, buildMenu creates one holding false,
            // so the line below prints false instead of failing, and the view model keeps the new
            // object afterwards.
            routeViewModel.routeError = MutableLiveData(false)
        }
        addLine("route interchanges enabled: " + routeViewModel.routeError!!.value)

        // add button to show route interchanges
        addButton("Show Route Interchanges", DebugMenuClickListener(this, 15))

        // add map raw logs
        addLine("Map errors: ")
        // Lists each entry of SvgLog's history on its own indented line, or a single none line
        // when the history is empty.
        if (SvgLog.getHistory().size > 0) {
            for (error in SvgLog.getHistory()) {
                addLine("  $error")
            }
        } else {
            addLine("  none")
        }

        addDivider()

        // device info
        addText("Device Info", true)

        // Same toggle pattern as every collapsible section. DebugMenuListener and
        // DebugMenuClickListener are separate classes whose selector numbers overlap here (both
        // use 0, 1 and 5 to 28), so a number identifies a button only together with its class.
        addButton(if (showDeviceInfo) "Hide" else "Show", DebugMenuClickListener(this, 16))
        if (showDeviceInfo) {
            addLine("manufacturer: " + Build.MANUFACTURER)
            addLine("model: " + Build.MODEL)
            addLine("codename: " + Build.DEVICE)
            addLine("board: " + Build.BOARD)

            addText("OS:", true)

            // Takes the name of the public Build.VERSION_CODES field at the array position equal
            // to the running SDK level, so the name shown is whatever field reflection returns at
            // that index; an SDK level past the end of the array throws.
            var fields = Build.VERSION_CODES::class.java.fields
            val codeName = fields[Build.VERSION.SDK_INT].name

            addLine("name: $codeName")
            addLine("release: " + Build.VERSION.RELEASE)
            addLine("version: " + Build.VERSION.SDK_INT)
            addLine("base os: " + Build.VERSION.BASE_OS)
            addLine("patch: " + Build.VERSION.SECURITY_PATCH)
            addLine("preview: " + Build.VERSION.PREVIEW_SDK_INT)
            addLine("codename: " + Build.VERSION.CODENAME)
            addLine("increment: " + Build.VERSION.INCREMENTAL)

            addText("Display:", true)

            val displayMetrics = DisplayMetrics()
            // Fills displayMetrics from the activity window's default display, so an attached
            // activity is required here.
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            addLine("screen size: " + displayMetrics.widthPixels + "w " + displayMetrics.heightPixels + "h")
            addLine("density: " + displayMetrics.density)
            addLine("density DPI: " + displayMetrics.densityDpi)
            addLine("density scaled: " + displayMetrics.scaledDensity)

            addText("Time:", true)

            // Time zone and local time come from a Calendar in the device's default zone; the GMT
            // line prints the same instant converted to GMT.
            val calendar = Calendar.getInstance()
            addLine("Time zone: " + calendar.timeZone.displayName)
            addLine("Time: " + calendar.time)
            addLine("Time (As GMT): " + calendar.time.toGMTString())
        }

        // map view model live data
        addDivider()
        addText("View Model", true)

        addButton(if (showViewModelInfo) "Hide" else "Show", DebugMenuClickListener(this, 17))
        if (showViewModelInfo) {
            // Each line pairs a fixed label with the current value of one LiveData on either view
            // model; a LiveData that has no value yet prints as null rather than failing.
            addLine("update available: " + mapViewModel.isLoading.value)
            addLine("ad setup complete: " + mapViewModel.isAdReady.value)
            addLine("map debug mode: " + mapViewModel.isFirstLaunch.value)
            addLine("onboarding trigger: " + mapViewModel.isTracking.value)

            addLine("location state: " + mapViewModel.locationState.value)

            addLine("-----------")

            addLine("search text: " + mapViewModel.lastRoute.value)

            addLine("-----------")

            addLine("to/from state: " + routeViewModel.selection.value)

            addLine("from station: " + routeViewModel.fromStationName)
            addLine("to station: " + routeViewModel.toStationName)

            addLine("last svg station: " + mapViewModel.lastQuery.value)
            addLine("last geo station: " + mapViewModel.searchQuery.value)
            addLine("nearest cluster: " + mapViewModel.selectedStation.value)

            addLine("-----------")

            // history.value is dereferenced with !!, so expanding this section throws if that
            // LiveData has never been given a value.
            addLine("available routes: " + routeViewModel.history.value!!.size)
            addLine("route: " + routeViewModel.routeResult.value)
            addLine("active route leg: " + mapViewModel.configJson.value)

            addLine("-----------")

            addLine("top map: " + mapViewModel.isNavigating.value)
            addLine("last action: " + mapViewModel.currentAction.value)
            addLine("active fragment: " + mapViewModel.mapType.value)
            addLine("previous map state: " + mapViewModel.badgeCount.value)
            addLine("topmost about: " + mapViewModel.currentRoute.value)

            addLine("-----------")

            addLine("status bar height: " + mapViewModel.stationCount.value)
            addLine("nav bar base height: " + mapViewModel.pageIndex.value)
            addLine("nav bar height: " + mapViewModel.retryCount.value)
            addLine("ad height: " + mapViewModel.selectedIndex.value)
            addLine("keyboard height: " + mapViewModel.scrollOffset.value)
            addLine("subscription upsell height: " + mapViewModel.activeRequests.value)

            addLine("-----------")

            addLine("search box height: " + mapViewModel.zoomLevel.value)
            addLine("search slide state: " + mapViewModel.clusterThreshold.value)

            addLine("-----------")

            addLine("station peek height: " + mapViewModel.selectedTab.value)
            addLine("route peek height: " + mapViewModel.viewMode.value)
            addLine("step peek height: " + mapViewModel.visibleStations.value)

            addLine("-----------")

            // the half height and step thru values are created on first use
            if (mapViewModel.stationHalfExpandedHeight == null) {
                mapViewModel.stationHalfExpandedHeight = MutableLiveData(0)
            }
            addLine("station half height: " + mapViewModel.stationHalfExpandedHeight!!.value)
            if (mapViewModel.routeHalfExpandedHeight == null) {
                mapViewModel.routeHalfExpandedHeight = MutableLiveData(0)
            }
            addLine("route half height: " + mapViewModel.routeHalfExpandedHeight!!.value)

            addLine("-----------")

            addLine("station slide offset: " + mapViewModel.currentZoom.value)
            addLine("station slide type: " + mapViewModel.zoomStep.value)

            addLine("route slide offset: " + mapViewModel.heading.value)
            addLine("route slide type: " + mapViewModel.pollIntervalSeconds.value)

            if (mapViewModel.sheetOffset == null) {
                // A missing step-thru slide offset is created as 0f and a missing slide type as 5;
                // both are written into the view model, so later readers see those values rather
                // than null.
                mapViewModel.sheetOffset = MutableLiveData(0f)
            }
            addLine("step thru slide offset: " + mapViewModel.sheetOffset!!.value)
            if (mapViewModel.sheetState == null) {
                mapViewModel.sheetState = MutableLiveData(5)
            }
            addLine("step thru slide type: " + mapViewModel.sheetState!!.value)

            addLine("-----------")

            addLine("station slide top: " + mapViewModel.poiCount.value)
            addLine("route slide top: " + mapViewModel.progress.value)
            addLine("step thru slide top: " + mapViewModel.pendingRequests.value)

            addLine("-----------")

            // getNearbyStations takes a Context and returns LiveData; only its current value is
            // printed, with no observer attached.
            addLine("recents: " + mapViewModel.getNearbyStations(context).value)

            addLine("-----------")

        }

        addDivider()

        // back stack
        addText("Back Stack", true)

        addButton(if (showBackStack) "Hide" else "Show", DebugMenuListener(this, 1))
        if (showBackStack) {
            // The controller from AppContainer is cast to a nullable AppController; the cast
            // throws if it is another type, and the !! below throws if it is null.
            val controller = AppContainer.instance.controller as AppController?
            addLine(controller!!.backStackSummary())
        }

        addDivider()

        // in app products
        addText("In App Products", true)

        addButton(if (showPurchases) "Hide" else "Show", DebugMenuListener(this, 2))
        if (showPurchases) {
            // basic purchases

            addLine("remove ads purchased: " + IabHandler2.instance().purchaseExists("remove_ads"))
            // Each line asks IabHandler2 whether a purchase with that exact product id exists, so
            // the ids must match the store's product ids for the result to be true.
            addLine("carriage exits purchased: " + IabHandler2.instance().purchaseExists("tube_exits"))
            addLine("first last purchased: " + IabHandler2.instance().purchaseExists("first_last"))
            addLine("bulk saver purchased: " + IabHandler2.instance().purchaseExists("lifetime_saver"))
            addLine("bulk saver discount purchased: " + IabHandler2.instance().purchaseExists("discount_lifetime_saver"))
            addLine("lifetime sub purchased: " + IabHandler2.instance().purchaseExists("lifetime_subscription"))

            // subscriptions

            addLine("v1 monthly sub purchased: " + IabHandler2.instance().purchaseExists("standard_monthly"))
            addLine("v1 quarterly sub purchased: " + IabHandler2.instance().purchaseExists("standard_quarterly"))
            addLine("v1 annual sub purchased: " + IabHandler2.instance().purchaseExists("standard_annually"))

            addLine("v2 monthly sub purchased: " + IabHandler2.instance().purchaseExists("v2_monthly"))
            addLine("v2 annual sub purchased: " + IabHandler2.instance().purchaseExists("v2_annual"))
            addLine("v2 annual trial sub purchased: " + IabHandler2.instance().purchaseExists("v2_free_trial"))

            // debug buttons

            addButton("Check Free Trial Eligibility", DebugMenuListener(this, 3))
            addButton("Open Upsell Screen", DebugMenuListener(this, 4))
            addButton("Open Free Trial Screen", DebugMenuListener(this, 5))
            addButton("Manage Subscription", DebugMenuListener(this, 6))

            // consume legacy

            addLine("purchase consume buttons for legacy IAPs  (may require app restart after consume):")

            // The legacy consume buttons each use ActionClickListener with their own number from 1
            // to 6; the labels warn that consuming cannot be undone.
            addButton("Consume Remove Ads (Non Reversible)", ActionClickListener(1))
            addButton("Consume First Last (Non Reversible)", ActionClickListener(2))
            addButton("Consume Carriage Exits (Non Reversible)", ActionClickListener(3))

            addButton("Consume Bulk Saver (Non Reversible)", ActionClickListener(4))
            addButton("Consume Bulk Saver Discount (Non Reversible)", ActionClickListener(5))
            addButton("Consume Lifetime sub (Non Reversible)", ActionClickListener(6))

            // purchase list

            addText("Purchases:", true)
            // getPurchases may return null, in which case the list is skipped; each element is
            // cast to Purchase, so an element of any other type throws.
            val purchases = IabHandler2.instance().getPurchases()
            if (purchases != null) {
                for (i in purchases.indices) {
                    val purchase = purchases[i] as Purchase
                    // Heading numbers start at 1 for readability: the first purchase shows as 1:,
                    // the second as 2:.
                    addText("" + (i + 1) + ":", true)
                    addLine("sku: " + purchase.products)
                    addLine("Json: " + purchase.originalJson)
                    addLine("purchase state: " + purchase.purchaseState)
                    addLine("order Id: " + purchase.orderId)
                    addLine("purchase token: " + purchase.purchaseToken)
                    addLine("purchase signature: " + purchase.signature)

                    val calendar = Calendar.getInstance()
                    // purchaseTime is milliseconds since the epoch; placing it in a Calendar lets
                    // toGMTString print that instant in GMT.
                    calendar.timeInMillis = (purchase.purchaseTime)

                    addLine("purchase time: " + calendar.time.toGMTString())
                    // ClickHandler is handed the Purchase object itself, so each Consume button
                    // targets its own purchase rather than a product id.
                    addButton("Consume", ClickHandler(purchase, 7))
                }
            }
        }

        addDivider()

        // endpoint details
        addText("Server Endpoint", true)

        addButton(if (showServerEndpoint) "Hide" else "Show", DebugMenuListener(this, 7))
        if (showServerEndpoint) {
            // The environment value is turned into display text by AdEventFormat; the following
            // lines ask CommsHelper for the base URL, cid, city and each endpoint URL using the
            // current context or activity.
            var environment = CommsHelper.currentEnvironment()
            addLine("current environment: " + AdEventFormat.formatEnvironment(environment))
            addLine("current base url: " + CommsHelper.getBaseUrl(requireContext()))
            addLine("current cid: " + CommsHelper.getCid(requireContext()))
            addLine("current comms city: " + CommsHelper.getCity(requireContext()))
            addLine("=====")
            addLine("city data: " + CommsHelper.buildUrl(requireActivity(), getString(R.string.rid_citydata)))
            addLine("push reg: " + CommsHelper.getRegisterUrl(requireActivity()))
            addLine("online JP now: " + CommsHelper.getJourneyPlanUrl(requireActivity()))
            addLine("online JP: " + CommsHelper.getJourneyPlanLeaveArriveUrl(requireActivity()))
            addLine("departures: " + CommsHelper.getDeparturesUrl(requireActivity()))


            // Four environment buttons follow, on DebugMenuListener selectors 8 to 11; their
            // labels mark which switch lasts only for this session and which persists.
            addButton("Switch to PRD (this session)", DebugMenuListener(this, 8))
            addButton("Switch to STG (this session)", DebugMenuListener(this, 9))
            addButton("Switch to STG (across sessions)", DebugMenuListener(this, 10))
            addButton("Reset saved stg state", DebugMenuListener(this, 11))

        }

        addDivider()


        // ad settings data
        addText("Ads", true)

        addButton(if (showAds) "Hide" else "Show", DebugMenuListener(this, 12))
        if (showAds) {
            addButton("Reset Consent", DebugMenuListener(this, 13))
            addButton("Request Consent", DebugMenuListener(this, 14))
            // The !! throws if consentManager was null at construction; consentInformation is then
            // checked separately, so a missing one prints UNAVAILABLE instead of failing.
            val manager = consentManager!!
            if (manager.consentInformation != null) {
                addLine("Consent Status: " + manager.consentInformation!!.consentStatus)
                addLine("Consent Form Available: " + manager.consentInformation!!.isConsentFormAvailable)
            } else {
                addLine("Consent Status: UNAVAILABLE")
            }
            addLine("Has Form: " + (manager.consentForm != null))

            // Reads the GDPR preferences file; when the key is absent the default None is printed.
            val history = requireContext().getSharedPreferences("GDPR", Context.MODE_PRIVATE).getString("google_consent_date", "None")
            addLine("Consent Date(s): " + history)

            // check for TCF
            val hasTcf = ConsentManager.tcfStatus(context)
            addLine("TCF: " + hasTcf)

            addButton("Show Ad Inspector", DebugMenuListener(this, 15))
            // Remote values are read at build time from RemoteConfigManager; a realtime update
            // triggers onConfigUpdated, which rebuilds and shows the new values.
            addLine("remote CMP enabled: " + RemoteConfigManager.instance().getBoolean("ad_gdpr_consent_form"))
            addLine("show app open ads: " + RemoteConfigManager.instance().getString("app_open_ads_show"))
            addLine("app open ad id: " + RemoteConfigManager.instance().getString("ad_admob_app_open_ads"))
            addLine("admob banner id: " + RemoteConfigManager.instance().getString("ad_admob_banner_id"))
            addLine("admob interstitial id: " + RemoteConfigManager.instance().getString("ad_admob_interstitial_id"))
            addLine("blended ads enabled: " + RemoteConfigManager.instance().getString("ad_interstitial_blended_mode"))
            addLine("blended ads timer: " + RemoteConfigManager.instance().getString("ad_interstitial_blended_timer"))
            addLine("blended ads debug enabled: " + AdsManager.isBlendedAdsDebug(requireContext()).toString())
            addLine("remove ads: " + AdManager.adsRemoved)
            ConsentHelper.getInstance()
            // Reads a second key from the same GDPR preferences file, again defaulting to None;
            // the ConsentHelper call just above discards its result.
            addLine("GDPR consent: " + requireActivity().getSharedPreferences("GDPR", Context.MODE_PRIVATE).getString("consentdate", "None"))

            addButton("Blended Ads Debug Mode", DebugMenuListener(this, 16))
            addButton("Show Interstitial", DebugMenuListener(this, 17))
            addButton("Remove Ads", DebugMenuListener(this, 18))
            addButton("Enable Test Mode", ActionClickListener(7))
            addButton("Enable Ad Logs", ActionClickListener(8))
            addButton("Ad Warning Test Analytic", ActionClickListener(9))
            addLine("Ad Library Version: release")
            addLine("Third Party Versions")
            // Reads entries 0 to 4 of the returned collection and lists only the non-null ones,
            // each indented with tab characters.
            val versions = kotlin.jvm.internal.j_2.G()
            for (index in 0..4) {
                val versionData = versions[index]
                if (versionData != null) {
                    addLine("\t\t\t\t" + versionData)
                }
            }
        }

        addDivider()

        // remote config
        addText("Remote Config", true)

        addButton(if (showRemoteConfig) "Hide" else "Show", DebugMenuListener(this, 19))
        if (showRemoteConfig) {
            addButton("Refresh Remote Config", DebugMenuListener(this, 20))
            addButton("Listen for Remote Changes (Realtime)", DebugMenuListener(this, 22))
            addButton("Remote Config Logs Toggle", ActionClickListener(10))

            // remote testing
            addText("Remote Config Testing", true)

            // The last fetch time is formatted by RemoteConfigManager itself and printed as given.
            addLine("Last Fetch time: " + RemoteConfigManager.instance().formatLastFetchTime())

            addButton("Turn Feature Test On", ActionClickListener(11))
            addButton("Turn Feature Test Off", ActionClickListener(12))

            // remote config data
            addText("Current remote values", true)

            // ads
            addLine("ads:")

            // Several values repeat lines from the Ads section; both read RemoteConfigManager
            // independently, so after a rebuild both show the same current value.
            addLine("CMP enabled: " + RemoteConfigManager.instance().getBoolean("ad_gdpr_consent_form"))
            addLine("show app open ads: " + RemoteConfigManager.instance().getString("app_open_ads_show"))
            addLine("app open ad id: " + RemoteConfigManager.instance().getString("ad_admob_app_open_ads"))
            addLine("admob banner: " + RemoteConfigManager.instance().getString("ad_admob_banner_id"))
            addLine("admob interstitial: " + RemoteConfigManager.instance().getString("ad_admob_interstitial_id"))
            addLine("ota update backoff: " + RemoteConfigManager.instance().getString("ota_update_backoff_seconds"))

            addLine("interstitial backoff: " + RemoteConfigManager.instance().getString("ad_interstitial_backoff_seconds"))
            addLine("interstitial max count: " + RemoteConfigManager.instance().getString("ad_interstitial_max_count_per_backoff"))
            addLine("interstitial refresh enabled: " + RemoteConfigManager.instance().getString("ad_interstitial_refresh_enabled"))
            addLine("interstitial refresh rate: " + RemoteConfigManager.instance().getString("ad_interstitial_refresh_seconds"))

            addLine("interstitial blended enabled: " + RemoteConfigManager.instance().getString("ad_interstitial_blended_mode"))
            addLine("interstitial blended timer: " + RemoteConfigManager.instance().getString("ad_interstitial_blended_timer"))

            // migration
            addLine("migration:")

            addLine("phase: " + RemoteConfigManager.instance().getString("melvovio_migration_phase"))
            addLine("blog url: " + RemoteConfigManager.instance().getString("melvovio_migration_blog_url"))
            addLine("popup trigger: " + RemoteConfigManager.instance().getString("melvovio_migration_popup_trigger"))
            addLine("strings: " + RemoteConfigManager.instance().getString("melvovio_migration_strings"))



            // server
            addLine("server:")

            addLine("server test on: " + RemoteConfigManager.instance().getBoolean("rc_servertest_enabled"))
            addLine("server test url: " + RemoteConfigManager.instance().getString("rc_servertest_url"))

            // subs
            addLine("subs:")

            addLine("free trial: " + RemoteConfigManager.instance().getString("subscription_free_trial"))
            addLine("subscription format: " + RemoteConfigManager.instance().getString("subscription_screen_format"))
            addLine("free trial on right: " + RemoteConfigManager.instance().getString("welcome_privacy_free_on_right"))

            // other
            addLine("other:")

            addLine("support email: " + RemoteConfigManager.instance().getString("support_email"))
            addLine("notification backoff: " + RemoteConfigManager.instance().getString("push_server_reregister_interval"))
            addLine("healthcheck timeout: " + RemoteConfigManager.instance().getString("healthcheck_background_timeout"))
            addLine("extra map info: " + RemoteConfigManager.instance().getString("extra_maps_info"))
        }

        addDivider()

        // analytics
        addText("Analytics", true)

        addButton(if (showAnalytics) "Hide" else "Show", DebugMenuListener(this, 23))
        if (showAnalytics) {
            // The event box is created fresh each rebuild and seeded from analyticsEventName, then
            // the Send button on DebugMenuListener selector 24 follows it.
            addLine("Enter event to send:")

            val eventName = EditText(context)
            eventName.hint = "Event name"
            eventName.setText(analyticsEventName)
            // EventNameWatcher is constructed with this fragment and selector 1 and is attached
            // before the box is added to contentLayout.
            eventName.addTextChangedListener(EventNameWatcher(this, 1))
            contentLayout.addView(eventName)

            addButton("Send", DebugMenuListener(this, 24))

            addButton("Exceptions To Crashlytics", ActionClickListener(13))
            addButton("Enable Debug Logging", ActionClickListener(14))
            addButton("Send SPS Healthcheck", ActionClickListener(15))
        }

        addDivider()

        // tooltips
        addText("Tooltips", true)

        addButton(if (showTooltips) "Hide" else "Show", DebugMenuListener(this, 25))
        if (showTooltips) {
            addLine("Saved values:")

            // tooltip data
            if (activity != null) {
                // Lists every key in tooltipPrefs with its value in the order prefs.all yields
                // them; a null value prints as null. The activity check above keeps
                // requireActivity from throwing.
                val prefs = requireActivity().getSharedPreferences("tooltipPrefs", Context.MODE_PRIVATE)
                val keys = prefs.all
                for ((key, value) in keys) {
                    addLine("[" + key + "]: " + value.toString())
                }
            }

            addButton("Reset Tooltips", DebugMenuListener(this, 27))
        }

        addDivider()

        // notification data
        addText("Notifications", true)

        addLine("Enabled: true")

        // Test Mode and Last Register are read from PushTokenManager even while the Notifications
        // section is collapsed; only the buttons depend on showNotifications.
        addLine("Test Mode: " + PushTokenManager.instance().isTestMode(activity))
        addLine("Last Register: " + PushTokenManager.instance().lastRegisterTime(activity))

        addButton(if (showNotifications) "Hide" else "Show", DebugMenuListener(this, 28))
        if (showNotifications) {
            addButton("Enable Notification Logs", ActionClickListener(16))

            // TestModeClickListener is used with selector 1 here and with 0 for the Debug
            // Subscriber button in the migration section.
            addButton("Toggle Test Mode", TestModeClickListener(this, 1))

            addButton("Share Token", DebugMenuClickListener(this, 0))
            addButton("Delete Token (App restart required)", ActionClickListener(17))

            addButton("Fake Notification", DebugMenuClickListener(this, 1))
            addButton("Fake Url Notification", DebugMenuClickListener(this, 2))

            addButton("Fake Deep Link Notification", DebugMenuClickListener(this, 3))
            addButton("Broken Deep Link Notification", DebugMenuClickListener(this, 4))

            addButton("Fake Popup", DebugMenuClickListener(this, 6))
        }

        addDivider()

        // raw ota data
        addText("OTA Data", true)

        // The OTA Data body needs both showOtaData and a loaded mapData2, so with no map data the
        // section stays empty even while the button reads Hide.
        addButton(if (showOtaData) "Hide" else "Show", DebugMenuClickListener(this, 7))

        if (showOtaData && routeViewModel.mapData2.value != null) {
            // services
            addLine("Services")
            // One line per service with its line name and id, followed by one block per station
            // cluster.
            for (service in (routeViewModel.mapData2.value!!).services) {
                addLine("   " + service.lineName() + " (" + service.id + ")")
            }
            // clusters
            addLine("Clusters")
            for (cluster in (routeViewModel.mapData2.value!!).stations) {
                addLine("   " + cluster.name + " (" + cluster.code + ")")
                // active prints the negation of cluster.hidden, so a hidden cluster shows active
                // [false].
                addLine("           active [" + !cluster.hidden + "] latlng [" + cluster.latitude + "," + cluster.longitude + "]")
            }
            // points of interest "POIs"
            val cache = routeViewModel.poiCache
            if (cache != null) {
                addLine("POIs")

                // loadStations receives the context and both view models; its result is
                // dereferenced with !!, so a null return throws and stops the rebuild.
                val pois = cache.loadStations(context, routeViewModel, mapViewModel)
                for (poi in pois!!) {
                    addLine("   " + poi.name() + " (" + poi.getType() + ")")
                    addLine("           near [" + poi.getClusterId() + "] latlng [" + poi.latitude() + "," + poi.longitude() + "]")
                }
            }
        }

        addDivider()

        // debug actions
        addText("Debug", true)

        // Debug actions use ActionClickListener numbers 18 to 22 and DebugMenuClickListener
        // selectors 8 to 10, 12 and 13, interleaved in display order.
        addButton("Logcat On", ActionClickListener(18))
        addButton("Enable Strict Mode", ActionClickListener(19))

        addButton("Crash App", ActionClickListener(20))


        addButton("Toggle Map Debug", DebugMenuClickListener(this, 8))

        addButton("Unlock Left Menu", ActionClickListener(21))

        addButton("Turn Translated Stations On", ActionClickListener(22))
        addButton("Show Rating Prompt", DebugMenuClickListener(this, 9))
        addButton("Show Update Prompt", DebugMenuClickListener(this, 10))

        addButton("Debug Ping Me", DebugMenuClickListener(this, 12))
        addButton("Toggle Debug Request", DebugMenuClickListener(this, 13))

        addDivider()

        // error console
        addLine("Errors: ")
        // Same listing pattern as the map errors, but drawing on AppLog's history.
        if (AppLog.getHistory().size > 0) {
            for (error in AppLog.getHistory()) {
                addLine("  $error")
            }
        } else {
            addLine("  none")
        }

        addDivider()

        // general console
        addLine("Log: ")
        if (!SvgLog.getJsHistory().isEmpty()) {
            // display last 99 lines
            val size: Int = SvgLog.getJsHistory().size
            // Keeps only the newest 99 entries: with 150 entries, subList(51, 150) yields 99
            // lines; with 40, max(-59, 0) clamps the start to 0 and all 40 are shown.
            val history = SvgLog.getJsHistory().subList(max(size - 99, 0), size)
            for (error in history) {
                addLine("  $error")
            }
        } else {
            addLine("  none")
        }
        // The send email button follows the log on DebugMenuClickListener selector 14.
        addButton("send email", DebugMenuClickListener(this, 14))

        addDivider()

    }

    /**
     * Builds the Migration block: reads every row of this app's own status provider into
     * MigrationData objects, then shows the migration manager's phase and user type, override
     * buttons, popup and toast keys, derived should-see flags and a summary of the provider rows.
     * The context !! requires the fragment to be attached.
     */
    fun addMigrationSection() {
        // Migration Manager
        val context = context
        val targetPackageName = context!!.packageName // Use the current app's package name
        val migrationDataList = mutableListOf<MigrationData>()

        AppLog.debug(
            "UpgradeProvider",
            "App with package name $targetPackageName is installed"
        )
        try {

            // The authority is this app's own package name plus .database, so the query targets
            // the app's own provider at the status path.
            val uri =
                Uri.parse("content://$targetPackageName.database/status")
            // Each requested column must exist in the result, or getColumnIndexOrThrow below
            // throws IllegalArgumentException, which the catch reports as an unknown URI or
            // column.
            val projection = arrayOf(
                "_id",
                "package_name",
                "app_name",
                "sps_city",
                "status",
                "name",
                "had_trial",
                "type",
                "endtime",
                "starttime"
            )

            // Query the database
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            // ContentResolver.query returns null when no provider answers; in that case the list
            // stays empty and the section renders with zero entries.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Retrieve column indices and their values
                    val id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                    val packageName =
                        cursor.getString(cursor.getColumnIndexOrThrow("package_name"))
                    val appName =
                        cursor.getString(cursor.getColumnIndexOrThrow("app_name"))
                    val spsCity =
                        cursor.getString(cursor.getColumnIndexOrThrow("sps_city"))
                    val status =
                        cursor.getInt(cursor.getColumnIndexOrThrow("status"))
                    val name =
                        cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    val hadTrial =
                        cursor.getInt(cursor.getColumnIndexOrThrow("had_trial")) != 0 // Convert int to boolean
                    val type =
                        cursor.getString(cursor.getColumnIndexOrThrow("type"))
                    val endTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow("endtime"))
                    val startTime =
                        cursor.getLong(cursor.getColumnIndexOrThrow("starttime"))

                    // Add the data to the list
                    migrationDataList.add(
                        MigrationData(
                            id,
                            packageName,
                            appName,
                            spsCity,
                            status,
                            name,
                            hadTrial,
                            type,
                            endTime,
                            startTime
                        )
                    )

                    // Log the retrieved data
                    AppLog.debug(
                        "UpgradeProvider",
                        "Row: _id=$id, package_name=$packageName, appName=$appName, " +
                                "spsCity=$spsCity, status=$status, name=$name, " +
                                "free_trial=$hadTrial, type=$type, endtime=$endTime, " +
                                "starttime=$startTime"
                    )
                }
                cursor.close()
            }

        } catch (e: SecurityException) {
            // Only SecurityException and IllegalArgumentException are caught; either leaves
            // migrationDataList with the rows added before the failure, and the rest of the
            // section still renders. Any other exception propagates out of buildMenu.
            AppLog.errorWithException(
                "UpgradeProvider",
                "Permission denied. We cannot read from this database",
                e
            ) // Logs permission issues
        } catch (e: IllegalArgumentException) {
            AppLog.error(
                "UpgradeProvider",
                "Unknown URI or invalid column name. Provider may not exist for $targetPackageName"
            ) // Logs provider not found
        }

        AppLog.debug(
            "UpgradeProvider",
            "Number of items in migrationDataList: ${migrationDataList.size}"
        ) // Logs the total number of items

        // Migration status

        val debugData =
            app.ads2.AppServices.getMigrationManager().phase
        // Shows the migration manager's current phase through the enum's string form.
        addText("Current Phase: $debugData", false)

        // Phase controls

        addText("Set Phase", true)
        // Phase buttons use DebugMenuClickListener selectors 18 and 22 to 26, with 27 for
        // clearing; each button has its own selector within that class.
        addButton("Phase 0 (Inactive)", DebugMenuClickListener(this, 18))
        addButton("Phase 1 (Free/Lifetime)", DebugMenuClickListener(this, 22))
        addButton("Phase 2 (Annual)", DebugMenuClickListener(this, 23))
        addButton("Phase 3 (Monthly)", DebugMenuClickListener(this, 24))
        addButton("Phase 4 (Reminder)", DebugMenuClickListener(this, 25))
        addButton("Phase 5 (Sunset)", DebugMenuClickListener(this, 26))
        addButton("Clear debug phase", DebugMenuClickListener(this, 27))

        // user detection overrides

        val user =
            app.ads2.AppServices.getMigrationManager().subscriptionType

        // ConfigSource turns the manager's subscriptionType into the label shown.
        val view =
            ConfigSource.migrationTypeLabel(user)
        addText("Current Migration Type: $view", false)

        addText("Set Migration User Type:", true)
        addButton("Debug Free (Default)", DebugMenuClickListener(this, 28))
        addButton("Debug Lifetime", DebugMenuClickListener(this, 29))
        addButton("Debug Subscriber", TestModeClickListener(this, 0))

        // check the remote config value
        val key = RemoteConfigManager.instance().getString("melvovio_migration_popup_trigger")
        addText("remote popup key: $key", false)

        app.ads2.AppServices.getMigrationManager()
        // The popup key comes from MigrationManager.getLastPopupName; the toast key is read
        // directly from the Migration preferences file and prints null when absent.
        val localKey = MigrationManager.getLastPopupName(context)
        addText("local user popup key: $localKey", false)

        app.ads2.AppServices.getMigrationManager()
        val localTost = context.getSharedPreferences("Migration", Context.MODE_PRIVATE).getString("LastToastName", null)
        addText("local user dismissed toast: $localTost", false)

        val isToastNeeded =
            app.ads2.AppServices.getMigrationManager().phase
        // The banner flag is derived here rather than asked of the manager: true for any phase
        // whose ordinal is above 0, meaning every phase after the enum's first constant.
        addText("should see banner: " +
                (isToastNeeded.ordinal > 0), false)
        addText("should see about button: " +
                (app.ads2.AppServices.getMigrationManager()!!.isUpsellNeeded()), false)
        addText("should see toast: " +
                (app.ads2.AppServices.getMigrationManager()!!.shouldShowToast(context)), false)
        addText("should see popup: " +
                (app.ads2.AppServices.getMigrationManager()!!.shouldShowPopup(context)), false)

        // App access is shown false only when the phase is PHASE_5.
        addText("should have app access: " +
                (app.ads2.AppServices.getMigrationManager()!!.phase != MigrationPhase.PHASE_5), false)

        // show migration
        addButton("Show Migration", DebugMenuClickListener(this, 19))

        // force migrate
        addButton("Migrate", DebugMenuClickListener(this, 20))

        // database info
        addText("Database", true)

        addText("content provider: ${AppHelper.getStatusUri(context).toString()}", false)

        // Counts all rows read, including rows later skipped by the SKU filter.
        addText("entries: ${migrationDataList.size}", false)

        // extract the data we want
        val subs = mutableListOf<String?>()
        val subTypes = mutableListOf<String?>()

        // default to max so any value will be lower
        var earliestStart: Long = Long.MAX_VALUE

        // default to 0 so any value will be higher
        var latestEnd: Long = 0L

        var everHadTrial = false

        var isSubscribed = false
        var isLapsed = false

        // Folds all rows into summary values. The flags never reset: one row with had_trial set,
        // status 1 or status 2 sets the matching flag, so subscribed and lapsed can both be true.
        // Example: rows (start 0, end 5000) and (start 1000, end 0) give earliestStart 1000 and
        // latestEnd 5000, because zero times are skipped.
        for (entry in migrationDataList) {

            if (entry.hadTrial) {
                everHadTrial = true
            }

            if (entry.status == 1) {
                isSubscribed = true
            }

            if (entry.status == 2) {
                isLapsed = true
            }

            // Only rows with a non-null type contribute; the row's name, which may be null, is
            // added with its type, so subs and subTypes stay the same length and index-aligned.
            if (entry.type != null) {
                subs.add(entry.name)
                subTypes.add(entry.type)
            }

            // keep track of the earliest start time
            if (entry.startTime != 0L && entry.startTime < earliestStart) {
                earliestStart = entry.startTime
            }

            // keep track of the latest end time
            if (entry.endTime != 0L && entry.endTime > latestEnd) {
                latestEnd = entry.endTime
            }
        }

        // Dates use the device's default locale and time zone; a sentinel still at its start value
        // means no row had that time, so N/A is shown.
        val sdf = SimpleDateFormat("HH:mm dd/MM/yy", Locale.getDefault())
        val earliestStartFormatted =
            if (earliestStart != Long.MAX_VALUE) sdf.format(Date(earliestStart)) else "N/A"
        val latestEndFormatted =
            if (latestEnd != 0L) sdf.format(Date(latestEnd)) else "N/A"

        // Add the extracted data to the UI
        addText("Ever had a trial: $everHadTrial", false)

        addText("SKUs: $subs", false)
        addText("Sub types: $subTypes", false)
        addText("Status 1 (subscribed): $isSubscribed", false)
        addText("Status 2 (lapsed): $isLapsed", false)

        addText("Earliest start time: $earliestStartFormatted", false)
        addText("Latest end time: $latestEndFormatted", false)

        // only when a start time was found
        if (earliestStart != Long.MAX_VALUE) {
            // Calculate the times
            val timeElapsed = System.currentTimeMillis() - earliestStart
            // Each span is split by subtracting the larger unit: 90061000 ms gives 1 day, 25 - 24
            // = 1 hour, 1501 - 1500 = 1 minute and 90061 - 90060 = 1 second. A past end makes
            // timeUntilEnd negative, and each part is zero or negative because TimeUnit truncates
            // toward zero. The clock is read twice, so the spans use slightly different nows.
            val timeUntilEnd = latestEnd - System.currentTimeMillis()
            val totalDuration = latestEnd - earliestStart

            // Format the times
            val timeElapsedFormatted = String.format(
                Locale.getDefault(),
                "%d days, %d hours, %d minutes, %d seconds",
                TimeUnit.MILLISECONDS.toDays(timeElapsed),
                TimeUnit.MILLISECONDS.toHours(timeElapsed) -
                        TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(timeElapsed)),
                TimeUnit.MILLISECONDS.toMinutes(timeElapsed) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeElapsed)),
                TimeUnit.MILLISECONDS.toSeconds(timeElapsed) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeElapsed))
            )

            // Same breakdown applied to the time left until the latest end time.
            val timeUntilEndFormatted = String.format(
                Locale.getDefault(),
                "%d days, %d hours, %d minutes, %d seconds",
                TimeUnit.MILLISECONDS.toDays(timeUntilEnd),
                TimeUnit.MILLISECONDS.toHours(timeUntilEnd) -
                        TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(timeUntilEnd)),
                TimeUnit.MILLISECONDS.toMinutes(timeUntilEnd) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeUntilEnd)),
                TimeUnit.MILLISECONDS.toSeconds(timeUntilEnd) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeUntilEnd))
            )

            // Same breakdown applied to the span from the earliest start to the latest end.
            val totalDurationFormatted = String.format(
                Locale.getDefault(),
                "%d days, %d hours, %d minutes, %d seconds",
                TimeUnit.MILLISECONDS.toDays(totalDuration),
                TimeUnit.MILLISECONDS.toHours(totalDuration) -
                        TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(totalDuration)),
                TimeUnit.MILLISECONDS.toMinutes(totalDuration) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(totalDuration)),
                TimeUnit.MILLISECONDS.toSeconds(totalDuration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalDuration))
            )

            // Add to UI
            addText("Time since start: $timeElapsedFormatted", false)
            // With no row end time, latestEnd is still 0 and both spans are computed from 0, so
            // N/A is printed instead of those figures.
            addText("Time until end: ${if (latestEnd != 0L) timeUntilEndFormatted else "N/A"}", false)
            addText("Duration: ${if (latestEnd != 0L) totalDurationFormatted else "N/A"}", false)
        }

        // raw data
        addText("Raw data: ", true)
        // Raw rows are listed only while showRawData is set; this toggle uses
        // DebugMenuClickListener selector 21.
        addButton(if (showRawData) "Hide" else "Show", DebugMenuClickListener(this, 21))

        if (showRawData) {
            // add each entry
            for (entry in migrationDataList) {
                // Each row is printed through MigrationData's string form, one indented line per
                // row.
                addText("  $entry", false)
            }
        }
    }

    companion object {
        const val defaultFlag: Int = 0
        const val instanceCount: Int = 0
    }
}
