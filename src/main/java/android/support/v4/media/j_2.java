/*
 * Runs one of many small deferred actions chosen by the integer kind given at construction. run()
 * switches on that kind and casts the two stored objects to the types that branch expects, so what
 * each field holds depends entirely on the kind. Nothing is checked when the object is built; a
 * kind paired with objects of the wrong types fails only when run() casts them. The branches cover
 * billing timeouts and cancelling slow async work, thread setup around a runnable, PDF page-part
 * caching, the asset-pack extraction loop, task listener delivery, map centering and route
 * interchange markers, copying a bundled map, and handling an ad-metadata response.
 */
package android.support.v4.media;

import vungle.Listener;
import vungle.VungleInitializer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.media.session.i_2;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.MutableLiveData;

import assets.AssetPackService;
import assets.ChunkTask;
import assets.CompleteTask;
import assets.ExtractionException;
import assets.ExtractionTask;
import assets.ExtractorLooper;
import assets.IntentForwarder;
import assets.MergeTask;
import assets.MetadataTask;
import assets.MetadataTaskHandler;
import assets.PatchTask;
import assets.PatchTaskHandler;
import assetpacks.PackScanner;
import assetpacks.SessionManager;
import assets.VerifyTask;

import com.github.barteksc.pdfviewer.PagePartCache;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.exception.PageRenderingException;
import com.google.android.gms.ads.AdError;
import com.google.common.collect.ImmutableList;
import com.melvovio.svg.library.MelvovioMapView;
import com.mxdata.dubaimetro.Market.R;
import com.vungle.warren.a1_2;
import com.vungle.warren.a2_2;
import com.vungle.warren.error.VungleException;
import com.vungle.warren.g2_2;
import com.vungle.warren.h0_2;
import com.vungle.warren.persistence.DatabaseHelper;

import app.core.CrossProcessLockAndHelper;
import app.core.MetroHelper;

import app.task.Registrar;
import billing.BillingConnection;
import billing.BillingResponses;
import billingclient.BillingResult;
import billingclient.PurchasesListener;
import core.Logger;
import core.UpdatesReceiver;

import app.telemetry.BillingEvent;
import events.AnalyticsEvent;

import app.interaction.MarkerIconFactory;


import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import lazy.LazyProvider;
import lazy.Provider;

import app.inappmessage.UserIdResolver;

import util.log.AppLog;

import mapview.MapCenterTask;
import app.city.AppCityData;
import app.melvovio.pan.StationHost;
import app.melvovio.pan.StationMarker;

import org.json.JSONArray;
import org.json.JSONObject;

import pdf.PdfRenderCallback;

import pdfevents.PdfCallbacks;

import pdfmodel.RenderedPart;


import registry.ListenerRegistry;

import journey.Journey;

import app.map.station.MapFragment;

import store.UpdateListener;

import tasks.CompletionDispatcher;
import tasks.OnCompleteListener2;
import tasks.OnFailureListener2;
import tasks.OnSuccessListener;
import tasks.Task2;

import threads.PriorityThreadFactory;

import app.transit.TaggedDelegate;

import app.map.RouteEnd;
import app.map.RoutePlannerViewModel;

/**
 * Runs one of several deferred actions, selected by {@link #c}.
 */
public final class j_2 implements Runnable {
    /**
     * Second stored object; its runtime type is fixed by the kind. For example it is a
     * CompletionDispatcher for kinds 16 to 18, a Bundle for kind 11 and an Intent for kind 13, and
     * kind 6 never reads it.
     */
    public final Object e;
    /**
     * First stored object, usually the payload. Kinds 6 and 7 expect a Runnable here, kind 8 a
     * RenderedPart, kind 21 a Context and kind 23 a MetroHelper response.
     */
    public final Object d;
    /**
     * Selects the branch in run(). Values 0 to 28 have their own case; any other value, negatives
     * included, falls to the default branch, which treats e as an a1_2 and d as a Boolean.
     */
    public final int c;

    /**
     * Takes the payload first. It stores the same three values as the kind-first constructor, so
     * both build identical objects from the same arguments.
     */
    public j_2(final Object payload, final Object source, final int kind) {
        this.d = payload;
        this.c = kind;
        this.e = source;
    }

