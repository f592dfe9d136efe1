/*
 * Callback that receives an Exception through its single onError method.
 */
package unnamed;

public interface ErrorListener {
	public abstract void onError(Exception e);
}
