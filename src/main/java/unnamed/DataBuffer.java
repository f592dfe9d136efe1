/*
 * Plain mutable holder in which every field is public and each setter only assigns, with no
 * checks. Values read back are whatever was last written; numbers start at zero and crossHairs at
 * false until set.
 */
package unnamed;

/** What the chart hands its NotifyListener: the view's current scroll, zoom and scale, filled as they change. */
public class DataBuffer {
	public double value;
	public double xMin;
	public double scrollOffset;
	public float candleWidth;
	public float scale;
	public boolean crossHairs;

	public void setValue(double value) {
		this.value = value;
	}

	public void setXMin(double xMin) {
		this.xMin = xMin;
	}

	public void setScrollOffset(double scrollOffset) {
		this.scrollOffset = scrollOffset;
	}

	public void setCandleWidth(float candleWidth) {
		this.candleWidth = candleWidth;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setCrossHairs(boolean crossHairs) {
		this.crossHairs = crossHairs;
	}
}
