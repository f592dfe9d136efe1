/*
 * Computes x positions for a chart's points: calculate records the spacing as the default candle
 * width and then runs recalculate, which a zoom can call alone to rebuild positions, candle width
 * and widths in the model.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Lays a chart's points out along x: one position per date, spacing pixels apart, and the width they take. */
public class ScaleCalculator {

	public void calculate(ChartModel settings, float spacing) {
		settings.setDefaultCandleWidth(spacing);
		recalculate(settings, spacing);
	}

	/** A new spacing (zoom): positions, candle width and total width follow it. */
	public void recalculate(ChartModel settings, float spacing) {
		List<Double> positions = new ArrayList<Double>();
		for (int i = 0; i < settings.getDates().size(); i++) {
			positions.add((double) (i * spacing));
		}
		settings.setPointSpacing(spacing);
		settings.setCandleWidth(spacing);
		settings.setXPositions(positions);
		// Width is the last point's x, not count times spacing: 3 dates at spacing 10 give
		// positions 0, 10, 20 and width 20; no dates give width 0.
		double width = positions.isEmpty() ? 0 : positions.get(positions.size() - 1);
		settings.setContentWidth(width);
		settings.setTotalWidth(width);
	}
}
