/*
 * Declares the calls a trading screen receives: progress toggles, details, market data, order
 * results, single orders, positions, errors, titled messages, completion, and requests to place or
 * modify an order with credentials.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.position.PositionList

interface TradeCallbacks {
    fun showProgress()
    fun hideProgress()
    fun showDetails(data: DetailsModel)
    fun showMarketData(data: MarketData)
    /**
     * Passes the exchange name and numeric segment along with the response.
     */
    fun showOrderResponse(data: OrderResponse,exchange: String,exchangeSegment:Int)
    fun showOrder(order: Order)
    fun showError(message: String)
    fun showMessage(title: String, message: String)
    fun placeOrder(accessToken: String, userId: String, order: PlaceOrder, exchangeString: String)
    fun modifyOrder(accessToken: String, appKey: String, order: PlaceOrder, uniqueKey: String)
    fun showPositions(position: MutableList<PositionList>)
    fun onComplete()
}
