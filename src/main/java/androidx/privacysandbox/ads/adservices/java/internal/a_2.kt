/*
 * Holds one of many callbacks in a single object. The constructor-fixed kind picks which branch an
 * override runs, and primary and secondary carry the two captured values that the branch casts
 * back to concrete types. The branches cover several jobs: guarding in-app message display,
 * rewriting stored impression lists, and the campaign fetch pipeline, where the kind 19 chain maps
 * through a kind 21 instance that makes a blocking fetch call and clamps its expiration. Others
 * increment rate-limit counters, delete or count events, record fetch status, and handle a
 * realtime connection result. If a kind is paired with values of the wrong types, the casts throw
 * ClassCastException.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.concurrent.futures.CallbackToFutureAdapter

import billing.BillingManager

import billingclient.BillingResult
import billingclient.PurchasesListener

import campaignproto.CampaignImpression
import campaignproto.CampaignImpressionList
import campaignproto.ClientAppInfo
import campaignproto.FetchRequest
import campaignproto.FetchResponse
import campaignproto.FetchResponseBuilder
import campaignproto.InAppMessagingServiceGrpc

import clientproto.ClientSignals

import com.applovin.exoplayer2.a.b
import com.applovin.exoplayer2.a.r_2
import com.applovin.exoplayer2.ac_2
import com.applovin.exoplayer2.ak
import com.applovin.exoplayer2.am
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.h.m_2
import com.applovin.exoplayer2.l.p_2
import com.applovin.exoplayer2.m.o_2
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.google.protobuf.b0_2
import com.google.protobuf.d0_2

import app.remoteconfig.RealtimeListener as UpdateCallback
import app.remoteconfig.RemoteConfigManager as ConfigManager

import coroutines.DeferredResult

import deferred.DeferredHandler
import lazy.Provider

import eventmetrics.DropReason

import eventstorage.IndexedFunction
import eventstorage.SqliteEventStore

import inappmessaging.CampaignCache
import inappmessaging.Counter
import inappmessaging.DisplayCallbacksImpl
import inappmessaging.GrpcClient
import inappmessaging.ImpressionStorageCallback
import inappmessaging.ImpressionStorageClient
import inappmessaging.InstallationIdResult
import inappmessaging.MessageStreamManager
import inappmessaging.MetricsCallback
import inappmessaging.RateLimitMap
import inappmessaging.RateLimiterClient
import inappmessaging.StreamManagerCallback

import inappmessagingcallback.DismissType
import inappmessagingcallback.DisplayCallbacks
import inappmessagingcallback.ErrorReason

import inappmessagingdisplay.MessageDisplay

import app.inappmessage.InAppMessage
import inappmessagingmodel.RateLimit

import installations.InstallationsApi

import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import logging.Logging

import messaging.IntentTaskService
import messaging.RequestDeduplicator

import reactive.Maybe

import reactivefunctions.Action
import reactivefunctions.MapFunction

import reactiveops.EmptyMaybe
import reactiveops.MaybeFilter
import reactiveops.MaybeMap

import remoteconfig.FetchHandler
import remoteconfig.MetadataClient
import remoteconfig.RealtimeHttpClient

import rpc.CallOptions
import rpc.Channel
import rpc.Deadline
import rpc.MethodDescriptor
import rpc.MethodType

import rpcbase.ClientCall

import rpcproto.MessageMarshaller

import rpcstub.ClientCalls
import rpcstub.StubType
import rpcstub.ThreadlessExecutor

import synchronization.CriticalSection

import uploader.Uploader

/**
 * Shared callback whose behaviour is selected by [kind]; [primary] and [secondary] hold the captured values.
 */
