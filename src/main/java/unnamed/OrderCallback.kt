/*
 * Callbacks through which order work reports a SIP order's status, updates and details, plus
 * failures and plain messages.
 */
package unnamed

import com.solnonex.xts.data.models.order.SIPOrderDetail

interface OrderCallback {
    fun onOrderDetailStatus(
        data: SIPOrderDetail,
        bseOrderID: String,
        shortOrderId: String,
        bind: OrderBinding,
        status: String
    )

    fun onOrderUpdate(shortOrderId: String, data: SIPOrderDetail)
    fun onOrderDetail(data: SIPOrderDetail, bseOrderId: String, shortOrderId: String)

    fun onFailure(type: String, code: String)
    fun onMessage(message: String)
}
