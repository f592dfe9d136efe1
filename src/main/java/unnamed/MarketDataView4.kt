/*
 * Callbacks a market data screen implements: exchange status, single or listed market data,
 * showing and hiding progress, errors and tagged messages.
 */
package unnamed

import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.status.ExchangeStatusResponse

interface MarketDataView4 {
    fun showExchangeStatus(response: ExchangeStatusResponse)
    fun showMarketData(marketData: MarketData)
    fun hideProgress()
    fun showProgress()
    fun showError(message: String)
    fun showMessage(tag: String, message: String)
    fun showMarketDataList(marketDataList: ArrayList<MarketData>)
}
