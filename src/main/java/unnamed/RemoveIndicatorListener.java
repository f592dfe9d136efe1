/*
 * Has one method, so callers in Java or Kotlin can pass a lambda.
 */
package unnamed;

/** Told of a tap on an indicator panel's remove button, with the indicator's name. */
public interface RemoveIndicatorListener {
	void onRemoveIndicator(String name);
}
