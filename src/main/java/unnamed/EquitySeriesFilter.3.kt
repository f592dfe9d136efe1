/*
 * Accepts only search results in exchange segment 1 that are tradeable and have series "EQ".
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object EquitySeriesFilter : Predicate<SearchInstrumentResponse> {
    override fun apply(it: SearchInstrumentResponse): Boolean {
        return it.exchangeSegment == 1 && it.isTradeable && it.series == "EQ"
    }
}
