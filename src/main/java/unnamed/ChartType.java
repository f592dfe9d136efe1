/*
 * Enumerates nine series styles: full line, area, OHLC and candlestick, plus spark and streaming
 * variants.
 */
package unnamed;

/** The ways the chart engine draws a series: the renderer ChartRenderer picks and ChartPainter's branches follow it. */
public enum ChartType {
	LineChart, AreaChart, OHLCChart, CandleStickChart, SparkLineChart, SparkAreaChart, SparkLineColoredChart,
	SparkAreaColoredChart, StreamingChart
}
