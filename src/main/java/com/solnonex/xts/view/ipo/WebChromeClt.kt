/*
 * Tracks WebView page loading for the IPO screen: every progress update marks loading, and
 * reaching 100 ends it.
 */
package com.solnonex.xts.view.ipo

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import unnamed.PlainViewModel2

class WebChromeClt(val activity: Activity, val ipoViewModel: PlainViewModel2): WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        ipoViewModel.setLoading(true)
        if (newProgress == 100) {
            ipoViewModel.setLoading(false)

        }
    }
}
