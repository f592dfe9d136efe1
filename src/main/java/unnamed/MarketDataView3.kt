/*
 * Declares the callbacks a market data screen receives: quote lists and single quotes, instrument
 * details, search results, subscription changes, timeouts, messages and errors.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.SearchInstrumentResponse
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse

interface MarketDataView3 {
    fun showQuotes(quotes: MarketDataQuotesResponse?)
    fun showMarketDataList(quotes: List<MarketData>)
    fun onTimeout()
    fun showMessage(message: String)
    fun showQuote(marketData: MarketData)
    fun showDetails(details: DetailsModel?)
    fun showSearchResults(searchInstrumentArray: ArrayList<SearchInstrumentResponse>, query: String)
    /**
     * Subscription callbacks carry the row index together with the instrument id, exchange and
     * symbol.
     */
    fun onInstrumentSubscribed(index: Int, instrumentId: Long, exchange: String, symbol: String)
    fun onInstrumentUnsubscribed(index: Int, instrumentId: Long, exchange: String, symbol: String)
    fun onInstrumentAdded(index: Int, instrumentId: Long)
    fun showError(message: String)
}
