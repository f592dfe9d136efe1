/*
 * Linq predicate matching scanner type names containing TopGainer or TopLoser, ignoring case.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

internal object TopGainerLoserFilter :
    Predicate<String> {
    override fun apply(item: String): Boolean {
        return item.contains(
            "TopGainer",
            true
        ) || item.contains("TopLoser", true)
    }
}
