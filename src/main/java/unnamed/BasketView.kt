/*
 * Declares the callbacks a basket screen implements, so a presenter can push basket contents,
 * instrument details, brokerage, required margin, basket lists, placed basket orders and errors to
 * it.
 */
package unnamed

import com.solnonex.xts.data.models.basket.BasketData
import com.solnonex.xts.data.models.basket.BasketListItem
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.order.BasketOrderResponse
import com.solnonex.xts.data.models.order.BrokerageDeatils
import com.solnonex.xts.data.models.order.RequiredMarginPortfolioResponse

interface BasketView {

    fun showBasket(basketData : BasketData)
    fun showDetails(detailsModel: DetailsModel)
    fun showBrokerage(brokerage : BrokerageDeatils)
    fun showRequiredMargin(requiredMarginPortfolioResponse : RequiredMarginPortfolioResponse)
    fun showError(error : String)
    /**
     * Variant of showError that also passes the error's code string along with its message.
     */
    fun showErrorWithCode(error : String, code : String)
    fun updateBasket(basketData: BasketData)
    fun showBasketList(list : ArrayList<BasketListItem>)
    fun showBasketOrders(basketOrders : List<BasketOrderResponse>)

}
