/*
 * Selects the Double strike price of each search result as an androidlinq key, exactly as
 * StrikePriceMapper does.
 */
package unnamed

import br.com.zbra.androidlinq.Selector
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object StrikePriceValueMapper : Selector<SearchInstrumentResponse, Double> {
    override fun select(o: SearchInstrumentResponse): Double = strikePriceValueOf(o)

    private fun strikePriceValueOf(response: SearchInstrumentResponse): Double =
        response.strikePrice
}
