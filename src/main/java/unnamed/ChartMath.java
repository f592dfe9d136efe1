/*
 * Static helpers the chart uses to size its value axis and to snap the visible window to data
 * points. NaN values count as gaps and are skipped. Empty input gives a {0, 0} range, or returns
 * the target itself, rather than raising an error.
 */
package unnamed;

import java.util.List;

/** The chart engine's arithmetic on series and positions. */
public final class ChartMath {

	/** {min, max} of the values; {0, 0} for a missing or empty series. */
	public static double[] getRange(double[] values) {
		if (values == null || values.length == 0) {
			return new double[] { 0.0, 0.0 };
		}
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		for (double v : values) {
			// NaN marks a gap, so {3, NaN, 1} gives {1, 3}. Input that is all NaN leaves min above
			// max, which yields {0, 0}.
			if (Double.isNaN(v)) continue;
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		return min > max ? new double[] { 0.0, 0.0 } : new double[] { min, max };
	}

	/** {min, max} over every series between index start (inclusive) and end (exclusive). */
	public static double[] findRange(List<double[]> series, int start, int end) {
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		for (double[] values : series) {
			// The window is clamped for each series separately, so a series shorter than end is
			// read only up to its own length.
			for (int i = Math.max(start, 0); i < Math.min(end, values.length); i++) {
				if (Double.isNaN(values[i])) continue;
				min = Math.min(min, values[i]);
				max = Math.max(max, values[i]);
			}
		}
		return min > max ? new double[] { 0.0, 0.0 } : new double[] { min, max };
	}

	/** The range widened to whole numbers: {floor(low), ceil(high)}. */
	public static int[] roundRange(double low, double high) {
		// For example, (-1.5, 2.1) gives {-2, 3}.
		return new int[] { (int) Math.floor(low), (int) Math.ceil(high) };
	}

	/** The first position at or after target (the first point inside a view starting there); the last one if none. */
	public static Double nearestStartValue(double target, List<Double> positions) {
		for (Double p : positions) {
			// Positions are read in list order. For ascending positions [0, 10, 20], target 15
			// returns 20, and target 25 also returns 20 because it is the last one.
			if (p >= target) return p;
		}
		return positions.isEmpty() ? target : positions.get(positions.size() - 1);
	}

	/** The last position at or before target (the last point inside a view ending there); the first one if none. */
	public static Double nearestEndValue(double target, List<Double> positions) {
		for (int i = positions.size() - 1; i >= 0; i--) {
			// With [0, 10, 20], target 15 gives 10, and target -5 gives 0 because it is the first
			// one.
			if (positions.get(i) <= target) return positions.get(i);
		}
		return positions.isEmpty() ? target : positions.get(0);
	}

	/** The value a sparse plot's gaps (NaN y values of x,y pairs) take: its first y that is a number, else 0. */
	public static float fillValue(float[] points) {
		// The y values sit at the odd indexes, so [0, NaN, 10, 5] gives 5.
		for (int i = 1; i < points.length; i += 2) {
			if (!Float.isNaN(points[i])) return points[i];
		}
		return 0f;
	}
}
