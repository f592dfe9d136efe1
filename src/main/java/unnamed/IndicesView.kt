/*
 * Implemented by the indices screen; IndicesViewModel makes each call from a stream already
 * switched to the UI scheduler.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData

/**
 * What IndicesViewModel tells the indices screen: a live tick, a fresh index list for the picked
 * exchange, and errors (with the server's code when there is one).
 */
interface IndicesView {
    fun updateMarketData(marketData: MarketData)
    fun onMarketDataUpdate(marketDataList: ArrayList<MarketData>)
    fun showMessage(message: String)
    fun handleError(message: String, code: String)
}
