/*
 * Matches a holdings entry whose symbol text equals the string given at construction, for use as a
 * Linq stream filter.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.holdings.HoldingsList

class HoldingsSymbolFilter(private val symbol: String) : Predicate<HoldingsList> {
    override fun apply(holdingsList: HoldingsList): Boolean {
        return holdingsList.symbol == symbol
    }

}
