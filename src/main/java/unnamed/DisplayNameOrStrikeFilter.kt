/*
 * Keeps search results whose display name contains the keyword or whose strike price text equals
 * it exactly, so a strike of 100.0 matches "100.0" but not "100".
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class DisplayNameOrStrikeFilter(private val keyword: String) : Predicate<SearchInstrumentResponse> {
    override fun apply(response: SearchInstrumentResponse): Boolean =
        response.displayName.contains(keyword) ||
            response.strikePrice.toString() == keyword
}
