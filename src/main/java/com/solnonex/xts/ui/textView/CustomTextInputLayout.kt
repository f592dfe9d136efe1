package com.solnonex.xts.ui.textView

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/** The app's text input layout (PIN, password and form fields); callers use TextInputLayout's own members. */
class CustomTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle) :
    TextInputLayout(context, attrs, defStyleAttr)
