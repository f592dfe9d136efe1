/*
 * Chart height callback: implementers need only onHeightChanged, because onContentHeight forwards
 * to it by default.
 */
package unnamed;

/** Told the height the chart's panels take, so the host can size the container that scrolls them. */
public interface ScrollListener {
	void onHeightChanged(int height);

	default void onContentHeight(int height) {
		onHeightChanged(height);
	}
}
