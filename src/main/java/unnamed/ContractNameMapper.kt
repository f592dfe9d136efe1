/*
 * Selects each search result's name as an androidlinq key, unchanged, the same value
 * InstrumentNameMapper and NameMapper return.
 */
package unnamed

import br.com.zbra.androidlinq.Selector
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object ContractNameMapper : Selector<SearchInstrumentResponse, String> {
    override fun select(o: SearchInstrumentResponse): String = contractNameOf(o)

    private fun contractNameOf(response: SearchInstrumentResponse): String =
        response.name
}
