/*
 * Dismisses its dialog when clicked; used for the close icon of SplashActivity's SSL error dialog.
 */
package com.solnonex.xts.view.splash

import android.app.AlertDialog
import android.view.View

class SslDialogCloseListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
