/*
 * A plain ScrollView with only the code constructor, so it can be built in code but not inflated
 * from XML.
 */
package unnamed;

import android.content.Context;
import android.widget.ScrollView;

/** A scrolling host of a chart container: the chart takes its height rather than the container's. */
public class ScrollContainer extends ScrollView {
	public ScrollContainer(Context context) {
		super(context);
	}
}
