/*
 * Mutable pixel coordinate pair whose public fields and getters read the same values.
 */
package unnamed;

/** A point on the chart view in pixels. */
public class ChartPoint {
	public float x;
	public float y;

	public ChartPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
