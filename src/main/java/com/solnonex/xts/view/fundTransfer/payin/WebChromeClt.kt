/*
 * Forwards WebView load progress to the PayInViewModel loading flag: values below 100 mean still
 * loading, and 100 means done.
 */
package com.solnonex.xts.view.fundTransfer.payin

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import unnamed.PayInViewModel

/**
 * The pay-in page's chrome client, as the IPO and authorization pages have theirs: the view
 * model's loading flag follows the page's progress.
 */
class WebChromeClt(val activity: Activity, val payInViewModel: PayInViewModel) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Example: 40 sets loading to true, and 100 sets it to false.
        payInViewModel.setLoading(newProgress < 100)
    }
}
