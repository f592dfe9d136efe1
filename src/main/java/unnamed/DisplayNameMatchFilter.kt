/*
 * Keeps search results whose display name contains the keyword or the list's second entry, or
 * whose strike text equals the keyword.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class DisplayNameMatchFilter(private val keyword: String, private val list: List<String>) :
    Predicate<SearchInstrumentResponse> {
    /**
     * The list needs at least two entries, or list[1] throws once the first two checks fail.
     */
    override fun apply(response: SearchInstrumentResponse): Boolean =
        response.displayName.contains(keyword) ||
            response.strikePrice.toString() == keyword ||
            response.displayName.contains(list[1])
}