    /**
     * Takes the kind first. No validation is done, so a kind that does not match the stored
     * objects fails only when run() casts them.
     */
    public j_2(final int kind, final Object source, final Object payload) {
        this.c = kind;
        this.e = source;
        this.d = payload;
    }

    /**
     * Delivers a task's failure to the dispatcher's listener. The dispatcher lock is held
     * throughout, so the listener cannot change during delivery, and the task's exception is read
     * under the task's own lock. The two locks are always taken dispatcher first, then task.
     */
    private final void b() {
        synchronized (((CompletionDispatcher) this.e).lock) {
            final Object listener = ((CompletionDispatcher) this.e).listener;
            // A null listener means there is nothing to notify, so the task is not read at all.
            if (listener != null) {
                final Task2 task = (Task2) this.d;
                final Exception exception;
                synchronized (task.lock) {
                    // The exception is copied out under the task lock and the task lock is
                    // released before the callback. The listener therefore runs holding only the
                    // dispatcher lock.
                    exception = (Exception) task.exception;
                }
                ((OnFailureListener2) listener).onFailure(exception);
            }
        }
    }

    /**
     * Success counterpart of b(). Under the dispatcher lock it fetches the task result and hands
     * it to the listener. The listener must be an i_2 as well as an OnSuccessListener, or the cast
     * throws ClassCastException.
     */
    private final void c() {
        synchronized (((CompletionDispatcher) this.e).lock) {
            final Object listener = ((CompletionDispatcher) this.e).listener;
            if (listener != null) {
                final Object result = ((Task2) this.d).getResult();
                ((i_2) (OnSuccessListener) listener).l(result);
            }
        }
    }

