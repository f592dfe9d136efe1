/*
 * Builds a bottom-sheet dialog that shows one holding's details, filling its text views from a
 * group row and the full holdings list. createDialog stores the list in the holdings field, builds
 * the sheet, fills it, and makes the close label dismiss it; fillDialogWithHoldings refills an
 * existing dialog the same way. The holdings field is shared state that fillDialog reads for
 * collateral and T1 quantities, so it must be set before fillDialog runs. Prices start from the
 * last traded price and fall back to close prices when that price is zero.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.ui.textView.IconTextView

class HoldingDetailsDialog {

    /**
     * Replaced on every createDialog or fillDialogWithHoldings call and passed by fillDialog to
     * getCollateralAndT1Qty.
     */
    var holdings = ArrayList<HoldingsList>()

    fun createDialog(
        context: Context,
        dialogStyleRes : Int,
        data: AbstractExpandableDataProvider.Companion.GroupData?,
        holdingList: ArrayList<HoldingsList>
    ): Dialog {
        holdings = holdingList
        val dialog = BottomSheetDialogBuilder().build(context, false, dialogStyleRes, true, false)
        fillDialog(context, dialog, data)
        val lblClose = dialog.findViewById<IconTextView>(ViewIds.lblClose)
        // Throws a NullPointerException if the built layout has no close label.
        lblClose!!.setOnClickListener(DismissClickListener(dialog))
        return dialog
    }

    /**
     * Holds the dialog it was built with and dismisses it on any click.
     */
    class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    fun fillDialog(
        context: Context,
        dialog: Dialog,
        data: AbstractExpandableDataProvider.Companion.GroupData?
    ) {
        // When data is null or has no market data, nothing is written and the views keep their
        // previous text.
        data?.let {
            if (data.marketData != null) {
                // The cast throws a ClassCastException if the row's payload is not a HoldingsList.
                val holding = data.data as HoldingsList
                dialog.findViewById<TextView>(ViewIds.txtSymbolName)!!.text = holding.tradingSymbol
                dialog.findViewById<TextView>(ViewIds.txtISINNumber)!!.text = holding.isinNo
                dialog.findViewById<TextView>(ViewIds.txtPledgeQty)!!.text =
                    holding.pledgeQuantity.toString()
                val (totalT1Qty, t1Qty) = PriceFormatter.InstrumentMatchPredicate.getCollateralAndT1Qty(holding, holdings)

                // The quantity actually held is collateral plus T1 minus used, e.g. 10 + 5 - 3 =
                // 12; market value, investment, profit and day change are all scaled by it.
                var havingQty = totalT1Qty + t1Qty - holding.usedQty.toInt()
                dialog.findViewById<TextView>(ViewIds.txtT1HoldingQty)!!.text = t1Qty.toString()
                dialog.findViewById<TextView>(ViewIds.txtCollateralQty)!!.text = totalT1Qty.toString()
                // This raw price is written first and then overwritten below with the
                // fallback-adjusted price.
                dialog.findViewById<TextView>(ViewIds.valueLTP)!!.text =
                    PriceFormatter.formatPrice(
                        data.marketData!!.touchline.lastTradedPrice.toString(),
                        holding.decimalDisplace.toDouble()
                    )
                var ltp = data.marketData!!.touchline.lastTradedPrice
                // With a zero last traded price, the BSE close is used only when the session lacks
                // the NSECM segment and that close is non-zero, then a non-zero closePrice, else
                // the touchline close.
                if (ltp == 0.0) {
                    if (!SessionConfig.hasExchangeSegment("NSECM") && !holding.bseClosePrice.isNullOrEmpty() && holding.bseClosePrice.toDouble() != 0.0) {
                        ltp = holding.bseClosePrice.toDouble()
                    } else if (holding.closePrice.toDouble() != 0.0) {
                        ltp = holding.closePrice.toDouble()
                    } else {
                        ltp = data.marketData!!.touchline.close
                    }
                }

                dialog.findViewById<TextView>(ViewIds.valueLTP)!!.text =
                    PriceFormatter.formatPrice(ltp.toString(), holding.decimalDisplace.toDouble())
                val marketValue = PriceFormatter.formatPrice((ltp * havingQty).toString(), holding.decimalDisplace.toDouble())
                val investmentValue = PriceFormatter.getInvestmentValue(data, havingQty)
                dialog.findViewById<TextView>(ViewIds.txtMarketValue)!!.text = marketValue

                val profitLoss = PriceFormatter.getProfitLoss(data, havingQty)

                dialog.findViewById<TextView>(ViewIds.txtPL)
                    .setTextColor(PriceFormatter.getProfitLossColor(context, profitLoss.toDouble()))

                dialog.findViewById<TextView>(ViewIds.txtPL)!!.text = profitLoss
                dialog.findViewById<TextView>(ViewIds.txtProfitPercentage)!!.text =
                    "(" + PriceFormatter.getProfitPercentage(data, havingQty) + "%)"
                dialog.findViewById<TextView>(ViewIds.txtProfitPercentage)
                    .setTextColor(PriceFormatter.getProfitLossColor(context, profitLoss.toDouble()))

                dialog.findViewById<TextView>(ViewIds.txtUsedQty)!!.text =
                    PriceFormatter.getUsedQty(data)
                dialog.findViewById<TextView>(ViewIds.txtInvestmentValue)!!.text = investmentValue

                // Without a buy average, fall back to the close price
                if(holding.buyAvgPrice == 0.0){
                    // Segment 1 shows closePrice and segment 11 shows bseClosePrice when non-zero;
                    // otherwise the touchline close is shown, or closePrice as text if that close
                    // is zero.
                    if(!holding.closePrice.isNullOrEmpty() && holding.exchangeSegment == 1 && holding.closePrice.toDouble() != 0.0){
                        dialog.findViewById<TextView>(ViewIds.txtAvgPriceValue)!!.text = holding.closePrice
                    } else if (!holding.bseClosePrice.isNullOrEmpty() && holding.exchangeSegment == 11 && holding.bseClosePrice.toDouble() != 0.0){
                        dialog.findViewById<TextView>(ViewIds.txtAvgPriceValue)!!.text = holding.bseClosePrice
                    } else if (data.marketData?.touchline?.close == 0.0) {
                        dialog.findViewById<TextView>(ViewIds.txtAvgPriceValue)!!.text = holding.closePrice
                    } else {
                        dialog.findViewById<TextView>(ViewIds.txtAvgPriceValue)!!.text = data.marketData?.touchline?.close.toString()
                    }

                } else {
                    dialog.findViewById<TextView>(ViewIds.txtAvgPriceValue)!!.text = holding.buyAvgPrice.toString()
                }

                // Starts from the touchline close and is replaced by a non-zero BSE close for
                // segment 11, or else by a non-zero closePrice.
                var previousClose = data.marketData?.touchline?.close

                if (!holding.bseClosePrice.isNullOrEmpty() && holding.exchangeSegment == 11 && holding.bseClosePrice.toDouble() != 0.0) {
                    previousClose = holding.bseClosePrice.toDouble()
                } else if (!holding.closePrice.isNullOrEmpty() && holding.closePrice.toDouble() != 0.0) {
                    previousClose = holding.closePrice.toDouble()
                }
                // Today's change is market value minus the previous day's value at the same
                // quantity, e.g. 3000 - 240 * 12 = 120.
                var todayPL = marketValue.toDouble() - previousClose!! * havingQty
                val previousHoldingsValue = previousClose * havingQty
                // Returns 0 when either value is zero, which avoids dividing by zero; e.g. 120 /
                // 2880 * 100 gives about 4.17.
                var dayChangePercent =
                    if (marketValue.toDouble() == 0.0 || previousHoldingsValue == 0.0)
                        0.0
                    else
                        ((marketValue.toDouble() - previousHoldingsValue) / previousHoldingsValue) * 100

                dialog.findViewById<TextView>(ViewIds.txtDayChangePercent)!!.text =
                    " (" + PriceFormatter.formatPrice(dayChangePercent.toString(), holding.decimalDisplace.toDouble()) + "%)"

                dialog.findViewById<TextView>(ViewIds.txtDayChangePercent).setTextColor(PriceFormatter.getProfitLossColor(context,todayPL))
                dialog.findViewById<TextView>(ViewIds.txtDayChangeValue)!!.text =
                    PriceFormatter.formatPrice(todayPL.toString(), holding.decimalDisplace.toDouble())

                dialog.findViewById<TextView>(ViewIds.txtDayChangeValue).setTextColor(PriceFormatter.getProfitLossColor(context,todayPL))

            }
        }
    }

    fun fillDialogWithHoldings(
        context: Context,
        mBottomSheetDialog: Dialog,
        data: AbstractExpandableDataProvider.Companion.GroupData?,
        holdingList: java.util.ArrayList<HoldingsList>
    ) {
        holdings = holdingList
        // Unlike createDialog, this throws a NullPointerException when data is null.
        fillDialog(context, mBottomSheetDialog, data!!)
    }
}
