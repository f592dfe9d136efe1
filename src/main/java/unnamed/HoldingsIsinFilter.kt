/*
 * Predicate that keeps holdings whose isinNo exactly equals the given isin.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.holdings.HoldingsList

class HoldingsIsinFilter(private val isin: String): Predicate<HoldingsList> {
    override fun apply(input: HoldingsList): Boolean {
        return input.isinNo == isin
    }
}
