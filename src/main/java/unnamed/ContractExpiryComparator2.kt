/*
 * Sorts search results by expiry, smallest key first, using DateUtils2.parseToLongKey on each
 * contract expiration string, the same way ContractExpiryComparator does.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.Comparator

class ContractExpiryComparator2 : Comparator<SearchInstrumentResponse> {
    override fun compare(first: SearchInstrumentResponse, second: SearchInstrumentResponse): Int {
        val date1 =
            DateUtils2.parseToLongKey(first.contractExpirationString!!)
        // A null expiration string on either side throws before comparing.
        val date2 =
            DateUtils2.parseToLongKey(second.contractExpirationString!!)
        return compareValues(date1, date2)
    }
}
