/*
 * Keeps search results flagged as tradeable or as an index, and drops those with neither flag set.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

internal object TradeableOrIndexFilter : Predicate<SearchInstrumentResponse> {

    override fun apply(response: SearchInstrumentResponse): Boolean {
        return response.isTradeable || response.isIndex
    }
}
