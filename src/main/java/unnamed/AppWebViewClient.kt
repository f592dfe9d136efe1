/*
 * Handles WebView navigation and errors: load failures, HTTP errors and certificate errors are
 * logged as warnings through AppLogger. Certificate errors also cancel the load. Every link is
 * loaded in the same WebView with third-party cookies allowed.
 */
package unnamed

import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class AppWebViewClient : WebViewClient() {

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        AppLogger.logWarning("onReceivedError = $error")
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        AppLogger.logWarning("onReceivedHttpError = $errorResponse")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        AppLogger.logWarning("onReceivedSslError = $error")
        // Cancelling stops the page that raised the certificate error from loading; the handler
        // must be non-null.
        handler!!.cancel()
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(view, true)
        // Returning true after loadUrl keeps the navigation inside this view rather than handing
        // the URL elsewhere.
        view.loadUrl(url)
        return true
    }
}
