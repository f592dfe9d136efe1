/*
 * Keeps search results whose instrument type equals the integer fixed at construction;
 * InstrumentTypeMatchFilter behaves the same.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class InstrumentTypeEqualsFilter(private val instrumentType: Int) : Predicate<SearchInstrumentResponse> {
    override fun apply(response: SearchInstrumentResponse): Boolean =
        response.instrumentType == instrumentType
}
