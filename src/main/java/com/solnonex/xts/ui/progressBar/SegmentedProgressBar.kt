/*
 * Draws a row of equal segments separated by gaps and colours the leading ones as done. Each
 * setter stores its value and calls invalidate, so onDraw repaints with it.
 */
package com.solnonex.xts.ui.progressBar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import unnamed.PropertiesModel

/**
 * A bar drawn as a row of segments: the first completedSegments in the fill colour, the rest in the
 * container colour (the market overview's gainers-against-losers line). Defaults come from the
 * SegmentedProgressBar styleable through PropertiesModel.
 */
class SegmentedProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val properties = PropertiesModel(context, attrs)
    private var segmentCount = properties.segmentCount
    private var completedSegments = 0
    private val containerPaint = Paint().apply { color = properties.backgroundColor }
    private val fillPaint = Paint().apply { color = properties.fillColor }

    fun setSegmentCount(count: Int) {
        segmentCount = count
        invalidate()
    }

    fun setCompletedSegments(completed: Int) {
        completedSegments = completed
        invalidate()
    }

    fun setContainerColor(color: Int) {
        containerPaint.color = color
        invalidate()
    }

    fun setFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width follows the parent's spec. The height asks for barThickness, but resolveSize
        // lets an exact spec, or an at-most spec smaller than barThickness, win.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(properties.barThickness, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // A count of zero or below draws nothing, which also keeps the division below from
        // dividing by zero.
        if (segmentCount <= 0) return
        val gap = properties.barThickness.toFloat()
        // barThickness doubles as the gap between segments. Example: width 100, gap 4 and 5
        // segments give (100 - 16) / 5 = 16.8 pixels per segment.
        val segmentWidth = (width - gap * (segmentCount - 1)) / segmentCount
        for (i in 0 until segmentCount) {
            val left = i * (segmentWidth + gap)
            // A completedSegments value at or above segmentCount fills every segment; zero or
            // below fills none.
            canvas.drawRect(left, 0f, left + segmentWidth, height.toFloat(), if (i < completedSegments) fillPaint else containerPaint)
        }
    }
}
