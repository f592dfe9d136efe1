/*
 * Keeps search results whose series equals "SPOT", the same test as SpotSeriesFilter and the
 * inverse of NonSpotSeriesFilter.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object SpotSeriesMatchFilter : Predicate<SearchInstrumentResponse> {
    override fun apply(response: SearchInstrumentResponse): Boolean =
        response.series == "SPOT"
}
