/*
 * Holds two untyped fields, payload and delegate, whose contents are fixed by the integer kind
 * chosen at construction; each method casts them to the types its own path expects, so calling a
 * method on a holder of another kind fails with a ClassCastException. The paths include a bitmap
 * pool keyed by size and config (kind 8), header parsing over a buffer or a rewindable file
 * descriptor, file persistence through a codec, reference-counted write locks with a bounded reuse
 * queue, asset pack checks in get(), transport backend lookup from service metadata, messenger
 * sends and billing log forwarding. The companion lazily creates a kind 0 singleton, and
 * registerLifecycle appends session tasks to that singleton's delegate list.
 */
package app.core

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.BaseBundle
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.support.v4.media.session.i_2
import android.text.TextUtils
import android.util.Log
import androidx.collection.ArrayMap
import appcontext.ContextHolder
import app.core.Serializer as StreamCodec
import assetpacks.BundleKeys
import assetpacks.ContextModule
import assetpacks.Operation
import assetpacks.PackScanner as PackManager
import assetpacks.PackSession
import assetpacks.SessionManager as PackStateStore
import billing.BillingLogTransport
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as ByteArrayPool
import bitmappool.KeyPool
import bitmappool.PoolStrategy
import bitmappool.SizeConfigKey
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.internal.play_billing.zzfb
import com.google.android.gms.internal.play_billing.zzff
import com.google.android.gms.internal.play_billing.zzfm
import com.google.android.gms.internal.play_billing.zzfy
import com.google.android.gms.internal.play_billing.zzfz
import config.SdkConfig
import core.ConnectionHandler
import core.QueueHolder
import core.StateListener
import decode.HeaderDecodedListener
import disklock.WriteLock
import com.bumptech.glide.load.engine.Resource as ResourceHandle
import lazy.Provider
import kotlin.jvm.internal.j_2
import load.Encoder
import load.HeaderParser
import com.bumptech.glide.load.Options
import request.Parameters
import request.Request
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as BufferedStream
import resource.DrawableHolder
import status.StatusCheck
import com.bumptech.glide.util.Util
import util.BufferUtil
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Queue
import java.util.concurrent.atomic.AtomicReference

