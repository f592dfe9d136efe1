/*
 * Fills a bottom-sheet dialog with a five-level order book: for each of the first five bid and ask
 * entries of a MarketData it writes quantity, order count and price into fixed TextViews, then
 * writes the touchline's total buy and sell quantities. createMarketDepthDialog builds the dialog
 * with BottomSheetDialogBuilder and fills it once. refreshMarketDepth and createMarketDepthDialog
 * both lead into fillMarketDepth, so a caller keeps the returned Dialog and passes it back with
 * newer MarketData to update the same views in place. Prices go through PriceFormatter with the
 * instrument's decimalDisplace, and the exchange segment decides how negative prices appear.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

/**
 * Holds no fields, so one instance can serve any number of dialogs; every value it writes arrives
 * through the method arguments of that call.
 */
class MarketDepthPanel {

    /**
     * Returns the dialog already filled but does not show it; showing it is left to the caller.
     * Both nullable arguments go straight to fillMarketDepth, which dereferences them with !!, so
     * a null instrument or null market data makes this call throw NullPointerException before any
     * dialog is returned.
     */
    fun createMarketDepthDialog(context: Context, rnd: Int, mInstrumentByIdResponse: InstrumentByIdResponse?, mMarketData: MarketData?) : Dialog {
        val marketNavDialogFactory: BottomSheetDialogBuilder = BottomSheetDialogBuilder()
        // rnd and the three false flags are passed to the builder unchanged; what they control is
        // decided inside BottomSheetDialogBuilder.build. The dialog it returns must contain every
        // ViewIds entry used in fillMarketDepth, because each lookup there is forced with !! and a
        // missing view throws.
        val bottomSheetDialog = marketNavDialogFactory.build(
            context,
            false,
            rnd,
            false,
            false
        )
        // Filling runs before the return, so the caller receives a dialog that already holds the
        // current depth values.
        fillMarketDepth(bottomSheetDialog, mInstrumentByIdResponse, mMarketData)
        return bottomSheetDialog
    }

    /**
     * Re-runs the whole fill on a dialog from createMarketDepthDialog, or on any dialog with the
     * same view ids. Every view on a non-empty side is overwritten on each call, so repeated calls
     * with new MarketData never leave a mix of old and new levels within that side.
     */
    fun refreshMarketDepth(mBottomSheetDialog: Dialog, mInstrumentByIdResponse: InstrumentByIdResponse?, mMarketData: MarketData?) {
        fillMarketDepth(mBottomSheetDialog, mInstrumentByIdResponse, mMarketData)
    }

    // Negative prices show as "ATO", except on MCXFO where they are formatted as-is.
    @SuppressLint("SetTextI18n")
    fun fillMarketDepth(mBottomSheetDialog: Dialog, mInstrumentByIdResponse: InstrumentByIdResponse?, mMarketData: MarketData?){
        // Throws NullPointerException when the instrument or its decimalDisplace is null.
        // decimalDisplace is converted to a Double once here and reused for every
        // PriceFormatter.format call below, so all ten prices in one fill use the same precision
        // setting.
        var decimalDisplace = mInstrumentByIdResponse!!.decimalDisplace!!.toDouble()
        // Converted to a String and looked up through SessionConfig once per fill; the result is
        // only compared against "MCXFO" in the negative-price branches, so it has no effect on a
        // fill where every price is zero or positive.
        var exchangeSegment = SessionConfig.getExchangeSegmentSafe(mInstrumentByIdResponse.exchangeSegment.toString())

        // The !! throws if mMarketData itself is null, because the safe call then yields null, or
        // if bids is null. Past this line the compiler treats mMarketData as non-null for the rest
        // of the method, which is why later lines, the asks block included, use plain dot access.
        // A non-empty list must hold at least five entries, since indices 0 to 4 are read without
        // bounds checks; an empty list skips the block and leaves every bid view and the total buy
        // quantity with the text they already had.
        if (!mMarketData?.bids!!.isEmpty()) {

            // Level 0 quantity: a size above zero is shown as its string form and zero or a
            // negative size as "0", so a size of 150 displays "150" and a size of -3 displays "0".
            if (mMarketData.bids[0].size > 0) {
                val lblQtyMarketDepthValue =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblQtyMarketDepthValue)!!
                lblQtyMarketDepthValue.text = mMarketData.bids[0].size.toString()
            } else {
                val lblQtyMarketDepthValue =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblQtyMarketDepthValue)!!
                lblQtyMarketDepthValue.text = "0"
            }

