/*
 * Single-method interface, so Java and Kotlin callers can pass a lambda.
 */
package unnamed;

/** Told of a long press on the chart. */
public interface LongPressListener {
	void onLongPress();
}
