/*
 * Builds a bottom sheet dialog and fills its text views from a ConfirmSipDialogValue. createDialog
 * first builds the dialog, then binds the data, so the views exist when they are looked up.
 * bindDialogData can also be called alone to refill a dialog that already exists.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.widget.TextView

class  OrderConfirmDialogFactory {

    fun createDialog(context: Context, themeRes: Int, item: ConfirmSipDialogValue): Dialog {
        val builder = BottomSheetDialogBuilder()
        // The dialog must be built with its layout before binding, because bindDialogData finds
        // every view on this dialog.
        val dialog = builder.build(context, false, themeRes, false, false)
        bindDialogData(context, dialog, item)
        return dialog
    }

    @SuppressLint("SetTextI18n")
    fun bindDialogData(context: Context, dialog: Dialog, item: ConfirmSipDialogValue) {
        // Each lookup must find its view in the dialog's layout; if one is missing, the text
        // assignment throws.
        val instrumentIdTextView = dialog.findViewById<TextView>(ViewIds.sipBtnDialog_Description)
        instrumentIdTextView.text = item.description
        val quantityTextView = dialog.findViewById<TextView>(ViewIds.sipOrderConfirmDlg_Quantity)
        quantityTextView.text = item.investBy
        val priceTextView = dialog.findViewById<TextView>(ViewIds.sipOrderConfirmDlg_SipValue)
        priceTextView.text = item.quantity
        val investBy = dialog.findViewById<TextView>(ViewIds.sipOrderConfirmDlg_InvestBy)
        investBy.text = item.investWithdrawType
        val frequency = dialog.findViewById<TextView>(ViewIds.sipOrderConfirmDlg_Frequency)
        frequency.text = item.frequency
        val start = dialog.findViewById<TextView>(ViewIds.sipOrderConfirmDlg_StartDate)
        start.text = item.startDate
        val end = dialog.findViewById<TextView>(ViewIds.sipOrderConfirmDlg_EndDate)
        end.text = item.endDate



    }


}
