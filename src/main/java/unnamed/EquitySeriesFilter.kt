/*
 * Accepts tradeable search results in exchange segment 1 whose series is exactly "EQ", for the
 * ISIN search's segment-1 case.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object EquitySeriesFilter : Predicate<SearchInstrumentResponse> {
    override fun apply(response: SearchInstrumentResponse): Boolean {
        return response.exchangeSegment == 1 && response.isTradeable && response.series == "EQ"
    }
}
