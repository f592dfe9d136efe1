package com.solnonex.xts.view.main

import android.app.Dialog
import android.view.View
import unnamed.ObjectRef

class DismissDialogClickListener(private val dialogRef: ObjectRef<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        (dialogRef.element as Dialog).dismiss()
    }
}
