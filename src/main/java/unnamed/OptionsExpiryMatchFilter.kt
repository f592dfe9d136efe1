/*
 * Keeps results that are options, by SessionConfig's id for "Options", and whose expiration string
 * equals the expiry exactly; a null expiration never matches.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class OptionsExpiryMatchFilter(private val expiry: String) : Predicate<SearchInstrumentResponse> {
    override fun apply(response: SearchInstrumentResponse): Boolean =
        response.instrumentType == SessionConfig.getInstrumentTypeId("Options") &&
            response.contractExpirationString == expiry
}
