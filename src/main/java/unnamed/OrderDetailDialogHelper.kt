/*
 * Fills a bottom-sheet dialog with the details of one order, taken from an order-history record
 * and the instrument it trades. createOrderDialog gets a dialog inflated from the given layout by
 * BottomSheetDialogBuilder, then passes it to populateOrderDialog. That method looks up each
 * TextView by id and writes one order field into it. Prices go through PriceFormatter.format using
 * the instrument's decimalDisplace, and the colours of the action tag and status badge come from
 * theme attributes through PriceFormatter.colors. The layout must contain every id looked up,
 * since no lookup result is checked for null.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import androidx.core.content.ContextCompat
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.order.OrderHistory
import com.solnonex.xts.data.models.search.InstrumentByIdResponse

/**
 * Holds no fields, so each call depends only on the dialog, record, context and instrument passed
 * in.
 */
class OrderDetailDialogHelper {

    /**
     * The instrument is declared nullable, but populateOrderDialog dereferences it with !!. A null
     * instrument therefore throws a NullPointerException after the dialog has already been built.
     */
    fun createOrderDialog(
        context: Context,
        layout: Int,
        history: OrderHistory,
        instrument: InstrumentByIdResponse?
    ): Dialog {
        val builder = BottomSheetDialogBuilder()
        val dialog = builder.build(context, false, layout, true, false)
        // Populating has to come after build, because every view is found inside the dialog that
        // build returns.
        populateOrderDialog(dialog, history, context, instrument)
        return dialog
    }

