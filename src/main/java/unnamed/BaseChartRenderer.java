/*
 * Draws a value chart on an Android Canvas. drawPlot, or drawSeriesChart for several series side
 * by side, works in a fixed order: it lays out the plot rectangle from the padding, picks the
 * visible index window from the scroll offset, scales the y axis to the visible data, turns each
 * series into interleaved x/y pixel arrays, and then draws grid, overlay, indicators, trend and
 * Fibonacci lines, axis labels and value boxes. The methods share state through the settings
 * model, which they both read and write (start/end index, min/max value, tick counts, plot
 * bounds), and through closeXs/closeYs, the pixel positions of the "close" series. drawCrosshair
 * and drawBitmapMarker snap touches to those close pixels, so they rely on a plot pass having run
 * first. Subclasses supply drawOverlay to draw the series shape itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.format.DateFormat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public abstract class BaseChartRenderer extends ChartRenderer2 {

	public DataSet dataSet;
	public ChartModel settings;
	/**
	 * Static, so one instance serves every renderer; computeTicks sets its maximum fraction digits
	 * to 5, and that setting is seen by all instances.
	 */
	public static final NumberFormat numberFormat = NumberFormat.getNumberInstance();
	/**
	 * The constructor replaces this default with a pattern built from the configured decimal
	 * places; the result formats the crosshair value, last-value box, previous-close label and
	 * main-chart y labels.
	 */
	public DecimalFormat valueFormat = new DecimalFormat("####0.000");
	/**
	 * Display density from the Context; dpToPx and the marker radii multiply by it.
	 */
	public final float density;
	/**
	 * Scratch Rect shared across methods. Several draw calls overwrite it with the bounds of "a"
	 * at their current text size, and later readers (adjustTickSpacing, drawLabelBox, the
	 * crosshair boxes) get whatever was measured last.
	 */
	public final Rect textBounds;

	/**
	 * Optional; updateVisibleRange notifies it when a streaming chart auto-scrolls. When it is
	 * null, no notification is sent.
	 */
	public NotifyListener streamListener;

	/**
	 * Pixel x (and, below, y) of each visible point of the series named "close", compared
	 * case-insensitively. buildSeriesPoints rebuilds both lists in parallel, so entry k matches
	 * data index startIndex + k. Trend, Fibonacci, crosshair and marker code read closeXs.get(0)
	 * or an index into these lists, so they expect at least one close point.
	 */
	public final List<Float> closeXs = new ArrayList<Float>();
	public final List<Float> closeYs = new ArrayList<Float>();

	/**
	 * Indicator colours assigned by key position in drawSeriesLines. Keys past these twelve
	 * entries keep the colour last set, which is the twelfth.
	 */
	public final int[] palette = {-6592949, -8269056, -6207251, -10052353, -16725143, -35528, -16727365, -6710887,
			-46851, -19456, -16730816, -16735489 };
	/**
	 * Splits an indicator key. The text before it is the indicator-table key, and the text from it
	 * onward is a suffix appended to column names to find their point arrays.
	 */
	public String separator = ":";
	/**
	 * Reused object handed to streamListener; its value is overwritten before each notification.
	 */
	public final DataBuffer dataBuffer = new DataBuffer();
	/**
	 * One-shot flag. The initial scroll of getInitialScrollSteps point spacings is applied on the
	 * first updateVisibleRange pass that has x positions, and never again.
	 */
	public boolean pendingShift = true;

	/**
	 * The value pattern gets exactly getDecimalPlaces() fraction digits. For example, 2 gives
	 * "####0.00", which renders 3.14159 as "3.14", and 0 gives the integer pattern "####0".
	 */
	public BaseChartRenderer(Context context, DataSet data, ChartModel settings) {
		this.dataSet = data;
		this.settings = settings;
		density = context.getResources().getDisplayMetrics().density;
		textBounds = new Rect();
		String specifier = "";
		for (int i = 0; i < this.settings.getDecimalPlaces(); i++) {
			specifier += "0";
		}

		if (this.settings.getDecimalPlaces() == 0) {
			valueFormat = new DecimalFormat("####0");
		} else
			valueFormat = new DecimalFormat("####0." + specifier);
		// Without this, DecimalFormat would use the default locale's decimal separator, which can
		// be a comma. drawLabelBox parses formatted values back with Double.parseDouble, which
		// accepts only '.'.
		applyDecimalSeparator(valueFormat);
	}

	/**
	 * Installs a fresh symbols set for the default locale with only the decimal separator changed
	 * to '.', so grouping and other symbols still follow the locale. A null format is ignored.
	 */
	public final void applyDecimalSeparator(DecimalFormat format) {
		DecimalFormatSymbols symbols;
		if (format != null) {
			symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator('.');
			format.setDecimalFormatSymbols(symbols);
		}
	}

	/**
	 * Each configured line has screen coordinates recorded at creation. On first use (startIndex
	 * == -1) they are converted into data indices and values and stored on the line. On every draw
	 * those are mapped back to pixels for the current scroll and y scale, so the line stays
	 * attached to the data while panning. Lines whose index span misses the visible window are
	 * skipped. plotLeftX, plotRightX and plotTopY are not read.
	 */
	public final void drawTrendLines(Canvas canvas, Paint paint, float bottomY, double pixelsPerUnit, double minValue,
			double maxValue, double plotLeftX, double plotRightX, double plotTopY) {
		List<TrendLine> trendLines = settings.getTrendLines();
		TrendLine trendLine;
		for (int i = 0; i < trendLines.size(); i++) {

			trendLine = trendLines.get(i);

			if (trendLine.getStartIndex() == -1) {
				int startIndex;
				int endIndex;
				// Start pixel to data index, floored. For example, with
				// xPositions[startIndex]=300, closeXs[0]=20, startX=10 and spacing 10: up =
				// 300-(20-10) = 290, giving index 29. In the else branch, startX=50 gives
				// floor((300+50)/10) = 35.
				if (trendLine.getStartX() < closeXs.get(0)) {
					double up = settings.getXPositions().get(settings.getStartIndex())
							- (closeXs.get(0) - trendLine.getStartX());
					startIndex = (int) Math.floor(up / settings.getPointSpacing());
				} else {
					startIndex = (int) Math.floor((settings.getXPositions().get(settings.getStartIndex())
							+ trendLine.getStartX()) / settings.getPointSpacing());
				}
				// End pixel to data index, rounded up. Past the last close pixel, (endX-last)+last
				// reduces to endX, so endX=400 with xPositions[startIndex]=300 and spacing 10
				// gives ceil(70) = 70. Otherwise, xPositions[endIndex-1]=600, last=320 and
				// endX=300 give ceil(580/10) = 58.
				if (trendLine.getEndX() > closeXs.get(closeXs.size() - 1)) {
					endIndex = (int) Math.ceil((((trendLine.getEndX() - closeXs.get(closeXs.size() - 1)) + closeXs
							.get(closeXs.size() - 1)) + settings.getXPositions().get(settings.getStartIndex()))
							/ settings.getPointSpacing());
				} else {
					endIndex = (int) Math.ceil((settings.getXPositions().get(settings.getEndIndex() - 1)
							- (closeXs.get(closeXs.size() - 1) - trendLine.getEndX())) / settings.getPointSpacing());
				}
				trendLine.setStartIndex(startIndex);
				trendLine.setEndIndex(endIndex);
				// Inverts pixel to value using the full bottomY as the span: y = bottomY maps to
				// minValue and y = 0 maps to maxValue. For example, bottom 400, startY 100, min 10
				// and max 50 give 40*(300/400)+10 = 40.
				double startValue = (maxValue - minValue) * ((bottomY - trendLine.getStartY()) / bottomY) + minValue;
				trendLine.setStartValue(startValue);
				double endValue = (maxValue - minValue) * ((bottomY - trendLine.getEndY()) / bottomY) + minValue;
				trendLine.setEndValue(endValue);
				trendLine.setMidValue((startValue + endValue) / 2.0);
			}

			// Inclusive overlap test between the visible window [startIndex, endIndex] and the
			// line's [startIndex, endIndex].
			if ((settings.getEndIndex() >= trendLine.getStartIndex())
					&& (settings.getStartIndex() <= trendLine.getEndIndex())) {

				// y comes from the stored value through the current pixelsPerUnit, so the line
				// follows later y rescaling. The stored value is turned into a double through its
				// string form.
				float y1 = (float) (bottomY - pixelsPerUnit * (Double.parseDouble(trendLine.getStartValue() + "") - minValue));
				float y2 = (float) (bottomY - pixelsPerUnit * (Double.parseDouble(trendLine.getEndValue() + "") - minValue));
				// x is placed relative to the first visible close pixel, one point spacing per
				// index; see interpolate.
				float x1 = interpolate(settings.getStartIndex(), trendLine.getStartIndex(), settings.getPointSpacing(),
						closeXs.get(0));
				float x2 = interpolate(settings.getStartIndex(), trendLine.getEndIndex(), settings.getPointSpacing(),
						closeXs.get(0));
				// The unsnapped ends and midpoint are kept on the line object. The snapping below
				// changes only the ends that are drawn.
				trendLine.setStartPoint(new ChartPoint(x1, y1));
				trendLine.setEndPoint(new ChartPoint(x2, y2));
				trendLine.setMidPoint(new ChartPoint((x1 + x2) / 2, (y1 + y2) / 2));
				// If the recorded touch x lies within one point spacing of the computed x on
				// either side, the line is drawn from the touch x instead. For example, with
				// spacing 10 and x1=100, startX=104 gives x1=104, while startX=115 leaves 100.
				if (trendLine.getStartX() - x1 > 0) {
					if ((trendLine.getStartX() - x1 < settings.getPointSpacing()) && trendLine.getStartX() > x1) {
						x1 = trendLine.getStartX();
					}
				} else if ((x1 - trendLine.getStartX() < settings.getPointSpacing()) && trendLine.getStartX() < x1) {
					x1 = trendLine.getStartX();
				}
				// Same one-spacing snap for the end point.
				if (trendLine.getEndX() - x2 > 0) {
					if ((trendLine.getEndX() - x2 < settings.getPointSpacing()) && trendLine.getEndX() > x2) {
						x2 = trendLine.getEndX();
					}
				} else if ((x2 - trendLine.getEndX() < settings.getPointSpacing()) && trendLine.getEndX() < x2) {
					x2 = trendLine.getEndX();
				}
				// Colour and style are set on the shared paint and stay set for the caller's later
				// drawing.
				paint.setColor(0xFF00FF00);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawLine(x1, y1, x2, y2, paint);
				// Selected lines get white-filled, black-outlined end circles with a short
				// horizontal stroke through each. Unselected lines get filled circles. Both get a
				// 10-pixel square, not scaled by density, around the midpoint.
				if (settings.isTrendLineMarkersEnabled()) {
					paint.setColor(0xFFFF00FF);
					paint.setStyle(Paint.Style.FILL);
					float markerRadius = density * 5;

					if (settings.isTrendLineSelected()) {
						paint.setColor(0xFFFFFFFF);
						canvas.drawCircle(x1, y1, markerRadius, paint);
						canvas.drawCircle(x2, y2, markerRadius, paint);
						paint.setColor(0xFF000000);
						paint.setStyle(Paint.Style.STROKE);
						canvas.drawCircle(x1, y1, markerRadius, paint);
						canvas.drawCircle(x2, y2, markerRadius, paint);
						paint.setColor(0xFFFF0000);
						canvas.drawLine(x1 - markerRadius - 1, y1, x1 + markerRadius - 1, y1, paint);
						canvas.drawLine(x2 - markerRadius - 1, y2, x2 + markerRadius - 1, y2, paint);
					}

					else {
						canvas.drawCircle(x1, y1, markerRadius, paint);
						canvas.drawCircle(x2, y2, markerRadius, paint);

					}
					paint.setColor(0xFF000000);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawRect(((x1 + x2) / 2) - 5, ((y1 + y2) / 2) - 5, ((x1 + x2) / 2) + 5,
							((y1 + y2) / 2) + 5, paint);
				}
			}

		}
	}

	/**
	 * For example, 5 dp at density 2.0 gives 10 px.
	 */
	public final float dpToPx(float dp) {
		return (dp * density);
	}

	/**
	 * Clamps the touch x into the plot, snaps it to the nearest close pixel, draws the horizontal
	 * and vertical crosshair through that point, then the value box beside the y axis, the date
	 * box under the plot and the optional header lines. The list index found in closeXs is offset
	 * by startIndex to reach the data arrays, so closeXs must come from the current visible
	 * window.
	 */
	@Override
	public void drawCrosshair(Canvas canvas, float currentX, float currentY, float width, float height) {

		float plotLeft = settings.getPaddingLeft();
		float plotRight = width - settings.getPaddingRight();
		float plotTop = settings.getPaddingTop();
		float plotBottom = height - settings.getPaddingBottom();
		float pointX;
		float pointY;
		if (currentX > plotRight) {
			pointX = plotRight;
		} else if (currentX < plotLeft) {
			pointX = plotLeft;
		} else {
			pointX = currentX;
		}
		// With a non-empty list, nearestFloatValue returns one of its own elements, so indexOf
		// finds it. With duplicates, the first match wins. The fallback to 0 still reads
		// closeYs.get(0).
		pointX = nearestFloatValue(pointX, closeXs);
		int index = closeXs.indexOf(pointX);
		if (index == -1) {
			index = 0;
		}
		pointY = closeYs.get(index);
		Paint paint = new Paint();

		paint.setAntiAlias(true);
		paint.setTextSize(dpToPx(settings.getLabelTextSize()));
		paint.setColor(settings.getCrosshairColor());
		paint.setStrokeWidth(settings.getCrosshairStrokeWidth());
		// The height of "a" at label size becomes the text height used for box padding and text
		// offsets below.
		paint.getTextBounds("a", 0, 1, this.textBounds);

		if (settings.getTypeface() != null) {
			paint.setTypeface(settings.getTypeface());
		}
		canvas.drawLine(plotLeft, pointY, plotRight, pointY, paint);
		canvas.drawLine(pointX, plotTop, pointX, plotBottom, paint);
		// An explicit crosshair date pattern takes precedence; otherwise the enum picks one, with
		// year/month/day as the default.
		String dateFormat = null;
		if (settings.getCrosshairDateFormat() == null) {
			switch (settings.getCrosshairDateFormatType()) {
			case MONTH_DAY_MMdd:
				dateFormat = "MM/dd";
				break;
			case DAY_MONTH_YEAR_ddMMyyyy:
				dateFormat = "dd/MM/yyyy";
				break;
			case HOUR_MINUTES_HHmm:
				dateFormat = "kk:mm";
				break;
			case MONTH_DAY_YEAR_MMddyyyy:
				dateFormat = "MM/dd/yyyy";
				break;
			default:
				dateFormat = "yyyy/MM/dd";
			}

		} else {
			dateFormat = settings.getCrosshairDateFormat();
		}

		// The value of the snapped point, read from the full close array at the window-relative
		// index plus startIndex.
		String valueLabel = valueFormat.format(settings.getCloseValues()[settings.getStartIndex() + index]) + "";

		String dateLabel = "";

		// The date label stays empty when there are no dates, but an empty box is still drawn.
		if (settings.getDates() != null) {
			dateLabel = (String) DateFormat.format(dateFormat,
					settings.getDates().get(settings.getStartIndex() + index));
		}
		// The value box sits on the y-axis side, outside the plot edge. It is the text width plus
		// 10 dp wide and the text height plus 10 dp tall, centred on pointY.
		if (settings.isYAxisOnRight()) {
			canvas.drawRoundRect(new RectF(plotRight, pointY - dpToPx(5) - (textBounds.height() / 2),
					paint.measureText(valueLabel) + plotRight + dpToPx(10), pointY + dpToPx(5)
							+ (textBounds.height() / 2)), dpToPx(5), dpToPx(5), paint);
		} else {
			canvas.drawRoundRect(new RectF(plotLeft - (paint.measureText(valueLabel) + dpToPx(10)),
					pointY - dpToPx(5) - (textBounds.height() / 2), plotLeft, pointY + dpToPx(5)
							+ (textBounds.height() / 2)), dpToPx(5), dpToPx(5), paint);

		}

		// Below 140 px the date box and its text are centred at a fixed x of 160 instead of
		// following the point. The point circle is drawn in the box colour before the paint
		// switches to the text colour, so this order matters.
		if (pointX < 140) {

			canvas.drawRoundRect(new RectF(160 - dpToPx(5) - ((int) paint.measureText(dateLabel) / 2), height - dpToPx(10)
					- textBounds.height(), ((int) paint.measureText(dateLabel) / 2) + 160 + dpToPx(5), height - dpToPx(0)),
					dpToPx(5), dpToPx(5), paint);

			canvas.drawCircle(pointX, pointY, dpToPx(4), paint);

			paint.setColor(settings.getCrosshairTextColor());

			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(dateLabel, 160, plotBottom + (textBounds.height() / 2) + dpToPx(5), paint);

		} else {

			canvas.drawRoundRect(new RectF(pointX - dpToPx(5) - ((int) paint.measureText(dateLabel) / 2), height - dpToPx(10)
					- textBounds.height(), ((int) paint.measureText(dateLabel) / 2) + pointX + dpToPx(5), height
					- dpToPx(0)), dpToPx(5), dpToPx(5), paint);

			canvas.drawCircle(pointX, pointY, dpToPx(4), paint);

			paint.setColor(settings.getCrosshairTextColor());
			paint.setTextAlign(Paint.Align.CENTER);

			canvas.drawText(dateLabel, pointX, plotBottom + (textBounds.height() / 2) + dpToPx(5), paint);

		}

		// Both branches left-align the text: it starts 5 dp right of plotRight, or is measured so
		// that it ends 5 dp before plotLeft.
		if (settings.isYAxisOnRight()) {
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(valueLabel, plotRight + dpToPx(5), pointY + dpToPx(5), paint);

		} else {
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(valueLabel, plotLeft - paint.measureText(valueLabel) - dpToPx(5), pointY + dpToPx(5), paint);

		}

		// The header shows the snapped point's date, with the volume appended as a whole number.
		// The volume branch reads dates without a null check, so it needs dates whenever volume is
		// enabled.
		if (settings.isMainChart() && settings.isHeaderInfoEnabled()) {

			String dateTimeFormat = null;
			switch (settings.getHeaderDateFormatType()) {

			case DAY_MONTH_YEAR_ddMMyyyy:
				dateTimeFormat = "dd/MM/yyyy";
				break;
			case MONTH_DAY_MMdd:
				dateTimeFormat = "MM/dd";
				break;
			case MONTH_DAY_YEAR_MMddyyyy:
				dateTimeFormat = "MM/dd/yyyy";
				break;
			case MONTH_DAY_YEAR_MMMddyyyy:
				dateTimeFormat = "MMM dd,yyyy";
				break;
			case HOUR_MINUTES_HHmm:
				dateTimeFormat = "kk:mm";
				break;
			default:
				dateTimeFormat = "MMM dd,yyyy HH:mm:ss";
			}

			String text = "";
			// java.text.SimpleDateFormat with the default locale, unlike the
			// android.text.format.DateFormat used for the crosshair label.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimeFormat);

			if (settings.isVolumeEnabled()) {
				text = new StringBuilder(simpleDateFormat.format(
						settings.getDates().get(settings.getStartIndex() + index))).toString()
						+ " Vol: "
						+ (long) settings.getVolumes()[settings.getStartIndex() + index];
			} else if (settings.getDates() != null) {
				text = new StringBuilder(simpleDateFormat.format(
						settings.getDates().get(settings.getStartIndex() + index))).toString();
			}

			paint.setTextSize(dpToPx(settings.getHeaderTextSize()));
			paint.setColor(settings.getHeaderTextColor());
			Rect r = new Rect();
			paint.getTextBounds("a", 0, 1, r);
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(text,
					dpToPx(5) + plotLeft,
					plotTop + (dpToPx(8) + (r.height() / 2)), paint);

			// Gathers the series named open, high and low, case-insensitively, into lists. A name
			// that appears twice is appended again. The line is drawn three text heights below the
			// header baseline area.
			if (settings.isOhlcInfoEnabled()
					&& (settings.getChartType() == ChartType.OHLCChart || settings.getChartType() == ChartType.CandleStickChart)) {

				List<Double> dataset0 = new ArrayList<Double>();
				List<Double> dataset1 = new ArrayList<Double>();
				List<Double> dataset2 = new ArrayList<Double>();
				for (DataSeries series : dataSet.getSeries()) {
					if (series.getName().equalsIgnoreCase("open")) {
						dataset0.addAll(series.getValues());
					} else if (series.getName().equalsIgnoreCase("high")) {
						dataset1.addAll(series.getValues());
					} else if (series.getName().equalsIgnoreCase("low")) {
						dataset2.addAll(series.getValues());
					}
				}
				text = "O : " + dataset0.get(index) + " ; H : " + dataset1.get(index) + " ; L : " + dataset2.get(index)
						+ " ; C : " + valueLabel;
				canvas.drawText(text, plotLeft + dpToPx(5), plotTop + (dpToPx(8) + (r.height() * 3)), paint);

			}
		}

	}

	/**
	 * Linear scan with a strict comparison, so among equally distant values the first one wins:
	 * target 15 in [10, 20] returns 10. An empty list returns the target itself.
	 */
	public final float nearestFloatValue(float target, List<Float> numbers) {

		float distance = Integer.MAX_VALUE;
		float output = target;

		for (Float number : numbers) {

			float newDistance = Math.abs(number - target);
			if (newDistance < distance) {
				distance = newDistance;
				output = number;

			}
		}
		return output;
	}

	/**
	 * Double version of the same scan, used to snap x-axis label positions to entries of the
	 * x-position list.
	 */
	public final double nearestDoubleValue(double target, List<Double> numbers) {

		double distance = Integer.MAX_VALUE;
		double output = target;

		for (double number : numbers) {

			double newDistance = Math.abs(number - target);
			if (newDistance < distance) {
				distance = newDistance;
				output = number;

			}
		}
		return output;
	}

	/**
	 * Returns tick values starting at low. In even mode on the main chart it returns tickCount+1
	 * values that reach high: for example, 0..100 with 4 ticks gives 0, 25, 50, 75, 100. In every
	 * other case it returns tickCount values stepping by range/tickCount that stop short of high,
	 * so the same input gives 0, 25, 50, 75. adjustTickSpacing keeps the count at least 1, so the
	 * main-chart divisor tickCount-1 is at least 1.
	 */
	public final List<Double> computeTicks(double low, double high, int ticks) {
		double tickCount = ticks;

		double range = high - low;

		if (settings.isEvenYTicks()) {

			numberFormat.setMaximumFractionDigits(5);
			List<Double> positions = new ArrayList<Double>();
			if (settings.isMainChart()) {
				tickCount++;
			}
			// The step is cast to float, so main-chart ticks carry float precision. It is computed
			// but not used for non-main charts.
			float t = (float) (range / (tickCount - 1));
			for (int k = 0; k < tickCount; k++) {
				double tick;
				if (settings.isMainChart()) {
					tick = t * k;
				} else {
					tick = (range / tickCount) * k;
				}
				try {
					positions.add(tick + low);

				} catch (Exception e) {

				}
			}
			return positions;

		} else {

			numberFormat.setMaximumFractionDigits(5);
			List<Double> ticks_array = new ArrayList<Double>();
			for (int k = 0; k < tickCount; k++) {
				double tick = (range / tickCount) * k + low;
				try {
					ticks_array.add(tick);
				}

				catch (Exception e) {

				}
			}
			return ticks_array;
		}

	}

	/**
	 * An x tick count of -1 means automatic. It is then set once to width / (1.8 × width of
	 * "MM/DD"), with a minimum of 2: for example, width 900 with 50 px text gives 10. Because the
	 * result is stored back, later calls keep it. Main charts derive an automatic y count once
	 * from height / (5 × text height), while other charts recompute it on every call with ×3. Both
	 * end up at least 1. The method reads textBounds, which the plot passes measure just before
	 * calling it.
	 */
	public final void adjustTickSpacing(int height, float width, Paint paint) {

		if (settings.getXTickCount() == -1) {
			settings.setXTickCount((int) (width / (paint.measureText("MM/DD") * 1.8)));
			if (settings.getXTickCount() < 2) {
				settings.setXTickCount(2);
			}
		}
		if (settings.isMainChart()) {
			if (settings.getYTickCount() == -1) {
				settings.setYTickCount((int) (height / (textBounds.height() * 5)));
			}
		} else {
			settings.setYTickCount((int) (height / (textBounds.height() * 3)));
		}
		if (settings.getYTickCount() < 1) {
			settings.setYTickCount(1);
		}
	}

	/**
	 * Builds one interleaved x,y array per series covering indices startIndex to endIndex-1, so
	 * its length is 2×(endIndex-startIndex), and keys it by series name. A duplicate name replaces
	 * the earlier array in the table, although each "close" series still appends to the close
	 * lists. endIndex must not be below startIndex.
	 */
	public final Hashtable<String, float[]> buildSeriesPoints(float bottomY, double gridStepY, List<Double> xAxis) {
		closeXs.clear();
		closeYs.clear();
		List<DataSeries> series = dataSet.getSeries();
		Hashtable<String, float[]> result = new Hashtable<String, float[]>();
		for (int i = 0; i < series.size(); i++) {
			float[] points = new float[(settings.getEndIndex() - settings.getStartIndex()) * 2];
			int index = settings.getStartIndex();
			for (int j = 0; j < points.length; j += 2, index++) {
				// For example, position 350, scroll 300 and left padding 10 give x = 60. Value 45,
				// minimum 40, gridStepY 8 and bottom 400 give y = 400 - 8×5 = 360.
				double v = xAxis.get(index);
				v -= settings.getScrollOffset();
				v += settings.getPaddingLeft();
				points[j] = (float) v;

				points[j + 1] = (float) (bottomY - (gridStepY * (series.get(i).getValue(index) - settings.getMinValue())));

				if (series.get(i).getName().equalsIgnoreCase("close")) {
					closeXs.add(Float.valueOf(points[j]));
					closeYs.add(Float.valueOf(points[j + 1]));
				}

			}
			result.put(series.get(i).getName(), points);
		}
		return result;
	}

	/**
	 * Resolves, tests and snaps each configured line exactly as drawTrendLines does. It then draws
	 * a vertical line at x1 from y1 to y2, plus dashed horizontal levels 200 px wide starting at
	 * x1, at 0, 23.6, 38.2, 50, 61.8, 78.6 and 100% of the vertical span. A close-value label is
	 * placed near the 50% level. The last three plot-bound arguments are not read.
	 */
	public final void drawFibonacciRetracement(Canvas canvas, Paint paint, float bottomY, double pixelsPerUnit,
			double minValue, double maxValue, double plotLeftX, double plotRightX, double plotTopY) {
		List<TrendLine> trendLines1 = settings.getFibonacciLines();
		TrendLine trendLine;
		for (int i = 0; i < trendLines1.size(); i++) {

			trendLine = trendLines1.get(i);

			if (trendLine.getStartIndex() == -1) {
				int startIndex;
				int endIndex;
				if (trendLine.getStartX() < closeXs.get(0)) {
					double up = settings.getXPositions().get(settings.getStartIndex())
							- (closeXs.get(0) - trendLine.getStartX());
					startIndex = (int) Math.floor(up / settings.getPointSpacing());
				} else {
					startIndex = (int) Math.floor((settings.getXPositions().get(settings.getStartIndex())
							+ trendLine.getStartX()) / settings.getPointSpacing());
				}
				if (trendLine.getEndX() > closeXs.get(closeXs.size() - 1)) {
					endIndex = (int) Math.ceil((((trendLine.getEndX() - closeXs.get(closeXs.size() - 1)) + closeXs
							.get(closeXs.size() - 1)) + settings.getXPositions().get(settings.getStartIndex()))
							/ settings.getPointSpacing());
				} else {
					endIndex = (int) Math.ceil((settings.getXPositions().get(settings.getEndIndex() - 1)
							- (closeXs.get(closeXs.size() - 1) - trendLine.getEndX())) / settings.getPointSpacing());
				}
				trendLine.setStartIndex(startIndex);
				trendLine.setEndIndex(endIndex);
				double startValue = (maxValue - minValue) * ((bottomY - trendLine.getStartY()) / bottomY) + minValue;
				trendLine.setStartValue(startValue);
				double endValue = (maxValue - minValue) * ((bottomY - trendLine.getEndY()) / bottomY) + minValue;
				trendLine.setEndValue(endValue);
				trendLine.setMidValue((startValue + endValue) / 2.0);
			}

			if ((settings.getEndIndex() >= trendLine.getStartIndex())
					&& (settings.getStartIndex() <= trendLine.getEndIndex())) {

				float y1 = (float) (bottomY - pixelsPerUnit * (Double.parseDouble(trendLine.getStartValue() + "") - minValue));
				float y2 = (float) (bottomY - pixelsPerUnit * (Double.parseDouble(trendLine.getEndValue() + "") - minValue));
				float x1 = interpolate(settings.getStartIndex(), trendLine.getStartIndex(), settings.getPointSpacing(),
						closeXs.get(0));
				float x2 = interpolate(settings.getStartIndex(), trendLine.getEndIndex(), settings.getPointSpacing(),
						closeXs.get(0));
				trendLine.setStartPoint(new ChartPoint(x1, y1));
				trendLine.setEndPoint(new ChartPoint(x2, y2));
				trendLine.setMidPoint(new ChartPoint((x1 + x2) / 2, (y1 + y2) / 2));
				if (trendLine.getStartX() - x1 > 0) {
					if ((trendLine.getStartX() - x1 < settings.getPointSpacing()) && trendLine.getStartX() > x1) {
						x1 = trendLine.getStartX();
					}
				} else if ((x1 - trendLine.getStartX() < settings.getPointSpacing()) && trendLine.getStartX() < x1) {
					x1 = trendLine.getStartX();
				}
				if (trendLine.getEndX() - x2 > 0) {
					if ((trendLine.getEndX() - x2 < settings.getPointSpacing()) && trendLine.getEndX() > x2) {
						x2 = trendLine.getEndX();
					}
				} else if ((x2 - trendLine.getEndX() < settings.getPointSpacing()) && trendLine.getEndX() < x2) {
					x2 = trendLine.getEndX();
				}

				paint.setColor(0xFFFF0000);
				paint.setStyle(Paint.Style.STROKE);

				canvas.drawLine(x1, y1, x1, y2, paint);

				// x1 is snapped to the nearest close pixel only to pick the data point whose close
				// value is printed.
				float nearestValueX1 = nearestFloatValue(x1, closeXs);

				int indexX1 = closeXs.indexOf(nearestValueX1);

				if (indexX1 == -1) {
					indexX1 = 0;
				}

				float distance = 200;

				paint.setColor(0xFF888888);
				// The 10-on/10-off dash stays on the paint until it is replaced after the level
				// lines.
				paint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));

				canvas.drawLine(x1, y1, x1 + distance, y1, paint);

				// Each level moves from y1 toward y2 by its fraction. For example, y1=400 and
				// y2=200 put the 61.8% line at 400 - 0.618×200 = 276.4.
				float retracement786 = (float) (y1 - 0.786 * (y1 - y2));
				float retracement618 = (float) (y1 - 0.618 * (y1 - y2));
				float retracement500 = (float) (y1 - 0.500 * (y1 - y2));
				float retracement382 = (float) (y1 - 0.382 * (y1 - y2));
				float retracement236 = (float) (y1 - 0.236 * (y1 - y2));

				canvas.drawLine(x1, retracement786, x1 + distance, retracement786, paint);
				canvas.drawLine(x1, retracement618, x1 + distance, retracement618, paint);
				canvas.drawLine(x1, retracement500, x1 + distance, retracement500, paint);
				canvas.drawLine(x1, retracement382, x1 + distance, retracement382, paint);
				canvas.drawLine(x1, retracement236, x1 + distance, retracement236, paint);

				canvas.drawLine(x1, y2, x1 + distance, y2, paint);

				paint.setColor(0xFF000000);
				paint.setStyle(Paint.Style.FILL);
				String text = valueFormat.format(settings.getCloseValues()[settings.getStartIndex() + indexX1]) + "";

				// Raw 12 px text, not scaled by density. textBounds is overwritten here, and
				// drawPlot calls drawLabelBox afterwards, so the last-value box height follows
				// this measurement whenever a Fibonacci line was drawn.
				paint.setTextSize(12);
				paint.setPathEffect(new DashPathEffect(new float[] { 0, 0 }, 0));
				paint.getTextBounds("a", 0, 1, textBounds);
				canvas.drawText(text, x1 + 20, (retracement500) - 3, paint);

				// Marker drawing mirrors drawTrendLines, but the midpoint square is centred on x1,
				// the vertical line's x, rather than halfway to x2.
				if (settings.isFibonacciMarkersEnabled()) {

					paint.setColor(0xFFFF00FF);
					paint.setStyle(Paint.Style.FILL);
					float markerRadius = density * 5;

					if (settings.isFibonacciSelected()) {
						paint.setColor(0xFFFFFFFF);
						canvas.drawCircle(x1, y1, markerRadius, paint);
						canvas.drawCircle(x2, y2, markerRadius, paint);
						paint.setColor(0xFF000000);
						paint.setStyle(Paint.Style.STROKE);
						canvas.drawCircle(x1, y1, markerRadius, paint);
						canvas.drawCircle(x2, y2, markerRadius, paint);
						paint.setColor(0xFFFF0000);
						canvas.drawLine(x1 - markerRadius - 1, y1, x1 - markerRadius - 1, y1, paint);
						canvas.drawLine(x2 - markerRadius - 1, y2, x2 + markerRadius - 1, y2, paint);
					}

					else {
						canvas.drawCircle(x1, y1, markerRadius, paint);
						canvas.drawCircle(x1, y2, markerRadius, paint);

					}
					paint.setColor(0xFF000000);
					paint.setStyle(Paint.Style.STROKE);
					paint.setPathEffect(new DashPathEffect(new float[] { 0, 0 }, 0));
					canvas.drawRect(((x1 + x1) / 2) - 5, ((y1 + y2) / 2) - 5, ((x1 + x1) / 2) + 5,
							((y1 + y2) / 2) + 5, paint);
				}
			}

		}
	}

	/**
	 * Draws a bitmap marker with a circle, dashed red guides and the value and date of the nearest
	 * close point. With markerAbovePoint set, everything is placed around the point. Otherwise the
	 * marker sits at a fixed spot near the top, centred on xOffset/2, and pointX only chooses
	 * which data point is labelled. xOffset serves as the full width for clamping, and yOffset is
	 * not read. A null bitmap draws nothing.
	 */
	@Override
	public void drawBitmapMarker(Canvas canvas, Bitmap bitmap, float pointX, float pointY, float xOffset, float yOffset) {
		if (bitmap != null) {

			Paint paint = null;
			String dateFormat = null;

			// The marker radius is in raw pixels.
			int radius = settings.getMarkerRadius();
			if (settings.isMarkerAbovePoint()) {
				paint = new Paint();
				paint.setColor(Color.WHITE); // default color of circle
				canvas.drawCircle(pointX, pointY - bitmap.getWidth(), radius, paint);
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2f);
				canvas.drawCircle(pointX, pointY - bitmap.getWidth(), radius, paint);
				canvas.drawBitmap(bitmap, (pointX - (bitmap.getWidth() / 2)), (pointY - bitmap.getHeight() - radius),
						null);

				paint.setColor(Color.RED);
				paint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));
				canvas.drawLine((pointX - (bitmap.getWidth() / 2)), (pointY - bitmap.getHeight()) + 5,
						(pointX + (bitmap.getWidth() / 2)),
						(pointY - bitmap.getHeight()) + 5, paint);

				canvas.drawLine(pointX - radius + (bitmap.getWidth() / 2), (pointY - bitmap.getHeight()) - radius,
						pointX - radius + (bitmap.getWidth() / 2), pointY - radius, paint);

				paint.setPathEffect(new DashPathEffect(new float[] { 0, 0 }, 0));

				// The touch x is clamped into [paddingLeft, xOffset - paddingRight] before
				// snapping, as in drawCrosshair. This happens after the circle and bitmap are
				// drawn, so the graphics use the raw pointX and the labels use the clamped one.
				// The top and bottom padding reads return values that are unused.
				float fromX = settings.getPaddingLeft();
				float toX = xOffset - settings.getPaddingRight();
				settings.getPaddingTop();
				settings.getPaddingBottom();

				if (pointX > toX) {
					pointX = toX;
				} else if (pointX < fromX) {
					pointX = fromX;
				}
				float pointPixelsX = nearestFloatValue(pointX, closeXs);
				int index = closeXs.indexOf(pointPixelsX);
				if (index == -1) {
					index = 0;
				}
				// Only the enum is consulted here; an explicit crosshair date pattern is not.
				// Dates are read without a null check.
				switch (settings.getCrosshairDateFormatType()) {
				case MONTH_DAY_MMdd:
					dateFormat = "MM/dd";
					break;
				case DAY_MONTH_YEAR_ddMMyyyy:
					dateFormat = "dd/MM/yyyy";
					break;
				case HOUR_MINUTES_HHmm:
					dateFormat = "kk:mm";
					break;
				case MONTH_DAY_YEAR_MMddyyyy:
					dateFormat = "MM/dd/yyyy";
					break;
				default:
					dateFormat = "yyyy/MM/dd";
				}
				String valueLabel = valueFormat.format(settings.getCloseValues()[settings.getStartIndex() + index]) + "";
				String dateLabel = (String) DateFormat.format(dateFormat,
						settings.getDates().get(settings.getStartIndex() + index));

				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				// Raw 18 px label text. textBounds is remeasured at this size for the vertical
				// offsets.
				paint.setTextSize(18);
				paint.getTextBounds("a", 0, 1, textBounds);
				canvas.drawText(valueLabel, pointX + radius, (pointY - (bitmap.getHeight()) + (textBounds.height() / 2)),
						paint);
				canvas.drawText(dateLabel, pointX - paint.measureText(dateLabel) / 2,
						pointY - radius + (textBounds.height()) + 5, paint);

			}

			else {

				// Fixed top layout. The circle is drawn at (xOffset/2 - width/2, 5 + radius) and
				// the bitmap's left edge at xOffset/2 - width with its top at 5. pointY is not
				// used in this branch.
				paint = new Paint();
				paint.setColor(Color.WHITE); // default color of circle
				canvas.drawCircle(xOffset / 2 - (bitmap.getWidth() / 2), 5 + radius, radius, paint);
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2f);
				canvas.drawCircle(xOffset / 2 - (bitmap.getWidth() / 2), 5 + radius, radius, paint);
				canvas.drawBitmap(bitmap, ((xOffset / 2) - bitmap.getWidth()), 5, null);

				paint.setColor(Color.RED);
				paint.setPathEffect(new DashPathEffect(new float[] { 10, 10 }, 0));
				canvas.drawLine((xOffset / 2) - bitmap.getWidth(), (bitmap.getHeight() / 2 + 5),
						(xOffset / 2), (bitmap.getHeight() / 2 + 5), paint);

				canvas.drawLine((xOffset / 2) - (bitmap.getWidth() / 2), 5, (xOffset / 2) - (bitmap.getWidth() / 2),
						bitmap.getHeight() + 5, paint);

				paint.setPathEffect(new DashPathEffect(new float[] { 0, 0 }, 0));

				float fromX = settings.getPaddingLeft();
				float toX = xOffset - settings.getPaddingRight();
				settings.getPaddingTop();
				settings.getPaddingBottom();

				if (pointX > toX) {
					pointX = toX;
				} else if (pointX < fromX) {
					pointX = fromX;
				}
				float pointPixelsX = nearestFloatValue(pointX, closeXs);
				int index = closeXs.indexOf(pointPixelsX);
				if (index == -1) {
					index = 0;
				}

				switch (settings.getCrosshairDateFormatType()) {
				case MONTH_DAY_MMdd:
					dateFormat = "MM/dd";
					break;
				case DAY_MONTH_YEAR_ddMMyyyy:
					dateFormat = "dd/MM/yyyy";
					break;
				case HOUR_MINUTES_HHmm:
					dateFormat = "kk:mm";
					break;
				case MONTH_DAY_YEAR_MMddyyyy:
					dateFormat = "MM/dd/yyyy";
					break;
				default:
					dateFormat = "yyyy/MM/dd";
				}
				String valueLabel = valueFormat.format(settings.getCloseValues()[settings.getStartIndex() + index]) + "";
				String dateLabel = (String) DateFormat.format(dateFormat,
						settings.getDates().get(settings.getStartIndex() + index));

				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(18);
				paint.getTextBounds("a", 0, 1, textBounds);
				canvas.drawText(valueLabel, (xOffset / 2), (bitmap.getWidth() / 2) + 5 + (textBounds.height() / 2), paint);
				canvas.drawText(dateLabel, (xOffset / 2) - (bitmap.getWidth() / 2) - paint.measureText(dateLabel) / 2,
						(bitmap.getWidth() + 5 + 5) + (textBounds.height()), paint);

			}
		}
	}

	/**
	 * Step order matters here. updateVisibleRange sets the index window, computeAxisBounds needs
	 * that window for min/max, pixelsPerUnit needs min/max, and buildSeriesPoints needs all three
	 * and fills the closeXs list that the trend and Fibonacci drawing reads. Grid, overlay,
	 * indicators and drawn lines are clipped to the plot between save and restore, while axis
	 * labels and boxes are drawn outside the clip.
	 */
	@Override
	public void drawPlot(Canvas canvas, float x, int y, float width, int height) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		paint.setTextSize(dpToPx(settings.getLabelTextSize()));
		if (settings.getTypeface() != null) {
			paint.setTypeface(settings.getTypeface());
		}
		// From here on, width is the plot width with both paddings removed.
		width = width - settings.getPaddingRight() - settings.getPaddingLeft();

		paint.getTextBounds("a", 0, 1, this.textBounds);
		int minimumHeightOfTick = textBounds.height() + (int) dpToPx(10);
		float from = x + settings.getPaddingLeft();
		int top = y + settings.getPaddingTop();
		float right = width + settings.getPaddingLeft();
		settings.setPlotRight(right);
		settings.setPlotLeft(from);
		float bottom;
		// With x labels shown, the plot stops one label row (text height + 10 dp) plus the bottom
		// padding above the area's bottom. With volume enabled it runs to the full height, and
		// otherwise it leaves a 5 dp margin.
		if (settings.isXAxisLabelsEnabled()) {
			bottom = y + height - minimumHeightOfTick - settings.getPaddingBottom();
		} else if (settings.isVolumeEnabled()) {
			bottom = y + height;
		} else {
			bottom = y + height - dpToPx(5);
		}
		settings.setChartHeight(dpToPx(height));
		drawBackground(settings, canvas, x, y, (int) width, height, paint);
		settings.setPlotWidth(width);

		List<Double> topDataPoints = settings.getXPositions();

		updateVisibleRange(topDataPoints, width);
		computeAxisBounds();

		double lowest = settings.getMinValue();
		double highest = settings.getMaxValue();
		// For example, bottom 400, top 20 and a range of 40..60 give 380/20 = 19 px per unit. The
		// quotient is narrowed to float before being stored.
		double pixelsPerUnit = (float) ((bottom - top) / (highest - lowest));
		settings.setPixelsPerUnit(pixelsPerUnit);
		settings.setPlotBottom(bottom);

		Hashtable<String, float[]> points = buildSeriesPoints(bottom, pixelsPerUnit, topDataPoints);

		if (settings.isTitleEnabled()) {
			paint.setTextSize(dpToPx(settings.getLabelTextSize()));
			paint.setColor(settings.getTitleColor());
			canvas.drawText(settings.getTitle(), x + width / 2, dpToPx(10) + top, paint);
		}

		paint.setTextSize(dpToPx(settings.getTickTextSize()));
		paint.setTextAlign(Paint.Align.LEFT);

		adjustTickSpacing(height, width, paint);

		// x-axis labels use the timestamps of the first series, so at least one series is
		// required.
		List<Double> xLabels = dataSet.getSeries(0).getTimestamps();

		List<Double> yPos = computeTicks(lowest, highest, settings.getYTickCount());

		if (settings.isXAxisLabelsEnabled() || settings.isYAxisLabelsEnabled()) {
			paint.setColor(settings.getAxisLabelColor());
			paint.setTextSize(dpToPx(settings.getLabelTextSize()));
			paint.setTextAlign(Paint.Align.LEFT);
		}

		canvas.save();
		canvas.clipRect(from, top, right, bottom);

		drawVerticalGrid(canvas, paint, from, right, width, top, bottom);

		drawHorizontalGrid(canvas, paint, from, right, bottom, top);

		double ppu = pixelsPerUnit;
		// This is the pixel of value 0, bottom + ppu×lowest, clamped to the plot bottom. For
		// example, lowest -10, ppu 5 and bottom 400 give 350, while any positive lowest gives the
		// bottom itself.
		float baseline = Math.min(bottom, (float) (bottom + ppu * lowest));
		drawOverlay(canvas, paint, points, baseline);

		drawSeriesLines(canvas, paint, points);

		drawTrendLines(canvas, paint, bottom, pixelsPerUnit, lowest, highest, from, right, top);
		drawFibonacciRetracement(canvas, paint, bottom, pixelsPerUnit, lowest, highest, from, right, top);

		canvas.restore();

		paint.setTextSize(dpToPx(settings.getLabelTextSize()));
		paint.setColor(settings.getAxisLabelColor());

		paint.setStyle(Paint.Style.FILL);
		boolean inline = settings.isYAxisOnRight();

		drawXAxisLabels(xLabels, canvas, paint, from, width, bottom, settings.getXTickCount(), inline);
		drawYAxisLabels(yPos, canvas, paint, from, right, bottom, top, inline);

		// The last visible close value is boxed at the right plot edge; drawLabelBox hides it when
		// it falls outside the plot.
		if ((settings.isMainChart()) && settings.isLastValueLabelEnabled() && settings.isYAxisLabelsEnabled()) {
			drawLabelBox(canvas, paint, valueFormat.format(settings.getCloseValues()[settings.getEndIndex() - 1]),
					right, top, bottom, pixelsPerUnit, lowest, settings.getLastValueBoxColor(),
					settings.getLastValueTextColor());

		}
		// from and right are passed as the line's two x ends.
		drawPreviousClose(canvas, from, right, bottom, pixelsPerUnit, lowest);

	}

	/**
	 * Draws a dashed horizontal line at the previous close across the plot, with a "Prev.Close:"
	 * label above its left end. A previous close of exactly 0 is treated as unset and is never
	 * drawn. The pixel <= bottom test keeps values below the axis minimum off the chart; values
	 * above the top are not tested, and no clip is active here.
	 */
	public final void drawPreviousClose(Canvas canvas, float x, float y, float bottom, double pixelsPerUnit,
			double lowest8) {

		if ((settings.isMainChart()) && settings.isPreviousCloseEnabled() && (settings.getPreviousClose() != 0)) {

			double val = Double.valueOf(settings.getPreviousClose());

			float pixel = (float) (bottom - (pixelsPerUnit * (val - lowest8)));

			if (pixel <= bottom) {
				Paint paint = new Paint();
				paint.setTextSize(dpToPx(settings.getPreviousCloseTextSize()));
				paint.setColor(settings.getPreviousCloseLineColor());

				// Dashes of 10 px on and 5 px off, with phase 1. The effect is cleared before the
				// text is drawn.
				paint.setPathEffect(new DashPathEffect(new float[] { 10, 5 }, 1));
				paint.setStrokeWidth(settings.getPreviousCloseLineWidth());
				canvas.drawLine(x, pixel, y, pixel, paint);

				paint.setPathEffect(null);
				paint.setColor(settings.getPreviousCloseTextColor());
				paint.setTextAlign(Paint.Align.LEFT);
				Rect r = new Rect();
				paint.getTextBounds("a", 0, 1, r);
				canvas.drawText("Prev.Close:" + valueFormat.format(settings.getPreviousClose()), x + 5,
						(pixel - r.height()), paint);

			}
		}

	}

	/**
	 * Finds y by parsing the formatted string back into a number, which relies on the '.'
	 * separator installed by applyDecimalSeparator. The box is drawn only when y lies in (top,
	 * bottom]. It starts at x, is as wide as the value text plus two "0" characters and two text
	 * heights tall, centred on y. The text is inset by one "0" width.
	 */
	public final void drawLabelBox(Canvas canvas, Paint paint, String value, float x, float y, float bottom,
			double pixelsPerUnit, double lowest10, int boxColor, int textColor) {
		paint.setColor(boxColor);
		paint.setStyle(Paint.Style.FILL);
		float yPos = (float) (bottom - pixelsPerUnit * (Double.parseDouble(value) - lowest10));

		if ((yPos <= bottom) && (yPos > y)) {
			canvas.drawRect(new RectF(x, yPos - textBounds.height(), x + paint.measureText(value + "00"), yPos
					+ textBounds.height()), paint);

			paint.setColor(textColor);
			canvas.drawText(value, x + paint.measureText("0"), yPos + textBounds.height() / 2, paint);
		}
	}

	/**
	 * Turns the scroll offset, in x-position units, into the start index, using an exact match or
	 * else ChartMath.nearestStartValue. The end index is exclusive: it covers every point when
	 * width reaches the last position, and otherwise is the index of the position at scroll +
	 * width (exact or nearest end) plus one. For example, positions 0, 10, …, 500 with scroll 100
	 * and width 200 give start 10 and end 31. The streaming and initial-scroll adjustments change
	 * the offset only after the indices are computed, so they take effect on the next pass.
	 */
	public final void updateVisibleRange(List<Double> topDataPoints, float width) {
		int i;
		int j = 0;
		double pos = settings.getScrollOffset();
		i = topDataPoints.indexOf(pos);
		if (i == -1) {
			i = topDataPoints.indexOf(ChartMath.nearestStartValue(settings.getScrollOffset(), topDataPoints));
		}
		if (topDataPoints.size() > 0) {
			// The comparison is against width alone, not scroll + width: the whole series fits in
			// the plot.
			if (width >= (topDataPoints.get(topDataPoints.size() - 1))) {
				j = topDataPoints.size();
			} else {
				pos = settings.getScrollOffset();
				j = topDataPoints.indexOf(pos += width);
				if (j == -1) {
					pos = settings.getScrollOffset();
					j = topDataPoints.indexOf(ChartMath.nearestEndValue(pos + width, topDataPoints));
				}
				j++;
			}
			// For streaming charts, when the window's right edge lands exactly on the last
			// position (an exact double equality), the scroll advances one spacing and the
			// listener receives scroll + spacing.
			if (settings.getChartType() == ChartType.StreamingChart) {
				pos = settings.getScrollOffset();
				if ((pos + width) == (topDataPoints.get(topDataPoints.size() - 1))) {
					pos = settings.getScrollOffset();
					// scroll forward by one point
					settings.setScrollOffset(pos + settings.getPointSpacing());

					dataBuffer.setValue(settings.getScrollOffset() + settings.getPointSpacing());

					if (streamListener != null)
						streamListener.onNotify(dataBuffer);

				}
			}
			if (pendingShift && (settings.getInitialScrollSteps() != -1)) {
				pendingShift = false;
				pos = settings.getScrollOffset();
				settings.setScrollOffset(pos + (settings.getPointSpacing() * settings.getInitialScrollSteps()));
			}
		}

		settings.setStartIndex(i);
		settings.setEndIndex(j);
	}

	/**
	 * Takes min/max from ChartMath.findRange over the series data in [startIndex, endIndex). A
	 * rounded axis uses the integer bounds from ChartMath.roundRange. Spark chart types keep the
	 * exact range, and other types get 10% headroom on top: 40..60 becomes 40..62. A flat range is
	 * widened by 10% each way, so 50..50 becomes 45..55, while 0..0 stays flat. The min/max reads
	 * before findRange return values that are unused.
	 */
	public final void computeAxisBounds() {
		List<double[]> visiblePoints = settings.getSeriesData();
		settings.getMinValue();
		settings.getMaxValue();

		double[] vals = ChartMath.findRange(visiblePoints, settings.getStartIndex(), settings.getEndIndex());
		double scaledLow = vals[0];
		double scaledHigh = vals[1];
		if (settings.isRoundedAxis()) {
			int[] centerData = ChartMath.roundRange(scaledLow, scaledHigh);
			scaledLow = centerData[0];
			scaledHigh = centerData[1];
		} else if ((settings.getChartType() != ChartType.SparkLineChart)
				&& (settings.getChartType() != ChartType.SparkAreaChart)
				&& (settings.getChartType() != ChartType.SparkLineColoredChart)
				&& (settings.getChartType() != ChartType.SparkAreaColoredChart)) {
			scaledHigh += (scaledHigh - scaledLow) / 10;
			if (scaledLow == scaledHigh) {
				scaledLow = scaledLow - ((scaledLow * 10) / 100);
				scaledHigh = scaledHigh + ((10 * scaledHigh) / 100);
			}
		}
		settings.setMinValue(scaledLow);
		settings.setMaxValue(scaledHigh);

	}

	/**
	 * Multi-series variant of drawPlot. It copies every series' values into arrays and stores them
	 * as the series data before computeAxisBounds, draws y labels inline, and skips indicators,
	 * trend and Fibonacci lines. It finishes with one label box per series at that series' final
	 * value in the full data, coloured from getSeriesColors, which needs at least one entry per
	 * series.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void drawSeriesChart(Canvas canvas, int x, int y, float width, int height) {

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(dpToPx(settings.getLabelTextSize()));
		width = width - settings.getPaddingRight() - settings.getPaddingLeft();
		paint.getTextBounds("a", 0, 1, this.textBounds);
		int minimumHeightOfTick = textBounds.height() + (int) dpToPx(10);
		float from = settings.getPaddingLeft() + x;
		int top = y + settings.getPaddingTop();
		float right = width + settings.getPaddingLeft();
		float bottom;
		if (settings.isXAxisLabelsEnabled()) {
			// Unlike drawPlot, the bottom padding is not subtracted, and the plain case leaves a 2
			// dp margin.
			bottom = y + height - minimumHeightOfTick;
		} else if (settings.isVolumeEnabled()) {
			bottom = y + height;
		} else {
			bottom = y + height - dpToPx(2);
		}
		settings.setChartHeight(dpToPx(height));
		drawBackground(settings, canvas, x, y, (int) width, height, paint);
		settings.setPlotWidth(width);

		List<Double> topDataPoints = settings.getXPositions();

		updateVisibleRange(topDataPoints, width);

		List<double[]> seriesData = new ArrayList<double[]>();

		double[] buffer;
		for (DataSeries series : dataSet.getSeries()) {
			buffer = new double[series.getValues().size()];
			for (int s = 0; s < buffer.length; s++) {
				buffer[s] = series.getValue(s);
			}
			seriesData.add(buffer);
		}

		settings.setSeriesData(seriesData);

		computeAxisBounds();

		double lowest8 = settings.getMinValue();
		double highest6 = settings.getMaxValue();
		double pixelsPerUnit = (float) ((bottom - top) / (highest6 - lowest8));

		Hashtable<String, float[]> points = buildSeriesPoints(bottom, pixelsPerUnit, topDataPoints);

		paint.setTextSize(dpToPx(settings.getTickTextSize()));

		paint.setTextAlign(Paint.Align.LEFT);

		adjustTickSpacing(height, width, paint);

		List<Double> yPos = computeTicks(lowest8, highest6, settings.getYTickCount());

		if (settings.isXAxisLabelsEnabled() || settings.isYAxisLabelsEnabled()) {
			paint.setColor(settings.getAxisLabelColor());
			paint.setTextSize(dpToPx(settings.getLabelTextSize()));
			paint.setTextAlign(Paint.Align.LEFT);
		}

		canvas.save();
		canvas.clipRect(from, top, right, bottom);
		drawVerticalGrid(canvas, paint, from, right, width, top, bottom);

		drawHorizontalGrid(canvas, paint, from, right, bottom, top);

		double ppu = pixelsPerUnit;
		double relative = lowest8;
		float baseline1 = Math.min(bottom, (float) (bottom + (ppu * relative)));
		drawOverlay(canvas, paint, points, baseline1);

		canvas.restore();

		paint.setTextSize(dpToPx(settings.getLabelTextSize()));
		paint.setColor(settings.getAxisLabelColor());

		paint.setStyle(Paint.Style.FILL);
		boolean inline8 = true;

		drawXAxisLabels(dataSet.getSeries(0).getTimestamps(), canvas, paint, from, right - from, bottom,
				settings.getXTickCount(), inline8);
		drawYAxisLabels(yPos, canvas, paint, from, right, bottom, top, inline8);

		int seriesNumber = 0;
		for (DataSeries series : dataSet.getSeries()) {
			drawLabelBox(canvas, paint, valueFormat.format(series.getValues().get(series.getValues().size() - 1)),
					right, top, bottom, pixelsPerUnit, lowest8, settings.getSeriesColors()[seriesNumber], 0xFF000000);
			seriesNumber++;
		}

	}

	/**
	 * Whole numbers lose their ".0": 5.0 gives "5" and 5.25 stays "5.25". Large non-whole doubles
	 * print in scientific form, such as "1.23456789E7", which Float.parseFloat in drawYAxisLabels
	 * still accepts.
	 */
	public final String formatNumber(double value) {
		String ticks;
		if (value == Math.round(value)) {
			ticks = (Math.round(value) + "");
		} else
			ticks = (value + "");

		return ticks;
	}

	/**
	 * x and y are the left and right edges. With the border on, the top edge is drawn on main
	 * charts only and the bottom edge always. Interior lines split the height into stepsY bands:
	 * with stepsY 4, top 0 and bottom 400, lines fall at 300, 200 and 100, matching the label
	 * positions drawYAxisLabels uses outside even mode.
	 */
	public final void drawHorizontalGrid(Canvas canvas, Paint paint, float x, float y, float bottom, float top) {
		int stepsY = settings.getYTickCount();
		paint.setColor(settings.getGridColor());
		paint.setStrokeWidth(settings.getGridStrokeWidth());
		paint.setStyle(Paint.Style.STROKE);
		if (settings.isBorderEnabled()) {
			if (settings.isMainChart()) {
				canvas.drawLine(x, top, y, top, paint);
			}
			canvas.drawLine(x, bottom, y, bottom, paint);
		}
		if (!settings.isHorizontalGridEnabled()) {
			return;
		}
		for (int i = 1; i < stepsY; i++) {
			float y1 = (stepsY - i) * ((bottom - top) / stepsY) + top;
			float y2 = y1;
			canvas.drawLine(x, y1, y, y2, paint);
		}
	}

	/**
	 * y is the right plot edge and yOffset the top. In even mode on the main chart, labels run
	 * from bottom to top inclusive with len-1 gaps, matching computeTicks, which returns at least
	 * two values there. Otherwise label i sits at (len-i)×(height/len) + top, so the first label
	 * is at the bottom: with len 4 and height 400 the labels fall at 400, 300, 200 and 100.
	 */
	public final void drawYAxisLabels(List<Double> yValues, Canvas canvas, Paint paint, float left, float y,
			float bottom, float yOffset, boolean inline) {
		boolean yLabels = settings.isYAxisLabelsEnabled();
		String special = null;
		double val;
		String ticks;
		int len = yValues.size();
		float spacer = (bottom - yOffset) / (len - 1);
		for (int i = 0; i < len; i++) {
			val = yValues.get(i);

			ticks = formatNumber(val);

			float p;
			if (settings.isEvenYTicks() && settings.isMainChart()) {
				p = bottom - i * spacer;
			} else {
				p = (len - i) * ((bottom - yOffset) / len) + yOffset;
			}

			if (yLabels) {
				paint.setColor(settings.getAxisLabelColor());
				paint.setColor(settings.getGridColor());
				paint.setStrokeWidth(settings.getGridStrokeWidth());
				// A 4 px tick mark outside the right edge, drawn in the grid colour; the axis
				// label colour set just before it is overwritten.
				canvas.drawLine(y + 4, p, y, p, paint);
				paint.setTextSize(settings.getLabelTextSize() * density);
				paint.setColor(settings.getAxisLabelColor());
				if (settings.isMainChart()) {
				
					// Even-tick labels on the main chart are shifted 5 px down.
					if(settings.isEvenYTicks()){
						// For Y Axis Label Position
						p = p + 5;	
					}

					special = valueFormat.format(val);
					if (inline) {
						paint.setTextAlign(Paint.Align.LEFT);
						canvas.drawText(special, y + 5, p, paint);

					} else {
						paint.setTextAlign(Paint.Align.RIGHT);
						canvas.drawText(special, left, p, paint);

					}

				} else {
					paint.setTextSize(dpToPx(settings.getLabelTextSize()));
					// On non-main charts, OUTLINE style uses the value pattern. Any other style
					// uses compact text: values under 10000 are rounded to whole numbers, values
					// under a million become thousands with "K" (25400 gives "25K"), values under
					// a billion become millions with "M" (2600000 gives "3M"), values above a
					// billion get "B", and exactly one billion gives an empty string. The text is
					// inset one "0" width from the chosen edge.
					if (settings.getLabelStyle() == LabelStyle.OUTLINE) {
						special = valueFormat.format(Float.parseFloat(ticks));
					} else {

						if (Float.parseFloat(ticks) < 10000)
							special = String.valueOf(Math.round(Float.parseFloat(ticks)));

						else if (Float.parseFloat(ticks) < 1000000) {
							special = Math.round((Float.parseFloat(ticks) / 1000)) + "K";
						}

						else if (Float.parseFloat(ticks) < 1000000000) {
							special = Math.round(Float.parseFloat(ticks) / 1000000) + "M";
						}

						else if (Float.parseFloat(ticks) > 1000000000) {
							special = Math.round(Float.parseFloat(ticks) / 1000000000) + "B";
						}

						else {
							special = "";
						}

					}
					if (inline) {

						canvas.drawText(special, y + paint.measureText("0"), p, paint);
					} else {

						canvas.drawText(special, left + paint.measureText("0"), p, paint);

					}

				}
			}
		}
	}

	/**
	 * x is the left edge, and the right edge is computed as x + width; the y argument is not read.
	 * With the border on, the left edge is drawn on main charts only and the right edge always.
	 * The grid lines sit width/(stepsX-1) apart and are shifted by scrollPixels modulo that gap so
	 * they slide while scrolling: width 900, 10 steps and scrollPixels 250 give a gap of 100 and
	 * an offset of 50. Lines falling outside [x, x+width] are skipped. The automatic x count is at
	 * least 2, which keeps the gap finite.
	 */
	public final void drawVerticalGrid(Canvas canvas, Paint paint, float x, float y, float width, int top,
			float bottom) {
		paint.setColor(settings.getGridColor());
		paint.setStrokeWidth(settings.getGridStrokeWidth());
		if (settings.isBorderEnabled()) {
			if (settings.isMainChart()) {
				canvas.drawLine(x, bottom, x, top, paint);
			}
			canvas.drawLine(x + width - 1, bottom, x + width - 1, top, paint);
		}
		if (!settings.isVerticalGridEnabled()) {
			return;
		}

		int stepsX = settings.getXTickCount();
		float delta = width / (stepsX - 1);
		double offset = settings.getScrollPixels() % delta;
		for (double i = 0; i < stepsX; i++) {
			double p = ((double) (delta * i) + offset + settings.getPaddingLeft());
			if (!((p > (x + width)) || (p < x))) {
				canvas.drawLine((float) p, bottom, (float) p, top, paint);

			}
		}
	}

	/**
	 * Draws date labels under the plot at the same scrolled positions as the vertical grid. Each
	 * label shows the timestamp, in milliseconds, of the data point nearest scrollOffset plus that
	 * position. The x-axis date format must be set, since createDateFormat returns null otherwise
	 * and the label is formatted without a check.
	 */
	public final void drawXAxisLabels(List<Double> xValues, Canvas canvas, Paint paint, float x, float width,
			float yOffset, int stepsX, boolean inline) {
		if (!settings.isXAxisLabelsEnabled()) {
			return;
		}

		if (xValues.size() < 1) {
			return;
		}
		float p;
		java.text.DateFormat sdf = createDateFormat(settings.getXAxisDateFormat());
		boolean autoRotation = false;
		List<Double> positions = settings.getXPositions();
		List<String> rotations = new ArrayList<String>();
		float delta = width / (stepsX - 1);
		// offset to allow smooth scrolling
		double offset = settings.getScrollPixels() % delta;
		// Auto rotation applies only when the chart is not streaming, the first and last dates
		// fall on different calendar days, the option is on, and the x format is HH:mm, MM/dd or
		// dd/MM (ignoring case). It then picks a pattern per tick: the short x format when the
		// tick's compare text matches the previous tick's, and the longer dateTime pattern when it
		// differs or either index is 0. HH:mm compares by day, while the two day-month formats
		// compare by year.
		if ((settings.getChartType() != ChartType.StreamingChart)
				&& !((String) DateFormat.format("MMM dd,yyyy", settings.getDates().get(0)))
						.equalsIgnoreCase((String) DateFormat.format("MMM dd,yyyy",
								settings.getDates().get(settings.getDates().size() - 1)))
				&& settings.isAutoDateRotation()) {
			// label format used while the day stays the same, and the one used when it changes
			String rotation = "HH:mm";
			String compareFormat = "yyyy";
			String dateTime;
			if (settings.getXAxisDateFormat().equalsIgnoreCase("HH:mm")) {
				dateTime = "MM/dd HH:mm";
				compareFormat = "dd MM yyyy";
			} else if (settings.getXAxisDateFormat().equalsIgnoreCase("MM/dd")) {
				dateTime = "MM/dd/yyyy";
				rotation = "MM/dd";
			} else if (!settings.getXAxisDateFormat().equalsIgnoreCase("dd/MM")) {
				dateTime = "MM/dd HH:mm";
				compareFormat = "dd MM yyyy";
			} else {
				dateTime = "dd/MM/yyyy";
				rotation = "dd/MM";
			}
			if (settings.getXAxisDateFormat().equalsIgnoreCase(rotation)) {
				for (double i = 0; i < stepsX; i++) {
					double offset1 = i * delta + offset + settings.getScrollOffset();

					int index = positions.indexOf(nearestDoubleValue(offset1, positions));
					String ticks = DateFormatter.format(compareFormat, new Date(Math.round(xValues.get(index))));
					int index2 = positions.indexOf(nearestDoubleValue(offset1 - delta, positions));
					String previous = DateFormatter.format(compareFormat, new Date(Math.round(xValues.get(index2))));
					if ((index != 0) && (index2 != 0)) {
						if (previous.equalsIgnoreCase(ticks)) {
							rotations.add(rotation);
						} else {
							rotations.add(dateTime);
						}
					} else {
						rotations.add(dateTime);
					}

				}
				autoRotation = true;
			}
		}

		double last = xValues.get((settings.getEndIndex() - 1));
		double first = xValues.get(settings.getStartIndex());
		first = Math.ceil(first);
		last = Math.ceil(last);
		boolean flag = (first % 2 == 0);
		boolean flag2 = (last % 2 == 0);

		double pos = 0;
		int index = 0;
		for (int i = 0; i < stepsX; i++) {
			long timestamp;
			double delta1 = i * delta + offset;
			pos = settings.getScrollOffset();
			pos += delta1;
			// The nearest position is looked up again to get its index, and the timestamp comes
			// from the same index in the first series' timestamps.
			index = positions.indexOf(nearestDoubleValue(pos, positions));
			timestamp = Math.round(xValues.get(index));
			// Allow rolling of x axis labels when auto rotation is true
			if (autoRotation) {
				sdf = createDateFormat(rotations.get(i));
			}
			p = (float) (delta1 + settings.getPaddingLeft());
			// Labels outside [x, x+width] are skipped. The baseline sits one ascent plus 6 px
			// below the axis line, and the text is left-aligned when inline and right-aligned
			// otherwise.
			if (!((p > (x + width)) || (p < x))) {
				paint.setColor(settings.getGridColor());
				paint.setStrokeWidth(settings.getGridStrokeWidth());
				canvas.drawLine(p, yOffset, p, yOffset + 4, paint);
				if (inline) {
					paint.setTextAlign(Paint.Align.LEFT);
				} else {
					paint.setTextAlign(Paint.Align.RIGHT);
				}

				paint.setColor(settings.getAxisLabelColor());
				canvas.drawText(sdf.format(new Date(timestamp)),
						p,
						(yOffset - paint.getFontMetricsInt().ascent + 4 + 2),
						paint);
			}
		}
	}

	/**
	 * Returns null when the settings' x-axis format is null, whatever pattern is passed, or when
	 * SimpleDateFormat rejects the pattern.
	 */
	public final java.text.DateFormat createDateFormat(String format) {
		java.text.DateFormat df;
		if (settings.getXAxisDateFormat() == null) {
			df = null;
		} else {
			try {
				df = new SimpleDateFormat(format);
			} catch (Exception e) {
				df = null;
			}
		}
		return df;
	}

	/**
	 * Subclasses draw the series shape from the name-keyed x,y arrays. y is the zero-value
	 * baseline clamped to the plot bottom. It is called inside the plot clip.
	 */
	public abstract void drawOverlay(Canvas canvas, Paint paint, Hashtable<String, float[]> points, float y);

	/**
	 * Runs only for the INLINE label style and returns early when there is no indicator table. For
	 * each indicator key it assigns a palette colour by position, looks up the data by the text
	 * before the separator, and finds each column's points under the column name plus the suffix.
	 * For example, key "ma:20" looks up table key "ma", and its column "ma" is drawn from points
	 * key "ma:20".
	 */
	public final void drawSeriesLines(Canvas canvas, Paint paint, Hashtable<String, float[]> points) {
		if (settings.getLabelStyle() == LabelStyle.INLINE) {
			Hashtable<String, IndicatorData> indicatorDataTable = settings.getIndicatorTable();
			if (indicatorDataTable == null) {
				return;
			}
			for (int j = 0; j < settings.getIndicatorKeys().size(); j++) {
				if (j < palette.length) {
					settings.setIndicatorColor(palette[j]);
				}

				IndicatorData indicatorData = indicatorDataTable
						.get(settings.getIndicatorKeys().get(j).split(separator)[0]);
				paint.setColor(settings.getIndicatorColor());

				paint.setStrokeWidth(settings.getIndicatorStrokeWidth());
				String indicatorKey = "";
				// A key without the separator gets an empty suffix, so its columns are matched by
				// bare name.
				if (!settings.getIndicatorKeys().get(j).contains(separator)) {
					indicatorKey = "";
				} else {
					indicatorKey = settings.getIndicatorKeys().get(j)
							.substring(settings.getIndicatorKeys().get(j).indexOf(separator));
				}

				for (String column_name : indicatorData.getColumnNames()) {
					String indicatorStyle = (String) indicatorData.getStyles().get(
							indicatorData.getColumnNames().indexOf(column_name));
					if (points.containsKey(column_name + indicatorKey)) {
						float[] indicatorPoints = points.get(column_name + indicatorKey);
						// "dot" columns need a "close" array of the same length. A dot uses the up
						// colour when the close pixel y is greater, meaning the indicator sits
						// higher on screen, and the down colour otherwise. Other styles are drawn
						// as connected lines through drawLines.
						if (indicatorStyle.equalsIgnoreCase("dot")) {
							float[] closePoints = points.get("close");

							for (int i = 0; i < indicatorPoints.length; i += 2) {

								if (closePoints[i + 1] > indicatorPoints[i + 1]) {
									paint.setColor(settings.getIndicatorUpColor()); // up
																	// color
								} else {
									paint.setColor(settings.getIndicatorDownColor()); // down color
								}
								paint.setStyle(Paint.Style.FILL);
								canvas.drawCircle(indicatorPoints[i], indicatorPoints[i + 1], dpToPx(2), paint);
							}
						} else {
							paint.setStyle(Paint.Style.STROKE);
							drawLines(canvas, indicatorPoints, paint, false);

						}
					}
				}
			}
		}
	}

	/**
	 * Pixel x of data index y0, given that index x0 sits at topX and points are scaleX apart. Both
	 * branches compute topX + (y0-x0)×scaleX. For example, x0=30, scale 10 and topX 20 give 70 for
	 * y0=35 and -30 for y0=25, which is left of the plot.
	 */
	public final float interpolate(int x0, int y0, float scaleX, float topX) {
		if (x0 <= y0) {
			return (float) ((y0 - x0) * scaleX) + topX;
		}
		return (float) (topX) - ((x0 - y0) * scaleX);
	}

}
