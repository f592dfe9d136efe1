/*
 * Draws candles or OHLC bars from the point table the base renderer supplies. Each series is a
 * flat array of x,y pixel pairs, and the four series are aligned by index. The x position is taken
 * from close. Nothing is drawn unless open, high, low and close are all present.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Hashtable;

/**
 * The main panel of the candle and bar (OHLC) styles: per point a high-low line and, for candles, an open-close body
 * barWidth wide at most (bars: open tick left, close tick right), in the up colour when the close is at or above the open, else the down colour.
 */
public class CandleStickRenderer extends BaseChartRenderer {

	public CandleStickRenderer(Context context, DataSet data, ChartModel settings) {
		super(context, data, settings);
	}

	@Override
	public void drawOverlay(Canvas canvas, Paint paint, Hashtable<String, float[]> points, float y) {
		float[] open = points.get("open"), high = points.get("high"), low = points.get("low"), close = points.get("close");
		if (open == null || high == null || low == null || close == null) {
			return;
		}
		// The body half-width is the smaller of the bar width in pixels and 70% of the point
		// spacing, halved, and never less than 1 px. For example, a 20 px bar with 20 px spacing
		// gives min(20, 14) / 2 = 7.
		float half = Math.max(1f, Math.min(dpToPx(settings.getBarWidth()), settings.getPointSpacing() * 0.7f) / 2);
		paint.setStrokeWidth(Math.max(1f, settings.getLineWidth() / 2));
		for (int i = 0; i + 1 < close.length; i += 2) {
			float x = close[i];
			// Pixel y grows downwards: a close above the open has the smaller y.
			boolean up = close[i + 1] <= open[i + 1];
			paint.setColor(up ? settings.getUpColor() : settings.getDownColor());
			paint.setStyle(Paint.Style.FILL);
			canvas.drawLine(x, high[i + 1], x, low[i + 1], paint);
			if (settings.getChartType() == ChartType.CandleStickChart) {
				// The bottom edge is kept at least one pixel below the top, so a candle whose open
				// equals its close still shows as a thin line.
				canvas.drawRect(x - half, Math.min(open[i + 1], close[i + 1]), x + half,
						Math.max(Math.max(open[i + 1], close[i + 1]), Math.min(open[i + 1], close[i + 1]) + 1), paint);
			} else {
				canvas.drawLine(x - half, open[i + 1], x, open[i + 1], paint);
				canvas.drawLine(x, close[i + 1], x + half, close[i + 1], paint);
			}
		}
	}
}
