/*
 * Bundles many unrelated callbacks and helpers into one class: kind picks the role and target
 * holds the data. Each method casts target to the one type it needs, so it may only be called on
 * an instance built with a matching target, or a ClassCastException follows. The roles include an
 * ArrayList builder, a stack that balances byte ropes by length, and accessors over a journey leg
 * JSON object. Others are consent, deep-link, touch and tracking callbacks forwarding to a
 * fragment, presenter or job sink, plus endpoint port lookup and a preferences reset after
 * restore. Methods shared by several roles switch on kind.
 */
package app.transit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.ump.ConsentInformation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.vungle.warren.f2_2;
import com.vungle.warren.model.j_2;

import app.lb.EndpointHandler;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads2.EventListener;
import functions.Mapper;
import actions.ActionListener;
import actions.ActionCallback;
import actions.ActionType;
import webview.WebViewListener;
import ads.webclient.AdWebView;
import app.webview.WebViewClearTask;
import tracking.TrackingCallback;
import events.TrackingEvent;
import app.presenter.AdPresenter;
import mraid.WebAdPresenter;
import mraid.NativeAdPresenter;
import jobs.JobCallback;
import jobs.JobFactory;
import app.purchase.ConstantNames;
import net.Endpoint;
import source.DataSource;
import pool.IdlePool;
import runner.TaskRunner;
import ads.webclient.FlagUtils;
import util.log.AppLog;
import app.debug.AboutFragment;
import app.debug.DebugFragment;
import app.util.AndroidUtils;
import journey.Journey;
import app.data.LocaleTransliterator;
import transit.routing.MapIndex;
import bytes.ByteSequence;
import bytes.ConcatSequence;
import combine.PairCombiner;
import model.LabeledItem;
import content.ContentItem;
import device.DeviceInfoProvider;

public final class TaggedDelegate implements EventListener, Mapper, ActionListener, WebViewListener, ActionCallback, OnSuccessListener, EndpointHandler, TrackingCallback {
    public static TaggedDelegate instance;
    /**
     * Untyped payload whose real type is fixed by the constructor used and assumed by every
     * method's cast.
     */
    public Object target;
    /**
     * Role code tested by the switches below; constructors without a code set their own, such as
     * 21 for a list and 25 for an idle pool.
     */
    public int kind;

