/*
 * Compares the second argument first, so results in the session's NSECM segment sort before the
 * others. If the segment lookup gives null, all rows compare equal.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

internal class NseCmLastComparatorAlt : Comparator<SearchInstrumentResponse> {

    override fun compare(o1: SearchInstrumentResponse, o2: SearchInstrumentResponse): Int {
        return compareValues(o2.exchangeSegment == SessionConfig.getExchangeSegmentSafe("NSECM")?.toInt(), o1.exchangeSegment == SessionConfig.getExchangeSegmentSafe("NSECM")?.toInt())
    }
}
