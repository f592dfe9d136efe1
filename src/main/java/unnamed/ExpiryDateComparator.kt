/*
 * Orders search results by ascending expiry key, parsing each contract expiration string through
 * the instance of DateUtils2, imported here as DateConverter.
 */
package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import unnamed.DateUtils2 as DateConverter

import java.util.Comparator

class ExpiryDateComparator : Comparator<SearchInstrumentResponse> {
    override fun compare(first: SearchInstrumentResponse, second: SearchInstrumentResponse): Int {
        // A null expiration string on either side throws.
        val date1 =
            DateConverter.instance.parseToLongKey(first.contractExpirationString!!)
        val date2 =
            DateConverter.instance.parseToLongKey(second.contractExpirationString!!)
        return compareValues(date1, date2)
    }
}
