/*
 * Callback with no arguments: an implementer learns only that a tap happened, not where it
 * happened.
 */
package unnamed;

/** Told of a single tap on the chart. */
public interface SingleTapListener {
	void onSingleTap();
}
