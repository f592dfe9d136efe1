/*
 * A single call per failure report; the message is one string, not a list.
 */
package unnamed;

/** Told of indicators the chart could not draw, their names joined by ", ". */
public interface ErrorListener2 {
	void onError(String message);
}
