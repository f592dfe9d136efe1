/*
 * Describes the market data socket as RxJava streams plus its lifecycle calls. A session opens
 * through subscribeMarketData and closes through disconnect; clearMarketData is a default method
 * that only calls disconnect, so implementations need not override it and stay consistent whenever
 * disconnect changes.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.marketData.OpenInterest
import com.solnonex.xts.data.models.others.QueryLiveData
import com.solnonex.xts.data.models.search.InstrumentLiveData
import io.reactivex.Observable
import io.socket.client.Socket

/**
 * The market data socket (MarketSocketClient) as AppRepository drives it: the stream's start and stop, its joined
 * status, full and partial quotes, instruments, open interest (parsed and as JSON text).
 */
interface MarketSocket {
    fun startMarketDataStream()
    fun stopMarketDataStream()
    /**
     * Emits booleans, so subscribers react to each change of the joined status.
     */
    fun getMarketDataStreamStatus(): Observable<Boolean>
    fun getMarketDataLive(): Observable<MarketData>
    fun getLiveMarketData(): Observable<MarketData>
    fun getLiveInstruments(): Observable<InstrumentLiveData>
    fun getOpenInterest(): Observable<OpenInterest>
    fun getMarketDataMessage(): Observable<String>
    /** Opens the socket for a user's query (replacing the one open); null when it could not be built. */
    fun subscribeMarketData(queryLiveData: QueryLiveData): Socket?
    /** Closes the socket and stops its reconnect timer. */
    fun disconnect()
    /** The session's end as AppRepository names it: the socket is closed ([disconnect]). */
    fun clearMarketData() = disconnect()
}
