/*
 * Wraps one OrderHistory record as ObservableField<String> values for data binding, each copied
 * once at construction; nothing in this class updates them afterwards. The init block fills the
 * first group of fields and computes filledRatio through formatFilledRatio, which reads the stored
 * orderHistory property. A second group, initialized from the constructor parameter, repeats
 * several of the same values under other names. For example, action feeds action, orderSide and
 * transactionType.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.order.OrderHistory

/**
 * Represents a single [OrderHistory] item.
 */
class OrderHistoryItemViewModel(mOrderHistory: OrderHistory) {

    /**
     * Holds the record that formatFilledRatio reads; after init, no other member uses it.
     */
    private val orderHistory: OrderHistory

    val series: ObservableField<String>
    val exchange: ObservableField<String>
    val description: ObservableField<String>
    val displayPrice: ObservableField<String>
    val executionPrice: ObservableField<String>
    val filledRatio: ObservableField<String>
    val quantity: ObservableField<String>
    val remainingQuantity: ObservableField<String>
    val limitPrice: ObservableField<String>
    val status: ObservableField<String>
    val orderTime: ObservableField<String>
    val action: ObservableField<String>
    val productType: ObservableField<String>
    val orderType: ObservableField<String>
    val filledQuantity: ObservableField<String>


    init {
        // Assigned before any field because formatFilledRatio, called a few lines below, reads
        // this property rather than the constructor parameter.
        orderHistory = mOrderHistory
        this.series = ObservableField(orderHistory.series)
        this.exchange = ObservableField(orderHistory.exchange)
        this.description = ObservableField(orderHistory.description)
        this.displayPrice = ObservableField(orderHistory.displayPrice)
        this.executionPrice = ObservableField(orderHistory.executionPrice)
        this.filledRatio = ObservableField(formatFilledRatio())
        this.quantity = ObservableField(orderHistory.quantity)
        this.remainingQuantity = ObservableField(orderHistory.remainingQuantity)
        this.limitPrice = ObservableField(orderHistory.limitPrice)
        this.status = ObservableField(orderHistory.status)
        this.orderTime = ObservableField(orderHistory.receivedTime)
        this.action = ObservableField(orderHistory.action)
        this.productType = ObservableField(orderHistory.productType)
        this.orderType = ObservableField(orderHistory.orderType)
        this.filledQuantity = ObservableField(orderHistory.filledQuantity)

    }

    /**
     * Filled over total quantity, e.g. 50 filled of 51 gives "50/51"; a null value shows as
     * "null".
     */
    // The texts item_order_history binds (ItemOrderHistoryBinding2), read from the same order.
    val exchangeInstrumentId = ObservableField(mOrderHistory.exchange)
    val orderQuantity = ObservableField(mOrderHistory.quantity)
    val price = ObservableField(mOrderHistory.displayPrice)
    val extension = ObservableField(mOrderHistory.series)
    /**
     * scripExpiry and symbolName are the only fields here with no counterpart in the first group,
     * since they come from expiryDate and tradingSymbol.
     */
    val scripExpiry = ObservableField(mOrderHistory.expiryDate)
    val orderSide = ObservableField(mOrderHistory.action)
    val symbolName = ObservableField(mOrderHistory.tradingSymbol)
    val orderAverageTradedPrice = ObservableField(mOrderHistory.executionPrice)
    val transactionType = ObservableField(mOrderHistory.action)

    private fun formatFilledRatio(): String {
        //50/51
        return "${orderHistory.filledQuantity}/${orderHistory.quantity}"
    }
}
