/*
 * Applies the font once at construction, so every instance, inflated from XML or created in code,
 * draws its text with it until a caller sets another typeface.
 */
package com.solnonex.xts.ui.textView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import unnamed.FontLoader

/**
 * A TextView whose text is drawn in the app's icon font (assets/fonts/xts.ttf), so its characters
 * show as icons.
 */
class IconTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        typeface = FontLoader.loadFont(FontLoader.fontPath, context)
    }
}
