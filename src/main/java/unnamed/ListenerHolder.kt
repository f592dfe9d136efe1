/*
 * Declares an empty Listener interface nested in a holder class whose constructor takes one.
 */
package unnamed

class ListenerHolder(mListener: Listener) {
    interface Listener {
    }
}
