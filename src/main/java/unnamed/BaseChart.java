/*
 * Maps the chart screen's call names onto four abstract hooks that a concrete chart builder
 * implements, and turns dates plus parallel value arrays into a DataSet.
 */
package unnamed;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The chart builder's calls under the names the chart screen uses, and the data set every panel is built from. */
public abstract class BaseChart {

	public abstract void drawOHLCChart(ChartModel settings, LinearLayout chartContainer, int upColor, int downColor);

	public abstract void drawCandleStickChart(ChartModel settings, LinearLayout chartContainer, int upColor, int downColor);

	public abstract void updateCrossHairs(ChartModel settings);

	public abstract void setPanningListener(ChartSizeListener listener);

	/** The bar style: open-high-low-close bars. */
	public void drawBarChart(ChartModel settings, LinearLayout chartContainer, int upColor, int downColor) {
		drawOHLCChart(settings, chartContainer, upColor, downColor);
	}

	public void drawCandleChart(ChartModel settings, LinearLayout chartContainer, int upColor, int downColor) {
		drawCandleStickChart(settings, chartContainer, upColor, downColor);
	}

	public void setSizeListener(ChartSizeListener listener) {
		setPanningListener(listener);
	}

	/** Shows or hides the crosshair as the model's crossover setting says. */
	public void toggleCrossover(ChartModel settings) {
		updateCrossHairs(settings);
	}

	/** One series per name, its values at the dates' times (as many as both have). */
	public final DataSet createDataSet(ArrayList<Date> dates, List<double[]> seriesList, ArrayList<String> names) {
		DataSet dataSet = new DataSet();
		// names must have at least as many entries as seriesList, or names.get throws
		// IndexOutOfBoundsException; an empty seriesList yields an empty DataSet.
		for (int i = 0; i < seriesList.size(); i++) {
			DataSeries series = new DataSeries(names.get(i));
			double[] values = seriesList.get(i);
			// Points stop at the shorter of dates and values: 3 dates and 5 values give 3 points,
			// and the last two values are dropped.
			for (int k = 0; k < Math.min(dates.size(), values.length); k++) {
				// The x value is the date's epoch milliseconds from getTime.
				series.add(dates.get(k).getTime(), values[k]);
			}
			dataSet.addSeries(series);
		}
		return dataSet;
	}
}
