/*
 * Runs one HTTP exchange over HttpURLConnection for the NetworkTask in taskHolder. execute2 builds
 * and instruments the connection from url, method and requestHeaders, streams the task's body
 * through its request writer, records responseCode and responseHeaders, then passes the response
 * stream to the task's reader to fill result. deliverResult later hands that result to the task's
 * callback. Cancellation is checked at several points, some under lock, and disconnect closes the
 * connection at most once.
 */
package app.core

import config.ConfigSource
import ads.webclient.FlagUtils
import android.net.TrafficStats
import android.net.Uri
import android.text.TextUtils
import app.task.TaskHolder
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HttpsURLConnection

abstract class HttpRequestTask : SafeRunnable() {
    @JvmField var method: Int = 0
    @JvmField var url: String? = null
    @JvmField var connection: HttpURLConnection? = null
    @JvmField var taskHolder: TaskHolder? = null
    /**
     * Guards reads of cancelled in deliverResult and around the body write and response read.
     */
    @JvmField val lock: Any = Any()
    @JvmField var timestamp: Long = -1
    /**
     * Stays -1 until execute2 obtains a response code from the server.
     */
    @JvmField var responseCode: Int = -1
    @JvmField val requestHeaders: BucketStore = BucketStore()
    @JvmField val responseHeaders: BucketStore = BucketStore()
    val connectTimeout: Int = 10000
    val readTimeout: Int = 15000
    @JvmField var priority: Int = 0
    val followRedirects: Boolean = true
    /**
     * Set by the first disconnect call, so later calls, including the one in finally, do nothing.
     */
    @JvmField var finished: Boolean = false
    @JvmField var cancelled: Boolean = false
    var verifySsl: Boolean = false
    @JvmField val responseTracker: MetroHelper = MetroHelper(this)
    /** Told when the request completes. */
    @JvmField var completionListener: Any? = null

    /**
     * Returns without a callback when there is no holder, this request is cancelled, or the held
     * NetworkTask is cancelled. Otherwise it passes the task and its result to the callback. Each
     * lock is released before the callback runs.
     */
    fun deliverResult() {
        if (this.taskHolder == null) return
        synchronized(lock) {
            if (cancelled) return
        }
        val target: NetworkTask = this.taskHolder!!.task as NetworkTask
        val callback = target.callback
        if (callback != null) {
            synchronized(target.lock) {
                if (target.cancelled) return
            }
            callback.handle(target, target.result)
        }
    }

    @Throws(MalformedURLException::class)
    fun execute2() {
        // Exits before any connection is opened, so connection stays null.
        if (cancelled) return

        // Prefix a scheme only when a non-empty URL lacks one
        val needsScheme = !TextUtils.isEmpty(url) && Uri.parse(url).scheme == null
        if (needsScheme) {
            this@HttpRequestTask.url = "http://$url"
        }

        val nativeUrl = URL(url)
        try {
            // Instrument for performance monitoring
            val instrumentedConn =
                FirebasePerfUrlConnection.instrument(nativeUrl.openConnection()) as HttpURLConnection
            connection = instrumentedConn

            instrumentedConn.connectTimeout = connectTimeout
            instrumentedConn.readTimeout = readTimeout

            instrumentedConn.requestMethod = ConfigSource.methodName(method)
            instrumentedConn.instanceFollowRedirects = followRedirects

            // The same flag test decides whether the body is written below, so the body is written
            // only when this matches.
            val hasOutput = FlagUtils.matches(3, method)
            instrumentedConn.doOutput = hasOutput
            instrumentedConn.doInput = true
            TrafficStats.setThreadStatsTag(1234)

            requestHeaders.entries().forEach {
                instrumentedConn.addRequestProperty(it.key, it.value)
            }

            // For methods matching neither flag 2 nor 3, sets an empty Accept-Encoding value,
            // replacing any header of that name copied from requestHeaders.
            if (!FlagUtils.matches(2, method) && !FlagUtils.matches(3, method)) {
                instrumentedConn.setRequestProperty("Accept-Encoding", "")
            }

            // Checks for cancellation after setup but before the connection sends anything.
            if (cancelled) {
                disconnect()
                return
            }

            if (verifySsl && instrumentedConn is HttpsURLConnection) {
                instrumentedConn.connect()
                SslConfigurer.configure(instrumentedConn)
            }

            // Write the request body
            if (hasOutput) {
                // use closes both streams even if the writer throws. The body is skipped when
                // there is no holder, the request was cancelled, or the task has no body or
                // writer.
                instrumentedConn.outputStream.use { outStream ->
                    java.io.BufferedOutputStream(outStream).use { bufOut ->
                        val taskHandler = taskHolder
                        if (taskHandler != null) {
                            val isCancelled = synchronized(lock) { cancelled }
                            if (!isCancelled) {
                                val targetTask = taskHandler.task as NetworkTask
                                val body = targetTask.body
                                val writer = targetTask.request
                                if (body != null && writer != null) {
                                    writer.write(bufOut, body)
                                }
                            }
                        }
                    }
                }
            }

            // Reading responseCode waits for the server's response, so the tracker's timer is
            // cancelled only after the response arrives.
            responseCode = instrumentedConn.responseCode
            responseTracker.cancelTimer()
            // HttpURLConnection reports the status line under a null key, which is skipped. Each
            // value of a repeated header is appended to the same list.
            instrumentedConn.headerFields.forEach { entry ->
                entry.value.forEach { value ->
                    if (entry.key != null) {
                        responseHeaders.getList(entry.key, true).add(value)
                    }
                }
            }

            // Methods matching neither flag stop here with only headers recorded, and no body is
            // read.
            if (!FlagUtils.matches(2, method) && !FlagUtils.matches(3, method)) {
                disconnect()
                return
            }

            if (cancelled) {
                disconnect()
                return
            }
            // Any 2xx reads the input stream; every other code reads the error stream.
            val inStream = if (responseCode in 200..299) instrumentedConn.inputStream else instrumentedConn.errorStream
            inStream.use {
                java.io.BufferedInputStream(it).use { bufIn ->
                    val handler = taskHolder
                    if (handler != null) {
                        val isCancelled = synchronized(lock) { cancelled }
                        if (!isCancelled) {
                            val holderTarget = handler.task as NetworkTask
                            val reader = holderTarget.response
                            if (reader != null) {
                                // This is the result that deliverResult later hands to the
                                // callback.
                                holderTarget.result = reader.read(bufIn)
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            throw e
        } finally {
            // Runs on every path, including early returns and exceptions. The finished flag
            // absorbs the repeated calls.
            disconnect()
        }
    }

    /**
     * Only the first call disconnects. connection may still be null if this runs before execute2
     * opens one.
     */
    fun disconnect() {
        if (finished) return
        finished = true
        connection?.disconnect()
    }
}
