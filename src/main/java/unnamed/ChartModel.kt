/*
 * A single mutable holder of chart settings, data and layout state, with no drawing logic of its
 * own. The chart screen sets it through short aliases such as textColor, showGrid and strokeWidth,
 * which read and write the renderer-side fields, so both names always hold one value. copy() makes
 * each panel's model as a shallow clone. The copy shares the series table, dates and arrays, but
 * gets its own lists of studies, drawn values and lines. Getters such as pointSpacing and
 * xPositions supply defaults until the scale calculator stores real layout values.
 */
package unnamed

import android.graphics.Color
import android.graphics.Typeface
import java.util.ArrayList
import java.util.Date
import java.util.Hashtable

/**
 * The settings and data of one chart panel. The chart screen fills one model (data, styles, what to show); the chart
 * builder copies it for the main, volume and indicator panels and the renderers read and update their copy while
 * drawing (visible range, scale, paddings). Sizes are in dp until the builder scales them.
 */
class ChartModel : Cloneable {
    // ---- what the chart screen sets, under its names
    var chartReady = false
    var dataLoaded = false
    var autoScale = false
    var showCandles = false
    var lineStyle = 0
    var volumeColor = Color.GRAY
    var backgroundColor = Color.WHITE
    /**
     * An alias with no field of its own: writing textColor sets axisLabelColor, and reading it
     * returns axisLabelColor.
     */
    var textColor: Int get() = axisLabelColor; set(value) { axisLabelColor = value }
    var labelColor = Color.BLACK
    var strokeWidth: Float get() = lineWidth; set(value) { lineWidth = value }
    var maxLabelCount: Int get() = yTickCount; set(value) { yTickCount = value }
    var showTimeAxis: Boolean get() = isXAxisLabelsEnabled; set(value) { isXAxisLabelsEnabled = value }
    var showValueAxis: Boolean get() = isYAxisLabelsEnabled; set(value) { isYAxisLabelsEnabled = value }
    /**
     * Setting this turns both grids on or off, but reading it reports only the horizontal grid.
     */
    var showGrid: Boolean get() = isHorizontalGridEnabled; set(value) { isHorizontalGridEnabled = value; isVerticalGridEnabled = value }
    var showLegend: Boolean get() = isLegendVisible; set(value) { isLegendVisible = value }
    var showVolume: Boolean get() = isVolumeVisible; set(value) { isVolumeVisible = value }
    /**
     * Read-only here; setCrossoverEnabled is the writer, and both use isCrossHairsEnabled.
     */
    val isCrossoverEnabled: Boolean get() = isCrossHairsEnabled
    fun setCrossoverEnabled(enabled: Boolean) { isCrossHairsEnabled = enabled }

    /** The series by name: "open", "high", "low", "close", "volume" (double[]), "date" (String[]) and indicator outputs. */
    private var series: Hashtable<String, Any>? = null
    /**
     * The same table as series, and null until setIndicatorData is called.
     */
    val indicatorData: Hashtable<String, Any>? get() = series
    fun setIndicatorData(data: Hashtable<String, Any>) { series = data }
    /**
     * When no data is set, this returns a new empty table that the model does not keep, so
     * anything written to it is lost.
     */
    fun getData(): Hashtable<String, Any> = series ?: Hashtable()

    /** The studies to draw, as "name:input:input". */
    private var names: List<String> = ArrayList()
    fun setIndicatorNames(indicatorNames: List<String>) { names = indicatorNames }
    fun getIndicatorNames(): List<String> = names

    /** The studies this panel draws (addIndicatorName), with their definitions by name. */
    var indicatorKeys = ArrayList<String>()
    fun addIndicatorName(name: String) { indicatorKeys.add(name) }
    var indicators: Hashtable<String, IndicatorData>? = null
    /**
     * A new empty table is returned when nothing has been loaded.
     */
    val indicatorTable: Hashtable<String, IndicatorData> get() = indicators ?: Hashtable()
    var indicatorConfig: Hashtable<String, IndicatorData>? = null
    var indicatorFile: Hashtable<String, IndicatorData>? = null
    /**
     * Both loaders replace the same indicators table that indicatorTable reads, so whichever is
     * called last wins. indicatorConfig and indicatorFile are left unchanged by either.
     */
    fun loadIndicatorConfig(config: Hashtable<String, IndicatorData>?) { indicators = config }
    fun loadIndicatorFile(file: Hashtable<String, IndicatorData>?) { indicators = file }
    /**
     * copy() gives each panel its own list, but the arrays inside it are shared.
     */
    var indicatorValues = ArrayList<DoubleArray>()
    var indicatorColor = Color.BLUE
    var indicatorUpColor = Color.GREEN
    var indicatorDownColor = Color.RED
    var indicatorStrokeWidth = 2f

