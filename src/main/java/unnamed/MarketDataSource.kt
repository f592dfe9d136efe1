package unnamed

import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketData.OpenInterest
import com.solnonex.xts.data.models.others.QueryLiveData
import io.reactivex.Observable
import io.socket.client.Socket

/**
 * Source of live market data streams; subscribeLiveData opens the socket for a user's query and
 * returns it.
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
     * A new query replaces the socket of the previous one. Null when the socket could not be built.
     */
    fun subscribeLiveData(query: QueryLiveData): Socket?
}
