/*
 * Builds a bottom-sheet dialog that shows the details of one order and fills its views from a
 * GroupData whose data field holds an Order. createOrderDialog builds the dialog, stores the
 * GroupData in the groupData field and then calls bindOrderData. bindOrderData reads both its data
 * parameter and that stored field: series and every price's decimal setting come from the field.
 * Calling bindOrderData on its own before groupData is set therefore throws at the first price
 * formatting. Binding splits the instrument display name for futures and options, chooses button
 * visibility from the order's flags, colours the status badge by status string and formats prices
 * with the instrument's decimal setting.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.orderBook.Order
import androidx.core.content.ContextCompat

class OrderDetailsDialogHelper2 {

    /**
     * Holds the GroupData from the last createOrderDialog call. bindOrderData reads it with !! for
     * price decimals and with ?. for the series, and nothing in this class clears it.
     */
    @JvmField
    var groupData: GroupData? = null

    /**
     * Builds the dialog through BottomSheetDialogBuilder with the given layout resource and binds
     * it before returning it. The layout must contain every view id that bindOrderData looks up,
     * or that lookup yields null and the following property access throws.
     */
    fun createOrderDialog(context: Context, layout: Int, data: GroupData?): Dialog {
        val dialog =
            BottomSheetDialogBuilder().build(
                context,
                false,
                layout,
                false,
                false
            )
        // The parameter is nullable, but a null here throws before any binding. The field is
        // assigned before bindOrderData runs so that its reads of groupData see the same object as
        // its data parameter.
        groupData = data!!
        bindOrderData(dialog, data, context)
        return dialog
    }

    /**
     * Fills every view of the dialog in one pass. The order of blocks matters because several
     * later blocks overwrite what earlier ones set: button visibility, the status badge colours
     * and the trigger price text.
     */
    @SuppressLint("SetTextI18n")
    fun bindOrderData(dialog: Dialog, data: GroupData, context: Context) {


        // The contains(" ") check guarantees that split yields at least two parts, so index 1
        // exists. For example "ABC 28MAR" shows "ABC" as the symbol and "28MAR" as the expiry, and
        // any parts after the second are dropped.
        if (SessionConfig.getInstrumentType(data.instrumentData!!.instrumentType.toString())?.toString() == "Futures"
            && data.instrumentData!!.displayName!!.contains(" ")
        ) {
            val listData = data.instrumentData!!.displayName!!.split(" ")
            dialog.findViewById<TextView>(R.id.txtSymbolName).text = listData[0]
            dialog.findViewById<TextView>(R.id.txtScripExpire).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtScripExpire).text = listData[1]
        } else if (SessionConfig.getInstrumentType(
                data.instrumentData!!.instrumentType.toString()
            )?.toString() == "Options"
            && data.instrumentData!!.displayName!!.contains(" ")
        ) {
            // For options, every part except the second goes into the symbol text. For example
            // "ABC 28MAR 100 CE" gives expiry "28MAR".
            val listData = data.instrumentData!!.displayName!!.split(" ")
            val n = listData.size
            var text = ""
            // the symbol name leaves out the second part, which is shown as the expiry
            for (i in 0 until n) {
                if (i != 1) {
                    // Each kept part is prefixed with a space, so the result starts with one: the
                    // example above yields " ABC 100 CE".
                    text += " " + listData[i]
                }
            }
            dialog.findViewById<TextView>(R.id.txtSymbolName).text = text
            dialog.findViewById<TextView>(R.id.txtScripExpire).visibility = View.VISIBLE
            dialog.findViewById<TextView>(R.id.txtScripExpire).text = listData[1]
        } else {
            // In this branch txtScripExpire is neither shown nor filled, so it keeps whatever
            // visibility and text the layout gives it.
            dialog.findViewById<TextView>(R.id.txtSymbolName).text =
                data.instrumentData!!.displayName
        }


        dialog.findViewById<TextView>(R.id.txtExchange)
            .text = SessionConfig.getExchangeSegmentSafe(data.instrumentData!!.exchangeSegment.toString())

        // This is an unchecked cast to a non-null type: a data value that is null or not an Order
        // throws here.
        val order = data.data as Order
        // Modify is hidden when the order is not editable or its status is OpenPending. The
        // cancelable block below writes btnRepeatOrder again, so its final visibility depends only
        // on cancelable. For example, editable=false with cancelable=true leaves Repeat hidden.
        if (!order.editable) {
            dialog.findViewById<Button>(R.id.btnModify).visibility = View.GONE
            dialog.findViewById<Button>(R.id.btnRepeatOrder).visibility = View.VISIBLE
        } else if( order.status == "OpenPending" ){
            dialog.findViewById<Button>(R.id.btnModify).visibility = View.GONE
            dialog.findViewById<Button>(R.id.btnRepeatOrder).visibility = View.VISIBLE
        }
        else {
            dialog.findViewById<Button>(R.id.btnModify).visibility = View.VISIBLE
            dialog.findViewById<Button>(R.id.btnRepeatOrder).visibility = View.GONE
        }

        // Runs after the editable block and overrides its Repeat setting: Repeat is visible
        // exactly when Cancel is hidden.
        if (!order.cancelable) {
            dialog.findViewById<Button>(R.id.btnCancel).visibility = View.GONE
            dialog.findViewById<Button>(R.id.btnRepeatOrder).visibility = View.VISIBLE
        } else {
            dialog.findViewById<Button>(R.id.btnCancel).visibility = View.VISIBLE
            dialog.findViewById<Button>(R.id.btnRepeatOrder).visibility = View.GONE
        }

        dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).text = order.status


        dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).gravity = Gravity.CENTER

        dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(Color.WHITE)
        // A single GradientDrawable serves as the badge background. The view keeps a reference to
        // it, so each later setColor or setStroke on shape recolours the badge already shown.
        val shape = GradientDrawable()
        shape.cornerRadius = 5f

        dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
        dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).gravity = Gravity.CENTER
        // These are default open-order colours; the status chain below replaces them for most
        // statuses. Statuses that reach the final else keep this text colour.
        shape.setColor(AppUtils.getThemeColor(context, R.attr.openOrderBg))
        dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
        dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
            AppUtils.getThemeColor(
                context,
                R.attr.openOrderTextColor
            )
        )

        // Only "BUY" and "SELL" match, both case-sensitive. Any other action leaves txtAction's
        // colour and background as the layout defines them.
        if (order.action == "BUY") {
            dialog.findViewById<TextView>(R.id.txtAction).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.buyTextColor
                )
            )
            dialog.findViewById<TextView>(R.id.txtAction).background =
                ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
        } else if (order.action == "SELL") {
            dialog.findViewById<TextView>(R.id.txtAction).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.sellTextColor
                )
            )
            dialog.findViewById<TextView>(R.id.txtAction).background =
                ContextCompat.getDrawable(context, R.drawable.circular_ring_red_filled)
        }

        // Exact, case-sensitive comparison against the status string. Each branch sets the badge
        // fill and text colour, and some also relabel the pending-quantity label.
        if (order.status == "Complete") {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.completedOrderBg))
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.completedOrderTextColor
                )
            )
        } else if (order.status == "Rejected") {
            // Relabels the column that shows remainingQuantity further down, so for rejected
            // orders that number appears under "Rejected Qty".
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Rejected Qty"
            shape.setColor(AppUtils.getThemeColor(context, R.attr.rejectedOrderBg))
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.rejectedOrderTextColor
                )
            )
        } else if (order.status == "CancelReject") {
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Rejected Qty"
            shape.setColor(AppUtils.getThemeColor(context, R.attr.rejectedOrderBg))
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.rejectedOrderTextColor
                )
            )
        } else if (order.status == "ReplaceReject") {
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Rejected Qty"
            shape.setColor(AppUtils.getThemeColor(context, R.attr.rejectedOrderBg))
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.rejectedOrderTextColor
                )
            )
        } else if (order.status == "Cancelled") {
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Cancelled Qty"
            shape.setColor(AppUtils.getThemeColor(context, R.attr.cancelOrderBg))
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.cancelOrderTextColor
                )
            )
        } else if (order.status == "CancelledAfterMarketOrder") {
            // Uses the rejected colour pair while labelling the quantity as cancelled.
            dialog.findViewById<TextView>(R.id.lblPendingQty).text = "Cancelled Qty"
            shape.setColor(AppUtils.getThemeColor(context, R.attr.rejectedOrderBg))
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.rejectedOrderTextColor
                )
            )
        } else if (order.status == "Open" || order.status == "New" || order.status == "Partially Filled") {
            // "Partially Filled" is matched with its space, unlike the other camel-case statuses.
            shape.setColor(AppUtils.getThemeColor(context, R.attr.openOrderBg))
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.openOrderTextColor
                )
            )
        } else if (order.status == "Triggered") {
            // Triggered is the only status in this chain that uses the partial-order colour pair.
            shape.setColor(AppUtils.getThemeColor(context, R.attr.partialOrderBg))
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.partialOrderTextColor
                )
            )
        } else if (order.status == "Replaced") {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.openOrderBg))
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.openOrderTextColor
                )
            )
        } else if (order.status == "TriggerPending") {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.openOrderBg))
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.openOrderTextColor
                )
            )
        } else if (order.status == "OpenPending") {
            shape.setColor(AppUtils.getThemeColor(context, R.attr.openOrderBg))
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.openOrderTextColor
                )
            )
        } else if (order.status == "AMORequestReceived") {   // for amo order
            shape.setColor(AppUtils.getThemeColor(context, R.attr.openOrderBg))
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.openOrderTextColor
                )
            )
        } else if (order.status == "ModifyAfterMarketOrderReqReceived") {   // for amo order modify
            shape.setColor(AppUtils.getThemeColor(context, R.attr.openOrderBg))
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).setTextColor(
                AppUtils.getThemeColor(
                    context,
                    R.attr.openOrderTextColor
                )
            )
        } else {
            // Any unlisted status, including a null one, gets an outlined badge with a transparent
            // fill. Its text colour stays the open-order colour set before the chain.
            shape.setStroke(1, Color.parseColor("#3c3d3d"))
            shape.setColor(Color.TRANSPARENT)
            dialog.findViewById<TextView>(R.id.txtOrderStatusToolbar).background = shape
        }

        // Plain text fields take the Order's values unformatted.
        dialog.findViewById<TextView>(R.id.participantCodeValue).text = order.participantCode

        // Reads the stored field rather than the data parameter. A null anywhere in the chain
        // leaves the TextView empty.
        dialog.findViewById<TextView>(R.id.txtSeries).text = groupData?.instrumentData?.series
        dialog.findViewById<TextView>(R.id.txtAction).text = order.action
        dialog.findViewById<TextView>(R.id.txtQuantity).text = order.quantity
        dialog.findViewById<TextView>(R.id.modificationCountValue).text = order.modificationCount
        // Shows the latest traded price from market data, not a price taken from the order. It is
        // empty when the market data or its touchline is null.
        dialog.findViewById<TextView>(R.id.txtPrice).text = data.marketData?.touchline?.lastTradedPrice?.toString()
        dialog.findViewById<TextView>(R.id.txtProductTypeValue).text = order.productType

        // For "CO" and "BO" product types the cancel button reads the exit string. Its visibility
        // is still decided by cancelable above.
        if (order.productType == "CO" || order.productType == "BO") {
            dialog.findViewById<Button>(R.id.btnCancel).text =
                context.resources.getString(R.string.exit)
        }
        dialog.findViewById<TextView>(R.id.txtModifiedBy).text = order.modifiedByUser
        dialog.findViewById<TextView>(R.id.txtIsAMO).text = order.isAMO.toString()

        dialog.findViewById<TextView>(R.id.txtValidity).text = order.expiration

        dialog.findViewById<TextView>(R.id.boLegDetailValue).text = order.boLegDetails
        dialog.findViewById<TextView>(R.id.boLegIdValue).text = order.boEntryOrderId
        dialog.findViewById<TextView>(R.id.txtTime).text = order.lastUpdateDateTime
        dialog.findViewById<TextView>(R.id.txtOrderID).text = order.orderID
        dialog.findViewById<TextView>(R.id.txtExchangeOrderNo).text = order.orderNumber
        // Every PriceFormatter.formatPrice call in this method requires instrumentData and decimalDisplace
        // to be non-null. A null throws.
        dialog.findViewById<TextView>(R.id.txtTriggerPriceValue).text =
            PriceFormatter.formatPrice(order.triggerPrice, groupData!!.instrumentData!!.decimalDisplace!!.toDouble())

        // Overwrites the formatted trigger price set just above: Limit and Market orders, matched
        // ignoring case, show "-", and every other type shows the raw triggerPrice string without
        // formatting. The formatting call above still runs first and still throws if the decimal
        // setting is missing.
        if (order.orderType.equals("Limit", true) || order.orderType.equals("Market", true)) {
            dialog.findViewById<TextView>(R.id.txtTriggerPriceValue).text = "-"
        } else {
            dialog.findViewById<TextView>(R.id.txtTriggerPriceValue).text = order.triggerPrice
        }

        // A null execution price or "NaN" in any letter case falls back to a formatted "0.00".
        // Otherwise the formatted price gets a trailing space appended.
        if (order.executionPrice != null && !order.executionPrice.equals("NaN", true)) {
            dialog.findViewById<TextView>(R.id.txtTradedPrice).text = StringBuilder().append(
                PriceFormatter.formatPrice(order.executionPrice, 
                    groupData!!.instrumentData!!.decimalDisplace!!.toDouble()
                )
            )
                .append(" ").toString()
        } else {
            dialog.findViewById<TextView>(R.id.txtTradedPrice).text =
                PriceFormatter.formatPrice("0.00", groupData!!.instrumentData!!.decimalDisplace!!.toDouble())
        }


        // Filled, ordered and remaining quantities come straight from the Order as strings.
        dialog.findViewById<TextView>(R.id.txtTradedQty).text = order.filledQuantity
        dialog.findViewById<TextView>(R.id.txtOrderQty).text = order.quantity
        // The limit price is formatted with the same decimal setting and a trailing space, with no
        // NaN or null fallback before the formatter call.
        dialog.findViewById<TextView>(R.id.txtOrderPrice).text =
            StringBuilder().append(
                PriceFormatter.formatPrice(order.limitPrice, groupData!!.instrumentData!!.decimalDisplace!!.toDouble())
            )
                .append(" ").toString()
        dialog.findViewById<TextView>(R.id.textOrderType).text = order.orderType
        // This label may read "Rejected Qty" or "Cancelled Qty", depending on the status branch
        // taken above.
        dialog.findViewById<TextView>(R.id.txtPendingQty).text = order.remainingQuantity

        // Compares the name returned by getExchangeSegmentSafe. Only an exact "NSEFO" shows "NA"
        // in place of the disclosed quantity.
        if (SessionConfig.getExchangeSegmentSafe(
                data.instrumentData!!.exchangeSegment.toString()
            ).equals("NSEFO")
        ) {
            dialog.findViewById<TextView>(R.id.txtDisclosedQty).text = "NA"
        } else {
            dialog.findViewById<TextView>(R.id.txtDisclosedQty).text = order.disclosedQuantity
        }


        // Same fallback as the traded price but without the trailing space. This check compares
        // against "NaN" case-sensitively, so other casings reach the formatter here.
        if (order.executionPrice != null && order.executionPrice != "NaN") {
            dialog.findViewById<TextView>(R.id.txtAveragePrice).text =
                PriceFormatter.formatPrice(order.executionPrice, groupData!!.instrumentData!!.decimalDisplace!!.toDouble())
        } else {
            dialog.findViewById<TextView>(R.id.txtAveragePrice).text =
                PriceFormatter.formatPrice("0.00", groupData!!.instrumentData!!.decimalDisplace!!.toDouble())
        }


    }

}
