/*
 * A Java interface with a single abstract method, so it can be supplied as a lambda from Java or
 * Kotlin.
 */
package unnamed;

/** Told of the chart's scroll, zoom or scale, in the buffer it fills. */
public interface NotifyListener {
	void onNotify(DataBuffer buffer);
}
