/*
 * Stores a Listener in a private field; Listener declares no methods.
 */
package unnamed

internal class OpenInterestListenerHolder(private var mListener : Listener) {
    interface Listener {
    }
}
