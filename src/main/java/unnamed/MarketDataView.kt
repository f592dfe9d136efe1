/*
 * Callbacks that deliver market data, details models, and plain or coded messages to a screen.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData

interface MarketDataView {
    fun onMarketData(marketData: MarketData)

    fun onMessage(message: String)

    fun onMessageWithCode(message: String, code: String)

    fun onDetailsLoaded(detailsModel: DetailsModel)
}
