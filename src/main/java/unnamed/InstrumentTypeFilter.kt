/*
 * Keeps only search results whose instrument type differs from the given one, so entries of that
 * type are removed.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

internal class InstrumentTypeFilter(private val instrumentType: Int) : Predicate<SearchInstrumentResponse> {

    override fun apply(response: SearchInstrumentResponse): Boolean {
        return response.instrumentType != instrumentType
    }
}
