/*
 * Builds bottom-sheet dialogs from a layout and fills an order confirmation view from an
 * OrderStatus. createOrderPlacedDialog builds the dialog, then fillOrderDetails writes each field
 * into TextViews found by ViewIds, so the layout passed in must contain all of those views. Later
 * steps overwrite earlier ones: the order type text is rewritten by the when block, and the BO
 * branch shows block_13 again even if the Market check hid it.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solnonex.xts.data.models.order.OrderStatus

class OrderPlacedDialogHelper {

    /**
     * Makes the same builder call as createOrderPlacedDialog, with the same boolean flags, but
     * leaves the views unfilled.
     */
    fun createDialog(context: Context, layoutId: Int): Dialog {
        return BottomSheetDialogBuilder().build(context, false, layoutId, false, false)
    }

    fun createOrderPlacedDialog(context : Context, layoutId: Int, orderId: String,orderStatus: OrderStatus, message : String): Dialog{
        val bottomSheetDialogBuilder = BottomSheetDialogBuilder()
        val dialog =  bottomSheetDialogBuilder.build(context, false, layoutId, false, false)

        fillOrderDetails(dialog,orderId,orderStatus,message)
        return dialog
    }

    @SuppressLint("SetTextI18n")
    fun fillOrderDetails(dialog: Dialog,orderId: String,orderStatus: OrderStatus,message: String){
        // A blank message keeps the layout's own text. Comparing to an empty string with
        // ignoreCase is just an emptiness test.
        if (!message.equals("",true)){
            val message_text = dialog.findViewById<TextView>(ViewIds.lbl_order_placed_msg)
            message_text.text = message
        }
        val txtData = dialog.findViewById<TextView>(ViewIds.orderNumberValue)
        txtData.text = orderId

        val txtscripValue = dialog.findViewById<TextView>(ViewIds.scripValue)
        txtscripValue.text = orderStatus.tradingSymbol

        val exchangeSegmentValue = dialog.findViewById<TextView>(ViewIds.exchangeSegmentValue)
        exchangeSegmentValue.text = orderStatus.exchange

        val orderSideValue = dialog.findViewById<TextView>(ViewIds.orderSideValue)
        orderSideValue.text = orderStatus.action

        val orderTypeValue = dialog.findViewById<TextView>(ViewIds.orderTypeValue)
        orderTypeValue.text = orderStatus.orderType

        val productTypeValue = dialog.findViewById<TextView>(ViewIds.productTypeValue)
        productTypeValue.text = orderStatus.productCode

        val orderQuantityValue = dialog.findViewById<TextView>(ViewIds.orderQuantityValue)
        orderQuantityValue.text = orderStatus.quantity

        // Replaces the raw type written above with short labels: StopLimit shows SL-L, StopMarket
        // shows SL-M, and anything else shows its own text.
        when (orderStatus.orderType) {
            "StopLimit" -> {
                val orderTypeValue = dialog.findViewById<TextView>(ViewIds.orderTypeValue)
                orderTypeValue.text = "SL-L"
            }
            "StopMarket" -> {
                val orderTypeValue = dialog.findViewById<TextView>(ViewIds.orderTypeValue)
                orderTypeValue.text = "SL-M"
            }
            else -> {
                val orderTypeValue = dialog.findViewById<TextView>(ViewIds.orderTypeValue)
                orderTypeValue.text = orderStatus.orderType
            }
        }

        // The match ignores case, so market or MARKET also hides block_13. The BO branch below may
        // show it again.
        if (orderStatus.orderType.equals("Market",true)){
            val block13 = dialog.findViewById<ConstraintLayout>(ViewIds.block_13)
            block13.visibility = View.GONE
        }

        // A limit price of exactly "0" is shown as 0.00. Any other string, including "0.0", is
        // shown as given.
        if (orderStatus.limitPrice.equals("0",true)){
            val orderPriceValue = dialog.findViewById<TextView>(ViewIds.orderPriceValue)
            orderPriceValue.text = "0.00"
        }
        else
        {
            val orderPriceValue = dialog.findViewById<TextView>(ViewIds.orderPriceValue)
            orderPriceValue.text = orderStatus.limitPrice
        }

        // The trigger price follows the same rule.
        if (orderStatus.triggerPrice.equals("0",true)){
            val triggerPriceValue = dialog.findViewById<TextView>(ViewIds.triggerPriceValue)
            triggerPriceValue.text = "0.00"
        }
        else
        {
            val triggerPriceValue = dialog.findViewById<TextView>(ViewIds.triggerPriceValue)
            triggerPriceValue.text = orderStatus.triggerPrice
        }

        // BO orders, matched case-sensitively, show all three extra blocks and fill in the
        // square-off, stop-loss and trailing stop-loss values.
        if (orderStatus.productCode == "BO"){
            val block13 = dialog.findViewById<ConstraintLayout>(ViewIds.block_13)
            block13.visibility = View.VISIBLE
            val block14 = dialog.findViewById<ConstraintLayout>(ViewIds.block_14)
            block14.visibility = View.VISIBLE
            val block15 = dialog.findViewById<ConstraintLayout>(ViewIds.block_15)
            block15.visibility = View.VISIBLE

            val squareOffValue = dialog.findViewById<TextView>(ViewIds.squareOffValue)
            squareOffValue.text = orderStatus.squareOff

            val stopLossValue = dialog.findViewById<TextView>(ViewIds.stopLossValue)
            stopLossValue.text = orderStatus.stopLoss

            val trailingStopLossValue = dialog.findViewById<TextView>(ViewIds.trailingStopLossValue)
            trailingStopLossValue.text = orderStatus.trailingStopLoss

            if (orderStatus.orderType == "StopMarket" || orderStatus.orderType == "StopLimit"){
                val stopLossValue = dialog.findViewById<TextView>(ViewIds.stopLossValue)
                stopLossValue.text = "0"
            }
            else if (orderStatus.stopLoss.toDouble() == 0.0){
                val squareOffValue = dialog.findViewById<TextView>(ViewIds.squareOffValue)
                squareOffValue.text = "0"
            }
        }
    }
}
