/*
 * Carries no position or count; implementers only learn that a double tap happened.
 */
package unnamed;

/** Told of a double tap on the chart. */
public interface DoubleTapListener {
	void onDoubleTap();
}
