/*
 * Callback for one keyed position update, or for the whole concurrent position cache.
 */
package unnamed

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

interface PositionUpdateListener {
    fun onPositionUpdated(key: String, message: String)
    fun onCacheUpdated(positionCache: ConcurrentHashMap<String, ArrayList<String>>)
}
