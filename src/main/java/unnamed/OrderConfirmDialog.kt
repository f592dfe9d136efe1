/*
 * Builds and fills a bottom-sheet dialog that asks the user to confirm an order described by a
 * ConfirmDialogValue. createOrderConfirmDialog builds the sheet and then calls populateDialog.
 * populateDialog writes the action, symbol, quantity, prices, order and product type and validity
 * into views found by id. Empty text fields are replaced with placeholders, and the bracket-order
 * rows are shown only for product type "BO". Because populateDialog takes an existing dialog, it
 * can also fill a dialog built elsewhere.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ssbpl.xts.R

class OrderConfirmDialog {


    /**
     * The exchangeSegment argument only chooses the placeholder for an empty disclosed quantity;
     * the symbol name uses the segment held inside confirmDialogValue.
     */
    fun createOrderConfirmDialog(
        context: Context,
        layoutId: Int,
        confirmDialogValue: ConfirmDialogValue,
        exchangeSegment: Int
    ): Dialog {
        val dialog: Dialog = BottomSheetDialogBuilder().build(context, false, layoutId, false, false)
        populateDialog(dialog, confirmDialogValue,context,exchangeSegment)
        return dialog
    }

    /**
     * Most lookups use no null check, so the layout must contain every id used here; a missing
     * view makes the text or visibility assignment throw.
     */
    @SuppressLint("SetTextI18n")
    fun  populateDialog(
        dialog: Dialog,
        confirmDialogValue: ConfirmDialogValue,
        context: Context,
        exchangeSegment: Int
    ) {
        val txtAction = dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_action)
        txtAction.text = confirmDialogValue.action
        val txtSymbolName =  dialog.findViewById<TextView>(ViewIds.txtSymbolName)
        // The shown symbol is derived from the description together with the segment by
        // ThemeUtils.getSymbolName.
        txtSymbolName.text = ThemeUtils.getSymbolName(
            confirmDialogValue.description,
            confirmDialogValue.exchangeSegment
        )

        val action = dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_action)
        action.text = confirmDialogValue.action

        val OrderConfirmDlg_Quantity = dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_Quantity)
        OrderConfirmDlg_Quantity.text = confirmDialogValue.quantity

        // The match is a case-insensitive substring test: "SELL", "sell" or "Short Sell" all get
        // the sell colour, and anything else gets the buy colour.
        if (confirmDialogValue.action.contains("SELL", true)) {
            dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_action).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.sell
                )
            )
        } else {
            dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_action).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.buy
                )
            )
        }

        val OrderConfirmDlg_Quantity1 = dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_Quantity)
        OrderConfirmDlg_Quantity1.text = confirmDialogValue.quantity

        // An empty disclosed quantity shows "NA" when the segment name contains "NSEFO", and "0"
        // otherwise. A null lookup becomes "" through the elvis operator and so shows "0".
        if (confirmDialogValue.disclosureQuantity != "") {
            val OrderConfirmDlg_DiscQty = dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_DiscQty)
            OrderConfirmDlg_DiscQty.text = confirmDialogValue.disclosureQuantity
        } else {
            if (!(SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()) ?: "").contains("NSEFO")
            ) {
                val orderConfirmDlg_DiscQty = dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_DiscQty)
                orderConfirmDlg_DiscQty.text = "0"
            } else {
                val orderConfirmDlg_DiscQty = dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_DiscQty)
                orderConfirmDlg_DiscQty.text = "NA"
            }
        }
        // An empty price is shown as "-"; a non-empty value is shown exactly as given.
        if (confirmDialogValue.price != "") {
            val OrderConfirmDlg_Price= dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_Price)
            OrderConfirmDlg_Price.text = confirmDialogValue.price
        } else {
            val OrderConfirmDlg_Price = dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_Price)
            OrderConfirmDlg_Price.text = "-"
        }
        // The trigger price follows the same rule: empty shows "-", anything else shows as is.
        if (confirmDialogValue.triggerPrice != "") {
            val OrderConfirmDlg_TriggerPrice = dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_TriggerPrice)
            OrderConfirmDlg_TriggerPrice.text = confirmDialogValue.triggerPrice
        } else {
            val OrderConfirmDlg_TriggerPrice = dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_TriggerPrice)
            OrderConfirmDlg_TriggerPrice.text = "-"
        }
        // Only an exact, case-sensitive "BO" reveals the square-off, stop-loss and trailing-stop
        // rows and their values; other products leave these views as the layout sets them.
        if (confirmDialogValue.productType == "BO") {
            val squareOffLayout : LinearLayout = dialog.findViewById(ViewIds.squareOffLayout)
            squareOffLayout.visibility = View.VISIBLE
            val stopLossLayout : LinearLayout = dialog.findViewById(ViewIds.stopLossLayout)
            stopLossLayout.visibility = View.VISIBLE
            val trailingStopLossLayout: LinearLayout? = dialog.findViewById(ViewIds.trailingStopLossLayout)
            trailingStopLossLayout!!.visibility = View.VISIBLE
            val squareOffView: View? = dialog.findViewById(ViewIds.sqaureOffView)
            squareOffView!!.visibility = View.VISIBLE
            val stopLossView: View? = dialog.findViewById(ViewIds.stopLossView)
            stopLossView!!.visibility = View.VISIBLE
            val trailingStopLossView: View? = dialog.findViewById(ViewIds.trailingStopLossView)
            trailingStopLossView!!.visibility = View.VISIBLE
            val squareOffValue: TextView? = dialog.findViewById(ViewIds.squareOffValue)
            squareOffValue!!.text = confirmDialogValue.squareOff
            val stopLossValue: TextView? = dialog.findViewById(ViewIds.stopLossValue)
            stopLossValue!!.text = confirmDialogValue.stopLoss
            val trailingStopLossValue: TextView? = dialog.findViewById(ViewIds.trailingStopLossValue)
            trailingStopLossValue!!.text = confirmDialogValue.trailingStopLoss
        }
        // Order type, product type and validity are written for every product type.
        val OrderConfirmDlg_OrderType = dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_OrderType)
        OrderConfirmDlg_OrderType.text = confirmDialogValue.orderType
        val ProductType = dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_ProductType)
        ProductType.text = confirmDialogValue.productType

        val validity = dialog.findViewById<TextView>(ViewIds.orderConfirmDlg_Validity)
        validity.text = confirmDialogValue.validity
    }

}
