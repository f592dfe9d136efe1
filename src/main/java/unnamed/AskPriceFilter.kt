/*
 * Matches ladder orders whose limit price exactly equals the given Double.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate

internal class AskPriceFilter(private val price: Double) : Predicate<LadderOrderItem> {

    override fun apply(item: LadderOrderItem): Boolean {
        return item.limitPrice == price
    }
}
