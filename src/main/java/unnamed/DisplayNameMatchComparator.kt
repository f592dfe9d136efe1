/*
 * Orders search results by whether the display name equals the upper-cased search string. Because
 * false sorts before true, exact matches come last in an ascending sort.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

internal class DisplayNameMatchComparator
(private val searchString: String) : Comparator<SearchInstrumentResponse> {

    override fun compare(o1: SearchInstrumentResponse, o2: SearchInstrumentResponse): Int {
        return compareValues(o1.displayName == searchString.toUpperCase(),
                        o2.displayName == searchString.toUpperCase())
    }
}
