package unnamed

import com.solnonex.xts.data.models.search.SearchInstrumentResponse

/**
 * Turns the expiry into a sortable long key; a null expiry throws.
 */
object ExpiryMillisMapper : Mapper<SearchInstrumentResponse, Long> {
    override fun map(o: SearchInstrumentResponse): Long = expiryMillisOf(o)

    private fun expiryMillisOf(response: SearchInstrumentResponse): Long =
        DateConverter.instance.parseToLongKey(response.contractExpirationString!!)
}
