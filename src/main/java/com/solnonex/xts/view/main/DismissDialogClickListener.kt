package com.solnonex.xts.view.main

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref.ObjectRef

class DismissDialogClickListener(private val dialogRef: ObjectRef<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        (dialogRef.element as Dialog).dismiss()
    }
}
