/*
 * One class plays many roles: an int type tag and two untyped slots, primary and secondary, whose
 * contents depend on the constructor or factory that built the instance. Roles include a
 * file-based cross-process lock (type 26 holds channel and lock), a set of JSON-quoted option
 * names (type 1), a grouped recently-used map with a sentinel LinkedEntry (type 7), decoder
 * buckets (type 11), ad, fetch, decode, insets, billing and task callbacks, and an asset pack
 * session update. Each method casts the slots to the types it expects, so a method must only be
 * called on an instance built for the matching role.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.util.Preconditions;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.load.data.DataFetcher;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonIOException;

import adsdk.AdOptions;
import adsdk.AdSdk;
import assetpacks.BundleKeys;
import assetpacks.ChunkState;
import assetpacks.PackScanner;
import assetpacks.PackSession;
import assetpacks.PackState;
import assetpacks.RemoveSessionAction;
import assetpacks.SessionAction;
import assetpacks.SessionManager;
import assetpacks.SliceState;
import billingclient.BillingResult;
import bytes.ByteSequence;
import bytes.SegmentedBuffer;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import engine.FetchCallback;
import engine.SourceFetcher;
import lazy.LazyProvider;
import lazy.Provider;
import internal.ServiceConnector;
import json.JsonStrings;
import layout.PaddingValues;
import status.StatusCheck;
import adcolony.AdEventCallback;
import mediation.AdManager;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import pool.LinkedEntry;
import pool.Poolable;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import range.Bound;
import reflect.InstanceFactory;
import registry.DecoderEntry;
import rewarded.RewardedEventForwarder;
import rewarded.RewardedRenderer;
import select.ByteOptions;
import sheet.SheetInsetsHandler;
import billing.BillingManager;
import store.ReconnectTask;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import tasks.OnCompleteListener2;
import tasks.Task2;
import tasks.TaskCompletionSource2;
import widget.InsetsHandler;
import widget.ViewHelper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class CrossProcessLockAndHelper implements DataFetcher.DataCallback, DecodeCallbacks, AdEventCallback, OnApplyWindowInsetsListener, SessionAction, OnCompleteListener2, InstanceFactory {
    /**
     * A single shared instance; nothing in this class assigns it.
     */
    public static CrossProcessLockAndHelper instance;
    public final int type;
    public Object primary;
    public Object secondary;

    /**
     * Two argument orders exist; the second constructor takes secondary first, so check which
     * overload a call site uses before reordering arguments.
     */
    public CrossProcessLockAndHelper(int type, Object primary, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    public CrossProcessLockAndHelper(Object secondary, Object primary, int type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The default branch remembers the current default uncaught exception handler in primary
     * before installing a CrashHandler bound to this instance, so that handler can reach the
     * previous one. Types 15 and 16 leave both slots null, and type 7 falls out of the switch into
     * the sentinel and map setup below.
     */
    public CrossProcessLockAndHelper(int type) {
        this.type = type;
        switch (type) {
            default: {
                this.secondary = new WeakHashMap();
                this.primary = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
                return;
            }
            case 17: {
                this.primary = "";
                this.secondary = new ArrayList();
                return;
            }
            case 16: {
                return;
            }
            case 15: {
                return;
            }
            case 12: {
                this.primary = new HttpResponse(4);
                return;
            }
            case 11: {
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                return;
            }
            case 7: 
        }
        this.primary = new LinkedEntry(null);
        this.secondary = new HashMap();
    }

    /**
     * Precondition: lower.position must not exceed upper.position; otherwise checkArgument throws
     * IllegalArgumentException before any slot is set.
     */
    public CrossProcessLockAndHelper(Bound lower, Bound upper) {
        this.type = 18;
        Preconditions.checkArgument(lower.position <= upper.position);
        this.primary = lower;
        this.secondary = upper;
    }

    /**
     * Uses the file "generatefid.lock" under the app files directory, and FileChannel.lock()
     * blocks until no other process holds it. On success the caller owns the returned type 26
     * instance and must call releaseLock on it. On any IOException, Error or
     * OverlappingFileLockException the error is logged, whatever was opened is closed, and null is
     * returned, so callers must handle a null result.
     */
    public static CrossProcessLockAndHelper acquireCrossProcessLock(Context context) {
        FileChannel fileChannel;
        FileLock fileLock;
        Throwable throwable;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            try {
                fileLock = fileChannel.lock();
                return new CrossProcessLockAndHelper(26, fileChannel, fileLock);
            }
            catch (IOException | Error | OverlappingFileLockException lockError) {
                throwable = lockError;
                fileLock = null;
            }
        }
        catch (IOException | Error | OverlappingFileLockException openError) {
            throwable = openError;
            fileChannel = null;
            fileLock = null;
        }
        Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", throwable);
        if (fileLock != null) {
            try {
                fileLock.release();
            }
            catch (IOException iOException) {}
        }
        // When opening succeeded but locking failed, the channel is still open here and is closed
        // so the file descriptor does not leak.
        if (fileChannel != null) {
            try {
                fileChannel.close();
            }
            catch (IOException iOException) {}
        }
        return null;
    }

    public static CrossProcessLockAndHelper escapeJsonStrings(String ... strings) {
        try {
            ByteSequence[] encoded = new ByteSequence[strings.length];
            SegmentedBuffer sink = new SegmentedBuffer();
            for (int index = 0; index < strings.length; ++index) {
                String value = strings[index];
                String[] replacements = JsonStrings.replacementChars;
                // Byte 34 is the ASCII double quote that opens the literal.
                sink.writeByte(34);
                int length = value.length();
                int last = 0;
                for (int position = 0; position < length; ++position) {
                    char character = value.charAt(position);
                    String replacement;
                    if (character < '\u0080') {
                        replacement = replacements[character];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (character == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (character != '\u2029') continue;
                        replacement = "\\u2029";
                    }
                    // The pending unescaped run from last up to the current character is flushed
                    // before its replacement, keeping output order intact.
                    if (last < position) {
                        sink.writeRange(last, position, value);
                    }
                    sink.writeString(replacement);
                    last = position + 1;
                }
                if (last < length) {
                    sink.writeRange(last, length, value);
                }
                sink.writeByte(34);
                // Drop the leading quote, keep the rest of the quoted string.
                sink.readByte();
                encoded[index] = sink.readByteSequence();
            }
            // The names are cloned so later changes to the caller's array do not alter the stored
            // option names.
            String[] copy = strings.clone();
            return new CrossProcessLockAndHelper(1, copy, ByteOptions.of(encoded));
        }
        catch (IOException iOException) {
            // Any IOException from the buffer is rethrown unchecked as an AssertionError.
            throw new AssertionError((Object)iOException);
        }
    }

    @Override
    public final void onAdReady() {
        // Type 13 holds an InitializationCompleteCallback in primary and only reports success.
        // Every other type expects a zone ID string in primary and a RewardedRenderer in
        // secondary.
        switch (this.type) {
            default: {
                if (TextUtils.isEmpty((CharSequence)((String)this.primary))) {
                    // A null or empty zone ID fails the load with adapter error code 101 and sends
                    // no request.
                    AdError adError = AdColonyMediationAdapter.createAdapterError(101, "Missing or invalid Zone ID.");
                    Log.e(AdColonyMediationAdapter.TAG, adError.getMessage());
                    ((RewardedRenderer)this.secondary).loadCallback.onFailure(adError);
                } else {
                    AdManager.getInstance();
                    MediationRewardedAdConfiguration mediationRewardedAdConfiguration = ((RewardedRenderer)this.secondary).adConfiguration;
                    AdOptions adOptions = AdManager.getAdOptions(mediationRewardedAdConfiguration);
                    AdSdk.setRewardListener(RewardedEventForwarder.getInstance());
                    RewardedEventForwarder.getInstance();
                    String zoneId = (String)this.primary;
                    RewardedRenderer renderer = (RewardedRenderer)this.secondary;
                    // The renderer is registered under its zone ID before the request so forwarded
                    // reward and ad events for that zone can find it. The weak reference lets the
                    // renderer be collected even while still listed.
                    WeakReference reference = new WeakReference<>(renderer);
                    RewardedEventForwarder.listeners.put(zoneId, reference);
                    AdSdk.requestInterstitial((String)this.primary, RewardedEventForwarder.getInstance(), adOptions);
                }
                return;
            }
            case 13: 
        }
        ((InitializationCompleteCallback)this.primary).onInitializationSucceeded();
    }

    /**
     * Returns null when the key is null or no variant data is set in secondary; otherwise the
     * lookup result, which is also null for an unknown key.
     */
    public final ConfigItem findEntry(String key) {
        if (key != null) {
            VariantData variantData = (VariantData)this.secondary;
            if (variantData != null) {
                return variantData.entries.get(key);
            }
        }
        return null;
    }

    @Override
    public final void onLoadFailed(Exception exception) {
        // Primary is the LoadData this callback was started for and secondary the fetcher. The
        // failure is forwarded only while the fetcher's current loadData is that same object, so
        // results from a replaced or cleared load are dropped.
        SourceFetcher sourceFetcher = (SourceFetcher)this.secondary;
        LoadData fetchData = (LoadData)this.primary;
        LoadData currentData = sourceFetcher.loadData;
        if (currentData != null && currentData == fetchData) {
            SourceFetcher currentFetcher = (SourceFetcher)this.secondary;
            LoadData startedData = (LoadData)this.primary;
            currentFetcher.callback.onFetchFailed(currentFetcher.originalKey, exception, startedData.fetcher, startedData.fetcher.getDataSource());
        }
    }

    @Override
    public final Object construct() {
        // Always throws, carrying the message stored in primary; it never returns an instance.
        throw new JsonIOException((String)this.primary);
    }

    @Override
    public final void onComplete(Task2 task) {
        ServiceConnector serviceConnector = (ServiceConnector)this.primary;
        TaskCompletionSource2 taskCompletionSource = (TaskCompletionSource2)this.secondary;
        // The pending set is edited under the connector's own lock so the removal cannot race
        // other code that uses that lock.
        synchronized (serviceConnector.lock) {
            serviceConnector.pendingTasks.remove(taskCompletionSource);
        }
    }

    @Override
    public final void onObtainBounds() {
        RecyclableBufferedInputStream bufferedStream = (RecyclableBufferedInputStream)this.primary;
        bufferedStream.fixMarkLimit();
    }

    @Override
    public final void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) throws IOException {
        // If the stream recorded an IOException, the decoded bitmap is returned to the pool before
        // rethrowing so it is reused instead of lost.
        IOException iOException = ((ExceptionPassthroughInputStream)this.secondary).getException();
        if (iOException != null) {
            if (bitmap != null) {
                bitmapPool.put(bitmap);
            }
            throw iOException;
        }
    }

    @Override
    public final void onDataReady(Object data) {
        SourceFetcher sourceFetcher = (SourceFetcher)this.secondary;
        LoadData fetchData = (LoadData)this.primary;
        LoadData currentData = sourceFetcher.loadData;
        // Same staleness check as onLoadFailed: only data for the load still current on the
        // fetcher is handled.
        if (currentData != null && currentData == fetchData) {
            SourceFetcher currentFetcher = (SourceFetcher)this.secondary;
            LoadData startedData = (LoadData)this.primary;
            DiskCacheStrategy cacheStrategy = currentFetcher.helper.cacheStrategy;
            // Non-null data from a source the cache strategy marks cacheable is parked in
            // dataToCache and the fetch is rescheduled; null or non-cacheable data is delivered
            // straight to onFetchReady with the original key.
            if (data != null && cacheStrategy.isDataCacheable(startedData.fetcher.getDataSource())) {
                currentFetcher.dataToCache = data;
                currentFetcher.callback.reschedule();
            } else {
                FetchCallback callback = currentFetcher.callback;
                callback.onFetchReady(startedData.sourceKey, data, startedData.fetcher, startedData.fetcher.getDataSource(), currentFetcher.originalKey);
            }
        }
    }

    @Override
    public final void onAdFailed(AdError adError) {
        // Type 13 reports initialization failure using the error's string form; other types log a
        // warning and fail the renderer's load callback.
        switch (this.type) {
            default: {
                Log.w(AdColonyMediationAdapter.TAG, adError.getMessage());
                ((RewardedRenderer)this.secondary).loadCallback.onFailure(adError);
                return;
            }
            case 13: 
        }
        ((InitializationCompleteCallback)this.primary).onInitializationFailed(adError.toString());
    }

    /**
     * Returns null for anything other than a back key release (key code 4 is KEYCODE_BACK, action
     * 1 is ACTION_UP). On release it returns TRUE after invoking the click listener in secondary
     * with the view group in primary, or FALSE when no listener is set.
     */
    public final Boolean onBackKey(KeyEvent keyEvent) {
        if (keyEvent != null && keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
            View.OnClickListener onClickListener;
            if (((View.OnClickListener)this.secondary) != null) {
                onClickListener = (View.OnClickListener)this.secondary;
                onClickListener.onClick((ViewGroup)this.primary);
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        return null;
    }

    /**
     * Reads from the grouped map: finds or creates the key's entry, marks it most recently used by
     * moving it just after the sentinel, then pops and returns its last value, or null if it has
     * none. When an entry already exists the passed key is not stored, so offer() is called on it.
     * The unlink steps require a fresh LinkedEntry to have non-null prev and next links.
     */
    public final Object removeEntry(Poolable key) {
        Map map = (Map)this.secondary;
        LinkedEntry entry = (LinkedEntry)map.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            ((Map)this.secondary).put(key, entry);
        } else {
            key.offer();
        }
        // Move the entry to the front of the list.
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
        entry.prev = (LinkedEntry)this.primary;
        entry.next = entry.prev.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        // Values are taken from the end of the list, so the most recently added value for a key
        // comes out first.
        ArrayList values = entry.values;
        if ((values != null ? values.size() : 0) > 0) {
            ArrayList entryValues = entry.values;
            return entryValues.remove(entryValues.size() - 1);
        }
        return null;
    }

    /**
     * Type 11 registry: primary lists bucket names in first-use order without duplicates and
     * secondary maps each bucket to its entry list. Repeated calls for the same bucket return the
     * same list.
     */
    public final synchronized List getOrCreateList(String bucket) {
        List list;
        if (!((List)this.primary).contains((Object)bucket)) {
            ((List)this.primary).add((Object)bucket);
        }
        if ((list = (List)((Map)this.secondary).get((Object)bucket)) == null) {
            list = new ArrayList();
            ((Map)this.secondary).put((Object)bucket, (Object)list);
        }
        return list;
    }

    /**
     * Walks buckets in registration order and collects each distinct resource class whose entry
     * accepts the given data class and is a subtype of the requested resource class. Example:
     * entries (InputStream to Bitmap) and (Object to Drawable), queried with FileInputStream and
     * Object, yield [Bitmap, Drawable] in bucket order. Both methods are synchronized on this
     * instance, so a lookup never sees a half-registered bucket.
     */
    public final synchronized ArrayList findImplementations(Class dataClass, Class resourceClass) {
        ArrayList result;
        result = new ArrayList();
        for (Object bucket : (List)this.primary) {
            List entries = (List)((Map)this.secondary).get(bucket);
            if (entries == null) continue;
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                DecoderEntry entry = (DecoderEntry)iterator.next();
                if (!entry.dataClass.isAssignableFrom((Class<?>)dataClass) || !resourceClass.isAssignableFrom(entry.resourceClass) || result.contains((Object)entry.resourceClass)) continue;
                result.add(entry.resourceClass);
            }
        }
        return result;
    }

    /**
     * Without an ArrayPool in secondary a fresh array is allocated; otherwise the pool supplies
     * one, which may not be freshly zeroed.
     */
    public final byte[] newByteArray(int size) {
        ArrayPool arrayPool = (ArrayPool)this.secondary;
        if (arrayPool == null) {
            return new byte[size];
        }
        return arrayPool.get(size, byte[].class);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Primary must be a SheetInsetsHandler and secondary the view's padding captured earlier.
        // New padding is built from that initial padding plus the insets, not from the current
        // padding, so repeated inset dispatches do not add up.
        InsetsHandler insetsHandler = (InsetsHandler)this.primary;
        PaddingValues initialPadding = (PaddingValues)this.secondary;
        int start = initialPadding.start;
        SheetInsetsHandler sheetInsetsHandler = (SheetInsetsHandler)insetsHandler;
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets gestureInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
        int insetTop = insets.top;
        BottomSheetBehavior bottomSheetBehavior = sheetInsetsHandler.behavior;
        sheetInsetsHandler.insetTop = insetTop;
        boolean isRtl = ViewHelper.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean paddingBottomInsets = sheetInsetsHandler.paddingBottomSystemWindowInsets;
        int end = initialPadding.end;
        boolean paddingLeftInsets = sheetInsetsHandler.paddingLeftSystemWindowInsets;
        if (paddingBottomInsets) {
            int insetBottom = windowInsetsCompat.getSystemWindowInsetBottom();
            sheetInsetsHandler.insetBottom = insetBottom;
            paddingBottom = insetBottom + initialPadding.bottom;
        }
        if (paddingLeftInsets) {
            // In right-to-left layout the left edge is the end side. Example: start 8, end 16,
            // RTL, left inset 24 gives paddingLeft 16 + 24 = 40.
            int leftBase = isRtl ? end : start;
            paddingLeft = leftBase + insets.left;
        }
        if (sheetInsetsHandler.paddingRightSystemWindowInsets) {
            int rightBase = isRtl ? start : end;
            paddingRight = rightBase + insets.right;
        }
        Object layoutParams = view.getLayoutParams();
        boolean marginsChanged = false;
        // The view's layout params must be MarginLayoutParams for this cast to succeed.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
        if (sheetInsetsHandler.marginLeftSystemWindowInsets) {
            int leftMargin = marginLayoutParams.leftMargin;
            int left = insets.left;
            if (leftMargin != left) {
                marginLayoutParams.leftMargin = left;
                marginsChanged = true;
            }
        }
        if (sheetInsetsHandler.marginRightSystemWindowInsets) {
            int rightMargin = marginLayoutParams.rightMargin;
            int right = insets.right;
            if (rightMargin != right) {
                marginLayoutParams.rightMargin = right;
                marginsChanged = true;
            }
        }
        if (sheetInsetsHandler.marginTopSystemWindowInsets) {
            int topMargin = marginLayoutParams.topMargin;
            int top = insets.top;
            if (topMargin != top) {
                marginLayoutParams.topMargin = top;
                marginsChanged = true;
            }
        }
        // Layout params are reapplied only when a margin actually changed, avoiding a needless
        // layout pass.
        if (marginsChanged) {
            view.setLayoutParams((ViewGroup.LayoutParams)marginLayoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (sheetInsetsHandler.handleGestureInsets) {
            sheetInsetsHandler.gestureInsetBottom = gestureInsets.bottom;
        }
        if (sheetInsetsHandler.paddingBottomSystemWindowInsets || sheetInsetsHandler.handleGestureInsets) {
            view.requestLayout();
        }
        // The insets are returned unconsumed, so children still receive them.
        return windowInsetsCompat;
    }

    /**
     * Primary is an optional runnable to run once connected; secondary is the billing manager.
     * Response code 0 marks the manager connected, resets the retry delay to 1000 ms and runs the
     * runnable.
     */
    public final void onBillingSetupFinished(BillingResult setupResult) {
        BillingManager billingManager = (BillingManager)this.secondary;
        Runnable runnable = (Runnable)this.primary;
        Log.d("d", "onBillingSetupFinished. Setup finished. Response code: " + setupResult.responseCode);
        if (setupResult.responseCode == 0) {
            billingManager.connected = true;
            billingManager.reconnectDelayMs = 1000L;
            if (runnable != null) {
                runnable.run();
            }
        } else {
            Log.e("d", "startServiceConnection" + setupResult.debugMessage);
            // The retry is posted with the current delay before it grows. Starting at 1000 ms the
            // waits go 1000, 2000, 4000 and so on to 512000, and the next doubling (1024000) is
            // clipped to 900000 for every later attempt.
            billingManager.handler.postDelayed((Runnable)new ReconnectTask(billingManager, runnable, 1), billingManager.reconnectDelayMs);
            // Retry with a doubled delay, capped at 15 minutes.
            billingManager.reconnectDelayMs = Math.min(billingManager.reconnectDelayMs * 2L, 900000L);
        }
    }

    /**
     * Adds a value under a key. A new entry is linked just before the sentinel, the least recently
     * used end, so unread keys are evicted first. An existing entry keeps its place, and the
     * passed key is offered back because the stored entry keeps its own key.
     */
    public final void addEntry(Poolable key, Object value) {
        LinkedEntry entry = (LinkedEntry)((Map)this.secondary).get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            // Move the new entry to the end of the list.
            entry.prev.next = entry.next;
            entry.next.prev = entry.prev;
            entry.prev = ((LinkedEntry)this.primary).prev;
            entry.next = (LinkedEntry)this.primary;
            entry.next.prev = entry;
            entry.prev.next = entry;
            ((Map)this.secondary).put(key, entry);
        } else {
            key.offer();
        }
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    /**
     * The lock is released before the channel is closed; both must happen on the same instance
     * returned by acquireCrossProcessLock.
     */
    public final void releaseLock() {
        try {
            FileLock fileLock = (FileLock)this.secondary;
            fileLock.release();
            ((FileChannel)this.primary).close();
        }
        catch (IOException iOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", (Throwable)iOException);
            return;
        }
    }

    /**
     * Starts at sentinel.prev, so reads from removeEntry protect keys by moving them to the other
     * end. Returns null only after every entry had no value and was removed.
     */
    public final Object evictOldest() {
        // Walk from the least recently used entry, dropping entries that have no values left.
        LinkedEntry entry = ((LinkedEntry)this.primary).prev;
        while (!entry.equals((Object)(LinkedEntry)this.primary)) {
            ArrayList values = entry.values;
            int size = values != null ? values.size() : 0;
            Object removed = null;
            if (size > 0) {
                ArrayList entryValues = entry.values;
                removed = entryValues.remove(entryValues.size() - 1);
            }
            if (removed != null) {
                return removed;
            }
            entry.prev.next = entry.next;
            entry.next.prev = entry.prev;
            Map map = (Map)this.secondary;
            Object key = entry.key;
            map.remove(key);
            ((Poolable)key).offer();
            // The unlinked entry still holds its prev link, so stepping back from it keeps the
            // walk going.
            entry = entry.prev;
        }
        return null;
    }

    @Override
    public final String toString() {
        int currentType = this.type;
        // Type 12 prints the variant data, type 7 falls through to the grouped map listing below,
        // and every other type uses Object.toString.
        switch (currentType) {
            default: {
                return super.toString();
            }
            case 12: {
                return "Variant: {" + String.valueOf((VariantData)this.secondary) + "}";
            }
            case 7: 
        }
        // Lists keys from most to least recently used with their value counts, for example
        // "GroupedLinkedMap( {a:2}, {b:0} )"; with no entries it prints "GroupedLinkedMap(  )".
        StringBuilder stringBuilder = new StringBuilder("GroupedLinkedMap( ");
        LinkedEntry entry = ((LinkedEntry)this.primary).next;
        boolean hasEntries = false;
        while (!entry.equals((Object)(LinkedEntry)this.primary)) {
            stringBuilder.append('{');
            stringBuilder.append(entry.key);
            stringBuilder.append(':');
            ArrayList values = entry.values;
            stringBuilder.append(values != null ? values.size() : 0);
            stringBuilder.append("}, ");
            entry = entry.next;
            hasEntries = true;
        }
        // The trailing ", " after the last entry is dropped.
        if (hasEntries) {
            stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
        }
        return stringBuilder.append(" )").toString();
    }

    @Override
    public final Object execute() {
        // Applies an asset pack update bundle to the session manager. Session ID 0 returns FALSE
        // and changes nothing; every other path returns TRUE.
        SessionManager sessionManager = (SessionManager)this.primary;
        Bundle bundle = (Bundle)this.secondary;
        int sessionId = bundle.getInt("session_id");
        Boolean result = false;
        if (sessionId == 0) {
            return result;
        }
        if (sessionManager.sessions.containsKey((Object)sessionId)) {
            PackState packState = sessionManager.getSession(sessionId).state;
            int newStatus = bundle.getInt(BundleKeys.packKey("status", packState.name));
            Integer boxedSessionId = sessionId;
            // When StatusCheck rejects moving from the stored status to the new one, the update is
            // stale and the stored status is kept. For stored status 4, 5 or 6 the matching
            // scanner notice (pack completed, session failed, pack cancelled) is sent again; other
            // statuses are ignored.
            if (!StatusCheck.accepts(packState.status, newStatus)) {
                Object[] logArgs = new Object[]{boxedSessionId, packState.status};
                SessionManager.logger.info("Found stale update for session %s with status %d.", logArgs);
                int status = packState.status;
                Provider provider = sessionManager.serviceProvider;
                if (status != 4) {
                    if (status != 5) {
                        if (status != 6) return Boolean.TRUE;
                        ((PackScanner)((LazyProvider)provider).get()).cancelPacks(Arrays.asList(new String[]{packState.name}));
                        return Boolean.TRUE;
                    }
                    ((PackScanner)((LazyProvider)provider).get()).notifySessionFailed(sessionId);
                    return Boolean.TRUE;
                }
                ((PackScanner)((LazyProvider)provider).get()).notifyPackCompleted(sessionId, packState.name);
                return Boolean.TRUE;
            }
            packState.status = newStatus;
            // Statuses 4, 5 and 6 end the session: it is removed and the pack listener is told the
            // pack finished. Any other status marks chunks ready when their intent carries data.
            if (newStatus != 5 && newStatus != 6 && newStatus != 4) {
                for (SliceState sliceState : packState.slices) {
                    String chunkKey = BundleKeys.sliceKey("chunk_intents", packState.name, sliceState.sliceId);
                    ArrayList chunkIntents = bundle.getParcelableArrayList(chunkKey);
                    if (chunkIntents == null) continue;
                    for (int chunk = 0; chunk < chunkIntents.size(); ++chunk) {
                        if (chunkIntents.get(chunk) == null || ((Intent)chunkIntents.get(chunk)).getData() == null) continue;
                        // Precondition: each slice must already have at least as many chunk states
                        // as the bundle has chunk intents, or this lookup throws
                        // IndexOutOfBoundsException.
                        sliceState.chunks.get(chunk).ready = true;
                    }
                }
                return Boolean.TRUE;
            }
            sessionManager.runAction(new RemoveSessionAction(sessionManager, sessionId));
            sessionManager.packListener.notifyPackFinished(packState.name);
            return Boolean.TRUE;
        }
        // An unknown session ID creates a new session from the bundle; missing slice or chunk
        // lists count as empty.
        String packName = SessionManager.readPackName(bundle);
        long packVersion = bundle.getLong(BundleKeys.packKey("pack_version", packName));
        String versionTag = bundle.getString(BundleKeys.packKey("pack_version_tag", packName), "");
        int status = bundle.getInt(BundleKeys.packKey("status", packName));
        long totalBytes = bundle.getLong(BundleKeys.packKey("total_bytes_to_download", packName));
        ArrayList<String> sliceIds = bundle.getStringArrayList(BundleKeys.packKey("slice_ids", packName));
        ArrayList<SliceState> slices = new ArrayList<SliceState>();
        for (String sliceId : sliceIds == null ? Collections.<String>emptyList() : sliceIds) {
            ArrayList<Intent> chunkIntents = bundle.getParcelableArrayList(BundleKeys.sliceKey("chunk_intents", packName, sliceId));
            ArrayList<ChunkState> chunks = new ArrayList<ChunkState>();
            for (Intent intent : chunkIntents == null ? Collections.<Intent>emptyList() : chunkIntents) {
                boolean hasIntent = intent != null;
                // A chunk starts ready only when its intent is non-null.
                chunks.add(new ChunkState(hasIntent));
            }
            String hash = bundle.getString(BundleKeys.sliceKey("uncompressed_hash_sha256", packName, sliceId));
            long size = bundle.getLong(BundleKeys.sliceKey("uncompressed_size", packName, sliceId));
            int patchFormat = bundle.getInt(BundleKeys.sliceKey("patch_format", packName, sliceId), 0);
            // A non-zero patch format forces the compression format to 0, and the compression
            // format is read only for unpatched slices.
            if (patchFormat != 0) {
                slices.add(new SliceState(sliceId, hash, size, chunks, 0, patchFormat));
                continue;
            }
            int compressionFormat = bundle.getInt(BundleKeys.sliceKey("compression_format", packName, sliceId), 0);
            slices.add(new SliceState(sliceId, hash, size, chunks, compressionFormat, 0));
        }
        PackState newPackState = new PackState(packName, packVersion, status, totalBytes, slices, versionTag);
        PackSession packSession = new PackSession(sessionId, bundle.getInt("app_version_code"), newPackState);
        sessionManager.sessions.put(sessionId, packSession);
        return Boolean.TRUE;
    }
}
