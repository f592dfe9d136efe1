/*
 * Fills a bottom-sheet dialog with the details of one order-book entry and styles it by the
 * order's side and status. createDialog builds a new dialog and updateOrderDetails rebinds an
 * existing one in place. Both store the group in the groupData field before calling
 * bindOrderDetails, because that method reads the instrument's series and price decimals from the
 * field rather than from its own argument. All other values come from the argument: its instrument
 * supplies the name, expiry and segment, and its data, cast to Order, supplies the order fields.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import androidx.core.content.ContextCompat
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.orderBook.Order

class OrderDetailsDialogHelper {

    /**
     * Holds the group bound last. bindOrderDetails needs it non-null, with a non-null
     * instrumentData and decimalDisplace, or the !! in its price lines throws.
     */
    @JvmField
    var groupData: GroupData? = null

    /**
     * A null groupData throws NullPointerException after the dialog is built but before anything
     * is bound.
     */
    fun createDialog(context: Context, dialogType: Int, groupData: GroupData?): Dialog {
        // The built dialog's layout must contain every id that bindOrderDetails looks up. For a
        // missing id, findViewById returns null and the following text or visibility assignment
        // throws.
        val dialog = BottomSheetDialogBuilder().build(context, false, dialogType, true, false)
        this.groupData = groupData!!
        bindOrderDetails(dialog, groupData, context)
        return dialog
    }

    /**
     * The dialog is rebound in place, and this.groupData is replaced first. Prices are
     * formatted with the decimals of the instrument passed here.
     */
    fun updateOrderDetails(mBottomSheetDialog: Dialog, data: GroupData?, context: Context) {
        // A null data throws here, before the field or the dialog changes.
        this.groupData = data!!
        bindOrderDetails(mBottomSheetDialog, data, context)
    }

    /**
     * Lint is silenced because literal strings such as "NA" and "CancelledAMO" are set as view
     * text.
     */
    @SuppressLint("SetTextI18n")
    fun bindOrderDetails(dialog: Dialog, data: GroupData, context: Context) {
        var drawable: GradientDrawable
        // Each !! on instrumentData throws if the group carries no instrument.
        dialog.findViewById<TextView>(ViewIds.txtSymbolName).text = AppUtils.getDisplayName(data.instrumentData!!)
        dialog.findViewById<TextView>(ViewIds.txtScripExpire)
            .text = AppUtils.getExpiryDate(data.instrumentData!!)
        dialog.findViewById<TextView>(ViewIds.txtExchange)
            .text = SessionConfig.getExchangeSegmentSafe(data.instrumentData!!.exchangeSegment.toString())
        // These five views are hidden on every bind. txtQuantity and txtPrice still receive text
        // further down, but it stays invisible.
        dialog.findViewById<TextView>(ViewIds.lblLTP).visibility = View.GONE
        dialog.findViewById<TextView>(ViewIds.txtPrice).visibility = View.GONE
        dialog.findViewById<TextView>(ViewIds.lblPrice).visibility = View.GONE
        dialog.findViewById<TextView>(ViewIds.txtQuantity).visibility = View.GONE
        dialog.findViewById<TextView>(ViewIds.txtAtTheRate).visibility = View.GONE
        // Throws ClassCastException when the group's data is not an Order.
        val order: Order = data.data as Order
        dialog.findViewById<TextView>(ViewIds.txtTotalOrder).text = order.quantity
        dialog.findViewById<TextView>(ViewIds.txtCompletedOrder).text = order.filledQuantity
        dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar).text = order.status
        dialog.findViewById<TextView>(ViewIds.txtOrderType).text = order.orderType
        dialog.findViewById<TextView>(ViewIds.txtRequestID).text = order.requestID
        dialog.findViewById<TextView>(ViewIds.txtMarketType).text = order.marketType
        // This is an exact, case-sensitive match. Any other value, including "buy" or null, gets
        // the sell colour and the red ring.
        if (order.action == "BUY") {
            dialog.findViewById<TextView>(ViewIds.txtAction)
                .setTextColor(AppUtils.getThemeColor(context, R.attr.buyTextColor))
            dialog.findViewById<TextView>(ViewIds.txtAction)
                .background = ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
        } else {
            dialog.findViewById<TextView>(ViewIds.txtAction)
                .setTextColor(AppUtils.getThemeColor(context, R.attr.sellTextColor))
            dialog.findViewById<TextView>(ViewIds.txtAction)
                .background = ContextCompat.getDrawable(context, R.drawable.circular_ring_red_filled)
        }
        dialog.findViewById<TextView>(ViewIds.txtOrderStatus).visibility =
            View.GONE
        // A new drawable is made on each bind, so a dialog's status background is never shared
        // with another dialog.
        drawable = GradientDrawable()
        drawable.cornerRadius = 5f
        dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
            .gravity = Gravity.CENTER
        // The statuses are matched exactly and case-sensitively. For any status not listed, none
        // of these branches runs, so the toolbar keeps its earlier background and text colour and
        // the rejected-reason row keeps its earlier visibility. On a rebind, those are the
        // previous order's values. Only Rejected, CancelReject and ReplaceReject show the
        // rejected-reason row.
        if (order.status == "Filled") {
            drawable.setColor(AppUtils.getThemeColor(context, R.attr.completedOrderBg))
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .background = drawable
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .setTextColor(AppUtils.getThemeColor(context, R.attr.completedOrderTextColor))
            dialog.findViewById<LinearLayout>(ViewIds.layoutRejectedReason).visibility =
                View.GONE
        } else if (order.status == "Rejected") {
            drawable.setColor(AppUtils.getThemeColor(context, R.attr.rejectedOrderBg))
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .background = drawable
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .setTextColor(AppUtils.getThemeColor(context, R.attr.rejectedOrderTextColor))
            dialog.findViewById<LinearLayout>(ViewIds.layoutRejectedReason).visibility =
                View.VISIBLE
        } else if (order.status == "CancelReject") {
            drawable.setColor(AppUtils.getThemeColor(context, R.attr.cancelOrderBg))
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .background = drawable
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .setTextColor(AppUtils.getThemeColor(context, R.attr.cancelOrderTextColor))
            dialog.findViewById<LinearLayout>(ViewIds.layoutRejectedReason).visibility =
                View.VISIBLE
        } else if (order.status == "ReplaceReject") {
            drawable.setColor(AppUtils.getThemeColor(context, R.attr.rejectedOrderBg))
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .background = drawable
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .setTextColor(AppUtils.getThemeColor(context, R.attr.rejectedOrderTextColor))
            dialog.findViewById<LinearLayout>(ViewIds.layoutRejectedReason).visibility =
                View.VISIBLE
        } else if (order.status == "Cancelled") {
            drawable.setColor(AppUtils.getThemeColor(context, R.attr.cancelOrderBg))
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .background = drawable
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .setTextColor(AppUtils.getThemeColor(context, R.attr.cancelOrderTextColor))
            dialog.findViewById<LinearLayout>(ViewIds.layoutRejectedReason).visibility =
                View.GONE
        } else if (order.status == "CancelledAfterMarketOrder") {
            drawable.setColor(AppUtils.getThemeColor(context, R.attr.cancelOrderBg))
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .background = drawable
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .setTextColor(AppUtils.getThemeColor(context, R.attr.cancelOrderTextColor))
            dialog.findViewById<LinearLayout>(ViewIds.layoutRejectedReason).visibility =
                View.GONE
        } else if (order.status == "PartiallyFilled") {
            drawable.setColor(AppUtils.getThemeColor(context, R.attr.partialOrderBg))
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .background = drawable
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar)
                .setTextColor(AppUtils.getThemeColor(context, R.attr.partialOrderTextColor))
            dialog.findViewById<LinearLayout>(ViewIds.layoutRejectedReason).visibility =
                View.GONE
        }
        // Long after-market-order statuses are shortened for the toolbar
        if (order.status.equals(
                "ModifyAfterMarketOrderReqReceived",
                true
            )
        ) {
            // This match ignores case, unlike the styling chain above. For example,
            // "cancelledaftermarketorder" is shortened here but gets no status colours.
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar).text = "ModifyAMOReqRec"
        } else if (order.status.equals(
                "CancelledAfterMarketOrder",
                true
            )
        ) {
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar).text = "CancelledAMO"
        } else {
            dialog.findViewById<TextView>(ViewIds.txtOrderStatusToolbar).text = order.status
        }
        // The series is read from the field, not from data, and shows nothing if the field or its
        // instrument is null. The price lines below have no such guard.
        dialog.findViewById<TextView>(ViewIds.txtSeries)
            .setText(if (null != groupData && null != groupData!!.instrumentData) groupData!!.instrumentData!!.series else null)
        dialog.findViewById<TextView>(ViewIds.txtAction).text = order.action
        dialog.findViewById<TextView>(ViewIds.txtQuantity).text = order.quantity
        // The decimals come from the field's instrument. The trailing space is part of the
        // displayed text.
        dialog.findViewById<TextView>(ViewIds.txtPrice).text =
            AppUtils.formatPrice(
                order.limitPrice,
                groupData!!.instrumentData!!.decimalDisplace!!.toDouble()
            ) + " "
        dialog.findViewById<TextView>(ViewIds.txtRejectedReason).text = order.rejectReason
        dialog.findViewById<TextView>(ViewIds.txtProductTypeValue).text = order.productType
        dialog.findViewById<TextView>(ViewIds.txtTime).text = AppUtils.getOrderTime(data)
        dialog.findViewById<TextView>(ViewIds.txtTriggerPrice).text =
            AppUtils.formatPrice(
                order.triggerPrice,
                groupData!!.instrumentData!!.decimalDisplace!!.toDouble()
            )
        // A missing price, or "NaN" in any letter case, shows as a formatted "0.00". In that
        // branch txtOrderValue is not written, so it keeps its previous text.
        if (null == order.executionPrice || order.executionPrice.equals(
                "NaN",
                true
            )
        ) {
            dialog.findViewById<TextView>(ViewIds.txtTradedPrice).text = AppUtils.formatPrice(
                "0.00",
                groupData!!.instrumentData!!.decimalDisplace!!.toDouble()
            )
        } else {
            // The order value is the quantity times the execution price. For example, quantity
            // "10" and price "250.5" give "2505.0", which is then formatted. Unlike the
            // neighbouring lines, this call takes its decimals from data rather than from the
            // field.
            dialog.findViewById<TextView>(ViewIds.txtOrderValue).text =
                AppUtils.formatPrice(
                    computeOrderValue(
                        order.quantity,
                        order.executionPrice
                    ),
                    data.instrumentData!!.decimalDisplace!!.toDouble()
                )
            dialog.findViewById<TextView>(ViewIds.txtTradedPrice).text =
                AppUtils.formatPrice(
                    order.executionPrice,
                    groupData!!.instrumentData!!.decimalDisplace!!.toDouble()
                ) + " "
        }
        dialog.findViewById<TextView>(ViewIds.txtExchangeOrderNo).text = order.orderNumber
        dialog.findViewById<TextView>(ViewIds.txtTradedTime).text = order.lastUpdateDateTime
        dialog.findViewById<TextView>(ViewIds.participantCodeValue).text = order.participantCode
        dialog.findViewById<TextView>(ViewIds.txtOrderID).text = order.orderID
        dialog.findViewById<TextView>(ViewIds.txtXTSOrderStatus).text = order.status
        dialog.findViewById<TextView>(ViewIds.txtValidity).text = order.expiration
        dialog.findViewById<TextView>(ViewIds.txtXTSOrderStatus).text = order.status
        dialog.findViewById<TextView>(ViewIds.txtTradedQty).text = order.filledQuantity
        dialog.findViewById<TextView>(ViewIds.txtOrderQty).text = order.quantity
        dialog.findViewById<TextView>(ViewIds.textOrderType).text = order.orderType
        dialog.findViewById<TextView>(ViewIds.txtProductType).text = order.productType
        dialog.findViewById<TextView>(ViewIds.txtPendingQty).text = order.remainingQuantity
        // Empty or non-numeric quantity or price strings make computeOrderValue throw
        // NumberFormatException.
        val mSegment: String? =
            SessionConfig.getExchangeSegmentSafe(data.instrumentData!!.exchangeSegment.toString())
        // The comparison is case-sensitive, and a null segment does not equal "NSEFO", so that
        // case falls to the disclosed quantity.
        if (mSegment.equals("NSEFO", false)) {
            dialog.findViewById<TextView>(ViewIds.txtDisclosedQty).text = "NA"
        } else {
            dialog.findViewById<TextView>(ViewIds.txtDisclosedQty).text =
                order.disclosedQuantity
        }
        // This check is case-sensitive, unlike the traded-price check above. A value such as "nan"
        // therefore reaches formatPrice here, while it was replaced by "0.00" above.
        if (order.executionPrice == null || order.executionPrice == "NaN") {
            dialog.findViewById<TextView>(ViewIds.txtAveragePrice).text = AppUtils.formatPrice(
                "0.00",
                groupData!!.instrumentData!!.decimalDisplace!!.toDouble()
            )
        } else {
            dialog.findViewById<TextView>(ViewIds.txtAveragePrice).text =
                AppUtils.formatPrice(
                    order.executionPrice,
                    groupData!!.instrumentData!!.decimalDisplace!!.toDouble()
                )
        }
        // Shows the order's bo leg details and bo entry order id as received, including when they
        // are null.
        dialog.findViewById<TextView>(ViewIds.boLegDetailValue).text = order.boLegDetails
        dialog.findViewById<TextView>(ViewIds.boLegIdValue).text = order.boEntryOrderId
    }

    /**
     * Parses both strings as Double and returns their product as Double.toString. For example, "3"
     * and "100.25" give "300.75". A null price throws NullPointerException at the !!, and a
     * non-numeric quantity or price throws NumberFormatException. bindOrderDetails calls this only
     * when executionPrice is non-null and is not "NaN" in any letter case.
     */
    fun computeOrderValue(quantity: String, price: String?): String {
        val qty = quantity.toDouble()
        val mPrice = price?.toDouble()
        return (qty * mPrice!!).toString()
    }

}
