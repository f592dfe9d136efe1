/*
 * Turns a row's GroupData into display strings for the order and trade book row. Each getter is
 * static so binding expressions can call it, and every missing value becomes "".
 */
package unnamed

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

/**
 * Texts RowParentOrderTradeBookBinding shows for an order row; a row without an order shows empty texts.
 */
object BindingFormatter {

    /**
     * A null row, or data that is not an Order, gives null, and each getter turns that into "".
     */
    private fun order(groupData: GroupData?): Order? = groupData?.data as? Order

    /**
     * The instrument's display name wins; the order's trading symbol is used only when no
     * instrument data is attached.
     */
    @JvmStatic
    fun getSymbolAndFeed(groupData: GroupData?): String =
        groupData?.instrumentData?.displayName ?: order(groupData)?.tradingSymbol ?: ""

    @JvmStatic
    fun getAction(groupData: GroupData?): String = order(groupData)?.action ?: ""

    @JvmStatic
    fun getQuantity(groupData: GroupData?): String = order(groupData)?.quantity ?: ""

    /** The limit price, or the trigger price of a stop-market order. */
    @JvmStatic
    fun getPrice(groupData: GroupData?): String {
        val order = order(groupData) ?: return ""
        return if (order.orderType == "StopMarket") order.triggerPrice else order.limitPrice
    }

    @JvmStatic
    fun getStatus(groupData: GroupData?): String = order(groupData)?.status ?: ""

    @JvmStatic
    fun getAveragePrice(groupData: GroupData?): String = order(groupData)?.executionPrice ?: ""

    @JvmStatic
    fun getTime(groupData: GroupData?): String = order(groupData)?.lastUpdateDateTime ?: ""

    @JvmStatic
    fun getScripExpiry(instrumentData: InstrumentByIdResponse?): String = instrumentData?.contractExpiration ?: ""
}
