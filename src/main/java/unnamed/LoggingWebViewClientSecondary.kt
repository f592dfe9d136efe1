/*
 * WebView client that logs load, HTTP and SSL errors as warnings through AppLogger and reloads
 * intercepted links in the same WebView. An SSL error cancels the handler, so that load is
 * abandoned rather than continued.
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

class LoggingWebViewClientSecondary : WebViewClient() {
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
        // Cancelling ends the request that raised the SSL error; a null handler throws here.
        handler!!.cancel()
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        // Allows third-party cookies for this WebView on each intercepted navigation before
        // loading it.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.loadUrl(url)
        // Returning true stops default handling, since the URL is already being loaded by loadUrl
        // above.
        return true
    }
}
