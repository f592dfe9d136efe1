/*
 * Exposes a mutable position and a position listener for a tab.
 */
package unnamed

interface MarketTabCallbacks {
    var position: Int
    var listener: PositionListener<*>
}
