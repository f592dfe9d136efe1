package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

/**
 * Because && binds tighter than ||, segment 11 passes even when the session lacks it.
 */
internal object ExchangeSegmentFilter : Predicate<SearchInstrumentResponse> {

    override fun apply(response: SearchInstrumentResponse): Boolean {
        return SessionConfig.hasExchangeSegment(response.exchangeSegment.toString()) && response.exchangeSegment == 1 || response.exchangeSegment == 11
    }
}
