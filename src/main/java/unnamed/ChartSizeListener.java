/*
 * Callback interface for the chart's panning state, reported as a single boolean.
 */
package unnamed;

/** Told of the chart being dragged (true while the finger moves). */
public interface ChartSizeListener {
	void onPanning(boolean moving);
}
