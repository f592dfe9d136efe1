/*
 * Keeps options instruments whose contract expiration string equals the given expiry exactly; the
 * type id for "Options" is fetched from SessionConfig on every call.
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.SearchInstrumentResponse

class OptionsExpiryFilter(private val expiry: String) : Predicate<SearchInstrumentResponse> {
    override fun apply(response: SearchInstrumentResponse): Boolean =
        response.instrumentType == SessionConfig.getInstrumentTypeId("Options") &&
            response.contractExpirationString == expiry
}
