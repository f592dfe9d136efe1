/*
 * Fills a bottom sheet with one SIP order's fields and returns it without showing it. The caller
 * picks the layout, passes in the already resolved invest and frequency labels, and wires the
 * close button itself; SessionConfig turns the type and status codes into text.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.solnonex.xts.data.models.order.SIPOrderDetail
import com.ssbpl.xts.R

/**
 * Builds the details sheet of one SIP/SWP order (bottom_dialog_sip_order_book) for SipOrderBookFragment, which
 * wires its close button; the invest/withdraw and frequency texts come resolved from the enums.
 */
class SipOrderDialogBuilder {

    fun build(context: Context, layoutId: Int, order: SIPOrderDetail, sipInvestBy: String, sipFrequency: String,
              viewModel: SipOrderBookViewModel): Dialog {
        // The sheet is built first so that its views exist for the lookups below.
        val dialog = BottomSheetDialogBuilder().build(context, false, layoutId, true, false)
        // Each lookup uses ?., so a layout that lacks one of these ids leaves that field out
        // instead of throwing.
        dialog.findViewById<TextView>(R.id.txtSymbolName)?.text = order.scripSymbol
        dialog.findViewById<TextView>(R.id.txtRequestType)?.text = sipInvestBy
        dialog.findViewById<TextView>(R.id.txtSipType)?.text = SessionConfig.getSipType(order.sipType)
        dialog.findViewById<TextView>(R.id.txtValueSip)?.text = order.sipValue
        dialog.findViewById<TextView>(R.id.txtFrequencyType)?.text = sipFrequency
        dialog.findViewById<TextView>(R.id.txtStartDate)?.text = order.startDate
        dialog.findViewById<TextView>(R.id.txtEndDate)?.text = order.endDate
        dialog.findViewById<TextView>(R.id.txtStatus)?.text = SessionConfig.getSipStatus(order.status)
        return dialog
    }
}
