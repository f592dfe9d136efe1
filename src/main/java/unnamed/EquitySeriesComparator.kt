/*
 * Sorts "EQ" series results ahead of all others: with first "EQ" and second not,
 * compareValues(false, true) gives a negative result.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.Comparator

class EquitySeriesComparator : Comparator<SearchInstrumentResponse> {
    override fun compare(first: SearchInstrumentResponse, second: SearchInstrumentResponse): Int =
        compareValues(second.series == "EQ", first.series == "EQ")
}
