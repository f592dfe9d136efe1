/*
 * Accepts only search results in exchange segment 11 that are tradeable; other segments are
 * rejected.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object Segment11TradeableFilter : Predicate<SearchInstrumentResponse> {
    override fun apply(it: SearchInstrumentResponse): Boolean {
        return it.exchangeSegment == 11 && it.isTradeable
    }
}
