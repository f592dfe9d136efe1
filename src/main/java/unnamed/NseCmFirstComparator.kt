/*
 * Orders results by whether their segment equals the session's NSECM segment. Because false sorts
 * first, NSECM results come after the rest; a null lookup makes all rows compare equal.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

internal class NseCmFirstComparator : Comparator<SearchInstrumentResponse> {

    override fun compare(o1: SearchInstrumentResponse, o2: SearchInstrumentResponse): Int {
        return compareValues(o1.exchangeSegment == SessionConfig.getExchangeSegmentSafe("NSECM")?.toInt(), o2.exchangeSegment == SessionConfig.getExchangeSegmentSafe("NSECM")?.toInt())
    }
}