class a_2 : CallbackToFutureAdapter.Resolver<Any?>, p_2.a_2, p_2.b, CriticalSection, DeferredHandler,
    FirebaseInAppMessagingDisplay, Action, MapFunction, Continuation<Any?, Any?>, PurchasesListener,
    OnCompleteListener<Any?> {
    /**
     * Selects the branch in every override that switches on it; a value an override does not list
     * falls to that override's else branch, so the same number can mean different work in
     * different methods.
     */
    public val kind: Int
    /**
     * First captured value, usually the object that owns the work (manager, client, uploader); its
     * expected type depends on kind and on which override is called.
     */
    public val primary: Any?
    public val secondary: Any?

    public constructor(
        kind: Int, primary: Any?, secondary: Any?
    ) {
        this.kind = kind
        this.primary = primary
        // Neither field is ever reassigned, so an instance always runs the same branch against the
        // same captured objects, though those objects may themselves change.
        this.secondary = secondary
    }

    /**
     * Forwards a listener event to a static handler chosen by kind, passing primary, secondary
     * cast to the matching event type, and the listener; kinds 1 and 3 to 7 have explicit cases,
     * and any other kind, 0 and 2 included, takes the else path with m_2.
     */
    override fun invoke(listener: Any?) {
        when (this.kind) {
            1 -> com.applovin.exoplayer2.a.a_2.g0(this.primary as b.a_2?, this.secondary as ak?, listener as b?)
            3 -> com.applovin.exoplayer2.a.a_2.V(this.primary as b.a_2?, this.secondary as ac_2?, listener as b?)
            4 -> com.applovin.exoplayer2.a.a_2.d0(
                this.primary as b.a_2?,
                this.secondary as com.applovin.exoplayer2.g.a_2?,
                listener as b?
            )
            5 -> com.applovin.exoplayer2.a.a_2.k(this.primary as b.a_2?, this.secondary as am?, listener as b?)
            6 -> com.applovin.exoplayer2.a.a_2.v(this.primary as b.a_2?, this.secondary as o_2?, listener as b?)
            7 -> com.applovin.exoplayer2.a.a_2.u(this.primary as b.a_2?, this.secondary as an.a_2?, listener as b?)
            else -> com.applovin.exoplayer2.a.a_2.h0(this.primary as b.a_2?, this.secondary as m_2?, listener as b?)
        }
    }

    /**
     * Ignores kind and always forwards to M with the extra flags argument.
     */
    override fun invoke(listener: Any?, flags: com.applovin.exoplayer2.l.m_2?) {
        com.applovin.exoplayer2.a.a_2.M(
            this.primary as com.applovin.exoplayer2.a.a_2?,
            this.secondary as an?,
            listener as b?,
            flags
        )
    }

    /**
     * Shows the message only when none is current and display is not suppressed; otherwise it logs
     * and drops the message, since nothing here queues it for later.
     */
    override fun displayMessage(message: InAppMessage?, callbacks: DisplayCallbacks?) {
        val display = this.primary as MessageDisplay
        val activity = this.secondary as Activity?
        if (display.currentMessage != null || display.headless.messagesSuppressed) {
            kotlin.jvm.internal.j_2.L("Active FIAM exists. Skipping trigger")
        } else {
            // Message and callbacks are stored before showActiveMessage so that call can read them
            // from the display.
            display.currentMessage = message
            display.currentCallbacks = callbacks
            display.showActiveMessage(activity)
        }
    }

    /**
     * Passes the same provider to both handlers, first then second; if the first throws, the
     * second is not reached.
     */
    override fun handle(provider: Provider?) {
        val first = this.primary as DeferredHandler
        val second = this.secondary as DeferredHandler
        first.handle(provider)
        second.handle(provider)
    }

    /**
     * Combines one-time purchases (captured) with the subscriptions just queried and hands the
     * result to the manager once.
     */
    override fun onPurchasesQueried(result: BillingResult?, list: List<*>?) {
        val manager = this.primary as BillingManager
        val iapPurchases = this.secondary as List<*>?
        Log.i("d", "queryPurchases Querying subscriptions result code: " + result!!.responseCode)
        // Response code 0 gives the combined list, IAP entries first, so 2 IAP purchases plus 1
        // subscription yield 3 items; any other code delivers only the IAP list. A null result, or
        // a null list on success, fails with a NullPointerException from the !! operator.
        if (result.responseCode == 0) {
            val purchases = ArrayList<Any?>()
            purchases.addAll(iapPurchases!!)
            purchases.addAll(list!!)
            manager.onPurchasesLoaded(purchases)
        } else {
            Log.e(
                "d",
                "queryPurchases Got an error response trying to query subscription purchases. Proceed with IAP list"
            )
            manager.onPurchasesLoaded(iapPurchases)
        }
    }

    /**
     * Maps an upstream value: kinds 17 and 18 rewrite stored impressions, 19 builds the campaign
     * fetch chain, 21 performs the fetch, and any other kind increments a rate-limit counter.
     */
    override fun apply(input: Any?): Any? {
        when (this.kind) {
            17 -> {
                val storageClient = this.primary as ImpressionStorageClient
                val impression = this.secondary as CampaignImpression?
                val existing = input as CampaignImpressionList
                // Starts from the existing list and appends the captured impression; no check
                // against existing entries is made here, so the same campaign can be appended more
                // than once.
                val listBuilder = CampaignImpressionList.newBuilder(existing)
                listBuilder.k()
                CampaignImpressionList.addImpression(impression, listBuilder.d as CampaignImpressionList)
                val updated = listBuilder.i() as CampaignImpressionList
                // Returns the write operation with a completion callback that receives the updated
                // list; tag 0 here and 1 in kind 18 distinguish the two callers.
                return storageClient.storage.write(updated).doOnComplete(ImpressionStorageCallback(storageClient, updated, 0))
            }
            18 -> {
                val storageClient = this.primary as ImpressionStorageClient
                // Campaign IDs whose impressions are to be removed.
                val clearedIds = this.secondary as HashSet<Any?>
                val existing = input as CampaignImpressionList
                Logging.logd("Existing impressions: " + existing.toString())
                // Builds a fresh list and copies only impressions whose campaign ID is not
                // cleared, for example seen [A, B, C] with cleared {B} gives [A, C]; if nothing
                // matches, the list is rewritten unchanged.
                val listBuilder = CampaignImpressionList.newBuilder()
                for (impression in existing.getAlreadySeenList() as Iterable<CampaignImpression>) {
                    if (!clearedIds.contains(impression.getCampaignId())) {
                        listBuilder.k()
                        CampaignImpressionList.addImpression(impression, listBuilder.d as CampaignImpressionList)
                    }
                }
                val updated = listBuilder.i() as CampaignImpressionList
                Logging.logd("New cleared impression list: " + updated.toString())
                return storageClient.storage.write(updated).doOnComplete(ImpressionStorageCallback(storageClient, updated, 1))
            }
            19 -> {
                val manager = this.primary as MessageStreamManager
                val cacheRead = this.secondary as Maybe
                val impressions = input as CampaignImpressionList?
                return if (!manager.dataCollectionHelper.isAutomaticDataCollectionEnabled()) {
                    Logging.logi("Automatic data collection is disabled, not attempting campaign fetch from service.")
                    val responseBuilder = FetchResponse.newBuilder()
                    responseBuilder.k()
                    FetchResponse.setExpiration(responseBuilder.d as FetchResponse, 1L)
                    Maybe.just(responseBuilder.i() as FetchResponse)
                } else {
                    // Filters the captured Maybe, then maps its item through a kind 21 instance
                    // that captures the manager and the impressions; kind 21 casts that item to
                    // InstallationIdResult, so the upstream must emit one.
                    val filter = IndexedFunction(24)
                    val filtered = MaybeFilter(cacheRead, filter, 0)
                    val fetchCampaigns = a_2(21, manager, impressions)
                    val serviceFetch: Maybe = MaybeMap(filtered, fetchCampaigns, 1)
                    val defaultBuilder = FetchResponse.newBuilder()
                    defaultBuilder.k()
                    FetchResponse.setExpiration(defaultBuilder.d as FetchResponse, 1L)
                    // An empty fetch falls back to the same expiration-1 default. Each success
                    // then passes through the logging callback, the stream manager callback, the
                    // campaign cache and the test device helper, in that order.
                    val withDefault = serviceFetch.switchIfEmpty(Maybe.just(defaultBuilder.i() as FetchResponse))
                        .doOnSuccess(IndexedFunction(8)).doOnSuccess(StreamManagerCallback(manager, 1))
                    val campaignCacheClient = manager.campaignCacheClient
                    // Fails at chain-building time, not when the chain runs, if the cache client
                    // is missing.
                    Objects.requireNonNull(campaignCacheClient)
                    val cached = withDefault.doOnSuccess(androidx.core.view.inputmethod.b(campaignCacheClient, 2))
                    val testDeviceHelper = manager.testDeviceHelper
                    Objects.requireNonNull(testDeviceHelper)
                    // Errors are logged and replaced by an empty Maybe, so a failed fetch emits
                    // nothing, not an error; this whole chain is the value the if-expression
                    // returns.
                    cached.doOnSuccess(androidx.core.view.inputmethod.b(testDeviceHelper, 3))
                        .doOnError(IndexedFunction(9)).onErrorResumeNext(EmptyMaybe.INSTANCE)
                }
            }
            21 -> {
                val manager = this.primary as MessageStreamManager
                val impressions = this.secondary as CampaignImpressionList
                // Supplies the installation ID and token that identify the app instance in the
                // request.
                val installation = input as InstallationIdResult
                val apiClient = manager.apiClient
                Logging.logi("Fetching campaigns from service.")
                val installerHelper = apiClient.providerInstaller
                try {
                    // Tries to bring the security provider up to date first; both Play services
                    // exceptions are printed and the fetch goes ahead anyway.
                    ProviderInstaller.installIfNeeded(installerHelper.context)
                } catch (e: GooglePlayServicesNotAvailableException) {
                    e.printStackTrace()
                } catch (e: GooglePlayServicesRepairableException) {
                    e.printStackTrace()
                }
                // The request is assembled from the project number, already-seen campaigns, client
                // signals and app info, then sent through the client's stub.
                val grpcClient = apiClient.grpcClientProvider.get() as GrpcClient
                val requestBuilder = FetchRequest.newBuilder()
                val app = apiClient.firebaseApp
                app.getName()
                val projectNumber = app.options.gcmSenderId
                requestBuilder.k()
                FetchRequest.setProjectNumber(requestBuilder.d as FetchRequest, projectNumber)
                val seenCampaigns = impressions.getAlreadySeenList()
                requestBuilder.k()
                FetchRequest.addAllSeenCampaigns(requestBuilder.d as FetchRequest, seenCampaigns)
                val signalsBuilder = ClientSignals.newBuilder()
                // Signals are plain strings, for example SDK level 33 becomes "33", the default
                // locale prints like "en_US", and the time zone is its ID.
                val platformVersion = Build.VERSION.SDK_INT.toString()
                signalsBuilder.k()
                ClientSignals.setPlatformVersion(signalsBuilder.d as ClientSignals, platformVersion)
                val languageCode = Locale.getDefault().toString()
                signalsBuilder.k()
                ClientSignals.setLanguageCode(signalsBuilder.d as ClientSignals, languageCode)
                val id = TimeZone.getDefault().getID()
                signalsBuilder.k()
                ClientSignals.setTimeZone(signalsBuilder.d as ClientSignals, id)
                val context = apiClient.context
                // A missing package yields null, and a null or empty versionName leaves the app
                // version field unset.
                val versionName = try {
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                        .versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.e("FIAM.Headless", "Error finding versionName : " + e.message)
                    null
                }
                if (!TextUtils.isEmpty(versionName)) {
                    signalsBuilder.k()
                    ClientSignals.setAppVersion(signalsBuilder.d as ClientSignals, versionName)
                }
                val signals = signalsBuilder.i() as ClientSignals
                requestBuilder.k()
                FetchRequest.setClientSignals(requestBuilder.d as FetchRequest, signals)
                val appInfoBuilder = ClientAppInfo.newBuilder()
                val appForId = apiClient.firebaseApp
                appForId.getName()
                val gmpAppId = appForId.options.applicationId
                appInfoBuilder.k()
                ClientAppInfo.setGmpAppId(appInfoBuilder.d as ClientAppInfo, gmpAppId)
                // Installation ID and its token come from the upstream result; a null token result
                // would fail here.
                val installationId = installation.installationId
                appInfoBuilder.k()
                ClientAppInfo.setAppInstanceId(appInfoBuilder.d as ClientAppInfo, installationId)
                val installationToken = installation.installationToken.token
                appInfoBuilder.k()
                ClientAppInfo.setAppInstanceIdToken(appInfoBuilder.d as ClientAppInfo, installationToken)
                val appInfo = appInfoBuilder.i() as ClientAppInfo
                requestBuilder.k()
                FetchRequest.setRequestingClientApp(requestBuilder.d as FetchRequest, appInfo)
                val request = requestBuilder.i() as FetchRequest

                val stub = grpcClient.stub
                val unit: TimeUnit? = TimeUnit.MILLISECONDS
                val channel = stub.channel as Channel
                val callOptions = stub.callOptions as CallOptions
                if (unit == null) {
                    throw NullPointerException("units")
                }
                // The 30000 ms deadline becomes 30,000,000,000 ns and replaces any deadline in the
                // stub's call options.
                val deadline = Deadline(unit.toNanos(30000L))
                val deadlineBuilder = CallOptions.toBuilder(callOptions)
                deadlineBuilder.deadline = deadline
                val timedOptions = CallOptions(deadlineBuilder)
                ClientCall.checkNotNull(channel, "channel")
                // Lazily creates the shared method descriptor with a second check under the class
                // lock, so concurrent first calls store one descriptor and later calls skip the
                // lock.
                var method = InAppMessagingServiceGrpc.fetchEligibleCampaignsMethod
                if (method == null) {
                    synchronized(InAppMessagingServiceGrpc::class.java) {
                        method = InAppMessagingServiceGrpc.fetchEligibleCampaignsMethod
                        if (method == null) {
                            val methodType = MethodType.UNARY
                            val fullMethodName = MethodDescriptor.fullMethodName(
                                "google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing",
                                "FetchEligibleCampaigns"
                            )
                            val defaultRequest = FetchRequest.getDefaultInstance()
                            val requestMarshaller = MessageMarshaller(defaultRequest)
                            val defaultResponse = FetchResponse.getDefaultInstance()
                            val responseMarshaller = MessageMarshaller(defaultResponse)
                            // Unary call whose request and response are encoded by marshallers
                            // built from the two default instances.
                            method = MethodDescriptor(methodType, fullMethodName, requestMarshaller, responseMarshaller, true)
                            InAppMessagingServiceGrpc.fetchEligibleCampaignsMethod = method
                        }
                    }
                }
                // The threadless executor runs the call's callbacks on whichever thread drains it,
                // and the options mark the stub as blocking with that executor.
                val executor = ThreadlessExecutor()
                val stubType = StubType.BLOCKING
                val blockingBuilder = CallOptions.toBuilder(timedOptions.withOption(ClientCalls.stubTypeOption, stubType))
                blockingBuilder.executor = executor
                val call = channel.newCall(method, CallOptions(blockingBuilder))

                // Blocking unary call: drain the call's callbacks on this thread until the response arrives.
                var interrupted = false
                // Keeps draining until the future completes; an interrupt cancels the call and
                // sets a flag, and the loop still runs until the cancellation completes the
                // future.
                val response = try {
                    val future = ClientCalls.futureUnaryCall(call, request)
                    while (!future.isDone()) {
                        try {
                            executor.waitAndDrain()
                        } catch (e: InterruptedException) {
                            interrupted = true
                            call.cancel("Thread interrupted", e)
                        }
                    }
                    // The executor is shut down only after the future is done, then the response
                    // is read without checked exceptions.
                    executor.shutdown()
                    ClientCalls.getUnchecked(future)
                } catch (e: RuntimeException) {
                    // Any runtime exception or error cancels the call through cancelThrow before
                    // control leaves this branch.
                    ClientCalls.cancelThrow(call, e)
                    throw NullPointerException()
                } catch (e: Error) {
                    ClientCalls.cancelThrow(call, e)
                    throw NullPointerException()
                } finally {
                    if (interrupted) {
                        // Restores the thread's interrupt status that the drain loop consumed, so
                        // callers can still see it.
                        Thread.currentThread().interrupt()
                    }
                }

                // Accepts the server expiration only if it lies between now plus 1 minute and now
                // plus 3 days. The current time is read separately for each bound.
                val fetched = response as FetchResponse
                val expiration = fetched.getExpiration()
                val now = System.currentTimeMillis()
                if (expiration >= TimeUnit.MINUTES.toMillis(1L) + now) {
                    val expirationAgain = fetched.getExpiration()
                    val nowAgain = System.currentTimeMillis()
                    if (expirationAgain <= TimeUnit.DAYS.toMillis(3L) + nowAgain) {
                        return fetched
                    }
                }
                // Expiration outside [now + 1 minute, now + 3 days]: replace it with now + 1 day.
                val builder = fetched.n(d0_2.NEW_BUILDER) as b0_2
                if (builder.c != fetched) {
                    builder.k()
                    b0_2.l(builder.d, fetched)
                }
                val responseBuilder: b0_2 = builder as FetchResponseBuilder
                // For example, at now = 1,000,000 ms an expiration of 1,030,000 misses the lower
                // bound of 1,060,000 and is replaced by 1,000,000 + 86,400,000 = 87,400,000.
                val newExpiration = TimeUnit.DAYS.toMillis(1L) + System.currentTimeMillis()
                responseBuilder.k()
                FetchResponse.setExpiration(responseBuilder.d as FetchResponse, newExpiration)
                return responseBuilder.i() as FetchResponse
            }
            else -> {
                // Counts one more use of the captured rate limit and returns an updated map with
                // the new counter under its limiter key.
                val rateLimits = this.primary as RateLimitMap?
                val rateLimit = this.secondary as RateLimit
                val counter = input as Counter
                val counterBuilder = Counter.newBuilder(counter)
                counterBuilder.k()
                Counter.clearValue(counterBuilder.d as Counter)
                // The new value is read from the input counter, not the builder, so clearing first
                // does not affect it: a count of 4 becomes 5.
                val value = counter.getValue() + 1
                counterBuilder.k()
                Counter.setValue(counterBuilder.d as Counter, value)
                val incremented = counterBuilder.i() as Counter
                val limitsBuilder = RateLimitMap.newBuilder(rateLimits)
                val limiterKey = rateLimit.limiterKey
                // A null limiter key fails here before anything is stored.
                Objects.requireNonNull(limiterKey)
                limitsBuilder.k()
                RateLimitMap.getMutableLimits(limitsBuilder.d as RateLimitMap).put(limiterKey, incremented)
                return limitsBuilder.i() as RateLimitMap
            }
        }
    }

    /**
     * Passes the captured DeferredResult, the second value and the completer to
     * CoroutineAdapterKt.a; CallbackToFutureAdapter uses the returned object as the future's
     * description.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return CoroutineAdapterKt.a(this.primary as DeferredResult?, this.secondary, completer)
    }

    /**
     * Runs database work inside a critical section: kind 9 deletes events, and any other kind
     * records dropped-event counts.
     */
    override fun execute(): Any? {
        when (this.kind) {
            9 -> {
                val uploader = this.primary as Uploader
                val eventIds = this.secondary as Iterable<*>
                val eventStore = uploader.eventStore as SqliteEventStore
                // An empty ID collection runs no statement at all; otherwise the IDs are joined by
                // toIdList into one DELETE.
                if (eventIds.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + SqliteEventStore.toIdList(eventIds)
                    eventStore.getDatabase().compileStatement(statement).execute()
                }
                return null
            }
            else -> {
                val uploader = this.primary as Uploader
                val droppedCounts = this.secondary as Map<*, *>
                // Each entry maps a log source to an Int dropped count, widened to Long and
                // recorded in its own transaction under the same drop reason; a non-Int value
                // throws ClassCastException.
                for (entry in droppedCounts.entries) {
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val logSource = entry.key as String?
                    val healthStore = uploader.clientHealthStore as SqliteEventStore
                    healthStore.inTransaction(com.applovin.exoplayer2.a.s_2(count, logSource, reason))
                }
                return null
            }
        }
    }

    /**
     * Reacts to completion without inspecting the task's result or failure in any branch.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            // Kind 0 finishes the captured intent, kind 1 logs and runs the captured callback, and
            // other kinds notify the update listener if one was given.
            0 -> (this.primary as IntentTaskService).finishTask(this.secondary as Intent?)
            1 -> {
                val callback = this.secondary as Runnable
                ConfigManager.log("whenReady onComplete")
                callback.run()
            }
            else -> {
                val callback = this.secondary as UpdateCallback?
                if (callback != null) {
                    ConfigManager.log("listenForRealtimeChanges - Notify")
                    callback.onConfigUpdated()
                }
            }
        }
    }

    override fun run() {
        when (this.kind) {
            13 -> {
                val campaignCache = this.primary as CampaignCache
                // Replaces the cached response with the captured one, which may be null.
                campaignCache.cachedResponse = this.secondary as FetchResponse?
            }
            14 -> {
                val callbacks = this.primary as DisplayCallbacksImpl
                val dismissType = this.secondary as DismissType?
                val metricsLogger = callbacks.metricsLogger
                val message = callbacks.message
                // Test messages log no metrics; the dismiss listeners are still checked below.
                if (!message.campaignMetadata.isTestMessage) {
                    // Dismiss logging waits for the installation ID and then runs on the logger's
                    // executor, while the engagement event is logged at once with false; kind 15
                    // logs "fiam_action" with true instead.
                    val idTask = (metricsLogger.installations as InstallationsApi).getId()
                    idTask.addOnSuccessListener(
                        metricsLogger.executor,
                        r_2(metricsLogger, message, dismissType, 8)
                    )
                    metricsLogger.logEngagement(message, "fiam_dismiss", false)
                }
                val listeners = metricsLogger.listeners
                val dismissIterator = listeners.dismissListeners.values.iterator()
                if (dismissIterator.hasNext()) {
                    android.support.v4.media.e_2.w(dismissIterator.next())
                    throw NullPointerException()
                }
            }
            15 -> {
                val callbacks = this.primary as DisplayCallbacksImpl
                val metricsLogger = callbacks.metricsLogger
                val message = callbacks.message
                if (!message.campaignMetadata.isTestMessage) {
                    (metricsLogger.installations as InstallationsApi).getId()
                        .addOnSuccessListener(metricsLogger.executor, MetricsCallback(metricsLogger, message, 1))
                    // Click engagement is logged immediately, independent of whether the
                    // installation ID lookup succeeds.
                    metricsLogger.logEngagement(message, "fiam_action", true)
                }
                val clickIterator = metricsLogger.listeners.clickListeners.values.iterator()
                if (clickIterator.hasNext()) {
                    android.support.v4.media.e_2.w(clickIterator.next())
                    throw NullPointerException()
                }
            }
            16 -> {
                val callbacks = this.primary as DisplayCallbacksImpl
                val errorReason = this.secondary as ErrorReason?
                val metricsLogger = callbacks.metricsLogger
                val message = callbacks.message
                // Error reporting logs only the asynchronous ID-based event, with no immediate
                // engagement call.
                if (!message.campaignMetadata.isTestMessage) {
                    (metricsLogger.installations as InstallationsApi).getId()
                        .addOnSuccessListener(
                            metricsLogger.executor,
                            r_2(metricsLogger, message, errorReason, 9)
                        )
                }
                val listeners = metricsLogger.listeners
                val errorIterator = listeners.errorListeners.values.iterator()
                if (errorIterator.hasNext()) {
                    android.support.v4.media.e_2.w(errorIterator.next())
                    throw NullPointerException()
                }
            }
            else -> {
                // Other kinds replace the limiter's cached rate limits with a Maybe of the
                // captured map.
                val rateLimiter = this.primary as RateLimiterClient
                val rateLimits = this.secondary as RateLimitMap?
                rateLimiter.cachedRateLimits = Maybe.just(rateLimits)
            }
        }
    }

    /**
     * Chains on a finished task: kind 24 releases a deduplicated request, 25 runs a fetch, 26
     * records fetch status, and others handle a realtime connection.
     */
    override fun then(task: Task<Any?>): Any? {
        when (this.kind) {
            24 -> {
                val deduplicator = this.primary as RequestDeduplicator
                val requestKey = this.secondary as String?
                synchronized(deduplicator) {
                    // Removes the key under the deduplicator's lock whatever the task's outcome,
                    // and returns the task unchanged so later stages see its original result.
                    deduplicator.pendingRequests.remove(requestKey)
                    return task
                }
            }
            25 -> {
                val fetchHandler = this.primary as FetchHandler
                val customHeaders = this.secondary as Map<String, String>?
                return fetchHandler.fetchIfCacheExpired(0L, task, customHeaders)
            }
            26 -> {
                val fetchHandler = this.primary as FetchHandler
                val fetchTime = this.secondary as Date?
                if (task.isSuccessful) {
                    val metadata = fetchHandler.metadataClient
                    val lock = metadata.lock
                    synchronized(lock) {
                        // Writes are made under the metadata lock so concurrent status updates do
                        // not interleave.
                        metadata.preferences.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime!!.time)
                            .apply()
                    }
                } else {
                    val exception = task.exception
                    if (exception != null) {
                        if (exception is FirebaseRemoteConfigFetchThrottledException) {
                            val metadata = fetchHandler.metadataClient
                            val lock = metadata.lock
                            synchronized(lock) {
                                metadata.preferences.edit()
                                    .putInt("last_fetch_status", 2)
                                    .apply()
                            }
                        } else {
                            val metadata = fetchHandler.metadataClient
                            val lock = metadata.lock
                            synchronized(lock) {
                                metadata.preferences.edit()
                                    .putInt("last_fetch_status", 1)
                                    .apply()
                            }
                        }
                    }
                }
                return task
            }
            else -> return handleFetchResult()
        }
    }

    /**
     * Handles the outcome of opening a realtime connection and always decides whether to retry,
     * back off or report an error.
     */
    private fun handleFetchResult(): Task<*> {
        val client = this.primary as RealtimeHttpClient
        val task = this.secondary as Task<*>
        var connection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            // A failed open is turned into an IOException so it takes the catch path with
            // responseCode still null, which counts as retryable.
            if (!task.isSuccessful) {
                throw IOException(task.exception)
            }
            synchronized(client) {
                // The running flag is set and cleared under the client's lock, bracketing the
                // period the connection is in use.
                client.httpConnectionRunning = true
            }
            val openedConnection = task.result as HttpURLConnection
            connection = openedConnection
            responseCode = openedConnection.getResponseCode()
            // On 200 the retry budget resets to 8 and backoff is cleared before notifications are
            // listened for on this connection.
            if (responseCode == 200) {
                synchronized(client) {
                    client.retriesRemaining = 8
                }
                client.metadataClient.setRealtimeBackoff(0, MetadataClient.NO_BACKOFF_TIME)
                client.createAutoFetch(openedConnection).listenForNotifications()
            }
        } catch (e: IOException) {
            Log.d(
                "FirebaseRemoteConfig",
                "Exception connecting to real-time RC backend. Retrying the connection...",
                e
            )
        } finally {
            // Cleanup always runs: the connection is closed and the flag cleared before the retry
            // decision.
            RealtimeHttpClient.closeConnection(connection)
            synchronized(client) {
                client.httpConnectionRunning = false
            }
            // A null code or a retryable code updates backoff and retries. A 200 that is not
            // retryable retries without backoff, reconnecting after listening ends. Any other code
            // reports an error and stops.
            val retryable = responseCode == null || RealtimeHttpClient.isRetryableStatusCode(responseCode)
            if (retryable) {
                client.updateBackoffMetadata(Date(client.clock.currentTimeMillis()))
            }
            if (!retryable && responseCode != 200) {
                val statusMessage = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                    responseCode
                )
                var detailMessage = statusMessage
                // For 403 the message becomes the text parsed from the error stream; other codes
                // keep the formatted status message.
                if (responseCode == 403) {
                    detailMessage = RealtimeHttpClient.parseErrorMessage(connection!!.getErrorStream())
                }
                client.propagateError(
                    FirebaseRemoteConfigServerException(
                        responseCode!!, detailMessage, 0
                    )
                )
            } else {
                client.retryHttpConnection()
            }
        }
        // Returns an already-completed null task whether the connection succeeded, failed or was
        // retried.
        return Tasks.forResult(null)
    }
}
