/*
 * Draws the volume bars from precomputed screen points; the caller supplies the panel's base line
 * as y.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Hashtable;

/** The volume panel under the main chart: one bar per point, from the panel's base line up to the volume, in the volume colour. */
public class VolumeRenderer extends BaseChartRenderer {

	public VolumeRenderer(Context context, DataSet data, ChartModel settings) {
		super(context, data, settings);
	}

	@Override
	public void drawOverlay(Canvas canvas, Paint paint, Hashtable<String, float[]> points, float y) {
		float[] volume = points.get("volume");
		if (volume == null) {
			return;
		}
		// Each bar is 70% of the point spacing wide and never under 2 px: spacing 10 gives a half
		// of 3.5 and a width of 7, while spacing 2 gives 0.7, which is raised to 1 for a width of
		// 2.
		float half = Math.max(1f, settings.getPointSpacing() * 0.35f);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(settings.getVolumeColor());
		// The array holds x, y pairs; i + 1 < length skips an unpaired last value, and taking min
		// with y makes a point below the base line draw an empty bar instead of an inverted one.
		for (int i = 0; i + 1 < volume.length; i += 2) {
			canvas.drawRect(volume[i] - half, Math.min(volume[i + 1], y), volume[i] + half, y, paint);
		}
	}
}