    /**
     * SetTextI18n is suppressed because literal text such as "-" and "NA", and prices joined with
     * " ", are set directly. Both context and instrument must be non-null in practice: context!!
     * is reached on both sides of the action branch, and instrument!! is reached on the second
     * line.
     */
    @SuppressLint("SetTextI18n")
    fun populateOrderDialog(
        dialog: Dialog,
        history: OrderHistory,
        context: Context?,
        instrument: InstrumentByIdResponse?
    ) {
        // Each lookup returns a platform-typed TextView. If the id is missing from the layout, the
        // first text or property access throws.
        val txtSymbolName = dialog.findViewById<TextView>(R.id.txtSymbolName)
        // The !! here is the first point where a null instrument fails. Every later use of
        // instrument relies on it having passed this check.
        txtSymbolName.text = PriceFormatter.instrumentName(instrument!!)
        val txtExpire = PriceFormatter.expiryText(instrument)
        val txtScripExpire = dialog.findViewById<TextView>(R.id.txtScripExpire)
        txtScripExpire.text = txtExpire
        val txtSeries = dialog.findViewById<TextView>(R.id.txtSeries)
        // Record fields are plain strings written as they are. A null field leaves the view empty.
        txtSeries.text = history.series
        val txtExchange = dialog.findViewById<TextView>(R.id.txtExchange)
        txtExchange.text = history.exchange
        val participantCodeValue = dialog.findViewById<TextView>(R.id.participantCodeValue)
        participantCodeValue.text = history.participantCode
        val txtOrderType = dialog.findViewById<TextView>(R.id.txtOrderType)
        txtOrderType.text = history.orderType
        val txtProductType = dialog.findViewById<TextView>(R.id.txtProductType)
        txtProductType.text = history.productType
        val txtAction = dialog.findViewById<TextView>(R.id.txtAction)
        txtAction.text = history.action
        val txtOrderStatusToolbar = dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
        txtOrderStatusToolbar.text = history.status
        txtOrderStatusToolbar.gravity = Gravity.CENTER
        // The action must be non-null and at least one character long, or the !! or substring
        // throws. The test is case-sensitive: "BUY" gives the buy colour and green ring, while
        // "SELL", or "buy" in lower case, falls to the sell branch.
        if (history.action!!.substring(0, 1) == "B") {
            dialog.findViewById<TextView>(R.id.txtAction)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.buyTextColor))
            txtAction.background =
                ContextCompat.getDrawable(context!!, R.drawable.circular_ring_green_filled)
        } else {
            dialog.findViewById<TextView>(R.id.txtAction)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.sellTextColor))
            txtAction.background =
                ContextCompat.getDrawable(context!!, R.drawable.circular_ring_red_filled)
        }
        // One rounded drawable with a 5-pixel corner radius is shared by every status branch. Only
        // its colour changes, and each branch, including the fallback, assigns it as the badge
        // background.
        val layoutView = GradientDrawable()
        layoutView.cornerRadius = 5f
        txtOrderStatusToolbar.gravity = Gravity.CENTER
        // Colour the status badge by order status
        if (history.status == "Filled") {
            layoutView.setColor(PriceFormatter.colors.resolve(context, R.attr.completedOrderBg))
            txtOrderStatusToolbar.background = layoutView
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
                .setTextColor(
                    PriceFormatter.colors.resolve(
                        context,
                        R.attr.completedOrderTextColor
                    )
                )
        } else if (history.status == "Rejected") {
            layoutView.setColor(PriceFormatter.colors.resolve(context, R.attr.rejectedOrderBg))
            txtOrderStatusToolbar.background = layoutView
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.rejectedOrderTextColor))
        } else if (history.status == "CancelReject") {
            layoutView.setColor(PriceFormatter.colors.resolve(context, R.attr.cancelOrderBg))
            txtOrderStatusToolbar.background = layoutView
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.cancelOrderTextColor))
        } else if (history.status == "ReplaceReject") {
            // ReplaceReject pairs the completed-order background with the rejected-order text
            // colour.
            layoutView.setColor(PriceFormatter.colors.resolve(context, R.attr.completedOrderBg))
            txtOrderStatusToolbar.background = layoutView
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.rejectedOrderTextColor))
        } else if (history.status == "New" || history.status == "PendingNew") {
            layoutView.setColor(PriceFormatter.colors.resolve(context, R.attr.openOrderBg))
            txtOrderStatusToolbar.background = layoutView
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.openOrderTextColor))
        } else if (history.status == "TriggerPending") {
            layoutView.setColor(PriceFormatter.colors.resolve(context, R.attr.openOrderBg))
            txtOrderStatusToolbar.background = layoutView
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.openOrderTextColor))
        } else if (history.status == "PartiallyFilled") {
            layoutView.setColor(PriceFormatter.colors.resolve(context, R.attr.partialOrderBg))
            txtOrderStatusToolbar.background = layoutView
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.partialOrderTextColor))
        } else if (history.status == "PendingCancel") {
            layoutView.setColor(PriceFormatter.colors.resolve(context, R.attr.cancelOrderBg))
            txtOrderStatusToolbar.background = layoutView
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.cancelOrderTextColor))
        } else if (history.status == "AMORequestReceived") {
            layoutView.setColor(PriceFormatter.colors.resolve(context, R.attr.openOrderBg))
            txtOrderStatusToolbar.background = layoutView
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.openOrderTextColor))
        } else if (history.status == "ModifyAfterMarketOrderReqReceived") {
            layoutView.setColor(PriceFormatter.colors.resolve(context, R.attr.partialOrderBg))
            txtOrderStatusToolbar.background = layoutView
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.partialOrderTextColor))
        } else if (history.status == "Cancelled") {
            // Cancelled, CancelledAfterMarketOrder, PendingCancel and CancelReject all use the
            // cancel-order colours.
            layoutView.setColor(PriceFormatter.colors.resolve(context, R.attr.cancelOrderBg))
            txtOrderStatusToolbar.background = layoutView
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.cancelOrderTextColor))
        } else if (history.status == "CancelledAfterMarketOrder") {
            layoutView.setColor(PriceFormatter.colors.resolve(context, R.attr.cancelOrderBg))
            txtOrderStatusToolbar.background = layoutView
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.cancelOrderTextColor))
        } else {
            // Status matching is exact and case-sensitive. A null status, or a variant such as
            // "filled", lands here with a transparent background and light grey text.
            layoutView.setColor(Color.TRANSPARENT)
            txtOrderStatusToolbar.background = layoutView
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar)
                .setTextColor(PriceFormatter.colors.resolve(context, R.attr.textColorGreyLight))
        }
        val txtQuantity = dialog.findViewById<TextView>(R.id.txtQuantity)
        // The same quantity value is also written to txtTotalOrder and txtOrderQty below.
        txtQuantity.text = history.quantity
        val txtTime = dialog.findViewById<TextView>(R.id.txtTime)
        txtTime.text = history.exchangeTransactTime
        val txtPrice = dialog.findViewById<TextView>(R.id.txtPrice)
        // decimalDisplace must be non-null, and it is converted to Double before formatting. A
        // trailing space is appended to the formatted price.
        txtPrice.text = PriceFormatter.format(
            history.displayPrice,
            instrument.decimalDisplace!!.toDouble()
        ) + " "
        val txtProductType1 = dialog.findViewById<TextView>(R.id.txtProductType1)
        txtProductType1.text = history.productType
        val txtOrderID = dialog.findViewById<TextView>(R.id.txtOrderID)
        txtOrderID.text = history.orderID
        val txtExchangeOrderNo = dialog.findViewById<TextView>(R.id.txtExchangeOrderNo)
        txtExchangeOrderNo.text = history.orderNumber
        val txtCompletedOrder = dialog.findViewById<TextView>(R.id.txtCompletedOrder)
        txtCompletedOrder.text = history.filledQuantity
        val txtTotalOrder = dialog.findViewById<TextView>(R.id.txtTotalOrder)
        txtTotalOrder.text = history.quantity
        // A null executionPrice, or one exactly equal to "NaN", shows as a formatted "0.00". This
        // check is case-sensitive, while the traded-price check below ignores case, so "nan" is
        // formatted as a price here but replaced by "0.00" there.
        if (history.executionPrice != null && history.executionPrice != "NaN") {
            val txtAveragePrice = dialog.findViewById<TextView>(R.id.txtAveragePrice)
            txtAveragePrice.text = PriceFormatter.format(
                history.executionPrice,
                instrument.decimalDisplace!!.toDouble()
            )
        } else {
            val txtAveragePrice = dialog.findViewById<TextView>(R.id.txtAveragePrice)
            txtAveragePrice.text = PriceFormatter.format(
                "0.00",
                instrument.decimalDisplace!!.toDouble()
            )
        }
        // Limit and Market, matched ignoring case, show "-" because no trigger price applies. Any
        // other type, including a null orderType, formats triggerPrice with a trailing space.
        if (history.orderType.equals("Limit", true) || history.orderType.equals(
                "Market",
                true
            )
        ) {
            val txtTriggerPrice = dialog.findViewById<TextView>(R.id.txtTriggerPrice)
            txtTriggerPrice.text = "-"
        } else {
            val txtTriggerPrice = dialog.findViewById<TextView>(R.id.txtTriggerPrice)
            txtTriggerPrice.text = PriceFormatter.format(
                history.triggerPrice,
                instrument.decimalDisplace!!.toDouble()
            ) + " "
        }
        val txtDisclosedQty = dialog.findViewById<TextView>(R.id.txtDisclosedQty)
        txtDisclosedQty.text = history.disclosedQuantity
        // The instrument's segment is turned into a string and passed to
        // SessionConfig.getExchangeSegmentSafe. When the result is exactly "NSEFO", the field
        // reads "NA". Otherwise it keeps the record's disclosedQuantity.
        if (!SessionConfig.getExchangeSegmentSafe(instrument.exchangeSegment.toString())
                .equals("NSEFO")
        ) {
            txtDisclosedQty.text = history.disclosedQuantity
        } else {
            txtDisclosedQty.text = "NA"
        }
        // The traded price uses the same executionPrice as the average price. The one difference
        // is that a formatted value gets a trailing space here, while the "0.00" fallback does
        // not.
        if (history.executionPrice != null && !history.executionPrice.equals(
                "NaN",
                true
            )
        ) {
            val txtTradedPrice = dialog.findViewById<TextView>(R.id.txtTradedPrice)
            txtTradedPrice.text = PriceFormatter.format(
                history.executionPrice,
                instrument.decimalDisplace!!.toDouble()
            ) + " "
        } else {
            val txtTradedPrice = dialog.findViewById<TextView>(R.id.txtTradedPrice)
            txtTradedPrice.text = PriceFormatter.format(
                "0.00",
                instrument.decimalDisplace!!.toDouble()
            )
        }
        val txtTradedQty = dialog.findViewById<TextView>(R.id.txtTradedQty)
        // Traded quantity comes from filledQuantity, the same value shown in txtCompletedOrder.
        txtTradedQty.text = history.filledQuantity
        val txtOrderQty = dialog.findViewById<TextView>(R.id.txtOrderQty)
        txtOrderQty.text = history.quantity
        val txtOrderPrice = dialog.findViewById<TextView>(R.id.txtOrderPrice)
        txtOrderPrice.text = PriceFormatter.format(
            history.displayPrice,
            instrument.decimalDisplace!!.toDouble()
        ) + " "
        val textOrderType = dialog.findViewById<TextView>(R.id.textOrderType)
        textOrderType.text = history.orderType
        val txtPendingQty = dialog.findViewById<TextView>(R.id.txtPendingQty)
        // The pending quantity is taken from the record's remainingQuantity, not computed from
        // quantity minus filledQuantity.
        txtPendingQty.text = history.remainingQuantity
        val txtValidity = dialog.findViewById<TextView>(R.id.txtValidity)
        txtValidity.text = history.expiration
        val txtXTSOrderStatus = dialog.findViewById<TextView>(R.id.txtXTSOrderStatus)
        // The status text appears both here and in the toolbar badge. Only the badge is coloured.
        txtXTSOrderStatus.text = history.status
        // These views are hidden while keeping any text set earlier. For this layout, price and
        // quantity stay visible through txtOrderPrice and txtOrderQty instead.
        val lblLTP = dialog.findViewById<TextView>(R.id.lblLTP)
        lblLTP.visibility = View.GONE
        txtPrice.visibility = View.GONE
        val lblPrice = dialog.findViewById<TextView>(R.id.lblPrice)
        lblPrice.visibility = View.GONE
        txtQuantity.visibility = View.GONE
        val txtAtTheRate = dialog.findViewById<TextView>(R.id.txtAtTheRate)
        txtAtTheRate.visibility = View.GONE
        val txtOrderStatus = dialog.findViewById<TextView>(R.id.txtOrderStatus)
        txtOrderStatus.visibility = View.GONE
    }
}
