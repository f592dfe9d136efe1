/*
 * Builds a bottom-sheet dialog and fills it with one order's details. createOrderDialog builds the
 * dialog, stores the group data in the groupData field and then calls fillOrderDetails. To fill a
 * dialog from createDialog instead, pass it to bindOrderDetails, which stores the field and fills
 * in the same way. fillOrderDetails looks up each view by ID and writes instrument and Order
 * values into it. The field must be set before filling, because the series and every price that
 * uses decimalDisplace are read from the field, not from the parameter. Non-null assertions on
 * groupData, instrumentData and decimalDisplace make missing data throw rather than leave a view
 * blank.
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
import android.widget.Button
import android.widget.TextView
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.orderBook.Order

/**
 * Keeps no state but the last group data it was given, so one instance fills one order at a time.
 */
class OrderDetailDialog {

    // Set by createOrderDialog or bindOrderDetails; its instrument supplies the series and the price decimals.
    var groupData: AbstractExpandableDataProvider.Companion.GroupData? = null

    /**
     * Builds the bottom sheet from layoutId without filling any view. The four flags are passed to
     * BottomSheetDialogBuilder.build unchanged, with the same values as in createOrderDialog.
     */
    fun createDialog(context: Context, layoutId: Int): Dialog {
        return BottomSheetDialogBuilder().build(context, false, layoutId, true, false)
    }

    fun bindOrderDetails(mBottomSheetDialog: Dialog, groupData: AbstractExpandableDataProvider.Companion.GroupData?, context: Context) {
        // Throws if groupData is null. The series and price fields read this.groupData, so it
        // is set here before filling.
        this.groupData = groupData!!
        fillOrderDetails(mBottomSheetDialog, groupData, context)
    }

    /**
     * Creates the order detail bottom sheet dialog, keeps the group data and fills the dialog with it.
     *
     * @param context    the hosting activity or context
     * @param layoutId   the bottom sheet layout resource ID
     * @param groupData  the order group data to display
     */
    fun createOrderDialog(context: Context, layoutId: Int, groupData: AbstractExpandableDataProvider.Companion.GroupData?): Dialog {
        // The dialog has to exist before filling, because fillOrderDetails finds every view inside
        // it by ID.
        val dialog = BottomSheetDialogBuilder().build(context, false, layoutId, true, false)
        // Set before filling because fillOrderDetails reads this.groupData for the series and the
        // price decimals. A null groupData throws here, before any view is touched.
        this.groupData = groupData!!
        fillOrderDetails(dialog, groupData, context)
        return dialog
    }

