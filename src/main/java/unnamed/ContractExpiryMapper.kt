/*
 * Selects each search result's contract expiration string as an androidlinq key, turning a null
 * expiration into an empty string.
 */
package unnamed

import br.com.zbra.androidlinq.Selector
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

object ContractExpiryMapper : Selector<SearchInstrumentResponse, String> {
    override fun select(o: SearchInstrumentResponse): String = contractExpiryOf(o)

    private fun contractExpiryOf(response: SearchInstrumentResponse): String =
        response.contractExpirationString.orEmpty()
}
