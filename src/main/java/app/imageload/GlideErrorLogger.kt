/*
 * Builds one text line from each failed image load's message and cause, and hands it to j_2.L.
 */
package app.imageload

import com.bumptech.glide.load.engine.GlideException

class GlideErrorLogger : ImageRequestListener {
    override fun onLoadFailed(cause: GlideException) {
        kotlin.jvm.internal.j_2.L("Image Downloading  Error : " + cause.message + ":" + cause.cause)
    }
}
