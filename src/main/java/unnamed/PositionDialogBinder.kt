/*
 * Fills a position detail bottom sheet from a PositionList carried in GroupData: symbol, buy and
 * sell figures, last price, profit and loss, averages and quantities. createPositionDialog builds
 * the dialog and binds it without computing MTM. bindPositionDataWithMtm rebinds the dialog and
 * computes MTM from the live touchline price. The MTM results are written back into the
 * PositionList, and the profit and loss fields then read them from there. All binding runs in one
 * try block, so an error stops it partway and leaves only the fields set so far.
 */
package unnamed

import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.position.PositionList

class PositionDialogBinder {
    @TargetApi(Build.VERSION_CODES.M)
    fun createPositionDialog(
        context: Context,
        themeId: Int,
        data: GroupData?,
        positionType: String
    ): Dialog {
        val dialog = BottomSheetDialogBuilder().build(context, false, themeId, true, false)
        // Binds with includeMTMValues false, so the profit fields show whatever MTM strings the
        // PositionList already holds.
        bindPositionData(dialog, data, context, false, positionType)
        return dialog
    }

    fun bindPositionData(
        dialog: Dialog,
        data: GroupData?,
        context: Context,
        includeMTMValues: Boolean,
        positionType: String
    ) {
        try {
            // A null data, or a payload that is not a PositionList, throws here. The catch below
            // handles it and the dialog stays unbound.
            val positionList = data!!.data as PositionList
            // Every formatPrice call below gets this same decimalDisplace value taken from the
            // position.
            val decimalDisplace = positionList.DecimalDisplace

            dialog.findViewById<TextView>(ViewIds.txtSymbolName).text = positionList.tradingSymbol
            dialog.findViewById<TextView>(ViewIds.txtExchange).text = positionList.exchange

            // A "NaN" average shows as "0.0". Otherwise commas are removed before formatting, so
            // "1,234.50" is formatted from "1234.50".
            val buyAvg = if (positionList.actualBuyAveragePrice != "NaN") {
                TradeUtils.formatPrice(positionList.actualBuyAveragePrice.replace(",", ""), decimalDisplace)
            } else "0.0"

            val sellAvg = if (positionList.actualSellAveragePrice != "NaN") {
                TradeUtils.formatPrice(positionList.actualSellAveragePrice.replace(",", ""), decimalDisplace)
            } else "0.0"

            // The square-off button is hidden for product type "CO" and, below, for a quantity of
            // "0". Either check alone is enough to hide it.
            if (positionList.productType == "CO") {
                dialog.findViewById<Button>(ViewIds.btnSquareOff).visibility = View.GONE
            }

            val qty = positionList.quantity
            if ("0".equals(qty, ignoreCase = true)) {
                dialog.findViewById<Button>(ViewIds.btnSquareOff).visibility = View.GONE
            }

            dialog.findViewById<TextView>(ViewIds.txtSellPrice).text = TradeUtils.formatPrice(positionList.sellAmount.replace(",", ""), decimalDisplace)
            dialog.findViewById<TextView>(ViewIds.txtSellQty).text = positionList.openSellQuantity
            dialog.findViewById<TextView>(ViewIds.txtSellAveragePrice).text = sellAvg
            dialog.findViewById<TextView>(ViewIds.txtOrderQty).text = positionList.openBuyQuantity
            dialog.findViewById<TextView>(ViewIds.txtBuyPrice).text = TradeUtils.formatPrice(buyAvg, decimalDisplace)
            // Writes "0.0" back into the model, so the replacement stays for anything that later
            // reads this PositionList.
            if (positionList.buyAmount == "NaN") positionList.buyAmount = "0.0"
            dialog.findViewById<TextView>(ViewIds.txtBuyValue).text = TradeUtils.formatPrice(positionList.buyAmount, decimalDisplace)
            dialog.findViewById<TextView>(ViewIds.txtLTP).text = TradeUtils.formatPrice(positionList.lastPrice.toString(), decimalDisplace)

            if (includeMTMValues) {
                val realizedMTM = TradeUtils.calculateRealizedMtm(positionList)
                // Each MTM result is stored as a string. Double.NaN prints as "NaN", so a NaN
                // result is stored as "0.0" instead.
                positionList.realizedMTM = if ((realizedMTM).toString() != "NaN") realizedMTM.toString() else 0.0.toString()

                // Until a live last traded price arrives, the position's last price is used.
                val ltp = data.marketData?.touchline?.lastTradedPrice ?: positionList.lastPrice
                val unrealizedMTM = TradeUtils.calculateUnrealizedMtm(positionList, ltp)
                positionList.unrealizedMTM = if ((unrealizedMTM).toString() != "NaN") unrealizedMTM.toString() else 0.0.toString()

                val realizedNetMTM = TradeUtils.calculateRealizedNetMtm(positionList)
                positionList.realizedNetMTM = if ((realizedNetMTM).toString() != "NaN") realizedNetMTM.toString() else 0.0.toString()

                val unrealizedNetMTM = TradeUtils.calculateUnrealizedNetMtm(positionList, ltp)
                positionList.unrealizedNetMTM = if ((unrealizedNetMTM).toString() != "NaN") unrealizedNetMTM.toString() else 0.0.toString()

                // Replaces the LTP set from the position with the live touchline price, if any.
                dialog.findViewById<TextView>(ViewIds.txtLTP).text = TradeUtils.formatPrice(ltp.toString(), decimalDisplace)
            }

            // When includeMTMValues is false, these fields show the MTM strings the PositionList
            // already held.
            dialog.findViewById<TextView>(ViewIds.txtRealizedPL).text = TradeUtils.formatPrice(positionList.realizedMTM.toString(), decimalDisplace)
            dialog.findViewById<TextView>(ViewIds.txtUnrealizedPL).text = TradeUtils.formatPrice(positionList.unrealizedMTM.toString(), decimalDisplace)

            val realizedStr = positionList.realizedMTM
            val unrealizedStr = positionList.unrealizedMTM
            // Day MTM is the sum of the two strings. For example, realized "120.5" and unrealized
            // "-20.5" give 100.0, which is formatted and stored in mtm, and getPnlColor picks the
            // text color for that value. If either string is null or empty, the day and net P&L
            // fields keep their previous text.
            if (!realizedStr.isNullOrEmpty() && !unrealizedStr.isNullOrEmpty()) {
                positionList.mtm = TradeUtils.formatPrice( (realizedStr.toDouble() + unrealizedStr.toDouble()).toString(), decimalDisplace)
                val mtmVal = TradeUtils.normalizeValue(positionList.mtm).toDouble()
                dialog.findViewById<TextView>(ViewIds.txtDayPL).setTextColor(TradeUtils.getPnlColor(context, mtmVal))
                dialog.findViewById<TextView>(ViewIds.txtDayPL).text = TradeUtils.formatPrice(mtmVal.toString(), decimalDisplace)

                // A null net MTM string counts as 0.
                positionList.netMTM = TradeUtils.formatPrice( (TradeUtils.normalizeValue(positionList.realizedNetMTM).toDouble() + TradeUtils.normalizeValue(positionList.unrealizedNetMTM).toDouble()).toString(), decimalDisplace)
                // Net positions show the net MTM, all others the day MTM
                if (positionType == "NET") {
                    val netMtm = TradeUtils.normalizeValue(positionList.netMTM).toDouble()
                    dialog.findViewById<TextView>(ViewIds.txtNetPL).text = TradeUtils.formatPrice(netMtm.toString(), decimalDisplace)
                } else {
                    val dayMtm = TradeUtils.normalizeValue(positionList.mtm).toDouble()
                    dialog.findViewById<TextView>(ViewIds.txtNetPL).text = TradeUtils.formatPrice(dayMtm.toString(), decimalDisplace)
                }
            }

            // Both average price fields show the same value from getAveragePrice.
            dialog.findViewById<TextView>(ViewIds.txtAvgPrice).text = TradeUtils.getAveragePrice(data)
            dialog.findViewById<TextView>(ViewIds.txtNetAvgPrice).text = TradeUtils.getAveragePrice(data)
            dialog.findViewById<TextView>(ViewIds.txtNetAmount).text = TradeUtils.formatPrice(positionList.netAmount, decimalDisplace)
            dialog.findViewById<TextView>(ViewIds.txtNetQuantity).text = positionList.quantity
            dialog.findViewById<TextView>(ViewIds.txtQuantity).text = positionList.quantity
            dialog.findViewById<TextView>(ViewIds.txtProductType).text = positionList.productType
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun bindPositionDataWithMtm(
        dialog: Dialog,
        data: GroupData?,
        context: Context,
        positionType: String
    ) {
        // A null data throws here, before the try block in bindPositionData can catch it, so the
        // exception reaches the caller.
        bindPositionData(dialog, data!!, context, true, positionType)
    }
}
