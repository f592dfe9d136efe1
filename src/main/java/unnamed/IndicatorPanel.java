/*
 * Draws each data-set series that has points in the table as a stroked path at the indicator
 * width; series without points are skipped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Hashtable;

/** The panel of a study that is not drawn inline: each of its output series as a line, in the palette's colours in turn. */
public class IndicatorPanel extends BaseChartRenderer {

	public IndicatorPanel(Context context, DataSet data, ChartModel settings) {
		super(context, data, settings);
	}

	@Override
	public void drawOverlay(Canvas canvas, Paint paint, Hashtable<String, float[]> points, float y) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(settings.getIndicatorStrokeWidth());
		for (int i = 0; i < dataSet.getSeriesCount(); i++) {
			float[] line = points.get(dataSet.getSeries(i).getName());
			if (line != null) {
				// Colour follows the series index, so a skipped series still uses up its slot:
				// with four colours, series 5 gets palette[1].
				paint.setColor(palette[i % palette.length]);
				drawPath(canvas, line, paint, false);
			}
		}
	}
}
