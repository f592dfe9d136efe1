/*
 * Reports page loading to the view model: every progress callback marks loading, and reaching 100
 * percent clears it again.
 */
package com.solnonex.xts.view.spanCalculator

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import unnamed.SipViewModelImpl

class WebChromeClt (val activity: Activity, val spanCalculatorViewModel: SipViewModelImpl) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        spanCalculatorViewModel.setLoading(true)
        if (newProgress == 100) {
            spanCalculatorViewModel.setLoading(false)
        }
    }
}
