/*
 * Plain mutable holder; the chart code reads and writes these fields directly, with no checks.
 */
package unnamed

/**
 * A trend (or Fibonacci) line drawn on the chart: the touched pixel ends, and once placed (startIndex no longer -1)
 * the data indices and values it is pinned to, with the pixel points it was last drawn at.
 */
class TrendLine {
    /**
     * The pixel coordinates stay 0 until a touch sets them.
     */
    var startX = 0f
    var startY = 0f
    var endX = 0f
    var endY = 0f
    var startIndex = -1
    var endIndex = -1
    var startValue = 0.0
    var endValue = 0.0
    var midValue = 0.0
    var startPoint: ChartPoint? = null
    var endPoint: ChartPoint? = null
    var midPoint: ChartPoint? = null
    var isSelected = false
}