    /**
     * Suppressed because literal strings such as "-", "NA" and the shortened status names are set
     * directly as view text.
     */
    @SuppressLint("SetTextI18n")
    fun fillOrderDetails(dialog: Dialog, groupData: AbstractExpandableDataProvider.Companion.GroupData, context: Context) {
        // A null instrumentData throws here. Each cast below also assumes the layout has a view of
        // that ID and type; a missing view gives null, and the cast then throws.
        val instrument = groupData.instrumentData!!
        (dialog.findViewById<View>(ViewIds.txtSymbolName) as TextView).text = ThemeUtils.getSymbolName(instrument)
        (dialog.findViewById<View>(ViewIds.txtScripExpire) as TextView).text = ThemeUtils.getScripExpiry(instrument)
        (dialog.findViewById<View>(ViewIds.txtExchange) as TextView).text = SessionConfig.getExchangeSegmentSafe(instrument.exchangeSegment.toString())

        (dialog.findViewById<View>(ViewIds.txtPrice) as TextView).visibility = View.GONE
        (dialog.findViewById<View>(ViewIds.lblPrice) as TextView).visibility = View.GONE
        (dialog.findViewById<View>(ViewIds.txtQuantity) as TextView).visibility = View.GONE
        (dialog.findViewById<View>(ViewIds.txtAtTheRate) as TextView).visibility = View.GONE

        // If the group's data is not an Order, this cast throws a ClassCastException and the rest
        // of the dialog stays unfilled.
        val order = groupData.data as Order

        // A non-editable order gets a disabled Modify button recoloured with textColorWhite. An
        // editable order leaves the button as the layout defines it.
        if (!order.editable) {
            (dialog.findViewById<View>(ViewIds.btnModify) as Button).isEnabled = false
            (dialog.findViewById<View>(ViewIds.btnModify) as Button).setTextColor(ThemeUtils.colorResolver.getThemeColor(context, R.attr.textColorWhite))
        }

        (dialog.findViewById<View>(ViewIds.txtTotalOrder) as TextView).text = order.quantity
        (dialog.findViewById<View>(ViewIds.txtCompletedOrder) as TextView).text = order.filledQuantity

        (dialog.findViewById<View>(ViewIds.txtOrderStatusToolbar) as TextView).text = order.status
        (dialog.findViewById<View>(ViewIds.txtOrderStatusToolbar) as TextView).gravity = Gravity.CENTER
        (dialog.findViewById<View>(ViewIds.txtOrderStatusToolbar) as TextView).setTextColor(Color.WHITE)
        (dialog.findViewById<View>(ViewIds.txtOrderType) as TextView).text = order.orderType

        // Matching is exact and case-sensitive. Any other action keeps the layout's colour and
        // background, though its text is still set further down.
        if (order.action == "BUY") {
            (dialog.findViewById<View>(ViewIds.txtAction) as TextView).setTextColor(ThemeUtils.colorResolver.getThemeColor(context, R.attr.buyTextColor))
            (dialog.findViewById<View>(ViewIds.txtAction) as TextView).background = ContextCompat.getDrawable(context, R.drawable.circular_ring_green_filled)
        } else if (order.action == "SELL") {
            (dialog.findViewById<View>(ViewIds.txtAction) as TextView).setTextColor(ThemeUtils.colorResolver.getThemeColor(context, R.attr.sellTextColor))
            (dialog.findViewById<View>(ViewIds.txtAction) as TextView).background = ContextCompat.getDrawable(context, R.drawable.circular_ring_red_filled)
        }

        (dialog.findViewById<View>(ViewIds.txtOrderStatus) as TextView).visibility = View.GONE

        // The toolbar status background is a plain drawable with a 5-pixel corner radius. The view
        // shows this same instance, so setting its colour after assigning it still changes what
        // the view shows.
        val modifySquareOff = GradientDrawable()
        modifySquareOff.setCornerRadius(5F)
        (dialog.findViewById<View>(ViewIds.txtOrderStatusToolbar) as TextView).background = modifySquareOff
        (dialog.findViewById<View>(ViewIds.txtOrderStatusToolbar) as TextView).gravity = Gravity.CENTER
        // The white text colour and the status text set above are both replaced here and just
        // below, by openOrderTextColor and by the possibly shortened status.
        modifySquareOff.setColor(ThemeUtils.colorResolver.getThemeColor(context, R.attr.openOrderBg))
        (dialog.findViewById<View>(ViewIds.txtOrderStatusToolbar) as TextView).background = modifySquareOff
        (dialog.findViewById<View>(ViewIds.txtOrderStatusToolbar) as TextView).setTextColor(ThemeUtils.colorResolver.getThemeColor(context, R.attr.openOrderTextColor))

        // After-market-order states are shown in a shortened form
        if (order.status.equals("ModifyAfterMarketOrderReqReceived", ignoreCase = true)){
        (dialog.findViewById<View>(ViewIds.txtOrderStatusToolbar) as TextView).text = "ModifyAMOReqRec"

        }else if (order.status.equals("CancelledAfterMarketOrder", ignoreCase = true)){
            (dialog.findViewById<View>(ViewIds.txtOrderStatusToolbar) as TextView).text = "CancelledAMO"

        }else{
            (dialog.findViewById<View>(ViewIds.txtOrderStatusToolbar) as TextView).text = order.status

        }

        (dialog.findViewById<View>(ViewIds.participantCodeValue) as TextView).text = order.participantCode
        // Reads this.groupData, not the parameter. With createOrderDialog and bindOrderDetails
        // both are the same object.
        val series = this.groupData?.instrumentData?.series
        (dialog.findViewById<View>(ViewIds.txtSeries) as TextView).text = series
        (dialog.findViewById<View>(ViewIds.txtAction) as TextView).text = order.action
        (dialog.findViewById<View>(ViewIds.txtQuantity) as TextView).text = order.quantity
        (dialog.findViewById<View>(ViewIds.modificationCountValue) as TextView).text = order.modificationCount
        (dialog.findViewById<View>(ViewIds.txtPrice) as TextView).text = ThemeUtils.getOrderPrice(groupData)
        (dialog.findViewById<View>(ViewIds.txtProductType) as TextView).text = order.productType
        (dialog.findViewById<View>(ViewIds.txtProductTypeValue) as TextView).text = order.productType
        // Product types "CO" and "BO" relabel the Cancel button with the exit string. Every other
        // type keeps the layout's label.
        if (order.productType == "CO" || order.productType == "BO"){
            (dialog.findViewById<View>(ViewIds.btnCancel) as Button).text = context.resources.getString(R.string.exit)
        }
        (dialog.findViewById<View>(ViewIds.txtTime) as TextView).text = ThemeUtils.getOrderTime(groupData)

         (dialog.findViewById<View>(ViewIds.txtModifiedBy) as TextView).text = order.modifiedByUser
        (dialog.findViewById<View>(ViewIds.txtIsAMO) as TextView).text = order.isAMO.toString()
        (dialog.findViewById<View>(ViewIds.txtValidity) as TextView).text = order.expiration
        // The expiry date is written only for "GTD" validity; otherwise the view keeps its layout
        // text. txtTime is set above from getOrderTime, but two lines down it is overwritten with
        // lastUpdateDateTime, which is what ends up shown.
        if (order.expiration=="GTD") (dialog.findViewById<View>(ViewIds.orderExpiryDateValue) as TextView).text = order.orderExpiryDate
        (dialog.findViewById<View>(ViewIds.boLegDetailValue) as TextView).text = order.boLegDetails
        (dialog.findViewById<View>(ViewIds.boLegIdValue) as TextView).text = order.boEntryOrderId
        (dialog.findViewById<View>(ViewIds.txtTime) as TextView).text = order.lastUpdateDateTime

        (dialog.findViewById<View>(ViewIds.txtOrderID) as TextView).text = order.orderID
        (dialog.findViewById<View>(ViewIds.txtExchangeOrderNo) as TextView).text = order.orderNumber
        // Limit and Market orders, in any letter case, have no trigger price, so "-" is shown.
        // Every other order type formats triggerPrice to the instrument's decimal places.
        if (order.orderType.equals("Limit", ignoreCase = true) || order.orderType.equals("Market", ignoreCase = true)) {
            (dialog.findViewById<View>(ViewIds.txtTriggerPriceValue) as TextView).text = "-"

        } else {
            // The decimal places come from the field's instrument, so a null decimalDisplace
            // throws here.
            val stopLossPrice = order.triggerPrice
            (dialog.findViewById<View>(ViewIds.txtTriggerPriceValue) as TextView).text = ThemeUtils.formatPrice(stopLossPrice, this.groupData!!.instrumentData!!.decimalDisplace!!.toDouble())
        }

        // A null execution price, or "NaN" in any case, falls back to formatting "0.00". Only a
        // real execution price gets the trailing space.
        if (order.executionPrice != null && !order.executionPrice.equals("NaN", ignoreCase = true)) {
            (dialog.findViewById<View>(ViewIds.txtTradedPrice) as TextView).text = ThemeUtils.formatPrice(order.executionPrice, this.groupData!!.instrumentData!!.decimalDisplace!!.toDouble()) + " "
        } else {
            (dialog.findViewById<View>(ViewIds.txtTradedPrice) as TextView).text = ThemeUtils.formatPrice("0.00", this.groupData!!.instrumentData!!.decimalDisplace!!.toDouble())
        }

        (dialog.findViewById<View>(ViewIds.txtTradedQty) as TextView).text = order.filledQuantity
        (dialog.findViewById<View>(ViewIds.txtOrderQty) as TextView).text = order.quantity

        (dialog.findViewById<View>(ViewIds.txtOrderPrice) as TextView).text = ThemeUtils.formatPrice(order.limitPrice, this.groupData!!.instrumentData!!.decimalDisplace!!.toDouble()) + " "
        (dialog.findViewById<View>(ViewIds.textOrderType) as TextView).text = order.orderType

        (dialog.findViewById<View>(ViewIds.txtPendingQty) as TextView).text = order.remainingQuantity
        (dialog.findViewById<View>(ViewIds.txtRequestID) as TextView).text = order.requestID
        // The formatted segment name is compared case-sensitively to "NSEFO". That segment shows
        // "NA" for disclosed quantity; any other name, for example "NSECM", shows
        // order.disclosedQuantity.
        if (!SessionConfig.getExchangeSegmentSafe(groupData.instrumentData!!.exchangeSegment.toString()).equals("NSEFO", ignoreCase = false)) {
            (dialog.findViewById<View>(ViewIds.txtDisclosedQty) as TextView).text = order.disclosedQuantity
        } else {
            (dialog.findViewById<View>(ViewIds.txtDisclosedQty) as TextView).text = "NA"
        }

        // This uses the same fallback as the traded price, with no trailing space. The "NaN" check
        // here is case-sensitive, so a value such as "nan" is passed to formatPrice here, while
        // the traded price above shows formatted "0.00" for it.
        if (order.executionPrice != null && order.executionPrice != "NaN") {
            (dialog.findViewById<View>(ViewIds.txtAveragePrice) as TextView).text = ThemeUtils.formatPrice(order.executionPrice, this.groupData!!.instrumentData!!.decimalDisplace!!.toDouble())
        } else {
            (dialog.findViewById<View>(ViewIds.txtAveragePrice) as TextView).text = ThemeUtils.formatPrice("0.00", this.groupData!!.instrumentData!!.decimalDisplace!!.toDouble())
        }
    }
}
