/*
 * Keeps two parallel lists, where index i of timestamps belongs to index i of values. add is the
 * one method that appends to both.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One named series of a chart: values with their times (milliseconds, kept as doubles for the x-axis labels). */
public class DataSeries {
	public final String name;
	public final List<Double> timestamps = new ArrayList<Double>();
	public final List<Double> values = new ArrayList<Double>();

	public DataSeries(String name) {
		this.name = name;
	}

	public void add(long time, double value) {
		timestamps.add((double) time);
		values.add(value);
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return name;
	}

	public double getValue(int index) {
		return values.get(index);
	}

	/**
	 * Returns the live list, so appending to it alone breaks the pairing with timestamps.
	 */
	public List<Double> getValues() {
		return values;
	}

	public List<Double> getTimestamps() {
		return timestamps;
	}
}
