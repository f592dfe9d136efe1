/*
 * WebView client that logs load, HTTP and SSL errors as warnings through AppLogger and keeps link
 * navigation inside the same WebView. SSL errors are not let through: the handler is cancelled, so
 * that page load stops.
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

class LoggingWebViewClient : WebViewClient() {
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        AppLogger.instance.logWarning("onReceivedError = $error")
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        AppLogger.instance.logWarning("onReceivedHttpError = $errorResponse")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        AppLogger.instance.logWarning("onReceivedSslError = $error")
        // Cancelling aborts the request that hit the SSL error; a null handler throws here.
        handler!!.cancel()
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        // Enables third-party cookies for this WebView on each intercepted navigation, before the
        // URL is loaded.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.loadUrl(url)
        // Returning true marks the navigation as handled, since loadUrl above has already started
        // it in this WebView.
        return true
    }
}
