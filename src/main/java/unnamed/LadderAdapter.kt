/*
 * Binds one RecyclerView row per ladder price and drives the order actions started from those
 * rows. Each row shows market bid and ask quantities, the totals of the user's own resting buy and
 * sell orders at that price, and a highlight when the price equals ltp. A long press on a bid or
 * ask cell places a new limit order. Touching a cell that shows an own-order total starts a drag,
 * which BidDragListener or AskDragListener turn into a modify or a cancel through
 * placeOrderFromDrag and showCancelOrderDialog. When a transaction password is required and none
 * is stored, the confirm dialogs first save the order details in adapter fields.
 * showTransactionPasswordDialog then reads those fields once the password passes validation. All
 * requests are built by createPlaceOrder and createModifyOrder from the presenter's instrument
 * details and data manager.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import br.com.zbra.androidlinq.Linq
import br.com.zbra.androidlinq.Predicate
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.order.ModifyOrder
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity

/**
 * ladderViewModel supplies the order lists, quantity maps, instrument details and data manager;
 * ladderFragment supplies the layout that hosts the drag indicator.
 */
class LadderAdapter(listItemLadders: ArrayList<Double>, internal val context: Context, private val ladderFragment: LadderFragment, internal val ladderViewModel: LadderPresenter) : RecyclerView.Adapter<LadderAdapter.LadderViewHolder>() {

    /**
     * Each bound row parses its formatted price back to a Double and compares it with this
     * exactly. For example, ltp 101.5 highlights the row whose text reads 101.50.
     */
    var ltp: Double = 0.toDouble()

    /**
     * Holds the last bound row whose price matched ltp; binding a non-matching row leaves it
     * unchanged.
     */
    internal var highlightedPosition: Int = 0
    /**
     * Set on ACTION_DOWN in a non-empty bid or ask cell. The drag listeners compare its id with
     * their own column before handling any event.
     */
    internal var draggedView: View? = null
    /**
     * A single TextView shared by all rows. The drag listeners add it to layout while a drag
     * hovers a cell and remove it on exit or drop.
     */
    internal var valueView: TextView? = null

    /**
     * Height of the ask or bid cell recorded at DRAG_STARTED, used for valueView's layout params.
     */
    internal var draggedHeight: Int = 0
    internal var draggedWidth: Int = 0
    /**
     * Left margin for valueView. The ask listener sets it to its cell's x, the bid listener to 0.
     */
    internal var dragX: Int = 0
    /**
     * Target row for a modify that is sent after the transaction password is entered.
     */
    internal var transPosition:Int = 0
    /**
     * Row where the current drag began. Its price identifies the resting order that is moved or
     * cancelled, here and in the drag listeners.
     */
    internal var selectedPosition: Int = 0
    /**
     * orderPrice, orderQuantity, side and isModifying are stored by the confirm dialogs and read
     * later by the password dialog's OK handler. A second confirmation before the password is
     * entered overwrites them.
     */
    var orderPrice: Double = 0.0
    var orderQuantity: Int = 0
    /**
     * 1 means buy; any other value means sell.
     */
    var side:Int = 0
    /**
     * In the password dialog, true sends a new order through placeOrder and false modifies the
     * resting order at selectedPosition.
     */
    var isModifying:Boolean = false

    /**
     * Row i shows ladderPrices[i]. selectedPosition and transPosition index into this list, so
     * replacing it changes which prices those positions denote.
     */
    internal var ladderPrices = listItemLadders

    /**
     * May be null; every add and remove of valueView goes through a safe call.
     */
    internal val layout = ladderFragment.ladderLayout

    /**
     * Created in onCreateViewHolder; the long-click handlers skip all checks while it is still
     * null.
     */
    private var validator: OrderValidator? = null

    /**
     * Rebinds every row against the new list; stored positions are not remapped.
     */
    fun setLadderPrices(list: ArrayList<Double>){
        ladderPrices = list
        notifyDataSetChanged()
    }

