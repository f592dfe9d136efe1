/*
 * Selects each search result's contract expiration string as an androidlinq key, with a null
 * expiration becoming an empty string.
 */
package unnamed

import br.com.zbra.androidlinq.Selector
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object ExpiryMapper : Selector<SearchInstrumentResponse, String> {
    override fun select(o: SearchInstrumentResponse): String = expiryOf(o)

    private fun expiryOf(response: SearchInstrumentResponse): String =
        response.contractExpirationString.orEmpty()
}
