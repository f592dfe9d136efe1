package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

import java.util.Comparator

/**
 * Ascending expiry order; a null contractExpirationString throws during sorting.
 */
class ContractExpiryComparator2 : Comparator<SearchInstrumentResponse> {
    override fun compare(first: SearchInstrumentResponse, second: SearchInstrumentResponse): Int {
        val date1 =
            DateConverter.instance.parseToLongKey(first.contractExpirationString!!)
        val date2 =
            DateConverter.instance.parseToLongKey(second.contractExpirationString!!)
        return compareValues(date1, date2)
    }
}
