/*
 * Accepts search results in exchange segment 11 that are tradeable, for the ISIN search's
 * segment-11 case.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object TradeableFilter : Predicate<SearchInstrumentResponse> {
    override fun apply(response: SearchInstrumentResponse): Boolean {
        return response.exchangeSegment == 11 && response.isTradeable
    }
}
