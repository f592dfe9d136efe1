package unnamed

import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketData.OpenInterest
import com.solnonex.xts.data.models.others.QueryLiveData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Source of live market data streams; subscribe returns a Disposable that ends that query's
 * subscription.
 */
interface MarketDataSource {

    fun connect()

    fun observeConnected(): Observable<Boolean>
    fun observeStatus(): Observable<String>
    fun observeQuote() : Observable<MarketData>
    fun disconnect()
    fun stop()
    fun observeError(): Observable<String>
    fun observeMessage(): Observable<String>
    fun observeMarketData(): Observable<MarketData>
    fun observeOpenInterest(): Observable<OpenInterest>
    /**
     * Each query gets its own Disposable, and disposing it ends only that subscription.
     */
    fun subscribe(query: QueryLiveData):Disposable
}
