/*
 * WebView client that logs load, HTTP and SSL errors as warnings through AppLogger and loads
 * followed links in the same WebView. On an SSL error the handler is cancelled, so the page with
 * the bad certificate is not loaded.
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

class LoggingWebViewClientAlt : WebViewClient() {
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
        // Cancelling stops the request that failed the SSL check; a null handler throws here.
        handler!!.cancel()
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        // Third-party cookies are switched on for this WebView each time a navigation is
        // intercepted.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.loadUrl(url)
        // True tells the WebView the navigation is handled, because loadUrl above already loads
        // the URL here.
        return true
    }
}
