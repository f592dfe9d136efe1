/*
 * Keeps search results whose series differs from "SPOT"; the comparison is case-sensitive, so
 * "spot" passes.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object NonSpotSeriesFilter : Predicate<SearchInstrumentResponse> {
    override fun apply(response: SearchInstrumentResponse): Boolean =
        response.series != "SPOT"
}
