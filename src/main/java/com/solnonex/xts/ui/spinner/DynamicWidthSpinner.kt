/*
 * onMeasure first lets AppCompatSpinner measure as usual and then swaps in the selected view's
 * width. setSelection requests a new layout, so the width tracks each new choice.
 */
package com.solnonex.xts.ui.spinner

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner as wide as its selected item, rather than as its widest item (the market and balance
 * selectors in the toolbar and screens).
 */
class DynamicWidthSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.spinnerStyle) :
    AppCompatSpinner(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With no selected view, the standard measurement is kept.
        val selected = selectedView ?: return
        // An exact width from the parent is kept as measured.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) return
        val width = selected.measuredWidth + paddingLeft + paddingRight
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), measuredHeight)
    }

    override fun setSelection(position: Int) {
        super.setSelection(position)
        // Without this, the width would stay sized to the previously selected item.
        requestLayout()
    }
}
