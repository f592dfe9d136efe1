/*
 * Callbacks for trade-related results: brokerage, required margin, instrument lookups, live
 * instrument data, ticks, details, order status, parsed values, errors and typed messages, with
 * one method per result kind.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.BrokerageDeatils
import com.solnonex.xts.data.models.order.OrderStatus
import com.solnonex.xts.data.models.order.RequiredMarginPortfolioResponse
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentLiveData
import java.text.ParseException

interface TradeDataListener {
    fun onBrokerage(brokerage: BrokerageDeatils)
    fun onRequiredMargin(requiredMarginPortfolioResponse: RequiredMarginPortfolioResponse)
    fun onInstrumentById(instrumentByIdResponse: InstrumentByIdResponse, marketData: MarketData)
    /**
     * Only this method declares ParseException, so Java callers must catch or declare it as a
     * checked exception.
     */
    @Throws(ParseException::class)
    fun onParsedValue(value: String, min: Int, max: Int)
    fun onMarketData(marketData: MarketData)
    fun onDetails(detailsModel: DetailsModel)
    fun onInstrumentLive(instrumentLiveResult: InstrumentLiveData)
    fun onOrderStatus(orderBook: Order, orderListModel: OrderStatus)
    fun onOrderStatusById(orderId: String, orderListModel: OrderStatus)
    fun onError(message: String)
    fun onMessage(message: String, type: String)
}