            // The same clamp applies to the number of orders at the best bid: any count of zero or
            // below renders as "0".
            if (mMarketData.bids[0].totalOrders > 0) {
                val lblTotalBidOrder0 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblTotalBidOrder0
                )!!
                lblTotalBidOrder0.text = mMarketData.bids[0].totalOrders.toString()
            } else {
                val lblTotalBidOrder0 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblTotalBidOrder0
                )!!
                lblTotalBidOrder0.text = "0"
            }

            // Price has three outcomes. A positive price, say 250, has its string form passed to
            // PriceFormatter.format with decimalDisplace. A price of -1 becomes "ATO" on any
            // segment other than "MCXFO", while on "MCXFO" the string form of -1 goes to the
            // formatter. A price of exactly 0 writes the fixed text "0.0" without the formatter,
            // so that case does not follow decimalDisplace.
            if (mMarketData.bids[0].price > 0) {
                val lblBidMarketDepthValue =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblBidMarketDepthValue)!!
                lblBidMarketDepthValue.text = PriceFormatter.format(mMarketData.bids[0].price.toString(), decimalDisplace)
            } else if (mMarketData.bids[0].price < 0) {
                // Only a segment equal to "MCXFO" takes the else branch; every other value,
                // including a differently cased one, shows "ATO".
                if (!exchangeSegment.equals("MCXFO")) {
                    val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblBidMarketDepthValue
                    )!!
                    lblBidMarketDepthValue.text = "ATO"
                } else {
                    // On this segment the negative number is handed to PriceFormatter.format the
                    // same way a positive one is, sign included.
                    var endingPrices =
                        mMarketData.bids[0].price.toString()
                    val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblBidMarketDepthValue
                    )!!
                    lblBidMarketDepthValue.text = PriceFormatter.format(endingPrices, decimalDisplace)
                }
            } else {
                // Reached only when the price is neither above nor below zero.
                val lblBidMarketDepthValue =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblBidMarketDepthValue)!!
                lblBidMarketDepthValue.text = "0.0"
            }

            // Level 1 repeats the level 0 rules against views with suffix 1. Bid level i writes
            // lblQtyMarketDepthValue, lblTotalBidOrder and lblBidMarketDepthValue with suffix i,
            // except that at level 0 the quantity and price views carry no suffix while the order
            // view is lblTotalBidOrder0.
            if (mMarketData.bids[1].size > 0) {
                val lblQtyMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepthValue1
                )!!
                lblQtyMarketDepthValue.text = mMarketData.bids[1].size.toString()
            } else {
                val lblQtyMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepthValue1
                )!!
                lblQtyMarketDepthValue.text = "0"
            }

            // Order count for the second bid level; as with every count here it is written only
            // when above zero, otherwise "0".
            if (mMarketData.bids[1].totalOrders > 0) {
                val lblTotalBidOrder1 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalBidOrder1)!!
                lblTotalBidOrder1.text = mMarketData.bids[1].totalOrders.toString()
            } else {
                val lblTotalBidOrder1 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalBidOrder1)!!
                lblTotalBidOrder1.text = "0"
            }

            // Second bid price follows the same three-way rule as level 0 and writes into
            // lblBidMarketDepthValue1.
            if (mMarketData.bids[1].price > 0) {
                val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblBidMarketDepthValue1
                )!!
                lblBidMarketDepthValue.text = PriceFormatter.format(mMarketData.bids[1].price.toString(), decimalDisplace)
            } else if (mMarketData.bids[1].price < 0) {
                // The segment was looked up once at the top, so every level on both sides shares
                // the same "MCXFO" decision within one fill.
                if (!exchangeSegment.equals("MCXFO")) {
                    val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblBidMarketDepthValue1
                    )!!
                    lblBidMarketDepthValue.text = "ATO"
                } else {
                    var endingPrices =
                        mMarketData.bids[1].price.toString()
                    val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblBidMarketDepthValue1
                    )!!
                    lblBidMarketDepthValue.text = PriceFormatter.format(endingPrices, decimalDisplace)
                }
            } else {
                val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblBidMarketDepthValue1
                )!!
                lblBidMarketDepthValue.text = "0.0"
            }

            // Third bid level, index 2. The list index and the view suffix must stay equal,
            // otherwise one level's quantity would appear beside another level's price.
            if (mMarketData.bids[2].size > 0) {
                val lblQtyMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepthValue2
                )!!
                lblQtyMarketDepthValue.text = mMarketData.bids[2].size.toString()
            } else {
                val lblQtyMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepthValue2
                )!!
                lblQtyMarketDepthValue.text = "0"
            }

            // If the lookup for lblTotalBidOrder2 returns null, the !! throws; views are written
            // one at a time, so the levels already written keep their new text and everything
            // after stays unwritten.
            if (mMarketData.bids[2].totalOrders > 0) {
                val lblTotalBidOrder2 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalBidOrder2)!!
                lblTotalBidOrder2.text = mMarketData.bids[2].totalOrders.toString()
            } else {
                val lblTotalBidOrder2 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalBidOrder2)!!
                lblTotalBidOrder2.text = "0"
            }

            // A positive price is formatted whatever the segment; the segment check only matters
            // below zero.
            if (mMarketData.bids[2].price > 0) {
                val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblBidMarketDepthValue2
                )!!
                lblBidMarketDepthValue.text = PriceFormatter.format(mMarketData.bids[2].price.toString(), decimalDisplace)
            } else if (mMarketData.bids[2].price < 0) {
                if (!exchangeSegment.equals("MCXFO")) {
                    val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblBidMarketDepthValue2
                    )!!
                    lblBidMarketDepthValue.text = "ATO"
                } else {
                    var endingPrices =
                        mMarketData.bids[2].price.toString()
                    val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblBidMarketDepthValue2
                    )!!
                    lblBidMarketDepthValue.text = PriceFormatter.format(endingPrices, decimalDisplace)
                }
            } else {
                val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblBidMarketDepthValue2
                )!!
                lblBidMarketDepthValue.text = "0.0"
            }

            // Fourth bid level, index 3, writing to the views with suffix 3.
            if (mMarketData.bids[3].size > 0) {
                val lblQtyMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepthValue3
                )!!
                lblQtyMarketDepthValue.text = mMarketData.bids[3].size.toString()
            } else {
                val lblQtyMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepthValue3
                )!!
                lblQtyMarketDepthValue.text = "0"
            }

            if (mMarketData.bids[3].totalOrders > 0) {
                val lblTotalBidOrder3 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalBidOrder3)!!
                lblTotalBidOrder3.text = mMarketData.bids[3].totalOrders.toString()
            } else {
                val lblTotalBidOrder3 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalBidOrder3)!!
                lblTotalBidOrder3.text = "0"
            }

            // For this level a price of -2 on "MCXFO" passes the string form of -2 to
            // PriceFormatter.format, while the same price on any other segment shows "ATO".
            if (mMarketData.bids[3].price > 0) {
                val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblBidMarketDepthValue3
                )!!
                lblBidMarketDepthValue.text = PriceFormatter.format(mMarketData.bids[3].price.toString(), decimalDisplace)
            } else if (mMarketData.bids[3].price < 0) {
                if (!exchangeSegment.equals("MCXFO")) {
                    val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblBidMarketDepthValue3
                    )!!
                    lblBidMarketDepthValue.text = "ATO"
                } else {
                    var endingPrices =
                        mMarketData.bids[3].price.toString()
                    val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblBidMarketDepthValue3
                    )!!
                    lblBidMarketDepthValue.text = PriceFormatter.format(endingPrices, decimalDisplace)
                }
            } else {
                val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblBidMarketDepthValue3
                )!!
                lblBidMarketDepthValue.text = "0.0"
            }

            // Fifth and deepest bid level; entries past index 4 are never read, so a list of ten
            // bids still shows only five.
            if (mMarketData.bids[4].size > 0) {
                val lblQtyMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepthValue4
                )!!
                lblQtyMarketDepthValue.text = mMarketData.bids[4].size.toString()
            } else {
                val lblQtyMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepthValue4
                )!!
                lblQtyMarketDepthValue.text = "0"
            }

            if (mMarketData.bids[4].totalOrders > 0) {
                val lblTotalBidOrder4 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalBidOrder4)!!
                lblTotalBidOrder4.text = mMarketData.bids[4].totalOrders.toString()
            } else {
                val lblTotalBidOrder4 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalBidOrder4)!!
                lblTotalBidOrder4.text = "0"
            }

            // Last bid price; after it only the total buy quantity remains for the bid side.
            if (mMarketData.bids[4].price > 0) {
                val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblBidMarketDepthValue4
                )!!
                lblBidMarketDepthValue.text = PriceFormatter.format(mMarketData.bids[4].price.toString(), decimalDisplace)
            } else if (mMarketData.bids[4].price < 0) {
                if (!exchangeSegment.equals("MCXFO")) {
                    val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblBidMarketDepthValue4
                    )!!
                    lblBidMarketDepthValue.text = "ATO"
                } else {
                    var endingPrices =
                        mMarketData.bids[4].price.toString()
                    val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblBidMarketDepthValue4
                    )!!
                    lblBidMarketDepthValue.text = PriceFormatter.format(endingPrices, decimalDisplace)
                }
            } else {
                val lblBidMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblBidMarketDepthValue4
                )!!
                lblBidMarketDepthValue.text = "0.0"
            }
            // Total buy quantity comes from the touchline rather than from the five sizes above,
            // so it need not equal their sum. It is written as its string form with no zero clamp
            // and no formatting, unlike the level values.
            val totalBidQty =
                mBottomSheetDialog.findViewById<TextView>(ViewIds.totalBuyQty)!!
            totalBidQty.text =
                mMarketData.touchline.totalBuyQuantity.toString()
        }

        // Ask side mirrors the bid side with its own view ids and the touchline's sell total,
        // under the same five-entry requirement. It is checked on its own, so an empty ask list
        // alongside a full bid list refreshes only the bid views. Plain access to mMarketData
        // works here because the bids check above has already established that it is non-null.
        if (!mMarketData.asks.isEmpty()) {
            // Ask quantity ids put 1 after MarketDepth and then add the level suffix, with none
            // for level 0, so level 0 writes lblQtyMarketDepth1Value and level 2 writes
            // lblQtyMarketDepth1Value2.
            if (mMarketData.asks[0].size > 0) {
                val lblMarketDepth1Value = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepth1Value
                )!!
                lblMarketDepth1Value.text = mMarketData.asks[0].size.toString()
            } else {
                val lblMarketDepth1Value = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepth1Value
                )!!
                lblMarketDepth1Value.text = "0"
            }

            // Ask order counts use lblTotalAskOrder0 through lblTotalAskOrder4, numbered from 0
            // like the bid order counts.
            if (mMarketData.asks[0].totalOrders > 0) {
                val lblTotalAskOrder0 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalAskOrder0)!!
                lblTotalAskOrder0.text = mMarketData.asks[0].totalOrders.toString()
            } else {
                val lblTotalAskOrder0 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalAskOrder0)!!
                lblTotalAskOrder0.text = "0"
            }

            // Best ask price, under the same positive, negative and zero split as the bids,
            // written into lblOfferMarketDepthValue.
            if (mMarketData.asks[0].price > 0) {
                val lblOfferMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblOfferMarketDepthValue
                )!!
                lblOfferMarketDepthValue.text = PriceFormatter.format(mMarketData.asks[0].price.toString(), decimalDisplace)
            } else if (mMarketData.asks[0].price < 0) {
                // Ask prices get the same "ATO" substitution as bids, keyed on the one segment
                // value read at the top.
                if (!exchangeSegment.equals("MCXFO")) {
                    val lblOfferMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblOfferMarketDepthValue
                    )!!
                    lblOfferMarketDepthValue.text = "ATO"
                } else {
                    var endingPrices =
                        mMarketData.asks[0].price.toString()
                    val lblOfferMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblOfferMarketDepthValue
                    )!!
                    lblOfferMarketDepthValue.text = PriceFormatter.format(endingPrices, decimalDisplace)
                }
            } else {
                val lblOfferMarketDepthValue = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblOfferMarketDepthValue
                )!!
                lblOfferMarketDepthValue.text = "0.0"
            }

            // Second ask level, index 1, writing to the views with suffix 1.
            if (mMarketData.asks[1].size > 0) {
                val lblMarketDepth1Value1 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepth1Value1
                )!!
                lblMarketDepth1Value1.text = mMarketData.asks[1].size.toString()
            } else {
                val lblMarketDepth1Value1 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepth1Value1
                )!!
                lblMarketDepth1Value1.text = "0"
            }

            // A count of zero or below for this level renders as "0".
            if (mMarketData.asks[1].totalOrders > 0) {
                val lblTotalAskOrder1 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalAskOrder1)!!
                lblTotalAskOrder1.text = mMarketData.asks[1].totalOrders.toString()
            } else {
                val lblTotalAskOrder1 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalAskOrder1)!!
                lblTotalAskOrder1.text = "0"
            }

            if (mMarketData.asks[1].price > 0) {
                val lblOfferMarketDepthValue1 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblOfferMarketDepthValue1
                )!!
                lblOfferMarketDepthValue1.text =
                    PriceFormatter.format(mMarketData.asks[1].price.toString(), decimalDisplace)
            } else if (mMarketData.asks[1].price < 0) {
                if (!exchangeSegment.equals("MCXFO")) {
                    val lblOfferMarketDepthValue1 = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblOfferMarketDepthValue1
                    )!!
                    lblOfferMarketDepthValue1.text = "ATO"
                } else {
                    var endingPrices =
                        mMarketData.asks[1].price.toString()
                    val lblOfferMarketDepthValue1 = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblOfferMarketDepthValue1
                    )!!
                    lblOfferMarketDepthValue1.text = PriceFormatter.format(endingPrices, decimalDisplace)
                }
            } else {
                val lblOfferMarketDepthValue1 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblOfferMarketDepthValue1
                )!!
                lblOfferMarketDepthValue1.text = "0.0"
            }

            // Third ask level, index 2.
            if (mMarketData.asks[2].size > 0) {
                val lblMarketDepth1Value2 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepth1Value2
                )!!
                lblMarketDepth1Value2.text = mMarketData.asks[2].size.toString()
            } else {
                val lblMarketDepth1Value2 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepth1Value2
                )!!
                lblMarketDepth1Value2.text = "0"
            }

            if (mMarketData.asks[2].totalOrders > 0) {
                val lblTotalAskOrder2 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalAskOrder2)!!
                lblTotalAskOrder2.text = mMarketData.asks[2].totalOrders.toString()
            } else {
                val lblTotalAskOrder2 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalAskOrder2)!!
                lblTotalAskOrder2.text = "0"
            }

            // A price of exactly 0 here falls to the final branch and shows "0.0".
            if (mMarketData.asks[2].price > 0) {
                val lblOfferMarketDepthValue2 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblOfferMarketDepthValue2
                )!!
                lblOfferMarketDepthValue2.text =  PriceFormatter.format(mMarketData.asks[2].price.toString(), decimalDisplace)
            } else if (mMarketData.asks[2].price < 0) {
                if (!exchangeSegment.equals("MCXFO")) {
                    val lblOfferMarketDepthValue2 = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblOfferMarketDepthValue2
                    )!!
                    lblOfferMarketDepthValue2.text = "ATO"
                } else {
                    var endingPrices =
                        mMarketData.asks[2].price.toString()
                    val lblOfferMarketDepthValue2 = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblOfferMarketDepthValue2
                    )!!
                    lblOfferMarketDepthValue2.text = PriceFormatter.format(endingPrices, decimalDisplace)
                }
            } else {
                val lblOfferMarketDepthValue2 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblOfferMarketDepthValue2
                )!!
                lblOfferMarketDepthValue2.text = "0.0"
            }

            // Fourth ask level, index 3.
            if (mMarketData.asks[3].size > 0) {
                val lblMarketDepth1Value3 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepth1Value3
                )!!
                lblMarketDepth1Value3.text = mMarketData.asks[3].size.toString()
            } else {
                val lblMarketDepth1Value3 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepth1Value3
                )!!
                lblMarketDepth1Value3.text = "0"
            }

            if (mMarketData.asks[3].totalOrders > 0) {
                val lblTotalAskOrder3 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalAskOrder3)!!
                lblTotalAskOrder3.text = mMarketData.asks[3].totalOrders.toString()
            } else {
                val lblTotalAskOrder3 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalAskOrder3)!!
                lblTotalAskOrder3.text = "0"
            }

            // For this level a price of 0 writes "0.0", while a positive price has its string form
            // passed to PriceFormatter.format with decimalDisplace.
            if (mMarketData.asks[3].price > 0) {
                val lblOfferMarketDepthValue3 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblOfferMarketDepthValue3
                )!!
                lblOfferMarketDepthValue3.text = PriceFormatter.format(mMarketData.asks[3].price.toString(), decimalDisplace)
            } else if (mMarketData.asks[3].price < 0) {
                if (!exchangeSegment.equals("MCXFO")) {
                    val lblOfferMarketDepthValue3 = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblOfferMarketDepthValue3
                    )!!
                    lblOfferMarketDepthValue3.text = "ATO"
                } else {
                    var endingPrices =
                        mMarketData.asks[3].price.toString()
                    val lblOfferMarketDepthValue3 = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblOfferMarketDepthValue3
                    )!!
                    lblOfferMarketDepthValue3.text = PriceFormatter.format(endingPrices, decimalDisplace)
                }
            } else {
                val lblOfferMarketDepthValue3 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblOfferMarketDepthValue3
                )!!
                lblOfferMarketDepthValue3.text = "0.0"
            }

            // Last ask level read; asks past index 4 are never shown.
            if (mMarketData.asks[4].size > 0) {
                val lblMarketDepth1Value4 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepth1Value4
                )!!
                lblMarketDepth1Value4.text = mMarketData.asks[4].size.toString()
            } else {
                val lblMarketDepth1Value4 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblQtyMarketDepth1Value4
                )!!
                lblMarketDepth1Value4.text = "0"
            }

            if (mMarketData.asks[4].totalOrders > 0) {
                val lblTotalAskOrder4 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalAskOrder4)!!
                lblTotalAskOrder4.text = mMarketData.asks[4].totalOrders.toString()
            } else {
                val lblTotalAskOrder4 =
                    mBottomSheetDialog.findViewById<TextView>(ViewIds.lblTotalAskOrder4)!!
                lblTotalAskOrder4.text = "0"
            }

            // Final ask price, with the same "MCXFO" exception for negative values.
            if (mMarketData.asks[4].price > 0) {
                val lblOfferMarketDepthValue4 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblOfferMarketDepthValue4
                )!!
                lblOfferMarketDepthValue4.text = PriceFormatter.format(mMarketData.asks[4].price.toString(), decimalDisplace)
            } else if (mMarketData.asks[4].price < 0) {
                if (!exchangeSegment.equals("MCXFO")) {
                    val lblOfferMarketDepthValue4 = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblOfferMarketDepthValue4
                    )!!
                    lblOfferMarketDepthValue4.text = "ATO"
                } else {
                    var endingPrices =
                        mMarketData.asks[4].price.toString()
                    val lblOfferMarketDepthValue4 = mBottomSheetDialog.findViewById<TextView>(
                        ViewIds.lblOfferMarketDepthValue4
                    )!!
                    lblOfferMarketDepthValue4.text = PriceFormatter.format(endingPrices, decimalDisplace)
                }
            } else {
                val lblOfferMarketDepthValue4 = mBottomSheetDialog.findViewById<TextView>(
                    ViewIds.lblOfferMarketDepthValue4
                )!!
                lblOfferMarketDepthValue4.text = "0.0"
            }
            // Total sell quantity is taken from the touchline and written as its plain string
            // form. Like the buy total, it is refreshed only when the ask list is non-empty.
            val totalSellQty =
                mBottomSheetDialog.findViewById<TextView>(ViewIds.totalSellQty)!!
            totalSellQty.text =
                mMarketData.touchline.totalSellQuantity.toString()
        }
    }
}