    /**
     * Shows the transaction password dialog. On valid input it stores the password and sends the
     * order described by the fields saved beforehand. showConfirmOrderDialog and
     * showModifyOrderDialog set those fields before calling it.
     */
    @SuppressLint("InflateParams")
    fun showTransactionPasswordDialog() {

        try {
            val builder = AlertDialog.Builder(context)
            // The cast requires context to be a MainActivity; any other type throws, and the catch
            // below prints the error.
            val inflater = (context as MainActivity).layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_transaction_password, null)
            builder.setView(dialogView)
            builder.setCancelable(false)

            val inputTransPwd = dialogView.findViewById<EditText>(ViewIds.inputTransPwd)
            inputTransPwd.transformationMethod = PasswordTransformation()
            // Input is limited to 12 characters here, and validatePassword below also requires at
            // least 6.
            inputTransPwd.filters = arrayOf(SymbolInputFilter, InputFilter.LengthFilter(12))
            inputTransPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD



            // These placeholder listeners make the builder create the two buttons. The positive
            // handler is replaced after show(), because getButton returns the button only once the
            // dialog is shown. The replacement also keeps the dialog open when a check fails.
            builder.setPositiveButton(context.resources.getString(R.string.yes), PasswordOkListener)
            builder.setNegativeButton(context.resources.getString(R.string.no), PasswordCancelListener)

            val alert = builder.create()
            val inflater1 = LayoutInflater.from(context)
            //noinspection InflateParams
            val titleView = inflater1.inflate(R.layout.custom_alert_dailog_title, null)
            val customTitle = titleView.findViewById<TextView>(R.id.customTitle)
            val customIcon = titleView.findViewById<ImageView>(R.id.icon)


            customTitle.visibility = View.VISIBLE
            customIcon.visibility = View.GONE

            customTitle.text = context.resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
            alert.setCustomTitle(titleView)
            alert.show()
            // Checks run in order: empty input shows a toast, then validatePassword must return
            // OK, compared without case. Only then does the order go out.
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { v ->

                if (inputTransPwd.text.toString().isEmpty()) {
                    Toast.makeText(context, R.string.PLAC_ORD_EMPTY_PWD, Toast.LENGTH_SHORT).show()
                } else if (!validator!!.validatePassword(inputTransPwd, 6, 12).equals("OK", true)) {
                    val mesage = context.getString(R.string.invalid_password_try_again)
                    ToastHelper.showToast(mesage, context)
                } else {
                    // Once stored, a non-empty password makes the confirm dialogs skip this dialog
                    // on later orders.
                    ladderViewModel.dataManager.setTranPassword(inputTransPwd.text.toString())

                    // For a new order the price is orderPrice. createPlaceOrder ignores
                    // orderQuantity here and uses the ladder quantity from the data manager,
                    // because isModifying is true.
                    if (isModifying){
                        if (side == 1) {
                            ladderViewModel
                                    .placeOrder(createPlaceOrder(orderPrice, orderQuantity, "BUY",isModifying),
                                            ladderViewModel.dataManager.getLadderOrderQty(), "BUY")
                        } else {
                            ladderViewModel
                                    .placeOrder(createPlaceOrder(orderPrice, orderQuantity, "SELL",isModifying),
                                            ladderViewModel.dataManager.getLadderOrderQty(), "SELL")
                        }
                    }else{
                        if (side == 1){
                            // Finds the buy order resting at the drag's source price and moves it
                            // to ladderPrices[transPosition] with orderQuantity. If none matches,
                            // nothing is sent but the dialog still closes.
                            val item = Linq.stream<LadderOrderItem>(ladderViewModel.buyOrders).filter(Predicate<LadderOrderItem> { item -> item.limitPrice == ladderPrices[selectedPosition] }).firstOrNull()

                            if (item != null) {

                                ladderViewModel
                                        .modifyOrder(createModifyOrder(ladderPrices[transPosition], orderQuantity,
                                                0, "BUY", item.orderId),
                                                orderQuantity, "BUY")

                            }
                        }else{
                            // The sell-side counterpart: it finds the sell order at the source
                            // price and moves it to the stored target row.
                            val item = Linq.stream<LadderOrderItem>(ladderViewModel.sellOrders).filter(Predicate<LadderOrderItem> { item -> item.limitPrice == ladderPrices[selectedPosition] }).firstOrNull()

                            if (item != null) {

                                ladderViewModel
                                        .modifyOrder(createModifyOrder(ladderPrices[transPosition], orderQuantity,
                                                0, "SELL", item.orderId),
                                                orderQuantity, "SELL")

                            }
                        }
                    }
                    // Dismissing only in this branch keeps the dialog open after an empty or
                    // invalid password, so the user can retry.
                    alert.dismiss()
                }





            }

            // Applied after show(), once the dialog's buttons exist.
            DialogHelper.setButtonTextSize(alert)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds a DAY limit PlaceOrder with disclosed quantity 0 from the first instrument in
     * details. details must be non-null with at least one instrument, or the !! and [0] accesses
     * throw. When isModifying is true the quantity comes from the data manager's ladder quantity,
     * not from quantity; for example, a ladder quantity of 75 gives qty 75 whatever quantity
     * holds.
     */
    private fun createPlaceOrder(limitPrice: Double, quantity: Int, transactionType: String,
                                 isModifying: Boolean): PlaceOrder {
        val userId = ladderViewModel.dataManager.getUserId()
        val clientId = ladderViewModel.dataManager.getClientId()
        val strTransactionType = transactionType
        val disclosedQty = "0"
        var exchangeSegment = ladderViewModel.details!!.instrument[0].exchangeSegment.toString()

        // Throws if getExchangeSegmentSafe returns null.
        exchangeSegment = SessionConfig.getExchangeSegmentSafe(exchangeSegment)!!

        val productType = "DAY"
        val orderType = "Limit"
        val strLimitPrice = limitPrice.toString()
        val accountId = ladderViewModel.dataManager.getLadderProductType()
        val qty = if (isModifying) ladderViewModel.dataManager.getLadderOrderQty() else quantity.toString()
        // Joins the instrument ID and the mapped segment with an underscore; for example, ID 2885
        // and segment S give 2885_S.
        val exTokenSymbol = (ladderViewModel.details!!.instrument[0].exchangeInstrumentID.toString() + "_" +
                SessionConfig.getExchangeSegmentSafe(ladderViewModel.details!!.instrument[0].exchangeSegment.toString())!!)
        var symbol = ""

        // Equity instruments use nameWithSeries and all others use displayName; a null in the
        // chosen field throws.
        val instType = SessionConfig.getInstrumentType(ladderViewModel.details!!.instrument[0].instrumentType.toString())

        if (instType == "Equity") {
            symbol = ladderViewModel.details!!.instrument[0].nameWithSeries!!
        } else {
            symbol = ladderViewModel.details!!.instrument[0].displayName!!
        }

        // The password may be empty here when the password feature is disabled, since the confirm
        // dialogs only demand one when it is enabled.
        val transPwd = ladderViewModel.dataManager.getTranPassword()
        val token = ladderViewModel.dataManager.getMemberId()
        val uniqueOrderId = ""
        val deviceInfo = "MobileAndroid"
        val orderPlacedSource = "NORMAL"
        val coverOrderPrice = "0.00"
        // Validity is today's date string from DateUtils2.
        val orderValidity = DateUtils2.instance.currentDashMonthDate()


        return PlaceOrder(userId, clientId, strTransactionType, disclosedQty, exchangeSegment,
                productType, strLimitPrice,
                orderType, accountId, qty, exTokenSymbol, symbol, transPwd, false, token,
                uniqueOrderId, deviceInfo, orderPlacedSource, coverOrderPrice, orderValidity)

    }

    /**
     * Builds a DAY limit ModifyOrder for orderId from the first instrument in details. The
     * quantity sent is quantity + previousQty, and previousQty also becomes the disclosed
     * quantity. For example, quantity 50 and previousQty 0 give order quantity 50 and disclosed 0.
     */
    private fun createModifyOrder(limitPrice: Double, quantity: Int, previousQty: Int,
                                  transactionType: String, orderId: String): ModifyOrder {

        val qty = quantity + previousQty
        val userId = ladderViewModel.dataManager.getUserId()
        val clientId = ladderViewModel.dataManager.getClientId()
        val strTransactionType = transactionType
        // Segment mapping, symbol choice and the non-null requirements are the same as in
        // createPlaceOrder.
        var exchangeSegment = ladderViewModel.details!!.instrument[0].exchangeSegment.toString()

        exchangeSegment = SessionConfig.getExchangeSegmentSafe(exchangeSegment)!!

        val disclosedQty = previousQty.toString()
        val strOrderType = "LIMIT"
        val strLimitPrice = limitPrice.toString()
        val productType = "DAY"
        val accountId = ladderViewModel.dataManager.getLadderProductType()
        val orderQuantity = qty.toString()
        val exTokenSymbol = (ladderViewModel.details!!.instrument[0].exchangeInstrumentID.toString() + "_" +
                SessionConfig.getExchangeSegmentSafe(ladderViewModel.details!!.instrument[0].exchangeSegment.toString())!!)
        var symbol = ""

        val instType = SessionConfig.getInstrumentType(ladderViewModel.details!!.instrument[0].instrumentType.toString())

        if (instType == "Equity") {
            symbol = ladderViewModel.details!!.instrument[0].nameWithSeries!!
        } else {
            symbol = ladderViewModel.details!!.instrument[0].displayName!!
        }

        // Reads the transaction password stored by the password dialogs, if any.
        val transPwd = ladderViewModel.dataManager.getTranPassword()
        val token = ladderViewModel.dataManager.getMemberId()
        val deviceInfo = "MobileAndroid"

        val coverOrderPrice = "0.00"
        val orderValidity = DateUtils2.instance.currentDashMonthDate()


        return ModifyOrder(userId, clientId, strTransactionType, "0", exchangeSegment, productType,
                disclosedQty, strLimitPrice, orderId, strOrderType, accountId, orderQuantity, exTokenSymbol,
                symbol, transPwd, coverOrderPrice, false, token, "", deviceInfo, orderValidity)

    }



    /**
     * Shows the same password dialog as showTransactionPasswordDialog, but on success it cancels
     * the given order instead of placing one. Only showCancelOrderDialog calls it, and only when
     * no password is stored and passwords are enabled.
     */
    @SuppressLint("InflateParams")
    private fun showCancelPasswordDialog(orderId: String, symbol: String, side: String) {

        val builder = AlertDialog.Builder(context)
        val inflater = (context as MainActivity).layoutInflater
        //noinspection InflateParams
        val dialogView = inflater.inflate(R.layout.dialog_transaction_password, null)
        builder.setView(dialogView)
        builder.setCancelable(false)

        val inputTransPwd = dialogView.findViewById<EditText>(ViewIds.inputTransPwd)
        inputTransPwd.transformationMethod = PasswordTransformation()
        inputTransPwd.filters = arrayOf(SymbolInputFilter, InputFilter.LengthFilter(12))
        inputTransPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD


        // Placeholder handlers that make the buttons exist; the positive one is replaced after
        // show() so the dialog can stay open on bad input.
        builder.setPositiveButton(context.resources.getString(R.string.yes), CancelPasswordOkListener)
        builder.setNegativeButton(context.resources.getString(R.string.no), CancelPasswordCancelListener)

        val alert = builder.create()
        val inflater1 = LayoutInflater.from(context)

        val titleView = inflater1.inflate(R.layout.custom_alert_dailog_title, null)
        val customTitle = titleView.findViewById<TextView>(R.id.customTitle)
        val customIcon = titleView.findViewById<ImageView>(R.id.icon)


        customTitle.visibility = View.VISIBLE
        customIcon.visibility = View.GONE

        customTitle.text = context.resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        alert.setCustomTitle(titleView)
        alert.show()
        // Applies the same checks as the transaction dialog: an empty entry is rejected first,
        // then validatePassword must return OK; only the success branch dismisses.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { v->

            if (inputTransPwd.text.toString().isEmpty()) {
                Toast.makeText(context, R.string.PLAC_ORD_EMPTY_PWD, Toast.LENGTH_SHORT).show()
            } else if (!validator!!.validatePassword(inputTransPwd, 6, 12).equals("OK", true)) {
                val mesage = context.getString(R.string.invalid_password_try_again)
                ToastHelper.showToast(mesage, context)
            } else {
                ladderViewModel.dataManager.setTranPassword(inputTransPwd.text.toString())
                ladderViewModel.dataManager.setTranPassword(inputTransPwd.text.toString())
                ladderViewModel.cancelOrder(orderId, symbol, side, 0)
                alert.dismiss()
            }




        }




    }


