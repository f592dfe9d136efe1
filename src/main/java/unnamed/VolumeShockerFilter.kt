/*
 * Linq predicate matching scanner type names that contain VolumeShocker, ignoring case.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

internal object VolumeShockerFilter :
    Predicate<String> {
    override fun apply(item: String): Boolean {
        return item.contains("VolumeShocker", true)
    }
}
