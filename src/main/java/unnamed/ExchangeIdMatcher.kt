/*
 * Matches an id-lookup response to a requested instrument when the response id, as text, equals
 * the instrument's id string; for example 123 matches "123".
 */
package unnamed

import br.com.zbra.androidlinq.Predicate
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

internal class ExchangeIdMatcher(
        private val instrument: Instrument) : Predicate<InstrumentByIdResponse> {

    override fun apply(instrumentByIdResponse: InstrumentByIdResponse): Boolean {
        return instrumentByIdResponse.exchangeInstrumentID.toString() == instrument.exchangeInstrumentID
    }

}
