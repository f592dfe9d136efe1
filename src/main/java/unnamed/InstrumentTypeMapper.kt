/*
 * Selects each search result's integer instrument type as an androidlinq key, returning the field
 * without any lookup or conversion.
 */
package unnamed

import br.com.zbra.androidlinq.Selector
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object InstrumentTypeMapper : Selector<SearchInstrumentResponse, Int> {
    override fun select(o: SearchInstrumentResponse): Int = instrumentTypeOf(o)

    private fun instrumentTypeOf(response: SearchInstrumentResponse): Int =
        response.instrumentType
}
