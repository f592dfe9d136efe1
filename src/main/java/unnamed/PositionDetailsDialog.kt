/*
 * Builds a bottom-sheet dialog showing one position's buy, sell, net and profit-and-loss figures,
 * and fills it in. createDialog fills it with the stored MTM values. fillPositionDetailsWithMtm
 * refills an existing dialog, recomputing realized and unrealized MTM from the group's live last
 * traded price and writing the results back into the PositionList. Amounts have commas stripped
 * and "NaN" swapped for zero before PriceFormatter formats them with the position's decimal
 * places. Any exception is printed and leaves the dialog partly filled.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.position.PositionList
import com.ssbpl.xts.R

class PositionDetailsDialog {
    @TargetApi(23)
    fun createDialog(context: Context, theme: Int, group: AbstractExpandableDataProvider.Companion.GroupData?): Dialog {
        val dialog = BottomSheetDialogBuilder().build(context, false, theme, true, false)
        fillPositionDetails(dialog, group, context, false)
        return dialog
    }

    fun fillPositionDetails(dialog: Dialog, group: AbstractExpandableDataProvider.Companion.GroupData?, activity: Context, updateMtm: Boolean) {
        try {
            // The group must be non-null and carry a PositionList; otherwise the cast or !! throws
            // and the catch skips all remaining fields.
            val pos = group!!.data as PositionList
            val decimal = pos.DecimalDisplace
            dialog.findViewById<TextView>(R.id.txtSymbolName).text = pos.tradingSymbol
            dialog.findViewById<TextView>(R.id.txtExchange).text = pos.exchange

            val buyAveragePrice = pos.buyAveragePrice
            val sellAveragePrice = pos.sellAveragePrice
            val bPrice = if (buyAveragePrice == "NaN") "0.0" else PriceFormatter.formatPrice(buyAveragePrice.replace(",", ""), decimal)
            val sPrice = if (sellAveragePrice == "NaN") "0.0" else PriceFormatter.formatPrice(sellAveragePrice.replace(",", ""), decimal)

            if (pos.productType == "CO") {
                val btnSquareOff = dialog.findViewById<Button>(R.id.btnSquareOff)
                btnSquareOff.visibility = View.GONE
            }

            val qty = pos.quantity

            // The comparison ignores case but matches only the exact string "0", so a quantity
            // such as "0.0" keeps the square-off button visible.
            if (qty.equals("0", true)) {
                val btnSquareOff = dialog.findViewById<Button>(R.id.btnSquareOff)
                btnSquareOff.visibility = View.GONE
            }

            dialog.findViewById<TextView>(R.id.txtSellPrice).text = PriceFormatter.formatPrice(pos.sellAmount.replace(",", ""), decimal)
            dialog.findViewById<TextView>(R.id.txtSellQty).text = pos.openSellQuantity
            dialog.findViewById<TextView>(R.id.txtSellAveragePrice).text = sPrice
            dialog.findViewById<TextView>(R.id.txtOrderQty).text = pos.openBuyQuantity
            dialog.findViewById<TextView>(R.id.txtBuyPrice).text = PriceFormatter.formatPrice(bPrice, decimal)
            // The replacement is written into the PositionList itself, so the model keeps "0.0"
            // after the dialog closes.
            if (pos.buyAmount == "NaN") {
                pos.buyAmount = "0.0"
            }
            dialog.findViewById<TextView>(R.id.txtBuyValue).text = PriceFormatter.formatPrice(pos.buyAmount, decimal)
            val txtLTP = dialog.findViewById<TextView>(R.id.txtLTP).also { it.text = PriceFormatter.formatPrice(pos.lastPrice.toString(), decimal) }

            // Recalculate the MTM values from the live last traded price
            if (updateMtm) {
                // NaN is detected by comparing the Double's string form. The value is stored back
                // as a string so that the lines below show the recomputed figure.
                val realizedMtm = PriceFormatter.instance.calculateRealizedMtm(pos).let { if (it.toString() == "NaN") 0.0 else it }
                pos.realizedMTM = realizedMtm.toString()

                // Without a live touchline price this throws after realizedMTM has already been
                // updated, and the catch leaves the later views unrefreshed.
                val unrealizedMtm = PriceFormatter.instance.calculateUnrealizedMtm(pos, group.marketData?.touchline?.lastTradedPrice ?: throw NullPointerException())
                pos.unrealizedMTM = unrealizedMtm.let { if (it.toString() == "NaN") 0.0 else it }.toString()

                txtLTP.text = PriceFormatter.formatPrice(group.marketData?.touchline?.lastTradedPrice.toString(), decimal)
            }

            dialog.findViewById<TextView>(R.id.txtRealizedPL).text = PriceFormatter.formatPrice(pos.realizedMTM.toString(), decimal)
            dialog.findViewById<TextView>(R.id.txtUnrealizedPL).text = PriceFormatter.formatPrice(pos.unrealizedMTM.toString(), decimal)

            // The MTM is the sum of the two values, for example "12.5" and "-2.5" give "10.0",
            // formatted with the position's decimals. It is then turned back into a Double whose
            // value colorFor uses to pick the P&L colour.
            if (!pos.realizedMTM.isNullOrEmpty() && !pos.unrealizedMTM.isNullOrEmpty()) {
                pos.mtm = PriceFormatter.formatPrice(((
                        pos.realizedMTM?.toDouble() ?: throw NullPointerException())
                        + (pos.unrealizedMTM?.toDouble() ?: throw NullPointerException())
                        ).toString(), decimal)
                val mtm = PriceFormatter.instance.formatValue(pos.mtm).toDouble()
                dialog.findViewById<TextView>(R.id.txtPNL).setTextColor(PriceFormatter.colorFor(activity, mtm))
                dialog.findViewById<TextView>(R.id.txtPNL).text = PriceFormatter.formatPrice(mtm.toString(), decimal)
            }
            // Both average-price views show the same value from PriceFormatter.averagePrice.
            dialog.findViewById<TextView>(R.id.txtAvgPrice).text = PriceFormatter.averagePrice(group)
            dialog.findViewById<TextView>(R.id.txtNetAvgPrice).text = PriceFormatter.averagePrice(group)
            dialog.findViewById<TextView>(R.id.txtNetAmount).text = PriceFormatter.formatPrice(pos.netAmount, decimal)
            dialog.findViewById<TextView>(R.id.txtNetQuantity).text = pos.quantity
            dialog.findViewById<TextView>(R.id.txtQuantity).text = pos.quantity
            dialog.findViewById<TextView>(R.id.txtProductType).text = pos.productType
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fillPositionDetailsWithMtm(mBottomSheetDialog: Dialog, group: AbstractExpandableDataProvider.Companion.GroupData?, context: Context) {
        // group!! runs outside fillPositionDetails's try, so a null group throws to the caller
        // here instead of being printed.
        fillPositionDetails(mBottomSheetDialog, group!!, context, true)
    }
}