    // ---- kind, colours, text
    var chartType = ChartType.LineChart
    var timeFormat = TimeFormat.DEFAULT
    var crosshairDateFormatType = TimeFormat.DEFAULT
    var headerDateFormatType = TimeFormat.DEFAULT
    var labelStyle = LabelStyle.OUTLINE
    var typeface: Typeface? = null
    var title = ""
    /**
     * A read-only alias of title.
     */
    val name: String get() = title
    var titleColor = Color.BLACK
    var isTitleEnabled = false
    fun setTitleVisible(visible: Boolean) { isTitleEnabled = visible }
    var lineColor = Color.BLUE
    var lineWidth = 2f
    var isAreaFilled = false
    var areaColor = Color.LTGRAY
    fun setFillEnabled(enabled: Boolean) { isAreaFilled = enabled }
    fun setFillColor(color: Int) { areaColor = color }
    var isGradientEnabled = false
    var gradientStartColor = Color.LTGRAY
    var gradientEndColor = Color.WHITE
    var gradientHeight = 0f
    var upColor = Color.GREEN
    var downColor = Color.RED
    var positiveFillColor = Color.GREEN
    var positiveStrokeColor = Color.GREEN
    var negativeFillColor = Color.RED
    var negativeStrokeColor = Color.RED
    /**
     * clone copies this array reference, so every panel copy shares one palette array.
     */
    var seriesColors = intArrayOf(Color.BLUE, Color.MAGENTA, Color.CYAN, Color.DKGRAY)
    var axisColor = Color.GRAY
    var axisLabelColor = Color.BLACK
    var gridColor = Color.LTGRAY
    var gridStrokeWidth = 1f
    var crosshairColor = Color.GRAY
    var crosshairTextColor = Color.BLACK
    var crosshairStrokeWidth = 1f
    var crosshairDateFormat: String? = null
    var lastValueBoxColor = Color.DKGRAY
    var lastValueTextColor = Color.WHITE
    var isLastValueLabelEnabled = false
    var legendColor = Color.BLACK
    var legendText = ""
    var legendTextSize = 12f
    var isLegendVisible = false
    var headerTextColor = Color.BLACK
    var headerTextSize = 12f
    var isHeaderInfoEnabled = false
    var isOhlcInfoEnabled = false
    var textSize = 10f
    var labelTextSize = 10f
    var tickTextSize = 10f
    var labelWidthText = "00000.00"
    var yAxisLabelSample = "00000.00"
    var isCustomLabelWidth = false
    var isShowLabel = false
    var decimalPlaces = 2
    var valueFormat: String? = null
    var previousClose = 0.0
    var isPreviousCloseEnabled = false
    var previousCloseLineColor = Color.GRAY
    var previousCloseLineWidth = 1f
    var previousCloseTextColor = Color.GRAY
    var previousCloseTextSize = 10f
    var baseValue = 0.0
    var markerRadius = 6
    var isMarkerAbovePoint = false
    var magnifierSize = 200

    // ---- what is shown
    var isXAxisLabelsEnabled = true
    fun setDateAxisVisible(visible: Boolean) { isXAxisLabelsEnabled = visible }
    var isYAxisLabelsEnabled = true
    /**
     * A read-only alias of isYAxisLabelsEnabled.
     */
    val isYAxisLabelVisible: Boolean get() = isYAxisLabelsEnabled
    var isYAxisOnRight = false
    var isHorizontalGridEnabled = true
    var isVerticalGridEnabled = true
    var isBorderEnabled = true
    var isEvenYTicks = false
    var isRoundedAxis = false
    var isAutoDateRotation = false
    var isVolumeVisible = false
    var isVolumeDisabled = false
    /** The data has volumes to draw. */
    var isVolumeEnabled = true
    /**
     * This writes isVolumeEnabled, which is separate from isVolumeVisible (set through showVolume)
     * and from isVolumeDisabled.
     */
    fun setHasVolume(hasVolume: Boolean) { isVolumeEnabled = hasVolume }
    var isMainChart = false
    /**
     * setPrimary is the writer for isMainChart.
     */
    fun setPrimary(primary: Boolean) { isMainChart = primary }
    var isCrossHairsEnabled = false
    val isCrossHairs: Boolean get() = isCrossHairsEnabled
    var isCrossHairsFullHeight = false
    var isMagnify = false
    var isMagnifyMovable = false
    var isZoomToggle = false
    var isPinchZoom = true
    var isDoubleTapEnabled = false
    var isSingleTapEnabled = false
    var isRemovable = false
    var isRightAnchored = false
    var isFixedMainHeight = false
    var isFixedInterval = false
    var isScrollEnabled = false
    var mainHeightPercent = 70
    var indicatorHeightPercent = 25
    var isFullHeight = false
    var isLayoutDone = false

