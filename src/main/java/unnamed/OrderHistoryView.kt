/*
 * Three calls with no return value; whoever implements this interface only renders what it is
 * given.
 */
package unnamed

import com.solnonex.xts.data.models.order.OrderHistory

/**
 * What OrderHistoryPresenter tells the order history screen: a server error (its description and code),
 * a plain message, and the history entry the user picked.
 */
interface OrderHistoryView {

    /**
     * Both parameters are Strings, error first and description second, so swapping them compiles
     * unnoticed.
     */
    fun handleError(error: String, description: String)

    fun showMessage(message: String)

    fun showOrderDetails(orderHistory: OrderHistory)
}
