/*
 * Builds an ObservableField from each of several fields when constructed. From the alert it reads
 * notification type and message, and from the order its symbol, quantities, type, execution price,
 * action and expiration.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.orderBook.Order

class OrderFieldObservables(
    mItem: OrderAlert,
    orderList: Order
) {
    init {
        ObservableField(mItem.notificationType)
        ObservableField(mItem.textMessage)
        ObservableField(orderList.tradingSymbol)

        ObservableField(orderList.quantity)

        ObservableField(orderList.orderType)
        ObservableField(orderList.filledQuantity)
        ObservableField(orderList.executionPrice)
        ObservableField(orderList.action)

        ObservableField(orderList.expiration)
    }

}
