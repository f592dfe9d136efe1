package unnamed

import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketData.OpenInterest
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.search.InstrumentLiveData
import io.reactivex.Observable

/**
 * Loading, error, open-interest, instrument and market data are exposed as Observables.
 * subscribeQuery accepts a null query and returns a QuerySubscription.
 */
interface LiveMarketDataHelper {
    fun startObserving()
    fun stopObserving()
    fun getLoading(): Observable<Boolean>
    fun getOpenInterestData(): Observable<OpenInterest>
    fun getErrorMessage(): Observable<String>
    fun subscribeQuery(query: QueryLiveData?): QuerySubscription
    fun refresh()
    fun getInstrumentData(): Observable<InstrumentLiveData>
    fun getMarketData(): Observable<MarketData>
    fun getMarketDataUpdates(): Observable<MarketData>
}
