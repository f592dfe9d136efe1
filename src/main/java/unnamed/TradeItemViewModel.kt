/*
 * Copies an order alert's message and notification type, plus a trade's symbol, quantities, order
 * type, execution price, side and expiry, into observable string fields for data binding. Values
 * are read once at construction.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.tradeBook.TradeList

class TradeItemViewModel(mItem: OrderAlert, tradeList: TradeList) {
    val titleData: ObservableField<String?> = ObservableField(mItem.textMessage);

    val title: ObservableField<String?> = ObservableField(mItem.notificationType)
    /**
     * instrumentId holds the trading symbol, not a numeric ID.
     */
    val instrumentId: ObservableField<String?> = ObservableField(tradeList.tradingSymbol)
    val qty: ObservableField<String?> = ObservableField(tradeList.quantity)
    val orderType: ObservableField<String?> = ObservableField(tradeList.orderType)
    val filledQty: ObservableField<String?> = ObservableField(tradeList.filledQuantity)
    val executionPrice: ObservableField<String?> = ObservableField(tradeList.executionPrice)
    val orderSide: ObservableField<String?> = ObservableField(tradeList.action)
    val expiryDate: ObservableField<String?> = ObservableField(tradeList.expiration)

}
