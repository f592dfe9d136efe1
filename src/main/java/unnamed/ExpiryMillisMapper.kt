/*
 * Selects a Long expiry key for each search result by parsing its contract expiration string with
 * DateUtils2.parseToLongKey; a null string throws.
 */
package unnamed

import br.com.zbra.androidlinq.Selector
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object ExpiryMillisMapper : Selector<SearchInstrumentResponse, Long> {
    override fun select(o: SearchInstrumentResponse): Long = expiryMillisOf(o)

    private fun expiryMillisOf(response: SearchInstrumentResponse): Long =
        DateUtils2.parseToLongKey(response.contractExpirationString!!)
}
