/*
 * Callbacks for delivering market data, an instrument paired with its market data, plain messages,
 * titled details and order updates, and order placement confirmations.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

interface OrderUpdateListener {
    fun onMarketData(marketData: MarketData)
    fun onInstrumentWithMarket(data: InstrumentByIdResponse, marketData: MarketData)
    fun onMessage(message: String)
    fun onDetails(title: String, description: String)
    fun onOrderUpdate(title: String, description: String)
    fun onOrderPlaced(message: String)
}