    // ---- trend and Fibonacci lines
    var trendLines = ArrayList<TrendLine>()
    var fibonacciLines = ArrayList<TrendLine>()
    fun addTrendLine(line: TrendLine) { trendLines.add(line) }
    fun addFibonacciLine(line: TrendLine) { fibonacciLines.add(line) }
    /**
     * Deleting removes every trend line, selected or not; deleteFibonacciLine likewise clears all
     * Fibonacci lines.
     */
    fun deleteTrendLine() { trendLines.clear() }
    fun deleteFibonacciLine() { fibonacciLines.clear() }
    var isTrendLine = false
    var isFibonacciLine = false
    var isDeleteTrendLine = false
    var isDeleteFibonacciLine = false
    var isTrendLineMarkersEnabled = true
    var isFibonacciMarkersEnabled = true
    /**
     * True as soon as one line is selected; an empty list gives false.
     */
    val isTrendLineSelected: Boolean get() = trendLines.any { it.isSelected }
    val isFibonacciSelected: Boolean get() = fibonacciLines.any { it.isSelected }

    // ---- data of the panel
    var dates = ArrayList<Date>()
    /**
     * A read-only alias of dates.
     */
    val candles: List<Date> get() = dates
    var dataSet: DataSet? = null
    var seriesData: List<DoubleArray> = ArrayList()
    fun setSeries(seriesList: List<DoubleArray>) { seriesData = seriesList }
    /** The close prices of the main panel (or the volumes of the volume panel). */
    var primaryValues: DoubleArray? = null
    val closeValues: DoubleArray? get() = primaryValues
    var volumeValues: DoubleArray? = null
    val volumes: DoubleArray? get() = volumeValues
    var dateFormat = "HH:mm"
    val xAxisDateFormat: String get() = dateFormat
    var dateRangeFormat = "dd/MM/yyyy"
    var dateRangeText = ""
    /**
     * Both tick counts start at -1, and maxLabelCount reads and writes yTickCount.
     */
    var xTickCount = -1
    var yTickCount = -1

    // ---- layout (pixels once the builder has scaled them)
    var width = 0f
    var height = 0f
    /**
     * An Int overload that stores the value as a float.
     */
    fun setHeight(height: Int) { this.height = height.toFloat() }
    var panelHeight = 0f
    var chartWidth = 0f
    var chartHeight = 0f
    var leftPadding = 5
    /**
     * rightPadding is a float while the other paddings are ints, and paddingRight keeps that float
     * type.
     */
    var rightPadding = 5f
    var topPadding = 5
    var bottomPadding = 5
    val paddingLeft: Int get() = leftPadding
    val paddingRight: Float get() = rightPadding
    val paddingTop: Int get() = topPadding
    val paddingBottom: Int get() = bottomPadding
    var leftMargin = 0
    var rightMargin = 0
    var horizontalPadding = 0f
    /**
     * A read-only alias of horizontalPadding.
     */
    val padding: Float get() = horizontalPadding
    var plotLeft = 0f
    var plotRight = 0f
    var plotBottom = 0f
    var plotWidth = 0f
    /**
     * A read-only alias of plotWidth.
     */
    val visibleWidth: Float get() = plotWidth
    /**
     * pointSpacing falls back to this value while its own is 0, so by default both read as 10.
     * xPositions is then recomputed on every read from that spacing, so three dates give [0, 10,
     * 20].
     */
    var pointInterval = 10f
    var initialInterval = 0f
    /** Pixels between two points, as the scale calculator last laid them out (the point interval until then). */
    var pointSpacing = 0f
        get() = if (field > 0f) field else pointInterval
    var candleWidth = 0f
    /** Width of a candle or bar in dp (0 for line and area charts). */
    var barWidth = 0f
    var defaultCandleWidth = 0f
    var maxCandleWidth = 60f
    var zoomStep = 2f
    /** x of every point; until laid out, the dates at the point spacing. */
    var xPositions: List<Double> = ArrayList()
        get() = if (field.isEmpty() && dates.isNotEmpty()) dates.indices.map { it * pointSpacing.toDouble() } else field
    var contentWidth = 0.0
    var totalWidth = 0.0
    var scrollOffset = 0.0
    /**
     * A read-only alias of scrollOffset.
     */
    val scrollPixels: Double get() = scrollOffset
    var xMin = 0.0
    var initialScrollSteps = -1
    var trailingPointCount = 0
    var trimOffset = 0
    var scale = 1f
    var startIndex = 0
    var endIndex = 0
    var minValue = 0.0
    var maxValue = 0.0
    var pixelsPerUnit = 0.0
    /**
     * A read-only alias of pixelsPerUnit.
     */
    val yScale: Double get() = pixelsPerUnit

    /** A copy for another panel: the same settings and data, its own lists of drawn studies and lines. */
    fun copy(): ChartModel = (clone() as ChartModel).also {
        // clone copies fields by reference. Without these four copies, a study, value or line
        // added to one panel would appear in every panel. The series table, dates, data set and
        // arrays stay shared.
        it.indicatorKeys = ArrayList(indicatorKeys)
        it.trendLines = ArrayList(trendLines)
        it.fibonacciLines = ArrayList(fibonacciLines)
        it.indicatorValues = ArrayList(indicatorValues)
    }
}