    public TaggedDelegate(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Wraps a new IdlePool on the default TaskRunner measured in the given unit, ending with kind
     * 25.
     */
    public TaggedDelegate(TimeUnit timeUnit) {
        this(new IdlePool(TaskRunner.DEFAULT, timeUnit));
    }

    /**
     * Here i is the initial list capacity, not a role code; the list role is kind 21.
     */
    public TaggedDelegate(int i) {
        this.kind = 21;
        this.target = new ArrayList(i);
    }

    public TaggedDelegate(DataSource dataSource) {
        this.kind = 22;
        this.target = dataSource;
    }

    public TaggedDelegate(IdlePool pool) {
        this.kind = 25;
        this.target = pool;
    }

    /**
     * Creates its own payload for kinds 23 (empty Stack), 24 (empty HashSet) and 25 (IdlePool in
     * minutes); any other kind leaves target null. The second argument is ignored.
     */
    public TaggedDelegate(int i, int unused) {
        this.kind = i;
        switch (i) {
            case 23:
                this.target = new Stack();
                return;
            case 24:
                this.target = new HashSet();
                return;
            case 25:
                this.target = new IdlePool(TaskRunner.DEFAULT, TimeUnit.MINUTES);
                return;
            default:
                return;
        }
    }

    /**
     * Preference role (kind 0): a marker file in the no-backup directory, which Android leaves out
     * of backups, detects a restore. If the marker was missing yet the preferences already hold
     * entries, those came from a backup and are wiped; on a fresh install they are empty and
     * nothing is cleared.
     */
    public TaggedDelegate(Context context) {
        this.kind = 0;
        this.target = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        File noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context);
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                // createNewFile returns false when the marker appeared meanwhile, which skips the
                // check.
                if (file.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = ((SharedPreferences) this.target).getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        // commit writes synchronously, so the wipe is on disk before the
                        // constructor returns.
                        synchronized (this) {
                            ((SharedPreferences) this.target).edit().clear().commit();
                        }
                    }
                }
            } catch (IOException e) {
                // Failing to create the marker is not fatal: it is logged only at DEBUG level and
                // the check runs again on the next construction, since the file still does not
                // exist.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Joins two strings with fixed markers, e.g. ("a", "b") gives "a|T|b|*".
     */
    public static String encodePair(String a, String b) {
        return a + "|T|" + b + "|*";
    }

    /**
     * The argument is ignored; kind 1 has no case in the two-int constructor, so target stays
     * null.
     */
    public TaggedDelegate(Object obj) {
        this(1, 0);
    }

    public TaggedDelegate(HashSet hashSet) {
        this.kind = 24;
        this.target = hashSet;
    }

    /**
     * Endpoint role (kind 18), read by getPort.
     */
    public TaggedDelegate(Endpoint endpoint) {
        this(endpoint, 18);
    }

    /**
     * The argument is ignored; the result has kind 23 and the empty Stack that append works on.
     */
    public TaggedDelegate(ConstantNames constantNames) {
        this(23, 0);
    }

    /**
     * Spreads obj into the list target: null is ignored, and arrays, collections, other iterables
     * and bare iterators are copied in order, while any other type throws. The Collection test
     * must stay before Iterable, since every Collection is Iterable and would lose the bulk
     * addAll.
     */
    public final void addAllItems(Object obj) {
        if (obj != null) {
            if (obj instanceof Object[]) {
                Object[] items = (Object[]) obj;
                if (items.length > 0) {
                    ((ArrayList) this.target).ensureCapacity(items.length + ((ArrayList) this.target).size());
                    // Capacity is grown once to the final size first, e.g. 3 existing plus 4 new
                    // reserves 7; an empty array returned above without touching it.
                    Collections.addAll((ArrayList) this.target, items);
                    return;
                }
                return;
            }
            if (obj instanceof Collection) {
                ((ArrayList) this.target).addAll((Collection) obj);
            } else if (obj instanceof Iterable) {
                for (Object item : (Iterable) obj) {
                    ((ArrayList) this.target).add(item);
                }
            } else if (obj instanceof Iterator) {
                // The iterator is consumed and cannot be reused by the caller.
                Iterator it = (Iterator) obj;
                while (it.hasNext()) {
                    Object next = it.next();
                    ((ArrayList) this.target).add(next);
                }
            } else {
                throw new UnsupportedOperationException("Don't know how to spread " + obj.getClass());
            }
        }
    }

    public final void addItem(Object obj) {
        ((ArrayList) this.target).add(obj);
    }

    // Pushes the sequence onto the stack, merging smaller entries below it by the length thresholds
    public final void append(ByteSequence sequence) {
        // A balanced piece goes onto the stack as a unit; an unbalanced ConcatSequence is split
        // below and its halves appended left then right, so byte order is kept.
        if (sequence.isBalanced()) {
            int size = sequence.size();
            int[] thresholds = ConcatSequence.lengthThresholds;
            // Finds the bucket k with thresholds[k] <= size < thresholds[k+1]. On a miss
            // binarySearch returns -(insertion point) - 1, and adding one then negating and
            // subtracting one yields insertion point - 1. E.g. a size between thresholds[3] and
            // thresholds[4] has insertion point 4: -5 becomes -4, then 3.
            int binarySearch = Arrays.binarySearch(thresholds, size);
            if (binarySearch < 0) {
                binarySearch++;
                binarySearch = -binarySearch - 1;
            }
            // Upper bound of the piece's bucket; a top entry shorter than this is too small to sit
            // under the piece and is merged instead.
            int i = thresholds[binarySearch + 1];
            if (!((Stack) this.target).isEmpty() && ((ByteSequence) ((Stack) this.target).peek()).size() < i) {
                // Lower bound of the bucket: entries below the top that are shorter than this are
                // folded in first, each older entry becoming the left side so bottom-to-top order
                // is kept.
                int i2 = thresholds[binarySearch];
                ByteSequence left = (ByteSequence) ((Stack) this.target).pop();
                while (!((Stack) this.target).isEmpty() && ((ByteSequence) ((Stack) this.target).peek()).size() < i2) {
                    left = new ConcatSequence((ByteSequence) ((Stack) this.target).pop(), left);
                }
                ConcatSequence rope = new ConcatSequence(left, sequence);
                // The rope keeps absorbing entries below it while they are shorter than the upper
                // bound of the rope's own, now larger, bucket; it stops at the first entry
                // reaching that bound or when the stack empties.
                while (!((Stack) this.target).isEmpty()) {
                    int[] ropeThresholds = ConcatSequence.lengthThresholds;
                    int binarySearch2 = Arrays.binarySearch(ropeThresholds, rope.totalLength);
                    if (binarySearch2 < 0) {
                        binarySearch2++;
                        binarySearch2 = -binarySearch2 - 1;
                    }
                    int i3 = ropeThresholds[binarySearch2 + 1];
                    if (((ByteSequence) ((Stack) this.target).peek()).size() >= i3) {
                        break;
                    }
                    rope = new ConcatSequence((ByteSequence) ((Stack) this.target).pop(), rope);
                }
                ((Stack) this.target).push(rope);
                return;
            }
            ((Stack) this.target).push(sequence);
        } else if (sequence instanceof ConcatSequence) {
            ConcatSequence concat = (ConcatSequence) sequence;
            append(concat.left);
            append(concat.right);
        } else {
            String className = String.valueOf(sequence.getClass());
            // 49 is the length of the fixed message text, so the builder never has to grow.
            int capacity = className.length() + 49;
            String message = android.support.v4.media.e_2.n(new StringBuilder(capacity),
                    "Has a new type of ByteString been created? Found ", className);
            throw new IllegalArgumentException(message);
        }
    }

    @Override
    public final void close() {
        ((WebViewClearTask) this.target).setActive(false);
    }

    /**
     * Submits one job with code 2 and no topics, then reports no topics back.
     */
    @Override
    public final String[] clearSubscriptions() {
        ((f2_2) (JobCallback) this.target).b(JobFactory.create(null, 2, null, 1));
        return new String[0];
    }

    /**
     * Submits two jobs in order, both carrying the topics, first with code 3 and then with code 1;
     * the returned array is always empty.
     */
    @Override
    public final String[] replaceSubscriptions(String[] topics) {
        ((f2_2) (JobCallback) this.target).b(JobFactory.create(null, 3, topics, 0));
        ((f2_2) (JobCallback) this.target).b(JobFactory.create(null, 1, topics, 1));
        return new String[0];
    }

    /**
     * Touches are forwarded only while the web view has a presenter, which is cast to
     * WebAdPresenter.
     */
    @Override
    public final void dispatchTouch(MotionEvent motionEvent) {
        AdPresenter presenter = ((AdWebView) this.target).presenter;
        if (presenter != null) {
            ((WebAdPresenter) presenter).onTouch(motionEvent);
        }
    }

    /**
     * Arrival time as display text in the device's 12- or 24-hour style. A missing or empty
     * time_timezone, a null parse result or a parse failure all give an empty string; failures are
     * printed, not rethrown.
     */
    public final String formatEndTime(Context context) {
        String time = ((JSONObject) this.target).optJSONObject("end").optString("time_timezone", "");
        if (time.length() <= 0) {
            return "";
        }
        try {
            Date date = Journey.PARSER.parse(time);
            if (date != null) {
                AtomicBoolean initialized = AndroidUtils.checked;
                return DateFormat.is24HourFormat(context) ? Journey.FORMAT_24H.format(date) : Journey.FORMAT_12H.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same as formatEndTime, read from the start stop.
     */
    public final String formatStartTime(Context context) {
        String time = ((JSONObject) this.target).optJSONObject("start").optString("time_timezone", "");
        if (time.length() <= 0) {
            return "";
        }
        try {
            Date date = Journey.PARSER.parse(time);
            if (date != null) {
                AtomicBoolean initialized = AndroidUtils.checked;
                return DateFormat.is24HourFormat(context) ? Journey.FORMAT_24H.format(date) : Journey.FORMAT_12H.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parsed arrival time, or null when the time is empty or fails to parse, so callers must check
     * for null.
     */
    public final Date getEndTime() {
        String time = ((JSONObject) this.target).optJSONObject("end").optString("time_timezone", "");
        if (time.length() <= 0) {
            return null;
        }
        try {
            return Journey.PARSER.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Kind 5 asks the target's own size; every other kind assumes an ArrayList.
     */
    public final int size2() {
        switch (this.kind) {
            case 5:
                return ((com.google.protobuf.i_2) this.target).size();
            default:
                return ((ArrayList) this.target).size();
        }
    }

    public final String toJsonString() {
        return ((JSONObject) this.target).toString();
    }

    @Override
    public final String toString() {
        // Only kind 2, holding a URL, gives a meaningful string; other kinds fall back to Object's
        // identity form.
        switch (this.kind) {
            case 2:
                return ((URL) this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * If items is large enough it is filled and returned, otherwise a new array of its runtime
     * type is made.
     */
    public final Object[] toTypedArray(Object[] items) {
        return ((ArrayList) this.target).toArray(items);
    }

    /**
     * Departure counterpart of getEndTime, with the same null results.
     */
    public final Date getStartTime() {
        String time = ((JSONObject) this.target).optJSONObject("start").optString("time_timezone", "");
        if (time.length() <= 0) {
            return null;
        }
        try {
            return Journey.PARSER.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Queues the event's string form as a job with code 0.
     */
    @Override
    public final void logEvent(TrackingEvent event) {
        ((f2_2) (JobCallback) this.target).b(JobFactory.create(event.toString(), 0, null, 1));
    }

    @Override
    public final void onConsentError(Exception exception) {
        // Kind 6 serves the about screen and logs under tag m; any other kind assumes the debug
        // screen and logs under y. Either way the screen is redrawn after the error.
        switch (this.kind) {
            case 6:
                int i = AboutFragment.TAG_NONE;
                AppLog.log("m", "onConsentError [" + exception.getMessage() + "]");
                ((AboutFragment) this.target).refreshScreen();
                return;
            default:
                int i2 = DebugFragment.defaultFlag;
                AppLog.log("y", "onConsentError [" + exception.getMessage() + "]");
                ((DebugFragment) this.target).buildMenu();
                return;
        }
    }

    @Override
    public final void onConsentFormReady(ConsentInformation zzk) {
        // When a form is available it opens on the fragment's activity with this delegate as
        // listener; otherwise nothing more happens. The about variant logs the whole consent
        // object, the debug one only its status.
        switch (this.kind) {
            case 6:
                int i = AboutFragment.TAG_NONE;
                AppLog.log("m", "onConsentFormReady [" + zzk + "]");
                if (zzk.isConsentFormAvailable()) {
                    AboutFragment aboutFragment = (AboutFragment) this.target;
                    aboutFragment._consentManager.showConsentForm(aboutFragment.getActivity(), this);
                    return;
                }
                return;
            default:
                int i2 = DebugFragment.defaultFlag;
                AppLog.log("y", "onConsentFormReady [" + zzk.getConsentStatus() + "]");
                if (zzk.isConsentFormAvailable()) {
                    DebugFragment debugFragment = (DebugFragment) this.target;
                    debugFragment.consentManager.showConsentForm(debugFragment.getActivity(), this);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onConsentHandled(ConsentInformation zzk) {
        // After the form is handled the screen is refreshed or the menu rebuilt, split by kind as
        // in onConsentError.
        switch (this.kind) {
            case 6:
                int i = AboutFragment.TAG_NONE;
                AppLog.log("m", "onConsentHandled [" + zzk + "]");
                ((AboutFragment) this.target).refreshScreen();
                return;
            default:
                int i2 = DebugFragment.defaultFlag;
                AppLog.log("y", "onConsentHandled [" + zzk.getConsentStatus() + "]");
                ((DebugFragment) this.target).buildMenu();
                return;
        }
    }

    @Override
    public final void onDeepLink(ActionType actionType) {
        ActionType deepLink = ActionType.DEEP_LINK;
        // Kind 12 reports to a web ad presenter, any other kind to a native one; both send
        // deeplinkSuccess only for DEEP_LINK actions.
        switch (this.kind) {
            case 12:
                if (actionType == deepLink) {
                    ((WebAdPresenter) this.target).sendEvent("deeplinkSuccess", null);
                }
                return;
            default:
                if (actionType == deepLink) {
                    NativeAdPresenter presenter = (NativeAdPresenter) this.target;
                    int i = NativeAdPresenter.defaultFlag;
                    presenter.sendEvent("deeplinkSuccess", null);
                }
                return;
        }
    }

    /**
     * A null info is ignored; otherwise the ID is stored on the provider even when empty, and
     * saved through its repository only when non-empty.
     */
    @Override
    public final void onSuccess(Object obj) {
        AppSetIdInfo appSetIdInfo = (AppSetIdInfo) obj;
        if (appSetIdInfo != null) {
            ((DeviceInfoProvider) this.target).appSetId = appSetIdInfo.getId();
            if (!TextUtils.isEmpty(((DeviceInfoProvider) this.target).appSetId)) {
                j_2 cookie = new j_2("appSetIdCookie");
                cookie.d(((DeviceInfoProvider) this.target).appSetId, "appSetId");
                ((DeviceInfoProvider) this.target).repository.save(cookie, null, false);
            }
        }
    }

    @Override
    public final void onTopicsUpdated(String[] topics) {
    }

    public final String getEndCode() {
        return ((JSONObject) this.target).optJSONObject("end").optString("code");
    }

    /**
     * A stop's visiblename wins; without it the name is resolved by mapIndex from the stop code
     * and raw name.
     */
    public final String getEndName(MapIndex mapIndex) {
        JSONObject stop = ((JSONObject) this.target).optJSONObject("end");
        return stop.has("visiblename") ? stop.optString("visiblename") : mapIndex.resolveName(stop.optString("code"), stop.optString("name"));
    }

    /**
     * Prefers duration_mins; otherwise it derives minutes from duration in milliseconds, e.g.
     * 5400000 gives 90, and integer division drops partial minutes. With neither key the result is
     * 0.
     */
    public final int getDurationMinutes() {
        return ((JSONObject) this.target).optInt("duration_mins", ((JSONObject) this.target).optInt("duration") / 60000);
    }

    /**
     * Names of intermediate stops, skipping non-object entries and those marked in_active; a
     * missing array gives an empty result. When transliteration is enabled it wins over
     * visiblename and is applied to the raw name.
     */
    public final String[] getIntermediateStops() {
        JSONArray stops = ((JSONObject) this.target).optJSONArray("intermediate_stops");
        if (stops == null) {
            return new String[0];
        }
        ArrayList names = new ArrayList();
        for (int i = 0; i < stops.length(); i++) {
            JSONObject stop = stops.optJSONObject(i);
            if (stop != null) {
                if (!stop.has("in_active") || !stop.optBoolean("in_active", false)) {
                    String name = stop.optString("name");
                    if (LocaleTransliterator.getInstance().isEnabled()) {
                        names.add(LocaleTransliterator.getInstance().transliterate(name));
                    } else if (stop.has("visiblename")) {
                        names.add(stop.optString("visiblename"));
                    } else {
                        names.add(name);
                    }
                }
            }
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    /**
     * Null when the leg has no service or the service no operator; an operator without a code
     * gives an empty string.
     */
    public final String getOperatorCode() {
        JSONObject service = ((JSONObject) this.target).optJSONObject("service");
        if (service != null) {
            JSONObject operator = service.optJSONObject("operator");
            if (operator != null) {
                return operator.optString("code");
            }
        }
        return null;
    }

    /**
     * An explicit service_code wins; otherwise walking legs report WALK and others an empty
     * string.
     */
    public final String getServiceCode() {
        return ((JSONObject) this.target).optString("service_code", isWalk() ? "WALK" : "");
    }

    public final String getStartCode() {
        return ((JSONObject) this.target).optJSONObject("start").optString("code");
    }

    public final String getStartName(MapIndex mapIndex) {
        JSONObject stop = ((JSONObject) this.target).optJSONObject("start");
        return stop.has("visiblename") ? stop.optString("visiblename") : mapIndex.resolveName(stop.optString("code"), stop.optString("name"));
    }

    // First scheme maps to 443, second to 80
    @Override
    public final int getPort() {
        int i = ((Endpoint) this.target).scheme;
        // The scheme is mapped to its position, and only positions 0 and 1 are handled; any other
        // throws AssertionError naming the mode.
        int index = FlagUtils.ordinal(i);
        int i2 = 443;
        if (index != 0) {
            if (index == 1) {
                i2 = 80;
            } else {
                throw new AssertionError(ConstantNames.securityModeName(i).concat(" not handled"));
            }
        }
        return i2;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 19 turns a two-element array into a LabeledItem of a String and a ContentItem;
        // other sizes throw. Every other kind sorts the list in place with the target comparator
        // and returns that same list.
        switch (this.kind) {
            case 19:
                Object[] items = (Object[]) obj;
                if (items.length == 2) {
                    PairCombiner combiner = (PairCombiner) this.target;
                    Object first = items[0];
                    Object second = items[1];
                    // Throws NullPointerException before building the result if no combiner was
                    // set.
                    combiner.getClass();
                    return new LabeledItem((String) first, (ContentItem) second);
                }
                throw new IllegalArgumentException("Array of size 2 expected but got " + items.length);
            default:
                List list = (List) obj;
                Collections.sort(list, (Comparator) this.target);
                return list;
        }
    }

    public final boolean isWalk() {
        // A leg counts as walking if either its mode or its operator code is WALK.
        return "WALK".equals(((JSONObject) this.target).optString("mode")) || "WALK".equals(getOperatorCode());
    }

    public final boolean isWalkByOperatorOnly() {
        // True only when the operator says WALK but the mode does not, e.g. mode BUS with operator
        // WALK.
        return !"WALK".equals(((JSONObject) this.target).optString("mode")) && "WALK".equals(getOperatorCode());
    }
}