// Holder whose behaviour depends on [kind].
class ObjectHolder :
    PoolStrategy,
    Encoder,
    Operation,
    Provider {
    /**
     * Fixed at construction; get(), decodeWith() and toString() branch on it, and it decides which
     * casts of payload and delegate will succeed.
     */
    @JvmField
    val kind: Int
    /**
     * Its type depends on kind: for example a KeyPool for kind 8, a lock map for kind 9, a
     * Messenger for kind 1, a File for kind 16, or the registered lifecycle callbacks after
     * registerLifecycle.
     */
    @JvmField
    var payload: Any? = null
    /**
     * Second per-kind slot, usually the collaborator that does the work; getBackendFactory and
     * registerListener also fill it lazily.
     */
    @JvmField
    var delegate: Any? = null

    // Kind 29 builds the action of an in-app message (AdBridge.createAdOptions).
    @JvmField
    var actionUrl: String? = null
    @JvmField
    var button: app.inappmessage.OverlayButton? = null

    /**
     * Uses only actionUrl and button, so it does not depend on kind, payload or delegate.
     */
    fun build(): Any = app.inappmessage.AdOverlay(actionUrl, button)

    /**
     * The tag argument is ignored, so payload and delegate stay null.
     */
    constructor(kind: Int, tag: Int) {
        this.kind = kind
    }

    constructor(kind: Int, payload: Any?, delegate: Any?) {
        this.kind = kind
        this.payload = payload
        this.delegate = delegate
    }

    /**
     * The argument is ignored; kind is always 2 and both slots stay null.
     */
    constructor(id: Any?) {
        kind = 2
    }

    /**
     * The argument order is reversed from the three-argument constructor, and delegate is set to
     * null explicitly.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        delegate = null
        this.payload = payload
    }

    /**
     * Kind 11 pairs the list of header parsers (delegate) with the byte array pool (payload).
     */
    constructor(parsers: List<*>?, arrayPool: ByteArrayPool?) {
        kind = 11
        delegate = parsers
        payload = arrayPool
    }

    /**
     * Kind 3 backs logEvent and logBillingEvent: delegate sends the records, and a non-null
     * payload is attached to every record.
     */
    constructor(context: Context, googleApiAvailability: zzfm?) {
        kind = 3
        delegate = BillingLogTransport(context)
        payload = googleApiAvailability
    }

    /**
     * Kind 4 passes this holder into the ConnectionHandler, so the handler and the holder refer to
     * each other.
     */
    constructor(context: Context?, listener: StateListener?, owner: ObjectHolder?) {
        kind = 4
        payload = context
        delegate = ConnectionHandler(this, listener, owner)
    }

    /**
     * Kind 16 makes payload the file that writeToFile and readFromFile use.
     */
    constructor(file: File?, name: String?, version: Int, handler: VersionHandler?) {
        kind = 16
        payload = file
        delegate = i_2(VersionedCodec(name, version, handler))
    }

    /**
     * Unlisted kinds, including the kind 0 singleton, get an empty ArrayList as delegate; kind 19
     * leaves both slots null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (this.kind) {
            7 -> {
                payload = HashMap<Any, Any>()
                delegate = HashMap<Any, Any>()
            }

            // Kind 9 is the lock registry used by release(): payload maps keys to WriteLocks, and
            // delegate's queue keeps released locks.
            9 -> {
                payload = HashMap<Any, Any>()
                delegate = QueueHolder(3)
            }

            21 -> {
                delegate = HashMap<Any, Any>()
            }

            // Kind 8 is the bitmap pool strategy: KeyPool hands out reusable SizeConfigKey
            // objects, and the helper stores bitmaps under them.
            8 -> {
                payload = KeyPool(0)
                delegate = CrossProcessLockAndHelper(7)
            }


            // Kind 13 keeps a fixed set of string values, including the empty string and a null
            // element (HashSet permits null), wrapped so it cannot be changed.
            13 -> {
                val set = HashSet<String?>()
                set.add("")
                set.add(null)
                set.add("null")
                set.add("9774d56d682e549c")
                set.add("dead00beef")
                delegate = Collections.unmodifiableSet(set)
                payload = ""
            }

            12 -> {
                payload = AtomicReference<Any>()
                delegate = ArrayMap<Any, Any>()
            }
            19 -> {}
            else -> delegate = ArrayList<Any>()
        }
    }

    /**
     * Kind 17 keeps the signal callbacks in payload for reportSignalsFailure.
     */
    constructor(adapter: AdColonyMediationAdapter?, signalCallbacks: SignalCallbacks?) {
        kind = 17
        delegate = adapter
        payload = signalCallbacks
    }

    /**
     * Kind 1 wraps the binder in a Messenger that sendMessage sends through; the bundle goes in
     * delegate.
     */
    constructor(binder: IBinder?, data: Bundle?) {
        kind = 1
        payload = Messenger(binder)
        delegate = data
    }

    /**
     * Takes a key object from the pool, fills in the bitmap's width, height and config, and files
     * the bitmap under that key, so a 100x50 ARGB_8888 bitmap is stored under a key carrying 100,
     * 50 and ARGB_8888.
     */
    override fun putBitmap(bitmap: Bitmap) {
        val keyPool = payload as KeyPool
        val width = bitmap.width
        val height = bitmap.height
        val config = bitmap.config
        val result = keyPool.get() as SizeConfigKey
        result.width = width
        result.height = height
        result.config = config
        (delegate as CrossProcessLockAndHelper).addEntry(result, bitmap)
    }

    /**
     * For example 100, 50 and ARGB_8888 give "[100x50], ARGB_8888".
     */
    override fun getKeyForSize(width: Int, height: Int, config: Bitmap.Config?): String {
        return formatBitmapKey(width, height, config)
    }

    /**
     * Builds a lookup key the same way putBitmap does and removes the matching entry; the cast to
     * Bitmap? lets a null result pass through to the caller.
     */
    override fun getBitmap2(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
        val key = (payload as KeyPool).get() as SizeConfigKey
        key.width = width
        key.height = height
        key.config = config
        return (delegate as CrossProcessLockAndHelper).removeEntry(key) as Bitmap?
    }

    /**
     * Forwards to the delegate encoder unchanged.
     */
    override fun getSize(options: Options): Int {
        return (delegate as Encoder).getSize(options)
    }

    /**
     * The byte size comes from Glide's Util, which works from the bitmap's dimensions and config.
     */
    override fun getSizeInBytes(bitmap: Bitmap): Int {
        return Util.getBitmapByteSize(bitmap)
    }

    override fun getKeyForBitmap(bitmap: Bitmap): String {
        return formatBitmapKey(bitmap.width, bitmap.height, bitmap.config)
    }

    /**
     * Requires data to be a resource holding a BitmapDrawable and payload to be a BitmapPool; the
     * bitmap is rewrapped as a BitmapResource so the delegate bitmap encoder can write it.
     */
    override fun encodeToFile(data: Any, file: File?, options: Options?): Boolean {
        val wrappedDrawable = data as ResourceHandle<*>
        return (delegate as Encoder).encodeToFile(
            BitmapResource((wrappedDrawable.get() as BitmapDrawable).bitmap, payload as BitmapPool),
            file,
            options
        )
    }

    /**
     * Hands eviction to the helper and returns whatever it removes as a nullable Bitmap.
     */
    override fun removeLast(): Bitmap? {
        return (delegate as CrossProcessLockAndHelper).evictOldest() as Bitmap?
    }

    /**
     * Kind 5 parses the ByteBuffer in payload; every other kind expects a
     * ParcelFileDescriptorRewinder and reads through a pooled buffered stream.
     */
    @Throws(IOException::class)
    fun decodeWith(callback: HeaderParser): Int {
        return when (kind) {
            5 -> try {
                callback.parseBuffer(payload as ByteBuffer, delegate as ByteArrayPool)
            } finally {
                // The buffer is rewound even when parsing throws, so the next parser starts from
                // position 0.
                BufferUtil.rewind(payload as ByteBuffer)
            }
            else -> {
                // Other kinds rewind the descriptor to its start before opening the stream,
                // because an earlier reader may have moved the offset.
                var decodedBytesContainer: BufferedStream? = null
                try {
                    decodedBytesContainer =
                        BufferedStream(
                            FileInputStream((payload as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor),
                            delegate as ByteArrayPool
                        )
                    callback.parseStream(decodedBytesContainer, delegate as ByteArrayPool)
                } finally {
                    // The pooled buffer goes back to the array pool, and the descriptor is rewound
                    // again so the next caller also starts at offset 0.
                    decodedBytesContainer?.release()
                    (payload as ParcelFileDescriptorRewinder).rewindAndGet()
                }
            }
        }
    }

    /**
     * Builds an SDK error with code 100, logs its message under the adapter's tag and passes it to
     * the stored callbacks.
     */
    fun reportSignalsFailure() {
        val error: AdError = AdColonyMediationAdapter.createSdkError(100, "Failed to get signals from AdColony.")
        Log.e(AdColonyMediationAdapter.TAG, error.message)
        (payload as SignalCallbacks).onFailure(error)
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 8 describes itself through its storage; every other kind uses the default
            // Object description.
            8 -> "AttributeStrategy:\n  " + (delegate as CrossProcessLockAndHelper)
            else -> super.toString()
        }
    }

    /**
     * Callbacks are registered at most once per holder, because payload keeps them after the first
     * success. The call returns early for a null context or when the application context is not an
     * Application. Startup figures are recorded only when the context passed in is the Application
     * itself.
     */
    fun registerLifecycle(context: Context?, cursor: MatrixCursor?) {
        if (payload as Application.ActivityLifecycleCallbacks? != null) {
            // Callbacks are already registered
            return
        }
        if (context == null) {
            return
        }
        val app = context.applicationContext
        if (app !is Application) {
            return
        }

        if (context is Application) {
            val session = StartupSession.getInstance()
            if (session.task == null) {
                // The cursor's first row gives start time, heap used and system memory used in
                // columns 0 to 2, and the cursor is closed after reading.
                if (cursor != null) {
                    cursor.moveToFirst()
                    session.startTime = cursor.getLong(0)
                    session.heapUsed = cursor.getLong(1)
                    session.systemMemoryUsed = cursor.getLong(2)
                    cursor.close()
                } else {
                    // Without a cursor the figures are measured now, e.g. totalMemory 64 MB minus
                    // freeMemory 20 MB records 44 MB of heap used.
                    val runtime = Runtime.getRuntime()
                    val memoryInfo = MemoryUtils.getMemoryInfo(app)
                    session.startTime = StartupSession.launchTime
                    session.heapUsed = runtime.totalMemory() - runtime.freeMemory()
                    session.systemMemoryUsed = memoryInfo.totalMem - memoryInfo.availMem
                }
                session.task = SessionTask(
                    session,
                    0
                )
                val instance = getInstance()
                val runnable = session.task
                // The task is appended to the singleton's shared list under that list's own lock,
                // because other threads may add to it too.
                synchronized((instance.delegate as MutableList<Any?>)) {
                    (instance.delegate as MutableList<Any?>).add(runnable)
                }
            }
        }
        // The foreground session is created lazily under the class lock, so concurrent callers
        // share one instance.
        val session = synchronized(ForegroundSession::class.java) {
            if (ForegroundSession.instance == null) {
                ForegroundSession.instance = ForegroundSession()
            }
            ForegroundSession.instance!!
        }
        // Start and stop are set to the same instant, so the measured span starts at zero until it
        // is updated.
        if (session.task == null) {
            session.startNanos = System.nanoTime()
            session.stopNanos = session.startNanos

            session.task = SessionTask(
                session,
                1
            )
            val instance = getInstance()
            val runnable = session.task
            synchronized((instance.delegate as MutableList<Any?>)) {
                (instance.delegate as MutableList<Any?>).add(runnable)
            }
        }
        val callbacks = LifecycleCallbacks(this, 0)
        // Payload is set before registration, so a second call returns at the already-registered
        // check.
        payload = callbacks
        app.registerActivityLifecycleCallbacks(callbacks)
    }

    /**
     * Parent directories are created first, and a failure there throws into the same catch as a
     * failed write. Any exception while opening or encoding marks the write as failed.
     */
    fun writeToFile(data: Any?) {
        var fos: FileOutputStream? = null
        var failed = false
        try {
            val file = payload as File
            if (!SupportUtils.createParentDirs(file)) {
                throw IOException("Cannot create parent directory!")
            }
            // Opening a FileOutputStream truncates an existing file, so even a failed write has
            // already replaced the previous contents.
            fos = FileOutputStream(file)
            (delegate as StreamCodec).write(
                fos, data
            )
        } catch (e: Exception) {
            (payload as File).name
            Log.getStackTraceString(e)
            failed = true
        } finally {
            j_2.q(fos)
        }
        // A failed write leaves no partial file behind
        if (failed) {
            (payload as File).name
            (payload as File).delete()
        }
    }

    /**
     * Returns null when no file is set, when the file is missing, or when decoding throws, because
     * data is only assigned after a successful read.
     */
    fun readFromFile(): Any? {
        var data: Any? = null
        var fis: FileInputStream? = null
        val file = payload as File? ?: return data
        if (!file.exists()) {
            (payload as File).name
            return data
        }
        var failed = false
        try {
            fis = FileInputStream(payload as File)
            data = (delegate as StreamCodec).read(
                fis
            )
        } catch (e: Exception) {
            (payload as File).name
            Log.getStackTraceString(e)
            failed = true
        } finally {
            j_2.q(fis)
        }
        // An unreadable file is discarded
        if (failed) {
            (payload as File).name
            (payload as File).delete()
        }
        return data
    }

    /**
     * Under the holder's monitor, the holder count for the key goes down by one; a count below 1
     * throws IllegalStateException. For example, 2 becomes 1 and the lock stays in the map, while
     * 1 becomes 0 and the lock leaves the map and may go back to the pool.
     */
    fun release(safeKey: String?) {
        val lock: WriteLock
        synchronized(this) {
            val holdingLock = (payload as Map<String?, Any?>)[safeKey]
            j_2.D(holdingLock)
            lock = holdingLock as WriteLock
            val interestedThreads = lock.holders
            check(interestedThreads >= 1) {
                "Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + lock.holders
            }

            lock.holders = interestedThreads - 1
            if (lock.holders == 0) {
                val removed = (payload as MutableMap<String?, Any?>).remove(safeKey) as WriteLock

                // Confirms that the map still held the exact instance that was decremented, not
                // one put in its place.
                check(removed == lock) {
                    "Removed the wrong lock, expected to remove: " + lock +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey
                }
                // Keep at most 10 released locks for reuse
                val lockPool = delegate as QueueHolder
                // The pool queue has its own lock because it is shared separately from this
                // holder's monitor.
                synchronized(lockPool.queue as Queue<Any?>) {
                    if ((lockPool.queue as Queue<Any?>).size < 10) {
                        (lockPool.queue as Queue<Any?>).offer(removed)
                    }
                }
            }
        }
        // The real unlock happens after the holder's monitor is released, so other threads can
        // look up locks while this one unlocks.
        lock.lock.unlock()
    }

    /**
     * Kind 24 returns a Boolean, kind 25 returns a map of sessions, and any other kind returns the
     * pack manager taken from the provider.
     */
    override fun get() = when (kind) {
        24 -> {
            val d = this.payload as PackStateStore
            val e = this.delegate as Bundle
            val sessionId = e.getInt("session_id")
            // A session id of 0 or an unknown session yields true; a stored session whose status
            // is 6 yields false.
            if (sessionId == 0) {
                true
            } else {
                val sessions = d.sessions
                if (!sessions.containsKey(sessionId)) {
                    true
                } else {
                    val assetPackState = sessions.get(sessionId) as PackSession
                    if (assetPackState.state.status == 6) {
                        false
                    } else {
                        // The new status is read under a key built from the pack name, and the
                        // result is true unless StatusCheck.accepts approves moving from the
                        // current status to it.
                        val status = e.getInt(BundleKeys.packKey("status", PackStateStore.readPackName(e)))
                        !StatusCheck.accepts(assetPackState.state.status, status)
                    }
                }
            }
        }
        // For each pack name listed in delegate, keeps the session with the highest id, e.g.
        // sessions 3 and 7 for one pack leave session 7; a missing entry compares as -1.
        25 -> {
            val d = this.payload as PackStateStore
            val m =
                HashMap<String?, PackSession>()
            val moduleNames = this.delegate as List<*>
            for (assetPackState in d.sessions.values as Collection<PackSession>) {
                val packName = assetPackState.state.name
                if (moduleNames.contains(packName)) {
                    val existing = m[packName]
                    if ((existing?.id ?: -1) < assetPackState.id) {
                        m[packName] = assetPackState
                    }
                }
            }
            m
        }
        else -> {
            // Takes the manager from the provider, makes two calls with the component names of the
            // extraction services in this package, then passes the manager to ensureProvided
            // before returning it.
            val remote = (payload as Provider).get()
            val appInfo = (delegate as ContextModule).getContext()
            val listenerContext = (remote as PackManager)
            j_2.U(
                appInfo.packageManager,
                ComponentName(appInfo.packageName, "com.google.android.play.core.assetpacks.AssetPackExtractionService")
            )
            j_2.U(
                appInfo.packageManager,
                ComponentName(appInfo.packageName, "com.google.android.play.core.assetpacks.ExtractionForegroundService")
            )
            SupportUtils.ensureProvided(listenerContext)
            listenerContext
        }
    }

    /**
     * Reads the first name that filesDir.list returns through the filter. The file must begin with
     * the 46586 header and version 2; its first UTF string is skipped and the second is the
     * result. A missing directory, no match, a header mismatch or a read error all give null.
     */
    fun readInstallId(): String? {
        val filesDir = ContextHolder.context.filesDir ?: return null
        var installId: String? = null
        val files = filesDir.list(NameFilter(this, 0))
        if (files != null && files.isNotEmpty()) {
            val f = files[0]
            val file = ContextHolder.context.getFileStreamPath(f)
            if (file != null && file.exists()) {
                var ins: DataInputStream? = null
                try {
                    ins = DataInputStream(FileInputStream(file))
                    // Header 46586 followed by format version 2
                    if (46586 == ins.readUnsignedShort()) {
                        if (2 == ins.readUnsignedShort()) {
                            ins.readUTF()
                            installId = ins.readUTF()
                        }
                    }
                } catch (e: Throwable) {
                    Log.getStackTraceString(e)
                } finally {
                    j_2.q(ins)
                }
                return installId
            }
        }
        return null
    }

    /**
     * The map is copied into a new HashMap and wrapped, so later changes to delegate do not reach
     * the config; a null map becomes an empty one.
     */
    fun createConfig() = SdkConfig(
        payload as String?,
        if (delegate as Map<String, String>? == null) {
            Collections.emptyMap()
        } else {
            Collections.unmodifiableMap(HashMap(delegate as Map<String, String>))
        }
    )

    /**
     * Passes payload as the request string and delegate as its parameters.
     */
    fun createRequest() = Request(payload as String?, delegate as Parameters?)

    /**
     * On first use, delegate is null and the name-to-class map is built from the metadata of the
     * TransportBackendDiscovery service; flag 128 is GET_META_DATA. The map is cached even when
     * empty, so the metadata is read only once.
     */
    fun getBackendFactory(name: String?): CctBackendFactory? {
        if (delegate as Map<String, String>? == null) {
            val context = payload as Context
            var metadata: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    metadata = null
                } else {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        metadata = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                metadata = null
            }
            val backends: Map<String, String>
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                for (key in metadata.keySet()) {
                    val value = metadata.get(key)
                    // A key such as "backend:p.Factory" with the value "cct, flg" maps both "cct"
                    // and "flg" to "p.Factory"; blank entries are dropped, and a name listed under
                    // two keys keeps whichever key is seen last.
                    if (value is String && key.startsWith("backend:")) {
                        for (entry in value.split(",")) {
                            val backendName = entry.trim()
                            if (backendName.isNotEmpty()) {
                                found[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                backends = found
            }
            delegate = backends
        }
        // An unknown name returns null; otherwise the class is loaded by name and built with its
        // no-argument constructor.
        val className = (delegate as Map<String?, String>)[name] ?: return null
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            // Reflection failures are logged and the method falls through to return null; a class
            // that is not a CctBackendFactory makes asSubclass throw ClassCastException, which is
            // not caught here.
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    @Throws(RemoteException::class)
    fun sendMessage(what: Int, data: Bundle?, replyToService: Messenger?) {
        // Every message carries arg1 set to 1 along with the caller's what, data and reply
        // messenger; Messenger.send throws RemoteException when the remote process is gone.
        val outMessage = Message.obtain()
        outMessage.what = what
        outMessage.arg1 = 1
        outMessage.data = data
        outMessage.replyTo = replyToService
        (payload as Messenger).send(outMessage)
    }

    /**
     * The map is created on first use, and a new listener is stored under the Event class key,
     * replacing any earlier listener.
     */
    fun registerListener(listener: EventHandler) {
        if (delegate as MutableMap<Class<*>, Any?>? == null) {
            delegate =
                HashMap<Any, Any>()
        }
        (delegate as MutableMap<Class<*>, Any?>)[Event::class.java] =
            listener
    }

    /**
     * Builds a record, adds the payload value when present, sets the event and sends it; any
     * Throwable is caught and only a warning is logged, so callers never see logging failures.
     */
    fun logEvent(event: zzfb) {
        try {
            val builder: zzfy =
                zzfz.zzv()
            (payload as zzfm?)?.let { builder.zzk(it) }
            builder.zzi(event)
            (delegate as BillingLogTransport).log((builder.zzc() as zzfz))
            return
        } catch (e: Throwable) {
            Log.w("BillingLogger", "Unable to log.")
        }
    }

    /**
     * Same flow as logEvent, but the event is set with zzj instead of zzi.
     */
    fun logBillingEvent(event: zzff) {
        try {
            val builder: zzfy =
                zzfz.zzv()
            (payload as zzfm?)?.let { builder.zzk(it) }
            builder.zzj(event)
            (delegate as BillingLogTransport).log((builder.zzc() as zzfz))
            return
        } catch (e: Throwable) {
            Log.w("BillingLogger", "Unable to log.")
        }
    }


    companion object {
        /**
         * Set lazily by getInstance; registerLifecycle adds its session tasks to this instance's
         * delegate list.
         */
        @JvmField
        var instance: ObjectHolder? = null

        /**
         * A null or empty id is skipped; otherwise the file gets the int 1 followed by the id as
         * UTF, and write errors are swallowed.
         */
        @JvmStatic
        fun saveSessionId(sessionId: String?) {
            if (TextUtils.isEmpty(sessionId)) return
            val file = ContextHolder.context.getFileStreamPath(".flurryb.")
            if (!SupportUtils.createParentDirs(file)) return
            var out: DataOutputStream? = null
            try {
                out = DataOutputStream(FileOutputStream(file))
                out.writeInt(1)
                out.writeUTF(sessionId)
            } catch (e: Throwable) {
                Log.getStackTraceString(e)
            } finally {
                j_2.q(out)
            }
        }

        /**
         * Decodes through ImageDecoder with a listener given the target size and options; any
         * result that is not an AnimatedImageDrawable fails with an IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedDrawable(
            container: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: Options
        ): DrawableHolder {
            val drawable = ImageDecoder.decodeDrawable(
                container,
                HeaderDecodedListener(width, height, options)
            )
            return if (drawable is AnimatedImageDrawable) {
                DrawableHolder(
                    drawable,
                    2
                )
            } else {
                throw IOException(
                    "Received unexpected drawable type for animated image, failing: $drawable"
                )
            }
        }

        @JvmStatic
        fun formatBitmapKey(width: Int, height: Int, config: Bitmap.Config?): String {
            return "[" + width + "x" + height + "], " + config
        }

        /**
         * Synchronized so that concurrent first calls create one instance; kind 0 gives it an
         * empty ArrayList delegate.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ObjectHolder {
            if (instance == null) {
                instance = ObjectHolder(0)
            }
            return instance!!
        }
    }
}
