/*
 * Ordered list of the series a panel draws. getSeries(index) throws IndexOutOfBoundsException for
 * an index outside 0 until getSeriesCount().
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The series one chart panel draws. */
public class DataSet {
	public final List<DataSeries> series = new ArrayList<DataSeries>();

	public void addSeries(DataSeries dataSeries) {
		series.add(dataSeries);
	}

	public List<DataSeries> getSeries() {
		return series;
	}

	public DataSeries getSeries(int index) {
		return series.get(index);
	}

	public int getSeriesCount() {
		return series.size();
	}
}
