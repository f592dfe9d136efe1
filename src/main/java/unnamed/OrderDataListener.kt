/*
 * Callbacks an order screen implements to receive instrument details, live quotes, brokerage,
 * place and modify results, required margin and errors. The presenter above reports through
 * OrderUpdateListener2 instead.
 */
package unnamed

import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.BrokerageDeatils
import com.solnonex.xts.data.models.order.ModifyOrder
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.order.RequiredMarginPortfolioResponse

interface OrderDataListener {

    fun showDetails(details: DetailsModel?)

    fun showMarketData(marketData: MarketData)

    fun showBrokerage(brokerage: BrokerageDeatils?)

    fun showPlaceOrderResult(placeOrder: PlaceOrder, message: String)

    fun showModifyOrderResult(modifyOrder: ModifyOrder, orderId: String)

    fun showRequiredMargin(requiredMargin: RequiredMarginPortfolioResponse?)

    fun showError(message: String)

    /**
     * Unlike showError, both the message and the code may be null here.
     */
    fun showErrorWithCode(message: String?, code: String?)

}
