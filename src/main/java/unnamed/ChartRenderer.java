/*
 * Builds an Android price chart from the data table in a ChartModel and hosts it in a vertical
 * LinearLayout. On the first call, prepareData splits the table into open, high, low, close,
 * volume and date arrays plus extra series, and parses the dates into dateList. drawChart then
 * sizes a copy of the settings in pixels and builds the main renderer and an optional volume
 * panel. It wraps them in a ChartView and replays the settings' indicator names through
 * addIndicator. Inline indicators become extra series on that ChartView; other indicators get
 * their own panel, whose scale and spacing are copied from mainSettings. Because of this,
 * indicators can only be added after a successful drawChart. Names that cannot be resolved collect
 * in missingIndicators and are reported once to errorListener at the end of drawChart.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class ChartRenderer extends BaseChart {

	public final Context context;
	public final LinearLayout container;
	public final DisplayMetrics metrics;
	public final float density;
	public float width;
	public float height;
	/**
	 * Series other than open, high, low, close and date, keyed by their table key. Volume is
	 * stored here too when it is not all zero. Indicator outputs are looked up here by output name
	 * plus input values.
	 */
	public Hashtable<String, double[]> values;
	public double[] closeValues;
	public double[] openValues;
	public double[] highValues;
	public double[] lowValues;
	public double[] volumeValues;
	public String[] dates;
	/**
	 * Main chart series and their names, which drawChart rebuilds for each chart type; the
	 * indicator methods use local lists of the same names instead.
	 */
	public final List<double[]> seriesList = new ArrayList<double[]>();
	public final ArrayList<String> seriesNames = new ArrayList<String>();
	/**
	 * One parsed date per data point, shared with every panel's settings; it can be shorter than
	 * count when a date string fails to parse.
	 */
	public final ArrayList<Date> dateList = new ArrayList<Date>();
	public int count;
	public final TextView legendView;
	public ChartView chart;
	/**
	 * Null until a drawChart gets past the size check; addInlineIndicator does nothing while it is
	 * null.
	 */
	public ChartRenderer2 mainRenderer = null;
	/**
	 * Parallel to renderers and handed to ChartView with it: index 0 is the main chart, then the
	 * volume panel when visible, then one entry per indicator panel.
	 */
	public final ArrayList<ChartModel> settingsList = new ArrayList<ChartModel>();
	public final ArrayList<ChartRenderer2> renderers = new ArrayList<ChartRenderer2>();
	public final DataBuffer chartData = new DataBuffer();
	public DateFormat dateFormat;

	public ChartModel mainSettings, volumeSettings;

	/**
	 * Colors used in turn for inline indicator legend labels, picked by colorIndex, which
	 * drawChart resets to 0 before replaying indicators.
	 */
	public final int[] colors = new int[] { -6592949, -8269056, -6207251, -10052353, -16725143, -35528, -16727365, -6710887, -46851, -19456, -16730816, -16735489 };
	public int colorIndex = 0;
	public ChartModel settings;
	/**
	 * Indicator definitions keyed by exact indicator name, read by addIndicator; it stays null
	 * when prepareData loads none.
	 */
	public Hashtable indicators;
	public ChartRenderer2 volumeRenderer;
	public ErrorListener2 errorListener;
	public LongPressListener longPressListener;
	public DoubleTapListener doubleTapListener;
	public SingleTapListener singleTapListener;
	public RemoveIndicatorListener removeIndicatorListener;
	public NotifyListener notifyListener;
	public ChartSizeListener panningListener;
	/**
	 * Comma-separated names of indicators or outputs that could not be added during the current
	 * drawChart.
	 */
	public String missingIndicators = null;
	/**
	 * Last height the height listener applied to container; -1 means none has been applied yet.
	 */
	public int oldHeight = -1;

	public ChartRenderer(final Context context) {
		new ArrayList<Object>();
		new DataSet();
		this.context = context;
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);

		// Assigns a new empty list to the static ChartView.hiddenIndicators, so creating a
		// renderer resets it for the whole class rather than per instance.
		ChartView.hiddenIndicators = new ArrayList<String>();

		// The cast requires context to be an Activity; metrics is filled from its window's default
		// display.
		metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Multiplies every dp size in the settings to get pixels in drawChart, e.g. a width of 300
		// at density 2 gives 600 px.
		density = context.getResources().getDisplayMetrics().density;

		colorIndex = 0;
		legendView = new TextView(this.context);
	}

	/**
	 * Stores settings first because prepareData reads its data table on the first call. The two
	 * int parameters become the up and down colors in drawChart.
	 */
	public void drawOHLCChart(ChartModel settings, LinearLayout chartContainer, int decimalCount, int timeZoneIndex) {
		this.settings = settings;
		if (!prepareData(chartContainer)) {
			return;
		}
		drawChart(chartContainer, decimalCount, timeZoneIndex, ChartType.OHLCChart);
	}

	public void drawCandleStickChart(ChartModel settings, LinearLayout chartContainer, int decimalCount, int timeZoneIndex) {
		this.settings = settings;
		if (!prepareData(chartContainer)) {
			return;
		}
		drawChart(chartContainer, decimalCount, timeZoneIndex, ChartType.CandleStickChart);
	}

	/**
	 * Passes 0 for timeZoneIndex, which drawChart only reads as a fill color for area types and as
	 * a down color for bar types.
	 */
	public void drawLineChart(ChartModel settings, LinearLayout chartContainer, int decimalCount) {
		this.settings = settings;
		if (!prepareData(chartContainer)) {
			return;
		}
		drawChart(chartContainer, decimalCount, 0, ChartType.LineChart);
	}

	/**
	 * Stores settings even when no chart exists yet; the cross-hair flag only reaches an existing
	 * ChartView.
	 */
	public void updateCrossHairs(ChartModel settings) {
		this.settings = settings;
		if (chart != null) {
			chart.setCrossHairs(settings.isCrossHairsEnabled());
		}
	}

	public void drawAreaChart(ChartModel settings, LinearLayout chartContainer, int decimalCount, int timeZoneIndex) {
		this.settings = settings;
		if (!prepareData(chartContainer)) {
			return;
		}
		drawChart(chartContainer, decimalCount, timeZoneIndex, ChartType.AreaChart);
	}

	/**
	 * Builds a separate IndicatorPanel for a non-inline indicator. Name is in colon form, so
	 * "X:20:5" gives the title "X(20,5)" and output keys such as "K:20:5". It reads mainSettings
	 * through copySettings, so it needs a prior drawChart.
	 */
	public final void addIndicatorPanel(IndicatorData indicatorData, String Name) {
		ChartModel indicatorSettings = new ChartModel();
		try {
			// If copying fails, the default ChartModel created above is used instead.
			indicatorSettings = settings.copy();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		if (settings.getTypeface() != null) {
			indicatorSettings.setTypeface(settings.getTypeface());
		}
		if (!mainSettings.isVolumeVisible()) {
			mainSettings.setVolumeVisible(false);
		}
		indicatorSettings.setDates(dateList);

		indicatorSettings.setDateAxisVisible(false);
		indicatorSettings.setTitleVisible(false);

		copySettings(indicatorSettings);
		indicatorSettings.setPanelHeight(settings.getPanelHeight());
		indicatorSettings.setLabelStyle(LabelStyle.OUTLINE);
		final String name = Name.split(":")[0];
		String inputValues = "";
		if (Name.contains(":")) {
			final int index = Name.indexOf(":");
			inputValues = Name.substring(index + 1);
		}
		String label = name;
		if (inputValues.length() > 0) {
			label += "(" + inputValues.replaceAll(":", ",") + ")";
		}
		indicatorSettings.setTitle(label);

		indicatorSettings.addIndicatorName(Name);
		// These locals shadow the fields of the same names, so the main chart's series are not
		// touched.
		final ArrayList<String> seriesNames = new ArrayList<String>();
		final List<double[]> seriesList = new ArrayList<double[]>();
		seriesList.clear();

		for (final String key : indicatorData.getOutputs()) {
			// Volume output keys never carry the indicator's input values
			String series = key;
			if (inputValues.length() > 0 && !key.equalsIgnoreCase("volume")) {
				series += ":" + inputValues;
			}
			final boolean isKeyValid = values.containsKey(series);
			if (isKeyValid) {
				if (isKeyValid) {

					seriesNames.add(series);
					seriesList.add(values.get(series));
				}
			} else {
				// The first missing output records the indicator and stops the loop; outputs found
				// before it are still drawn in the panel.
				if (missingIndicators != null) {
					missingIndicators += ", " + indicatorData.getName() + ":" + inputValues;
				} else {
					missingIndicators = indicatorData.getName() + ":" + inputValues;
				}
				break;
			}
		}
		// The panel is only created when at least one output was found, and it is appended after
		// the main and volume entries.
		if (seriesList.size() < 1) {
			AppLogger.error("No Output available for " + label);
		} else {
			indicatorSettings.setSeries(seriesList);
			final DataSet indicatorDataSet = createDataSet(dateList, seriesList, seriesNames);
			final ChartRenderer2 indicatorRenderer = new IndicatorPanel(context, indicatorDataSet, indicatorSettings);
			renderers.add(indicatorRenderer);
			settingsList.add(indicatorSettings);
		}
	}

	/**
	 * Turns commas into colons, so "X,20,5" becomes "X:20:5" with name "X" and inputs "20:5", then
	 * routes it to an inline series or a separate panel. Returns false only when the data or
	 * indicator table is missing or the name is unknown. Missing outputs don't change the result;
	 * they are recorded in missingIndicators.
	 */
	public final boolean addIndicator(final String Name) {
		boolean isValidIndicator = true;
		if (values == null || values.size() == 0 || indicators == null) {
			AppLogger.error("Indicators not available || Indicator Hashtable null || Values are not splitted.");
			isValidIndicator = false;
		} else {
			final String data2 = Name.replaceAll(",", ":");
			final String indicatorName = data2.split(":")[0];

			String inputValues = "";
			if (data2.contains(":")) {
				final int index = data2.indexOf(":");
				inputValues = data2.substring(index + 1);
			}
			AppLogger.debug("Indicator Name=" + indicatorName);
			AppLogger.debug("Indicator Input Value=" + inputValues);
			final IndicatorData indicatorData = findIndicator(indicators, indicatorName);
			if (indicatorData == null) {
				isValidIndicator = false;
			} else {
				if (isInline(indicatorData)) {
					addInlineIndicator(indicatorData, data2);
				} else {
					addIndicatorPanel(indicatorData, data2);
				}
			}
		}
		return isValidIndicator;
	}

	/**
	 * Adds each output of an inline indicator as an extra series on the main ChartView and appends
	 * a colored label to legendView. For "X:20:5" the label is "X(20,5)" and the series keys are
	 * each output name followed by ":20:5".
	 */
	public final void addInlineIndicator(final IndicatorData indicatorData, final String Name) {
		if (mainRenderer != null) {
			mainSettings.setLabelStyle(LabelStyle.INLINE);
			final String s = Name;
			// Keeps the leading ':' so it matches the stored series keys
			String inputValues = "";
			if (s.contains(":")) {
				final int index = s.indexOf(":");
				inputValues = s.substring(index);
			}

			String label = "<font color=";
			// Once colorIndex runs past the end of colors, every further label reuses colors[0].
			final int l = colorIndex >= colors.length ? 0 : colorIndex;
			label += colors[l] + ">";
			label += s.split(":")[0];

			if (inputValues.length() > 0) {
				final String temp = inputValues.substring(1);
				label = label + "(" + temp.replace(":", ",") + ")";
			} else {
				label += inputValues;
			}
			label += "</font>";

			colorIndex++;
			// Two non-breaking spaces separate this entry from the legend text already shown.
			legendView.append(Html.fromHtml("&nbsp;&nbsp;" + label));
			if (settings.getTypeface() != null) {
				legendView.setTypeface(settings.getTypeface());
			}
			mainSettings.addIndicatorName(Name);
			for (final String key : indicatorData.getOutputs()) {
				final String series = key + inputValues;

				final boolean isKeyValid = values.containsKey(series);
				if (isKeyValid) {
					if (isKeyValid) {
						chart.addSeries(dateList, values.get(series), series);
					}
				} else {
					// Stops at the first missing output; any series already added stay on the
					// chart.
					if (missingIndicators != null) {
						missingIndicators += ", " + indicatorData.getName() + ":" + inputValues;
					} else {
						missingIndicators = indicatorData.getName() + ":" + inputValues;
					}
					break;
				}
			}
		}
	}

	/**
	 * Parses only on the first call: once openValues is set, it returns true without reading the
	 * settings' data again, even for new settings. The table must hold an open array and a date
	 * array with at least as many entries.
	 */
	public final boolean prepareData(final LinearLayout chartContainer) {
		boolean flag = false;
		if (openValues != null) {
			flag = true;
		} else {
			final Hashtable hash = settings.getData();

			// Indicator definitions are only loaded when the table has more than six entries, the
			// number of the base keys open, high, low, close, volume and date.
			if (hash.size() > 6) {
				if (settings.getIndicators() == null) {

					// When both a config and a file are set, both are loaded in that order and
					// indicators is read after each load.
					if (settings.getIndicatorConfig() != null) {
						settings.loadIndicatorConfig(settings.getIndicatorConfig());
						indicators = settings.getIndicators();
					}
					if (settings.getIndicatorFile() != null) {
						settings.loadIndicatorFile(settings.getIndicatorFile());
						indicators = settings.getIndicators();
					}
				} else {
					indicators = settings.getIndicators();
				}
			}

			values = new Hashtable<String, double[]>();
			final Enumeration enumeration = hash.keys();
			while (enumeration.hasMoreElements()) {
				final String s = (String) enumeration.nextElement();
				if (s.equalsIgnoreCase("open")) {
					openValues = (double[]) hash.get(s);
				} else if (s.equalsIgnoreCase("high")) {
					highValues = (double[]) hash.get(s);
				} else if (s.equalsIgnoreCase("low")) {
					lowValues = (double[]) hash.get(s);
				} else if (s.equalsIgnoreCase("close")) {
					closeValues = (double[]) hash.get(s);
				} else if (s.equalsIgnoreCase("volume")) {
					volumeValues = (double[]) hash.get(s);
					// Volume and extra series are left out of values when ChartMath.getRange
					// returns 0.0 in both entries.
					final double[] disCount = ChartMath.getRange(volumeValues);
					if (disCount[0] != 0.0 || disCount[1] != 0.0) {
						values.put(s, volumeValues);
					}
				} else if (s.equalsIgnoreCase("date")) {
					dates = (String[]) hash.get(s);
				} else {
					final double[] temp = ChartMath.getRange((double[]) hash.get(s));
					if (temp[0] != 0.0 || temp[1] != 0.0) {
						values.put(s, (double[]) hash.get(s));
					}
				}
			}
			// The point count comes from the open array, so date parsing walks that many entries.
			count = openValues.length;
			dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			dateList.clear();
			for (int i = 0; i < count; i++) {
				try {
					// A date with no space gets midnight appended in the dates array itself, so
					// "yyyy/MM/dd" strings match the pattern.
					if (!dates[i].contains(" ")) {
						dates[i] += " 00:00:00";
					}
					dateList.add(dateFormat.parse(dates[i]));
				} catch (final ParseException e) {
					try {
						dateList.add(dateFormat.parse(dates[i] + " 00:00:00"));
					} catch (final ParseException e1) {
						e1.printStackTrace();
					}

				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * Looks up the name as an exact, case-sensitive Hashtable key and logs an error when it is
	 * absent.
	 */
	public final IndicatorData findIndicator(final Hashtable hash, final String s) {
		IndicatorData indicatorData = null;
		if (hash.containsKey(s)) {
			indicatorData = (IndicatorData) hash.get(s);
		} else {
			AppLogger.error(s + " Indicator Not Exists.");
		}
		return indicatorData;
	}

	/**
	 * Only the first property decides placement: "inline" in any case means the main chart, and
	 * anything else means a separate panel.
	 */
	public final boolean isInline(final IndicatorData indicatorData) {
		final String placement = indicatorData.getProperties().get(0).toString();
		boolean flag = false;
		if (placement.equalsIgnoreCase("inline")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Sizes and builds the main chart for the given type on a copy of settings, then re-adds every
	 * indicator named in settings. For line and area types decimalCount is the line color and
	 * timeZoneIndex the fill color; for OHLC and candlestick types they are the up and down
	 * colors.
	 */
	public final void drawChart(LinearLayout chartContainer, int decimalCount, int timeZoneIndex, ChartType type) {
		container.removeAllViews();
		// When both layouts share an id, the chart is drawn straight into container instead of
		// nesting container inside itself.
		if (container.getId() == chartContainer.getId()) {
			chartContainer = container;
		}
		chartContainer.removeAllViews();
		legendView.setText("");

		if (settings.getWidth() == 0.0f) {
			width = chartContainer.getWidth();
		} else {
			width = settings.getWidth() * density;
		}

		if (settings.getHeight() == 0.0f) {

			// With no height set, a ScrollContainer parent's height is used rather than the
			// container's own.
			if (chartContainer.getParent() instanceof ScrollContainer) {
				height = ((ScrollContainer) chartContainer.getParent()).getHeight();
			} else {
				height = chartContainer.getHeight();
			}
		} else {
			height = settings.getHeight() * density;
		}
		AppLogger.debug("Chart Height = " + height);
		AppLogger.debug("Chart Width = " + width);
		// Nothing is rebuilt in this case; the previous chart, renderers and lists stay as they
		// were.
		if ((height < 1) || (width < 1)) {
			AppLogger.error("Chart Width or Height is lesser then 1. Can't proceed further.");
		} else {
			seriesList.clear();
			seriesNames.clear();
			// Line and area types plot only close. OHLC and candlestick plot open, high, low and
			// close in that order, and any other type gets no series.
			if (type == ChartType.AreaChart || type == ChartType.LineChart || type == ChartType.SparkLineChart || type == ChartType.SparkAreaChart || type == ChartType.SparkLineColoredChart || type == ChartType.SparkAreaColoredChart) {
				seriesList.add(closeValues);
				seriesNames.add("close");
			} else if (type == ChartType.OHLCChart || type == ChartType.CandleStickChart) {
				seriesList.add(openValues);
				seriesList.add(highValues);
				seriesList.add(lowValues);
				seriesList.add(closeValues);
				seriesNames.add("open");
				seriesNames.add("high");
				seriesNames.add("low");
				seriesNames.add("close");
			}

			try {
				// Working on a copy keeps the dp values in settings unchanged, so a redraw does
				// not multiply paddings and interval by density again.
				mainSettings = settings.copy();
			} catch (final Exception e) {
				e.printStackTrace();
			}
			if (settings.getTypeface() != null) {
				mainSettings.setTypeface(settings.getTypeface());
			}

			double[] temp = ChartMath.getRange(volumeValues);

			if (temp[0] == 0.0 && temp[1] == 0.0) {
				mainSettings.setHasVolume(false);
			}
			mainSettings.setChartType(type);
			mainSettings.setWidth(width);

			// Converts the configured point spacing from dp to pixels before the fit check below.
			mainSettings.setPointInterval(mainSettings.getPointInterval() * density);
			mainSettings.setScrollOffset(0.0);
			final Paint paint = new Paint();
			paint.setTextSize(mainSettings.getTextSize() * density);

			if (mainSettings.isYAxisLabelVisible()) {
				if (!mainSettings.isYAxisOnRight()) {
					// The left padding makes room for the y labels: a label sample measuring 40 px
					// plus 5 dp of padding at density 2 gives 40 + 10 = 50 px.
					mainSettings.setLeftPadding(Math.round(paint.measureText(mainSettings.getYAxisLabelSample())) + Math.round(density * mainSettings.getLeftPadding()));
				} else {
					mainSettings.setLeftPadding(Math.round(density * mainSettings.getLeftPadding()));
				}
			} else {
				mainSettings.setLeftPadding(Math.round(density * mainSettings.getLeftPadding()));
			}
			mainSettings.setTopPadding(Math.round(density * mainSettings.getTopPadding()));
			if (mainSettings.isYAxisLabelVisible()) {
				if (mainSettings.isYAxisOnRight()) {
					mainSettings.setRightPadding((float) (Math.round(paint.measureText(mainSettings.getYAxisLabelSample())) + Math.round(density * mainSettings.getRightPadding())));
				} else {
					mainSettings.setRightPadding((float) Math.round(density * mainSettings.getRightPadding()));
				}
			} else {
				mainSettings.setRightPadding((float) Math.round(density * mainSettings.getRightPadding()));
			}

			final Rect bounds = new Rect();
			// The bottom padding reserves one text line for the date axis, measured from the
			// height of "a"; spark types have no date axis and get 0.
			paint.getTextBounds("a", 0, 1, bounds);

			if (type == ChartType.SparkLineChart || type == ChartType.SparkAreaChart || type == ChartType.SparkLineColoredChart || type == ChartType.SparkAreaColoredChart) {
				mainSettings.setBottomPadding(0);
			} else {
				mainSettings.setBottomPadding(bounds.height() + Math.round(density * mainSettings.getBottomPadding()));
			}
			mainSettings.setDates(dateList);
			// This is the drawable width between the axes, e.g. 600 − 10 − 50 = 540 px.
			final float diff = mainSettings.getWidth() - mainSettings.getRightPadding() - mainSettings.getLeftPadding();

			mainSettings.setPlotWidth(diff);
			if (mainSettings.getChartType() != ChartType.OHLCChart && mainSettings.getChartType() != ChartType.CandleStickChart) {
				mainSettings.setBarWidth(0f);
			}

			float interval = mainSettings.getPointInterval();

			// Stretch the points over the plot width, when scrolling only if they don't fill it
			if (settings.isScrollEnabled()) {
				// With 53 dates, an interval of 8 px and a diff of 540: 52 × 8 = 416 < 540, so
				// interval becomes (540 − 2 × 10) / 52 = 10 with a horizontal padding of 10. A
				// longer series keeps 8 px and scrolls.
				if ((dateList.size() - 1) * interval < diff) {
					interval = (diff - (2 * mainSettings.getHorizontalPadding())) / (dateList.size() - 1);
				}
			} else {
				interval = (diff - (2 * mainSettings.getHorizontalPadding())) / (dateList.size() - 1);
			}
			mainSettings.setPointInterval(interval);
			mainSettings.setInitialInterval(interval);
			AppLogger.debug("Interval Btw 2 Points = " + interval);
			// A fixed interval keeps the chosen spacing for scaling; otherwise the scale is always
			// computed from the spacing that fits every point into the plot width.
			if (mainSettings.isFixedInterval()) {
				final ScaleCalculator sc = new ScaleCalculator();
				sc.calculate(mainSettings, interval);
			} else {
				final ScaleCalculator sc = new ScaleCalculator();
				final float fitInterval = (diff - (2 * mainSettings.getHorizontalPadding())) / (dateList.size() - 1);
				sc.calculate(mainSettings, fitInterval);
			}
			double scrollOffset = 0;
			final double plotWidth = diff;

			// With the y axis on the right, the view starts at the newest data: a content width of
			// 1000 and a plot width of 540 give an offset of 460. In every other case the offset
			// is 0.
			scrollOffset = mainSettings.getContentWidth();

			if (plotWidth < scrollOffset && mainSettings.isYAxisOnRight()) {
				scrollOffset -= plotWidth;
			} else {
				scrollOffset = 0;
			}
			mainSettings.setScrollOffset(scrollOffset);
			mainSettings.setLayoutDone(true);
			mainSettings.setPrimaryValues(closeValues);

			final String startString = (String) android.text.format.DateFormat.format(mainSettings.getDateRangeFormat(), dateList.get(0));
			final String endString = (String) android.text.format.DateFormat.format(mainSettings.getDateRangeFormat(), dateList.get(dateList.size() - 1));
			try {
				// If both ends format to the same range text, only one is shown and the axis uses
				// hours and minutes.
				if (startString.equalsIgnoreCase(endString)) {
					mainSettings.setDateRangeText(startString);
					mainSettings.setDateFormat("HH:mm");
				} else {
					mainSettings.setDateRangeText(startString + " - " + endString);
					// 3 × 86400 × 1000 = 259,200,000 ms, three days, which still fits in an int;
					// longer spans label the axis by month and day.
					if (dateList.get(0).getTime() + (3 * 86400 * 1000) < dateList.get(dateList.size() - 1).getTime()) {
						mainSettings.setDateFormat("MM/dd");
					} else {
						mainSettings.setDateFormat("HH:mm");
					}
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			settings.setDateRangeText(mainSettings.getDateRangeText());
			// An explicit time format replaces the automatic choice; DEFAULT keeps it.
			if (mainSettings.getTimeFormat() != TimeFormat.DEFAULT) {
				final String currentFormat = mainSettings.getDateFormat();
				String format;
				switch (mainSettings.getTimeFormat()) {
				case HOUR_MINUTES_HHmm:
					format = "HH:mm";
					break;
				case MONTH_DAY_MMdd:
					format = "MM/dd";
					break;
				case DAY_MONTH_ddMM:
					format = "dd/MM";
					break;
				case DAY_MONTH_YEAR_ddMMyyyy:
					format = "dd/MM/yyyy";
					break;
				case MONTH_DAY_YEAR_MMddyyyy:
					format = "MM/dd/yyyy";
					break;
				case MINUTES_SECONDS_mmss:
					format = "mm:ss";
					break;
				case HOUR_MINUTES_SECONDS_HHmmss:
					// kk gives hours 1–24 rather than 0–23.
					format = "kk:mm:ss";
					break;
				case MONTH_YEAR_MMyyyy:
					format = "MM/yyyy";
					break;
				default:
					format = currentFormat;
					break;
				}
				mainSettings.setDateFormat(format);
			}

			AppLogger.debug("Date Format = " + mainSettings.getDateFormat());
			mainSettings.setSeries(seriesList);
			if (type == ChartType.LineChart || type == ChartType.AreaChart || type == ChartType.SparkLineChart || type == ChartType.SparkAreaChart || type == ChartType.SparkLineColoredChart || type == ChartType.SparkAreaColoredChart) {
				mainSettings.setLineColor(decimalCount);
				if (type == ChartType.AreaChart || type == ChartType.SparkAreaChart || type == ChartType.SparkAreaColoredChart) {
					mainSettings.setFillEnabled(true);
					mainSettings.setFillColor(timeZoneIndex);
				}
			} else if (type == ChartType.OHLCChart || type == ChartType.CandleStickChart) {
				mainSettings.setUpColor(decimalCount);
				mainSettings.setDownColor(timeZoneIndex);
			}
			mainSettings.setPrimary(true);
			mainSettings.setVolumeValues(volumeValues);
			final DataSet mainDataSet = createDataSet(dateList, seriesList, seriesNames);
			mainSettings.setDataSet(mainDataSet);

			if (type == ChartType.LineChart || type == ChartType.AreaChart || type == ChartType.SparkLineChart || type == ChartType.SparkAreaChart || type == ChartType.SparkLineColoredChart || type == ChartType.SparkAreaColoredChart) {
				mainRenderer = new ChartPainter(context, mainDataSet, mainSettings);
			} else if (type == ChartType.CandleStickChart || type == ChartType.OHLCChart) {
				mainRenderer = new CandleStickRenderer(context, mainDataSet, mainSettings);
			}

			if (settings.isLegendVisible()) {
				legendView.setTextColor(settings.getLegendColor());
				String legend = "";
				legend += (mainSettings.getDateRangeText() + " " + mainSettings.getLegendText() + " ");

				// When the legend text ends in a comma, that comma and the space appended after it
				// are removed.
				if (legend.endsWith(", ")) {
					legend = legend.substring(0, legend.length() - 2);
				}

				legendView.setText(Html.fromHtml(legend));
				legendView.setPadding(15, 0, 0, 0);

				legendView.setTextSize(mainSettings.getLegendTextSize());
				if (settings.getTypeface() != null) {
					legendView.setTypeface(settings.getTypeface());
				}
				container.addView(legendView);

				// The chart's height is reduced by one legend line so that the legend and chart
				// together fit the measured height.
				height -= legendView.getLineHeight();
			}
			mainSettings.setHeight(height);
			if (settings.isVolumeDisabled() && mainSettings.isVolumeVisible()) {
				mainSettings.setVolumeVisible(false);
			}
			if (mainSettings.isVolumeVisible()) {
				addVolumePanel();
			}
			// The lists are rebuilt only after addVolumePanel, in the order main, volume, then
			// indicator panels added below.
			settingsList.clear();
			renderers.clear();

			settingsList.add(mainSettings);

			renderers.add(mainRenderer);

			if (mainSettings.isVolumeVisible()) {
				settingsList.add(volumeSettings);

				renderers.add(volumeRenderer);
			}
			// Resizes the container whenever the chart reports a new height
			final ScrollListener listener = new ScrollListener() {
				@Override
				public void onHeightChanged(final int newHeight) {
					// Layout params are only replaced when the reported height differs from the
					// last one applied.
					if (oldHeight != newHeight) {
						container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, newHeight));
						oldHeight = newHeight;
					}
				}
			};
			chart = new ChartView(context, renderers, settingsList, height, width, listener);
			chart.setOnLongPressListener(longPressListener);
			chart.setOnDoubleTapListener(doubleTapListener);
			chart.setOnSingleTapListener(singleTapListener);
			chart.setOnRemoveIndicatorListener(removeIndicatorListener);
			chart.setOnNotifyListener(notifyListener);
			chart.setOnPanningListener(panningListener);

			container.addView(chart);
			// Container is only attached when it is not the target layout itself, which was
			// handled at the start.
			if (container.getId() != chartContainer.getId()) {
				chartContainer.addView(container);
			}

			// The missing list and color cycle restart, then every indicator in settings is
			// replayed against the new chart.
			missingIndicators = null;
			colorIndex = 0;
			for (final String name : settings.getIndicatorNames()) {
				if (!addIndicator(name)) {
					if (missingIndicators != null) {
						missingIndicators += ", " + name;
					} else {
						missingIndicators = name;
					}
				}
			}

			// Unresolved names, whether unknown indicators or missing outputs, are reported in a
			// single call.
			if (missingIndicators != null) {
				if (errorListener != null) {
					errorListener.onError(missingIndicators);
				}
			}

		}

	}

	/**
	 * Stored so the next drawChart applies it, and set on the current ChartView right away when
	 * one exists.
	 */
	public void setPanningListener(final ChartSizeListener panningListener) {
		this.panningListener = panningListener;
		if (chart != null) {
			chart.setOnPanningListener(panningListener);
		}
	}

	/**
	 * Aligns a panel's axis color, scale, paddings, formats, interval and content width with
	 * mainSettings, so its x positions match the main chart. Each call also pushes the main scale
	 * into chartData and calls notifyListener.
	 */
	public final void copySettings(final ChartModel indicatorSettings) {
		indicatorSettings.setAxisColor(mainSettings.getAxisColor());

		indicatorSettings.setScale(mainSettings.getScale());
		chartData.setScale(mainSettings.getScale());
		if (notifyListener != null) {
			notifyListener.onNotify(chartData);
		}

		indicatorSettings.setLeftPadding(mainSettings.getLeftPadding());
		indicatorSettings.setTopPadding(mainSettings.getTopPadding());
		indicatorSettings.setRightPadding(mainSettings.getRightPadding());

		indicatorSettings.setBottomPadding(mainSettings.getBottomPadding());
		indicatorSettings.setValueFormat(mainSettings.getValueFormat());
		indicatorSettings.setDateFormat(mainSettings.getDateFormat());
		indicatorSettings.setPointInterval(mainSettings.getPointInterval());
		indicatorSettings.setContentWidth(mainSettings.getContentWidth());
	}

	/**
	 * Builds volumeSettings and volumeRenderer for the volume series, which drawChart then appends
	 * after the main entry. It must run after mainSettings is fully laid out, because copySettings
	 * reads it.
	 */
	public final void addVolumePanel() {
		try {
			volumeSettings = settings.copy();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		if (settings.getTypeface() != null) {
			volumeSettings.setTypeface(settings.getTypeface());
		}
		volumeSettings.setDateAxisVisible(false);
		volumeSettings.setTitleVisible(false);
		volumeSettings.setDates(dateList);

		volumeSettings.setPrimaryValues(volumeValues);
		volumeSettings.setChartType(mainSettings.getChartType());
		volumeSettings.setUpColor(mainSettings.getUpColor());
		volumeSettings.setDownColor(mainSettings.getDownColor());
		volumeSettings.setPanelHeight(settings.getPanelHeight());
		volumeSettings.setTitle("volume");

		copySettings(volumeSettings);
		final List tempSeriesList = new ArrayList<double[]>();
		tempSeriesList.add(volumeValues);

		volumeSettings.setSeries(tempSeriesList);
		final ArrayList<String> tempNames = new ArrayList<String>();
		tempNames.add("volume");

		volumeRenderer = new VolumeRenderer(context, createDataSet(dateList, tempSeriesList, tempNames), volumeSettings);
	}
}
