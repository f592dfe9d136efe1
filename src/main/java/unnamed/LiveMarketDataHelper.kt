package unnamed

import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketData.OpenInterest
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.search.InstrumentLiveData
import io.reactivex.Observable
import io.socket.client.Socket

/**
 * Loading, error, open-interest, instrument and market data are exposed as Observables.
 * subscribeQuery opens the market feed socket for a user's query and returns it.
 */
interface LiveMarketDataHelper {
    fun startObserving()
    fun stopObserving()
    fun getLoading(): Observable<Boolean>
    fun getOpenInterestData(): Observable<OpenInterest>
    fun getErrorMessage(): Observable<String>
    fun subscribeQuery(query: QueryLiveData): Socket?
    fun refresh()
    fun getInstrumentData(): Observable<InstrumentLiveData>
    fun getMarketData(): Observable<MarketData>
    fun getMarketDataUpdates(): Observable<MarketData>
}
