/*
 * Selects each search result's name as an androidlinq key, the same value InstrumentNameMapper and
 * ContractNameMapper return.
 */
package unnamed

import br.com.zbra.androidlinq.Selector
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object NameMapper : Selector<SearchInstrumentResponse, String> {
    override fun select(o: SearchInstrumentResponse): String = nameOf(o)

    private fun nameOf(response: SearchInstrumentResponse): String =
        response.name
}
