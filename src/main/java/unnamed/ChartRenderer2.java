/*
 * Subclasses supply the four abstract drawing steps. The public draw overloads and drawMagnifier
 * only forward to them, while drawBackground and drawPath are concrete helpers every renderer
 * inherits. Which draw overload runs depends on the argument types: int x and y select the band
 * pass, and float x and y select the crosshair pass.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A renderer of one chart panel as ChartView calls it: a band of the view (draw with the band's position), the
 * crosshair over it (draw with the touch point) and the magnifier; with the drawing helpers the renderers share.
 */
public abstract class ChartRenderer2 {

	public abstract void drawPlot(Canvas canvas, float x, int y, float width, int height);

	public abstract void drawSeriesChart(Canvas canvas, int x, int y, float width, int height);

	public abstract void drawCrosshair(Canvas canvas, float currentX, float currentY, float width, float height);

	public abstract void drawBitmapMarker(Canvas canvas, Bitmap bitmap, float pointX, float pointY, float xOffset, float yOffset);

	/** The panel in the band at (x, y), width wide and height high. */
	public void draw(Canvas canvas, int x, int y, float width, int height) {
		drawPlot(canvas, x, y, width, height);
	}

	/** The crosshair at the touch point (x, y) over a view width wide and height high. */
	public void draw(Canvas canvas, float x, float y, float width, int height) {
		drawCrosshair(canvas, x, y, width, height);
	}

	public void drawMagnifier(Canvas canvas, Bitmap bitmap, float x, float y, float width, int height) {
		drawBitmapMarker(canvas, bitmap, x, y, width, height);
	}

	/** Fills the band (plot width plus the side paddings) with the model's background colour. */
	public void drawBackground(ChartModel settings, Canvas canvas, float x, int y, int width, int height, Paint paint) {
		Paint background = new Paint();
		background.setStyle(Paint.Style.FILL);
		background.setColor(settings.getBackgroundColor());
		// Example: x 0, width 300 and paddings 10 and 20 give a rectangle whose right edge is at
		// 330.
		canvas.drawRect(x, y, x + width + settings.getPaddingLeft() + settings.getPaddingRight(), y + height, background);
	}

	/** A path through the x,y pairs of points, closed back to its start when close is set. */
	public void drawPath(Canvas canvas, float[] points, Paint paint, boolean close) {
		// At least one x,y pair is needed. The loop's i + 1 test drops a trailing unpaired value,
		// so {0,0,10,5,20} draws only the segment from (0,0) to (10,5).
		if (points.length < 2) {
			return;
		}
		Path path = new Path();
		path.moveTo(points[0], points[1]);
		for (int i = 2; i + 1 < points.length; i += 2) {
			path.lineTo(points[i], points[i + 1]);
		}
		if (close) {
			path.close();
		}
		canvas.drawPath(path, paint);
	}

	public void drawLines(Canvas canvas, float[] points, Paint paint, boolean close) {
		drawPath(canvas, points, paint, close);
	}
}
