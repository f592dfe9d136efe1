package com.solnonex.xts.view.main

import android.view.View

class DismissAlertCancelListener(private val dialog: android.app.AlertDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Dismisses only the dialog passed in; the clicked view is ignored.
        dialog.dismiss()
    }

}
