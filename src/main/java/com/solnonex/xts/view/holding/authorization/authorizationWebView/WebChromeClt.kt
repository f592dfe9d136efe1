/*
 * Mirrors WebView load progress into the view model's loading flag: each progress callback sets it
 * true, and only progress 100 clears it.
 */
package com.solnonex.xts.view.holding.authorization.authorizationWebView

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import unnamed.EmptyViewModel

class WebChromeClt(val activity: Activity, val authWebViewViewModel: EmptyViewModel): WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        authWebViewViewModel.setLoading(true)
        if (newProgress == 100) {
            authWebViewViewModel.setLoading(false)
        }
    }
}