    /**
     * Tablet-mode confirmation before placing a new order from a long press. On OK, if a password
     * is required but none is stored, it saves the order fields and opens the password dialog;
     * otherwise it places the order at once. The dialog closes in either case.
     */
    @SuppressLint("InflateParams")
    fun showConfirmOrderDialog(position: Int, side: Int, quantity: Int, view: View, isModifying: Boolean) {


        val inflater = LayoutInflater.from(context)
        //noinspection InflateParams
        val dialogView = inflater.inflate(R.layout.custom_xts_dailog, null)
        val alert = AlertDialog.Builder(context, R.style.CustomAlertDialog).create()
        val txtMessage = dialogView.findViewById<TextView>(R.id.txtMessage)
        val buttonOK = dialogView.findViewById<View>(R.id.buttonOK) as Button
        val buttonCancel = dialogView.findViewById<View>(R.id.buttonCancel) as TextView
        val btnClose = dialogView.findViewById<View>(R.id.btnClose) as TextView
        buttonOK.visibility = View.VISIBLE
        buttonCancel.visibility = View.VISIBLE

        txtMessage.text = context.resources.getString(R.string.do_you_want_to_confirm_the_order)
        buttonOK.text = context.resources.getString(R.string.confirmOrder)
        buttonCancel.setOnClickListener(ConfirmDismissListener(dismiss@ alert))
        buttonOK.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (ladderViewModel.dataManager.getTranPassword().isEmpty() &&
                        SessionConfig.isTransactionPasswordEnabled()) {
                    // These fields must be set before showTransactionPasswordDialog, whose OK
                    // handler reads them only when the password is submitted.
                    transPosition = position
                    orderPrice = ladderPrices[position]
                    orderQuantity = quantity
                    this@LadderAdapter.side = side
                    onDragEnded(view)
                    this@LadderAdapter.isModifying = isModifying
                    showTransactionPasswordDialog()
                } else {
                    placeOrder(position, side, quantity, isModifying)

                }
                alert.dismiss()


            }
        })

        btnClose.setOnClickListener(ConfirmCloseListener(dismiss@ alert))




        alert.setView(dialogView)
        alert.show()
        // Set after show(), so a tap outside the dialog also dismisses it.
        alert.setCanceledOnTouchOutside(true)
    }

    /**
     * Tablet-mode confirmation before moving a resting order to the row at position. When a
     * password is needed it saves the fields and opens the password dialog; otherwise it calls
     * placeOrderFromDrag with change. The password path keeps no change, and the modify sent there
     * passes 0 in its place.
     */
    @SuppressLint("InflateParams")
    fun showModifyOrderDialog(position: Int, side: Int, quantity: Int, change: Int, view: View,
                              isModifying: Boolean) {


        val inflater = LayoutInflater.from(context)
        //noinspection InflateParams
        val dialogView = inflater.inflate(R.layout.custom_xts_dailog, null)
        val alert = AlertDialog.Builder(context, R.style.CustomAlertDialog).create()
        val txtMessage = dialogView.findViewById<TextView>(R.id.txtMessage)
        val buttonOK = dialogView.findViewById<View>(R.id.buttonOK) as Button
        val buttonCancel = dialogView.findViewById<View>(R.id.buttonCancel) as TextView
        val btnClose = dialogView.findViewById<View>(R.id.btnClose) as TextView
        buttonOK.visibility = View.VISIBLE
        buttonCancel.visibility = View.VISIBLE

        txtMessage.text = context.resources.getString(R.string.do_you_want_to_modify_the_order)
        buttonOK.text = context.resources.getString(R.string.modifyOrder)
        buttonCancel.setOnClickListener(ConfirmCancelListener(dismiss@ alert))
        buttonOK.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Requires both an empty stored password and the feature being enabled; otherwise
                // the modify is sent without asking.
                if (ladderViewModel.dataManager.getTranPassword().isEmpty() &&
                        SessionConfig.isTransactionPasswordEnabled()) {
                    transPosition = position
                    orderPrice = ladderPrices[position]
                    orderQuantity = quantity
                    this@LadderAdapter.side = side
                    onDragEnded(view)
                    this@LadderAdapter.isModifying = isModifying
                    showTransactionPasswordDialog()
                } else {
                    placeOrderFromDrag(position, side, quantity, change, view, isModifying)

                }
                alert.dismiss()


            }
        })

        btnClose.setOnClickListener(ModifyCloseListener(dismiss@ alert))




        alert.setView(dialogView)
        alert.show()
        alert.setCanceledOnTouchOutside(true)
    }

    /**
     * Confirms cancelling an order after a drag ended with no accepted drop. The Cancel and close
     * buttons clear isSyncing, which the drag listener set at DRAG_ENDED, so the next failed drag
     * can cancel again.
     */
    @SuppressLint("InflateParams")
    internal fun showCancelOrderDialog(orderId: String, symbol: String, side: String) {


        val inflater = LayoutInflater.from(context)
        //noinspection InflateParams
        val dialogView = inflater.inflate(R.layout.custom_xts_dailog, null)
        val alert = AlertDialog.Builder(context, R.style.CustomAlertDialog).create()
        val txtMessage = dialogView.findViewById<TextView>(R.id.txtMessage)
        val buttonOK = dialogView.findViewById<View>(R.id.buttonOK) as Button
        val buttonCancel = dialogView.findViewById<View>(R.id.buttonCancel) as TextView
        val btnClose = dialogView.findViewById<View>(R.id.btnClose) as TextView
        buttonOK.visibility = View.VISIBLE
        buttonCancel.visibility = View.VISIBLE

        txtMessage.text = context.resources.getString(R.string.do_you_really_want_to_cancel_this_order)
        buttonOK.text = context.resources.getString(R.string.cancelOrder)
        buttonCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                ladderViewModel.isSyncing = false
                alert.dismiss()
            }
        })
        buttonOK.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // With no stored password and passwords enabled, it defers to the cancel password
                // dialog; otherwise it cancels directly.
                if (ladderViewModel.dataManager.getTranPassword().isEmpty() &&
                        SessionConfig.isTransactionPasswordEnabled()) {
                    showCancelPasswordDialog(orderId, symbol, side)
                } else {
                    ladderViewModel.cancelOrder(orderId, symbol, side, 0)

                }
                alert.dismiss()


            }
        })

        btnClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                ladderViewModel.isSyncing = false
                alert.dismiss()
            }
        })




        alert.setView(dialogView)
        alert.show()
        alert.setCanceledOnTouchOutside(true)
    }

    /**
     * Places a new limit order at the row's price: side 1 sends BUY and any other value sends
     * SELL. The data manager's ladder quantity is passed to the presenter as its second argument.
     */
    private fun placeOrder(position: Int, side: Int, quantity: Int, isModifying: Boolean) {
        if (side == 1) {
            ladderViewModel
                    .placeOrder(createPlaceOrder(ladderPrices[position], quantity, "BUY",isModifying),
                            ladderViewModel.dataManager.getLadderOrderQty(), "BUY")
        } else {
            ladderViewModel
                    .placeOrder(createPlaceOrder(ladderPrices[position], quantity, "SELL",isModifying),
                            ladderViewModel.dataManager.getLadderOrderQty(), "SELL")
        }
    }

    /**
     * Moves the resting order at the drag's source price (selectedPosition) to the price of row
     * position, with quantity plus change as the new quantity. If that side has no orders or none
     * matches the source price, nothing is sent. For example, dragging a buy from 100.0 to 99.9
     * with quantity 10 and change 0 sends a modify at 99.9 for 10.
     */
    @SuppressLint("InflateParams")
    fun placeOrderFromDrag(position: Int, side: Int, quantity: Int, change: Int, view: View,
                           isModifying: Boolean) {
        if (side == 1) {

            if (!ladderViewModel.buyOrders.isNullOrEmpty()) {
                val item = Linq.stream<LadderOrderItem>(ladderViewModel.buyOrders).filter(Predicate<LadderOrderItem> { item -> item.limitPrice == ladderPrices[selectedPosition] }).firstOrNull()

                if (item != null) {

                    ladderViewModel
                            .modifyOrder(createModifyOrder(ladderPrices[position], quantity,
                                    change, "BUY", item.orderId),
                                    quantity, "BUY")

                }
            }

        } else {
            // The sell-side counterpart: it uses the sell order list and sends SELL.
            if (!ladderViewModel.sellOrders.isNullOrEmpty()) {
                val item = Linq.stream<LadderOrderItem>(ladderViewModel.sellOrders).filter(Predicate<LadderOrderItem> { item -> item.limitPrice == ladderPrices[selectedPosition] }).firstOrNull()

                if (item != null) {

                    ladderViewModel
                            .modifyOrder(createModifyOrder(ladderPrices[position], quantity,
                                    change, "SELL", item.orderId),
                                    quantity, "SELL")

                }
            }
        }
    }

    /**
     * Shows a one-button message dialog; its close icon dismisses it.
     */
    private fun showMessageDialog(message: String) {
        val okText = context.resources.getString(R.string.btnOk)
        val dialogView = DialogHelper.createMessageDialogView(context, message, okText, "", View.GONE, View.GONE)
        val alert = DialogHelper.showViewDialog(context, false, dialogView)
        val buttonOK = dialogView.findViewById<IconTextView>(ViewIds.btnClose)

        buttonOK.setOnClickListener(MessageCloseListener(dismiss@ alert))
    }

    /**
     * Has no body; the confirm dialogs call it just before opening the password dialog.
     */
    fun onDragEnded(view: View) {

    }

    /**
     * Each new holder also recreates the shared valueView and validator, replacing the previous
     * instances.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LadderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ladder_picker, parent, false)

        valueView = TextView(context)
        valueView!!.setTextColor(PriceFormatter.themeColor(context, R.attr.ladderWhiteText))
        valueView!!.textSize = 14f
        valueView!!.gravity = Gravity.CENTER_HORIZONTAL

        validator = OrderValidator(context)
        return LadderViewHolder(view)
    }

    override fun getItemCount(): Int {
        return ladderPrices.size
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onBindViewHolder(holder: LadderViewHolder, @SuppressLint("RecyclerView") position: Int) {
        try {
            val price = ladderPrices[position]
            holder.ltpView.text = PriceFormatter.formatPrice(price.toString(), ladderViewModel.tickSize)
            holder.ltpView.setTextColor(PriceFormatter.themeColor(context, R.attr.ladderLTPQtyText))

            // Clearing these texts also matters for dragging and long presses, because the touch
            // listeners start a drag only when the bid or ask text is non-empty.
            holder.bidQtyView.text = ""
            holder.askQtyView.text = ""
            holder.bidView.text = ""
            holder.askView.text = ""

            holder.askView.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
            holder.bidView.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
            holder.ltpView.setBackgroundColor(context.resources.getColor(android.R.color.transparent))

            holder.bidQtyView.setBackgroundColor(PriceFormatter.themeColor(context, R.attr.ladderBidFadeBg))
            holder.askQtyView.setBackgroundColor(PriceFormatter.themeColor(context, R.attr.ladderAskFadeBg))

            var qty = 0

            if (!ladderViewModel.buyQuantities.isEmpty()) {

                if (ladderViewModel.buyQuantities.containsKey(price)) {
                    // Shown as an integer, so any fraction in the stored quantity is dropped.
                    holder.bidQtyView.text = ladderViewModel.buyQuantities.getValue(price).toInt().toString()
                    holder.bidQtyView.setBackgroundColor(PriceFormatter.themeColor(context, R.attr.ladderBidBg))
                }

            }

            if (!ladderViewModel.sellQuantities.isEmpty()) {
                if (ladderViewModel.sellQuantities.containsKey(price)) {

                    holder.askQtyView.text = ladderViewModel.sellQuantities.getValue(price).toInt().toString()
                    holder.askQtyView.setBackgroundColor(PriceFormatter.themeColor(context, R.attr.ladderAskBg))
                }

            }


            // Adds up every buy order at this exact price; for example, two buy orders of 10 and
            // 15 at 100.0 show 25. A total of 0 leaves the cell blank, which also stops a drag
            // from starting there.
            if (!ladderViewModel.buyOrders.isNullOrEmpty()) {
                val orderList = Linq.stream<LadderOrderItem>(ladderViewModel.buyOrders)
                        .filter { item -> item.limitPrice == ladderPrices[position] }
                for (order in orderList) {
                    qty += order.quantity
                }
                if (qty != 0) {

                    holder.bidView.text = qty.toString()
                    holder.bidView.setBackgroundColor(PriceFormatter.themeColor(context, R.attr.ladderBidQtyBg))
                }

            }


            if (!ladderViewModel.sellOrders.isNullOrEmpty()) {
                // Reset because qty still holds the buy total; without it the buy orders would be
                // added into the ask cell.
                qty = 0
                val orderList = Linq.stream<LadderOrderItem>(ladderViewModel.sellOrders)
                        .filter { item -> item.limitPrice == ladderPrices[position] }
                for (order in orderList) {
                    qty += order.quantity
                }
                if (qty != 0) {
                    holder.askView.text = qty.toString()
                    holder.askView.setBackgroundColor(PriceFormatter.themeColor(context, R.attr.ladderAskQtyBg))
                }

            }

            // Compares the formatted, tick-rounded text rather than the raw price, so rounding
            // decides the match. Non-numeric text throws and falls into the catch.
            if (holder.ltpView.text.toString().toDouble() == ltp) {//current LTP

                val param = holder.dividerView.layoutParams
                // The ltp row gets a thicker divider with its own colour; the else branch restores
                // the normal divider, since the holder may have shown the ltp row before.
                param.height = context.resources.getDimensionPixelOffset(R.dimen._2sdp)
                holder.dividerView.layoutParams = param

                holder.dividerView.setBackgroundColor(PriceFormatter.themeColor(context, R.attr.ladderDiv))
                holder.ltpView.setTextColor(PriceFormatter.themeColor(context, R.attr.ladderLTP))
                holder.ltpView.setBackgroundColor(PriceFormatter.themeColor(context, R.attr.ladderCurrentLTPBg))
                highlightedPosition = position


            } else {
                val param = holder.dividerView.layoutParams
                param.height = context.resources.getDimensionPixelOffset(R.dimen._1sdp)
                holder.dividerView.layoutParams = param
                holder.dividerView.setBackgroundColor(PriceFormatter.themeColor(context, R.attr.dividerBottomColor))
            }


            // ACTION_DOWN on a bid cell showing an own-order total records selectedPosition and
            // draggedView before starting the drag, because the drag listeners read both from
            // DRAG_STARTED on. Returning true consumes the press, so the view's own touch
            // handling, and with it the long-click below, is reached only for empty cells.
            holder.bidView.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN && holder.bidView.text.toString() != "") {
                    selectedPosition = position
                    draggedView = view
                    val shadowBuilder = View.DragShadowBuilder(view)
                    // Passes no clip data and the touched view as local state.
                    view.startDrag(null, shadowBuilder, view, 0)
                    true
                } else {
                    false
                }
            }

            // Checks run in order before a buy is placed: the validator and details must exist,
            // high and low must both be non-zero, and getPriceRangeMessage must return null for
            // this price. Failing any of these does nothing. Then the ladder quantity must be
            // non-blank and validateQuantityLotSize must pass, each failure showing a message.
            // Tablet mode confirms first; otherwise the order goes out at once.
            holder.bidView.setOnLongClickListener {
                AppLogger.instance.log("on Long Click Bid")
                if (validator != null && ladderViewModel.details != null) {
                    val isValid = validator!!.validateQuantityLotSize(ladderViewModel.dataManager.getLadderOrderQty(), ladderViewModel.details!!.instrument[0].lotSize.toString(), "")

                    if (ladderViewModel.high != 0.0 && ladderViewModel.low != 0.0) {
                        if (validator!!.getPriceRangeMessage(ladderViewModel.high.toString(), ladderViewModel.low.toString(),
                                        ladderPrices[position].toString(), ladderViewModel.details!!.instrument[0].decimalDisplace!!.toString(),
                                        context) == null) {
                            if (ladderViewModel.dataManager.getLadderOrderQty().isNullOrEmpty() || ladderViewModel.dataManager.getLadderOrderQty().isBlank()) {

                                val message = context.resources.getString(R.string.please_enter_quantity)
                                showMessageDialog(message)

                            } else if (ladderViewModel.dataManager.getLadderOrderQty().isNullOrEmpty() || ladderViewModel.dataManager.getLadderOrderQty().isBlank()) {
                                val message = context.resources.getString(R.string.please_enter_quantity)
                                showMessageDialog(message)

                            } else if (!isValid) {
                                val message = context.resources.getString(R.string.PLAC_ORD_MULTIPLE_LOTSIZE)
                                showMessageDialog(message)

                            } else {
                                if (PriceFormatter.isTabletMode(context)) {
                                    // Side 1 makes it a buy, and true selects placeOrder if the
                                    // password dialog is used.
                                    showConfirmOrderDialog(position, 1,
                                            ladderViewModel.dataManager.getLadderOrderQty().toInt(), it, true)
                                } else {
                                    placeOrder(position, 1, ladderViewModel.dataManager.getLadderOrderQty().toInt(), true)
                                }
                            }
                        }
                    }


                }
                true
            }

            // A new listener per bind captures this row's current position.
            holder.bidView.setOnDragListener(BidDragListener(this@LadderAdapter, position))

            // Starts a drag from a non-empty ask cell the same way as the bid cell above.
            holder.askView.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN && holder.askView.text.toString() != "") {
                    selectedPosition = position
                    draggedView = view
                    val shadowBuilder = View.DragShadowBuilder(view)


                    view.startDrag(null, shadowBuilder, view, 0)
                    true
                } else {
                    false
                }
            }

            // Applies the same checks as the bid long press, then places a sell: side 0, with
            // tablet mode confirming first.
            holder.askView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(it: View?): Boolean {
                    AppLogger.instance.log("on Long Click Ask")
                    if (validator != null && ladderViewModel.details != null) {
                        val isValid = validator!!.validateQuantityLotSize(ladderViewModel.dataManager.getLadderOrderQty(),
                                ladderViewModel.details!!.instrument[0].lotSize.toString(), "")

                        if (ladderViewModel.high != 0.0 && ladderViewModel.low != 0.0) {
                            if (validator!!.getPriceRangeMessage(ladderViewModel.high.toString(),
                                            ladderViewModel.low.toString(),
                                            ladderPrices[position].toString(), ladderViewModel.details!!.instrument[0].decimalDisplace!!.toString(),
                                            context) == null) {
                                if (ladderViewModel.dataManager.getLadderOrderQty().isNullOrEmpty() || ladderViewModel.dataManager.getLadderOrderQty().isBlank()) {

                                    val message = context.resources.getString(R.string.please_enter_quantity)
                                    showMessageDialog(message)

                                } else if (!isValid) {

                                    val message = context.resources.getString(R.string.PLAC_ORD_MULTIPLE_LOTSIZE)
                                    showMessageDialog(message)

                                } else {
                                    if (PriceFormatter.isTabletMode(context)) {
                                        showConfirmOrderDialog(position, 0, ladderViewModel.dataManager.getLadderOrderQty().toInt(), it!!, true)

                                    } else {
                                        placeOrder(position, 0, ladderViewModel.dataManager.getLadderOrderQty().toInt(), true)
                                    }
                                }
                            }
                        }
                    }
                    return true
                }
            })

            // The holder is passed so the ask listener can read this cell's x for valueView's left
            // margin.
            holder.askView.setOnDragListener(AskDragListener(this@LadderAdapter, position, holder))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Caches the six views of a ladder row: the price, own bid and ask totals, market bid and ask
     * quantities, and the divider below the price.
     */
    inner class LadderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var ltpView: TextView = itemView.findViewById(R.id.valueLTP)
        internal var bidView: TextView = itemView.findViewById(R.id.valueBid)
        internal var askView: TextView = itemView.findViewById(R.id.valueAsk)
        internal var bidQtyView: TextView = itemView.findViewById(R.id.valueBidQuantity)
        internal var askQtyView: TextView = itemView.findViewById(R.id.valueAskQuantity)
        internal var dividerView: View = itemView.findViewById(R.id.ltpDivider)
    }
}
