/*
 * Reorders an id-lookup response to follow the requested instruments, taking the first matching
 * entry for each one through ExchangeIdMatcher, and emits the list as a single-item Observable.
 */
package unnamed

import br.com.zbra.androidlinq.Linq
import com.solnonex.xts.data.models.scanner.InstrumentById
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class MatchedInstrumentMapper(
        private val instrumentById: InstrumentById) : Function<List<InstrumentByIdResponse>,
        Observable<ArrayList<InstrumentByIdResponse>>> {

    @Throws(Exception::class)
    override fun apply(instrumentByIdResponses: List<InstrumentByIdResponse>): Observable<ArrayList<InstrumentByIdResponse>> {
        val instrumentByIds = instrumentByIdResponses
        val list = ArrayList<InstrumentByIdResponse>()
        // The output has one entry per requested instrument, in request order, and a repeated
        // request gives a repeated entry.
        for (instrument in instrumentById.instruments) {
            list.add(Linq.from(instrumentByIds).where(ExchangeIdMatcher(instrument)).first())
        }
        return Observable.just(list)
    }

}
