package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

/**
 * Passes segment 1 or 11 only when the session has that segment.
 */
internal object ExchangeSegmentFilter : Predicate<SearchInstrumentResponse> {

    override fun apply(response: SearchInstrumentResponse): Boolean {
        return SessionConfig.hasExchangeSegment(response.exchangeSegment.toString()) && (response.exchangeSegment == 1 || response.exchangeSegment == 11)
    }
}
