/*
 * Selects each search result's name unchanged as an androidlinq key; NameMapper and
 * ContractNameMapper return the same value.
 */
package unnamed

import br.com.zbra.androidlinq.Selector
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object InstrumentNameMapper : Selector<SearchInstrumentResponse, String> {
    override fun select(o: SearchInstrumentResponse): String = instrumentNameOf(o)

    private fun instrumentNameOf(response: SearchInstrumentResponse): String =
        response.name
}
