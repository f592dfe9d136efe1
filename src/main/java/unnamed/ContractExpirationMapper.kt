/*
 * Selector that maps an instrument lookup response to its contract expiration string, giving null
 * for a null response.
 */
package unnamed

import br.com.zbra.androidlinq.Selector
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

object ContractExpirationMapper : Selector<InstrumentByIdResponse?, String?> {
    override fun select(response: InstrumentByIdResponse?): String? {
        return response?.contractExpiration
    }

}
