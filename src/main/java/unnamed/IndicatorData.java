/*
 * Holds one study's description: the name is assigned directly and the four lists start empty, to
 * be filled in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A study the chart can draw: its name, the output series it reads from the chart data, where it goes (first property
 * "inline" = on the main panel, else a panel of its own) and, per column, how a column is drawn ("dot" or a line).
 */
public class IndicatorData {
	public String name;
	public final List<String> outputs = new ArrayList<String>();
	public final List<Object> properties = new ArrayList<Object>();
	public final List<String> columnNames = new ArrayList<String>();
	public final List<Object> styles = new ArrayList<Object>();

	public String getName() {
		return name;
	}

	/**
	 * Getters return the live lists, not copies, so a caller's changes land in this object.
	 */
	public List<String> getOutputs() {
		return outputs;
	}

	public List<Object> getProperties() {
		return properties;
	}

	public List<String> getColumnNames() {
		return columnNames;
	}

	public List<Object> getStyles() {
		return styles;
	}
}
