/*
 * Builds a bottom-sheet dialog that breaks an order's charges into ten lines and fills them from a
 * BrokerageDeatils value. createBrokerageDialog builds the dialog first and only then calls
 * bindBrokerageValues, so the views exist before any text is written into them.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.solnonex.xts.data.models.order.BrokerageDeatils

class BrokerageDialogHelper {
     fun createBrokerageDialog(context: Context, theme: Int, brokerageDialogValue: BrokerageDeatils): Dialog {
        // Only the theme comes from the caller; the three boolean flags are fixed.
        val mBottomSheetDialog = BottomSheetDialogBuilder().build(context!!, false, theme, false, false)
         bindBrokerageValues(mBottomSheetDialog, brokerageDialogValue, context)
        return mBottomSheetDialog
    }

    /**
     * Each charge is turned into a string and passed through PriceFormatter.format, so all ten
     * values on screen share one price format.
     */
    fun bindBrokerageValues(dialog: Dialog, deatils: BrokerageDeatils, context: Context) {
        // findViewById returns null when the layout lacks an id, and the cast to a non-null
        // TextView then throws, so the dialog's layout must contain all ten ids.
        val totalChargesText = dialog.findViewById(ViewIds.totalChargesValue) as TextView
        totalChargesText.text = PriceFormatter.format(deatils.total.toString())
        val brokerageText = dialog.findViewById(ViewIds.brokerageValue) as TextView
        brokerageText.text = PriceFormatter.format(deatils.brokerage.toString())
        val sttText = dialog.findViewById(ViewIds.sttValue) as TextView
        sttText.text = PriceFormatter.format(deatils.sttOrCTT.toString())
        val exchangeChargesText = dialog.findViewById(ViewIds.exchangeChargesValue) as TextView
        exchangeChargesText.text = PriceFormatter.format(deatils.exchangeCharges.toString())
        val exchangeTurnoverText = dialog.findViewById(ViewIds.exchangeTurnoverValue) as TextView
        exchangeTurnoverText.text = PriceFormatter.format(deatils.exchangeTurnoverCharges.toString())
        val sebiChargesText = dialog.findViewById(ViewIds.sebiChargesValue) as TextView
        sebiChargesText.text = PriceFormatter.format(deatils.sebiCharges.toString())
        val clearingChargesText = dialog.findViewById(ViewIds.clearingChargesValue) as TextView
        clearingChargesText.text = PriceFormatter.format(deatils.clearingCharges.toString())
        val stampDutyText = dialog.findViewById(ViewIds.stampDutyValue) as TextView
        stampDutyText.text = PriceFormatter.format(deatils.stampDuty.toString())
        val dpChargesText = dialog.findViewById(ViewIds.dpChargesValue) as TextView
        dpChargesText.text = PriceFormatter.format(deatils.dpCharges.toString())
        val gstText = dialog.findViewById(ViewIds.gstValue) as TextView
        gstText.text = PriceFormatter.format(deatils.gst.toString())

    }
}