    /**
     * Each case ends in a return or a throw, so no branch falls through into the next.
     */
    @Override
    public final void run() {
        switch (this.c) {
            case 0: {
                final boolean b = n_2.b;
                if (!b) {
                    ((k_2) this.e).getClass();
                    throw null;
                }
                Objects.toString((ComponentName) this.d);
                ((k_2) this.e).getClass();
                throw null;
            }
            // Kinds 1 to 3 handle a billing call that timed out. Each logs an event built from the
            // TIMEOUT result; kinds 1 and 3 also answer the waiting listener with that result and
            // an empty list, so the caller still gets a reply.
            case 1: {
                final BillingConnection connection = (BillingConnection) this.d;
                final Registrar listener = (Registrar) this.e;
                final BillingResult result = BillingResponses.TIMEOUT;
                // The first argument to BillingEvent.create is 24 in all three kinds, while the
                // second differs (7, 3 and 9). Both are passed through unchanged.
                connection.logger.logEvent(BillingEvent.create(24, 7, result));
                // The listener gets a fresh empty ArrayList rather than null, so it can iterate
                // the list without a null check.
                listener.onResponse(result, new ArrayList<>());
                return;
            }
            case 2: {
                final BillingConnection connection = (BillingConnection) this.d;
                final BillingResult result = BillingResponses.TIMEOUT;
                connection.logger.logEvent(BillingEvent.create(24, 3, result));
                // This kind stores no listener, so the timeout result goes only to the log event
                // and AnalyticsEvent.report.
                AnalyticsEvent.report(result);
                return;
            }
            case 3: {
                final BillingConnection connection = (BillingConnection) this.d;
                final PurchasesListener listener = (PurchasesListener) this.e;
                final BillingResult result = BillingResponses.TIMEOUT;
                connection.logger.logEvent(BillingEvent.create(24, 9, result));
                // ImmutableList.of() gives an empty, unmodifiable list; a listener that tries to
                // add to it gets UnsupportedOperationException.
                listener.onPurchasesQueried(result, ImmutableList.of());
                return;
            }
            // Watchdog for an async task. If the future has not finished by the time this runs, it
            // is cancelled with interruption allowed, a warning is logged, and the optional
            // fallback runnable in e is run.
            case 4: {
                final Future future = (Future) this.d;
                final Runnable runnable = (Runnable) this.e;
                // A future that already completed or was already cancelled is left alone, and in
                // that case the fallback does not run.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    Log.w("BillingClient", "Async task is taking too long, cancel it!");
                    // e may be null; then only the cancel and the warning happen.
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return;
            }
            // Forwards a stored billing result to the broadcast receiver's update listener with a
            // null purchase list. If no listener is registered, it only logs a warning.
            case 5: {
                final BillingConnection connection = (BillingConnection) this.d;
                final BillingResult result = (BillingResult) this.e;
                if (connection.broadcastManager.receiver.listener != null) {
                    connection.broadcastManager.receiver.listener.onUpdate(result, null);
                }
                else {
                    Log.w("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            case 6: {
                // Sets the priority of the calling thread to 10 before running the wrapped task.
                // The setting stays on that thread after the runnable returns.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.d).run();
                return;
            }
            // Body for threads made by a PriorityThreadFactory. In strict mode it first installs a
            // StrictMode policy for this thread that detects network access and kills the process
            // when it happens. It then runs the task and passes any Throwable to the factory's
            // error handler.
            case 7: {
                final PriorityThreadFactory factory = (PriorityThreadFactory) this.e;
                if (factory.strictMode) {
                    // StrictMode thread policies apply per thread, so only this worker thread is
                    // affected.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.d).run();
                }
                catch (final Throwable t) {
                    // Catching Throwable means the handler also receives Errors, not just
                    // exceptions; once it returns, the thread body ends normally.
                    factory.errorHandler.onError(t);
                }
                return;
            }
            // Delivers a rendered PDF page part to the view. Thumbnails go into a bounded list and
            // other parts go into the cache's priority queue, and then the view is invalidated so
            // it redraws.
            case 8: {
                final PDFView pdfView = ((PdfRenderCallback) this.e).pdfView;
                final RenderedPart part = (RenderedPart) this.d;
                // M moves from 2 to 3 here, so this block runs only for the first part delivered
                // while M is 2.
                if (pdfView.M == 2) {
                    pdfView.M = 3;
                    final PdfCallbacks callbacks = pdfView.s;
                    final int c = pdfView.i.c;
                    e_2.w(callbacks.onRender);
                }
                if (part.thumbnail) {
                    final PagePartCache cache = pdfView.f;
                    final List thumbnails = (List) cache.thumbnails;
                    // The thumbnail list itself is the lock, so eviction and insertion from
                    // concurrent deliveries cannot interleave.
                    synchronized (thumbnails) {
                        // Evicts the oldest thumbnails from the front and recycles their bitmaps
                        // until fewer than 8 remain. After the add below, the list therefore holds
                        // at most 8. For example, with 8 entries one is removed, leaving 7, and
                        // the new part makes 8 again.
                        while (((List) cache.thumbnails).size() >= 8) {
                            ((RenderedPart) ((List) cache.thumbnails).remove(0)).bitmap.recycle();
                        }
                        final List current = (List) cache.thumbnails;
                        final Iterator iterator = current.iterator();
                        boolean found = false;
                        while (iterator.hasNext()) {
                            // Matching uses RenderedPart.equals. When an equal part is already
                            // cached, the incoming part's bitmap is recycled and the cached copy
                            // is kept.
                            if (((RenderedPart) iterator.next()).equals(part)) {
                                part.bitmap.recycle();
                                found = true;
                                break;
                            }
                        }
                        // The new part is added only when no equal entry was found. Eviction above
                        // has already happened either way.
                        if (!found) {
                            current.add(part);
                        }
                    }
                }
                else {
                    final PagePartCache cache = pdfView.f;
                    // For non-thumbnail parts, makeRoom runs before offer, under the cache lock,
                    // so any trimming it does finishes before the new part is queued.
                    synchronized (cache.lock) {
                        cache.makeRoom();
                        ((PriorityQueue) cache.queue).offer(part);
                    }
                }
                // View.invalidate must be called on the UI thread, so this kind has to run there.
                pdfView.invalidate();
                return;
            }
            case 9: {
                // Reports a page rendering failure. It logs the exception's c value as the page,
                // together with the underlying cause.
                final PDFView pdfView = ((PdfRenderCallback) this.e).pdfView;
                final PageRenderingException pageRenderingException = (PageRenderingException) this.d;
                final PdfCallbacks callbacks = pdfView.s;
                e_2.w(callbacks.onPageError);
                Log.e("PDFView", "Cannot open page " + pageRenderingException.c, pageRenderingException.getCause());
                return;
            }
            case 10: {
                // Sends the same AdError to each registered listener in turn and clears the list
                // only after all of them have been called.
                final VungleInitializer dispatcher = (VungleInitializer) this.e;
                for (final Listener listener : dispatcher.listeners) {
                    listener.onAdError((AdError) this.d);
                }
                // After clearing, a listener that was notified here does not hear about any later
                // error unless it is registered again.
                dispatcher.listeners.clear();
                return;
            }
            case 11: {
                // Asset-pack extraction. A session-store action built from the bundle decides
                // whether to start. If it returns true, the extractor loop drains the task queue
                // on this thread and passes each task to the handler for its type.
                final AssetPackService service = (AssetPackService) this.d;
                final Bundle bundle = (Bundle) this.e;
                final SessionManager store = service.sessionStore;
                // runAction's result is cast to Boolean; a false result skips extraction entirely.
                if ((Boolean) store.runAction(new CrossProcessLockAndHelper(20, store, bundle))) {
                    final ExtractorLooper looper = service.looper;
                    final Provider notifierProvider = looper.notifierProvider;
                    final Logger log = ExtractorLooper.LOG;
                    log.info("Run extractor loop", new Object[0]);
                    final AtomicBoolean looping = looper.looping;
                    // compareAndSet lets only one loop run at a time: if another thread has
                    // already set looping to true, this call logs at debug level and returns
                    // instead of starting a second loop.
                    if (looping.compareAndSet(false, true)) {
                        while (true) {
                            ExtractionTask task;
                            try {
                                // A null return from next() ends the loop. A thrown
                                // ExtractionException is logged and its task becomes null, so the
                                // loop also ends after the error is reported.
                                task = looper.taskQueue.next();
                            }
                            catch (final ExtractionException ex) {
                                log.error("Error while getting next extraction task: %s", ex.getMessage());
                                final int sessionId = ex.sessionId;
                                // A negative session id skips both failure notifications; ids of 0
                                // or more are reported failed to the notifier and to the looper.
                                if (sessionId >= 0) {
                                    ((PackScanner) ((LazyProvider) notifierProvider).get()).notifySessionFailed(sessionId);
                                    looper.onTaskFailed(sessionId, ex);
                                }
                                task = null;
                            }
                            if (task == null) {
                                // looping is reset before returning, so a later call can start a
                                // new loop.
                                looping.set(false);
                                return;
                            }
                            try {
                                // Dispatch is by runtime type and checked in this order. A task
                                // that matches none of the types is logged and skipped, and the
                                // loop moves on.
                                if (task instanceof ChunkTask) {
                                    looper.chunkHandler.handle((ChunkTask) task);
                                }
                                else if (task instanceof VerifyTask) {
                                    looper.verifyHandler.handle((VerifyTask) task);
                                }
                                else if (task instanceof MergeTask) {
                                    looper.mergeHandler.handle((MergeTask) task);
                                }
                                else if (task instanceof PatchTask) {
                                    looper.patchHandler.handle((PatchTask) task);
                                }
                                else if (task instanceof CompleteTask) {
                                    looper.completeHandler.handle((CompleteTask) task);
                                }
                                else if (task instanceof MetadataTask) {
                                    looper.metadataHandler.handle((MetadataTask) task);
                                }
                                else {
                                    log.error("Unknown task type: %s", new Object[] { task.getClass().getName() });
                                }
                            }
                            catch (final Exception ex) {
                                // A handler failure is reported against that task's session only;
                                // the loop then continues with the next task.
                                log.error("Error during extraction task: %s", ex.getMessage());
                                ((PackScanner) ((LazyProvider) notifierProvider).get()).notifySessionFailed(task.sessionId);
                                looper.onTaskFailed(task.sessionId, ex);
                            }
                        }
                    }
                    log.debug("runLoop already looping; return");
                }
                return;
            }
            case 12: {
                final ListenerRegistry registry = (AssetPackService) this.d;
                synchronized (registry) {
                    // Iterates a copy of the listener set taken under the registry lock, so
                    // changes to the set during this pass do not affect it.
                    final Iterator iterator = new HashSet<>(registry.listeners).iterator();
                    if (iterator.hasNext()) {
                        e_2.w(iterator.next());
                        throw null;
                    }
                }
                return;
            }
            case 13: {
                ((IntentForwarder) this.d).receiver.onIntent((Intent) this.e);
                return;
            }
            case 14: {
                // Kinds 14 and 15 do the same write for patch and metadata tasks: the handler's
                // writer gets the task's target, version and pack name, in that order.
                final PatchTaskHandler handler = (PatchTaskHandler) this.d;
                final PatchTask task = (PatchTask) this.e;
                handler.writer.write(task.target, task.version, task.packName);
                return;
            }
            case 15: {
                final MetadataTaskHandler handler = (MetadataTaskHandler) this.d;
                final MetadataTask task = (MetadataTask) this.e;
                handler.writer.write(task.target, task.version, task.packName);
                return;
            }
            case 16: {
                // Completion counterpart of kinds 17 and 18. Under the dispatcher lock it hands
                // the task itself, whatever its outcome, to an OnCompleteListener2; a null
                // listener skips delivery.
                synchronized (((CompletionDispatcher) this.e).lock) {
                    final Object listener = ((CompletionDispatcher) this.e).listener;
                    if (listener != null) {
                        ((OnCompleteListener2) listener).onComplete((Task2) this.d);
                    }
                }
                return;
            }
            case 17: {
                this.b();
                return;
            }
            case 18: {
                this.c();
                return;
            }
            case 19: {
                final StationHost callback = (StationHost) this.e;
                final MelvovioMapView mapView = callback.mapView;
                // d must hold at least four ints, read as x0, y0, x1 and y1; a shorter array
                // throws ArrayIndexOutOfBoundsException.
                final int[] bounds = (int[]) this.d;
                final int x0 = bounds[0];
                final int y0 = bounds[1];
                final int x1 = bounds[2];
                final int y1 = bounds[3];
                // Half of mapView.o and mapView.p are passed with the bounds to a MapCenterTask.
                // The bounds go in the order y0, y1, x0, x1. View.post queues the task to run
                // later on the UI thread instead of here.
                final int centerX = mapView.o / 2;
                final int centerY = mapView.p / 2;
                mapView.post(new MapCenterTask(mapView, y0, y1, x0, x1, centerX, centerY));
                if (callback.mapView.getActionListener() != null) {
                    final MapFragment mapFragment = (MapFragment) callback.mapView.getActionListener();
                    AppLog.debug("i0", "init complete");
                }
                return;
            }
            case 20: {
                // After a route is drawn, this sets the planner's direction to FROM, places an
                // interchange marker for each leg start found in the map's route info, and finally
                // applies padding from d.
                final StationHost callback = (StationHost) this.e;
                if (callback.mapView.getActionListener() != null) {
                    final MapFragment mapFragment = (MapFragment) callback.mapView.getActionListener();
                    AppLog.verbose("i0", "onRouteShown");
                    if (mapFragment.network == null) {
                        AppLog.debug("i0", "onRouteShown null network");
                    }
                    else {
                        mapFragment.network.getDirection().setValue(RouteEnd.FROM);
                        final RoutePlannerViewModel network = mapFragment.network;
                        // routeError is created with FALSE when it is absent, so later readers
                        // find a value.
                        if (network.routeError == null) {
                            network.routeError = new MutableLiveData<>(Boolean.FALSE);
                        }
                        if (network.routeError != null) {
                            AppLog.debug("i0", "onRouteShown interchanges enabled");
                            AppLog.debug("i0", "onRouteShown " + mapFragment.mapView.getRouteInfo());
                            final JSONArray routeInfo = mapFragment.mapView.getRouteInfo();
                            final Journey route = mapFragment.network.getRouteResult().getValue();
                            // Markers are placed only when route info is present and the route has
                            // more than one leg. The loop covers every leg except the last.
                            if (routeInfo != null && route != null && route.getLegCount() > 1) {
                                for (int i = 0; i < route.getLegCount() - 1; ++i) {
                                    final TaggedDelegate step = route.getLeg(i);
                                    final String code = step.getStartCode();
                                    Bitmap bitmap;
                                    // Chooses the icon. The first leg gets the start icon. A later
                                    // leg gets the walk-from icon if the next leg is a walk,
                                    // otherwise the walk-to icon if this leg is a walk, otherwise
                                    // the plain change icon. For legs train, walk, train: leg 0
                                    // gets start, and leg 1 (a walk followed by a train) gets
                                    // walk-to.
                                    if (i == 0) {
                                        bitmap = MarkerIconFactory.fromDrawable(ResourcesCompat.getDrawable(mapFragment.getResources(), R.drawable.icon_circle_start, null));
                                    }
                                    else if (i == route.getLegCount() - 1) {
                                        bitmap = MarkerIconFactory.fromDrawable(ResourcesCompat.getDrawable(mapFragment.getResources(), R.drawable.icon_circle_end, null));
                                    }
                                    else if (i == 0 && step.isWalk()) {
                                        bitmap = MarkerIconFactory.fromDrawable(ResourcesCompat.getDrawable(mapFragment.getResources(), R.drawable.icon_circle_change_walkto, null));
                                    }
                                    else if (route.getLeg(i + 1).isWalk()) {
                                        bitmap = MarkerIconFactory.fromDrawable(ResourcesCompat.getDrawable(mapFragment.getResources(), R.drawable.icon_circle_change_walkfrom, null));
                                    }
                                    else if (step.isWalk()) {
                                        bitmap = MarkerIconFactory.fromDrawable(ResourcesCompat.getDrawable(mapFragment.getResources(), R.drawable.icon_circle_change_walkto, null));
                                    }
                                    else {
                                        bitmap = MarkerIconFactory.fromDrawable(ResourcesCompat.getDrawable(mapFragment.getResources(), R.drawable.icon_circle_change, null));
                                    }
                                    // A leg with a null start code gets no marker, even though its
                                    // icon bitmap was already built.
                                    if (code != null) {
                                        final StationMarker marker = new StationMarker();
                                        // Scans every route-info entry that has both a code and a
                                        // coords key. Each entry whose code matches this leg's
                                        // start code sets x and y on the same marker object and
                                        // adds it, so a code listed twice adds that marker twice.
                                        for (int j = 0; j < routeInfo.length(); ++j) {
                                            final JSONObject optJSONObject = routeInfo.optJSONObject(j);
                                            if (optJSONObject != null) {
                                                if (optJSONObject.has("code") && optJSONObject.has("coords")) {
                                                    if (optJSONObject.optString("code").equals(code)) {
                                                        marker.zoom = 2;
                                                        final JSONObject coords = optJSONObject.optJSONObject("coords");
                                                        marker.x = coords.optInt("x");
                                                        marker.y = coords.optInt("y");
                                                        // optInt returns 0 when a key is missing or not
                                                        // numeric. A 0 on either axis therefore counts as
                                                        // unset and no marker is added.
                                                        if (marker.x != 0 && marker.y != 0) {
                                                            AppLog.verbose("i0", "onRouteShown add interchange");
                                                            mapFragment.mapView.addInterchangeMarker(marker, bitmap);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs even when there was no action listener or no network. Each of top, bottom,
                // left and right defaults to 0 through optInt.
                final JSONObject jsonObject = (JSONObject) this.d;
                if (jsonObject != null) {
                    final int optInt = jsonObject.optInt("top");
                    final int optInt2 = jsonObject.optInt("bottom");
                    final int optInt3 = jsonObject.optInt("left");
                    final int optInt4 = jsonObject.optInt("right");
                    // The edges are passed in the order left, top, right, bottom, which differs
                    // from the order they were read.
                    callback.mapView.d(optInt3, optInt, optInt4, optInt2);
                }
                return;
            }
            case 21: {
                // Copies the bundled map out of the app's assets only when hasMap reports no map
                // for the context; when a map is present, nothing is copied.
                final Context context = (Context) this.d;
                AppCityData.getInstance();
                if (!AppCityData.hasMap(context)) {
                    AppLog.debug("a0.e", "loadBundledMap no map, so copy from assets");
                    AppCityData.getInstance();
                    AppCityData.copyBundledMap(context);
                }
                return;
            }
            case 22: {
                // Turns a network failure into a loader error with a numeric code.
                final com.vungle.warren.g_2 operation = (com.vungle.warren.g_2) this.e;
                final com.vungle.warren.k_2 loader = operation.e;
                final Throwable t2 = (Throwable) this.d;
                VungleException ex4;
                // UnknownHostException is a subclass of IOException, so it must be tested first to
                // get code 11 rather than 20. Any throwable that is not an IOException also gets
                // 11.
                if (t2 instanceof UnknownHostException) {
                    ex4 = new VungleException(11);
                }
                else if (t2 instanceof IOException) {
                    ex4 = new VungleException(20);
                }
                else {
                    ex4 = new VungleException(11);
                }
                loader.r(ex4, operation.c.a, null);
                return;
            }
            case 23: {
                final com.vungle.warren.g_2 operation = (com.vungle.warren.g_2) this.e;
                // Looks up the stored placement metadata for the request. Without it, the request
                // fails with code 2 and the response is not examined.
                final com.vungle.warren.model.m_2 placement = operation.e.f.p(com.vungle.warren.model.m_2.class, operation.c.a.d).get();
                if (placement == null) {
                    Log.e("com.vungle.warren.k", "Placement metadata not found for requested advertisement.");
                    g2_2.d("AdLoader#fetchAdMetadata; loadAd sequence", "Placement metadata not found for requested advertisement. request = " + operation.c.a);
                    operation.e.r(new VungleException(2), operation.c.a, null);
                }
                else {
                    final MetroHelper response = (MetroHelper) this.d;
                    if (!response.isSuccessful()) {
                        operation.e.h.getClass();
                        // A positive retry-after value schedules a retry only when b() or c() is
                        // true for the placement. Even then, the current request still fails with
                        // code 14.
                        final long retryAfter = a2_2.f(response);
                        if (retryAfter > 0L && (placement.b() || placement.c())) {
                            operation.e.n(placement, operation.c.b, retryAfter, false);
                            g2_2.d("AdLoader#fetchAdMetadata; loadAd sequence", "Response was not successful, retrying; request = " + operation.c.a);
                            operation.e.r(new VungleException(14), operation.c.a, null);
                        }
                        else {
                            Log.e("com.vungle.warren.k", "Failed to retrieve advertisement information");
                            g2_2.d("AdLoader#fetchAdMetadata; loadAd sequence", String.format("Response was not successful, not retrying;request = %1$s; responseCode = %2$s", operation.c.a, ((http.Response) response.raw).code));
                            final com.vungle.warren.k_2 loader = operation.e;
                            final int code = ((http.Response) response.raw).code;
                            // Status 408 and any 5xx status map to code 22; every other failing
                            // status maps to 21. For example, 503 gives 22 and 404 gives 21.
                            final VungleException ex6 = (code == 408 || (500 <= code && code < 600)) ? new VungleException(22) : new VungleException(21);
                            loader.r(ex6, operation.c.a, null);
                        }
                    }
                    else {
                        final JsonObject body = (JsonObject) response.body;
                        Log.d("com.vungle.warren.k", "Ads Response: " + body);
                        // Three separate checks all end with code 1: no body or no ads key, an
                        // explicit JSON null under ads, and a missing or empty array.
                        if (body == null || !body.has("ads")) {
                            g2_2.d("AdLoader#fetchAdMetadata; loadAd sequence", String.format("Response has no ads; placement = %1$s;op.request = %2$s; response = %3$s", placement, operation.c.a, body));
                            operation.e.r(new VungleException(1), operation.c.a, null);
                        }
                        else {
                            final JsonElement ads = body.get("ads");
                            if (ads instanceof JsonNull) {
                                g2_2.d("AdLoader#fetchAdMetadata; loadAd sequence", String.format("Response has no ads; placement = %1$s;op.request = %2$s; response = %3$s", placement, operation.c.a, body));
                                operation.e.r(new VungleException(1), operation.c.a, null);
                            }
                            else {
                                final JsonArray adList = body.getAsJsonArray("ads");
                                if (adList == null || adList.size() == 0) {
                                    g2_2.d("AdLoader#fetchAdMetadata; loadAd sequence", "Response was successful, but no ads; request = " + operation.c.a);
                                    operation.e.r(new VungleException(1), operation.c.a, null);
                                }
                                else {
                                    // Only the first ad is used. Its ad_markup must be a JSON
                                    // object, or getAsJsonObject throws.
                                    final JsonObject adObject = adList.get(0).getAsJsonObject();
                                    final JsonObject markup = adObject.get("ad_markup").getAsJsonObject();
                                    final com.vungle.warren.k_2 loader = operation.e;
                                    final com.vungle.warren.j_2 request = operation.c;
                                    final long operationTime = operation.d;
                                    // When the advertisement builds, the method returns straight
                                    // away. An IllegalArgumentException from the constructor falls
                                    // through to the bad-ad handling below.
                                    try {
                                        final com.vungle.warren.model.c_2 advertisement = new com.vungle.warren.model.c_2(adObject);
                                        loader.i(request, operationTime, advertisement, placement, markup);
                                        return;
                                    }
                                    catch (IllegalArgumentException ignored) {}
                                    // A bad ad may ask the placement to sleep before the next request
                                    if (markup.has("sleep")) {
                                        final long sleep = markup.get("sleep").getAsLong();
                                        // The sleep value is multiplied by 1000 to get
                                        // milliseconds, so 30 becomes 30000, and that is added to
                                        // the current time to give placement.d.
                                        final long sleepMillis = 1000L * sleep;
                                        placement.d = System.currentTimeMillis() + sleepMillis;
                                        try {
                                            g2_2.h("AdLoader#fetchAdMetadata; loadAd sequence", String.format("badAd - snoozed placement %1$s; request = %2$s", placement, request.a));
                                            // The snoozed placement must be saved before the retry
                                            // is scheduled. If the save fails, the request ends
                                            // with code 26 and no retry is scheduled.
                                            loader.f.x(placement);
                                        }
                                        catch (DatabaseHelper.DBException ex9) {
                                            g2_2.d("AdLoader#fetchAdMetadata; loadAd sequence", String.format("badAd - can't save snoozed placement %1$s; request = %2$s", placement, request.a));
                                            loader.r(new VungleException(26), request.a, null);
                                            return;
                                        }
                                        // Reschedules the placement after the same sleep delay
                                        // that was stored above.
                                        loader.n(placement, request.b, sleepMillis, false);
                                    }
                                    // Reached for every bad ad, with or without a sleep value, and
                                    // it ends the request with code 1.
                                    g2_2.d("AdLoader#fetchAdMetadata; loadAd sequence", String.format("badAd; can't proceed %1$s; request = %2$s", placement, request.a));
                                    loader.r(new VungleException(1), request.a, null);
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Kinds 24 to 28 each pass d to a callback or target held in e, casting d to the type
            // that target needs.
            case 24: {
                ((com.vungle.warren.MainThreadCallback) this.e).onError((VungleException) this.d);
                return;
            }
            case 25: {
                ((com.vungle.warren.MainThreadCallback) this.e).onStatus((String) this.d);
                return;
            }
            case 26: {
                ((h0_2) this.e).c.onAdLoad((String) this.d);
                return;
            }
            case 27: {
                ((com.vungle.warren.j0_2) this.e).e.a((com.vungle.warren.model.c_2) this.d);
                return;
            }
            // setImageBitmap changes a View, so this kind has to run on the UI thread.
            case 28: {
                ((ImageView) ((UserIdResolver) this.e).target).setImageBitmap((Bitmap) this.d);
                return;
            }
            default: {
                // Passes e's a field, the key is_coppa and d cast to Boolean to i_2.i; d must be a
                // Boolean or null, or the cast throws.
                com.vungle.warren.utility.i_2.i(((a1_2) this.e).a, "is_coppa", (Boolean) this.d);
                return;
            }
        }
    }
}
