package unnamed

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * A web view that keeps the page the app POSTs to and the form it sends (Robolectric renders no page and
 * its ShadowWebView records loadUrl only), and the app's last setting of web contents debugging.
 */
@Implements(WebView::class)
class PostedWebView : ShadowWebView() {
    var postedUrl: String? = null
    var postedForm: String? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        postedUrl = url
        postedForm = String(postData)
    }

    companion object {
        var debugging: Boolean? = null

        @JvmStatic
        @Implementation(methodName = "setWebContentsDebuggingEnabled")
        fun keepWebContentsDebugging(enabled: Boolean) {
            debugging = enabled
        }
    }
}
