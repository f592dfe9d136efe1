/*
 * Callbacks for returning instrument market data, detail models, live instrument data, order
 * placement results, loaded instrument index lists and error messages to a view.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.optionChain.InstrumentIndex
import com.solnonex.xts.data.models.search.InstrumentLiveData

interface InstrumentDetailsListener {
    fun onMarketData(marketData: MarketData)
    fun showDetails(details: DetailsModel)
    fun updateDetails(details: DetailsModel)
    fun onInstrumentLive(data: InstrumentLiveData)
    fun onError(message: String)
    fun onOrderPlaced(title: String, orderId: Long, status: Int?)
    fun onOrdersLoaded(list: ArrayList<InstrumentIndex>, s: String, status: Long)
}
