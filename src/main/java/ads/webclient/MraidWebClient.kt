/*
 * A WebView client whose behaviour is chosen by the integer kind. For kind 0 it answers any
 * request whose URL ends in "mraid.js" with the controller's MRAID script, served as UTF-8
 * JavaScript, and lets every other request load normally. For kind 1 it flags the controller as
 * loading when a page starts, and passes page-finished and URL-loading events to a new
 * AdUrlHandler each time. Any other kind falls back to the base client.
 */
package ads.webclient

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * Mraid JavaScript specific web client.
 * Kind [POST_AD_WEB_CLIENT] serves the controller's MRAID script for "mraid.js" requests,
 * kind [BANNER_WEB_CLIENT] forwards page and URL events to an [AdUrlHandler].
 */
open class MraidWebClient(
    val controller: AdWebView,
    val kind: Int
) : AdWebViewClient(controller, 0) {

    override fun onPageFinished(view: WebView?, url: String?) {
        when (kind) {
            BANNER_WEB_CLIENT -> {
                super.onPageFinished(view, url)
                // Kind 1 requires the controller to be an AdController, or this cast throws. The
                // base client runs before the handler.
                AdUrlHandler(controller as AdController).handlePageFinished()
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (kind) {
            BANNER_WEB_CLIENT -> {
                super.onPageStarted(view, url, favicon)
                (controller as AdController).isPageLoading = true
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return when (kind) {
            // Kind 0 intercepts nothing through this URL-only overload; only the request-based
            // overload below serves the script.
            POST_AD_WEB_CLIENT -> null
            else -> super.shouldInterceptRequest(view, url)
        }
    }

    override fun shouldInterceptRequest(provider: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return when (kind) {
            POST_AD_WEB_CLIENT -> {
                // Requests for the MRAID script are answered with the controller's local copy
                if (request?.url?.toString()?.endsWith("mraid.js") == true) {
                    // The same charset names the response encoding and encodes the script bytes,
                    // so the two always agree.
                    val charset = Charsets.UTF_8
                    WebResourceResponse(
                        "text/javascript",
                        charset.name(),
                        controller.mraidJs.byteInputStream(charset)
                    )
                } else null
            }
            else -> super.shouldInterceptRequest(provider, request)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return when (kind) {
            // The handler's result is returned as is. True stops the WebView from loading the URL
            // itself.
            BANNER_WEB_CLIENT -> AdUrlHandler(controller as AdController).handleUrl(url)
            else -> super.shouldOverrideUrlLoading(view, url)
        }
    }

    companion object {
        /**
         * These are the only kind values checked above.
         */
        const val POST_AD_WEB_CLIENT = 0
        const val BANNER_WEB_CLIENT = 1
    }
}
