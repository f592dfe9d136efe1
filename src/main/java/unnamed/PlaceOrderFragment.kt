/*
 * Drives one order form from its arguments to a sent order. readArguments sets the form state: the
 * instrument, side, product type, order type and prefilled fields. bindInstrument then applies
 * that state to the views, either at once when the instrument came with the arguments or later
 * from showDetails once OrderPresenter has fetched it. The select* methods keep the state fields
 * and the highlighted views in step. Swiping the place button runs validateOrder, the confirmation
 * dialog, an optional transaction-password prompt and sendOrder, in that order. The presenter
 * answers through the OrderDataListener callbacks with quotes, margin, brokerage, results and
 * errors, some of them guarded by isAdded.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.BrokerageCharges
import com.solnonex.xts.data.models.order.BrokerageDeatils
import com.solnonex.xts.data.models.order.BrokerageOrderInformation
import com.solnonex.xts.data.models.order.ModifyOrder
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.order.PortfolioDataReqMargin
import com.solnonex.xts.data.models.order.RequiredMarginPortfolioResponse
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import javax.inject.Inject

/**
 * Order entry: places a new order, or modifies an open one ("isEdit" with the "OrderBook" order), for the
 * instrument its arguments name ("exchangeSegment", "exchangeInstrumentID", and the "InstrumentByIdResponse" /
 * "MarketDataQuotesResponse" the list screens already hold; without them the details are fetched). The side comes
 * from "OrderType" or a push's "Action"; "entryPrice", "quantity", "ProductType"/"selectedProduct" and
 * "selectedOrder" prefill the form. Every field goes through OrderValidator before the confirmation sheet, then
 * the order goes to POST order (PUT order for a modify) and a placed order opens CompletedOrderFragment.
 * Required margin (balances/margindetails) and brokerage (balances/calculatebrokerage) are shown on request.
 */
class PlaceOrderFragment : BaseFragment<PlaceOrderBinding, OrderPresenter>(), OrderDataListener {

    /**
     * Supplies OrderPresenter to createViewModel, so it must be injected before createViewModel
     * runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set in createViewModel; readArguments asks it for the default product and order type, so it
     * must exist before the arguments are read.
     */
    lateinit var orderPresenter: OrderPresenter
    /**
     * Built in onViewCreated; every form check and every error message shown on the form goes
     * through it.
     */
    lateinit var orderValidator: OrderValidator

    /**
     * Null until the details arrive, either from the arguments or from showDetails; while it is
     * null, margin and brokerage requests return early and validateOrder refuses the form.
     */
    private var instrument: InstrumentByIdResponse? = null
    /**
     * The latest quote for this instrument only, because showMarketData drops quotes for others.
     * Its last traded price stands in for the price of market-type orders in estimates.
     */
    private var marketData: MarketData? = null
    private var exchangeSegment = 0
    private var exchangeInstrumentID = 0L
    private var segmentName = ""
    /**
     * Upper-cased on reading, so "sell" becomes SELL. The side buttons ignore taps while editing,
     * so a modify keeps the side it was opened with.
     */
    private var action = "BUY"
    private var productType = ""
    /**
     * One of the orderTypeNames keys (Limit, Market, StopLimit, StopMarket), unless an edited
     * order supplies its own value.
     */
    private var orderType = "Limit"
    private var editOrder: Order? = null
    /**
     * When set, the side and product buttons ignore taps, and sendOrder modifies instead of
     * placing, but only if editOrder is also present.
     */
    private var isEdit = false
    /**
     * Kept in a field so the close and confirm buttons can dismiss the sheet.
     */
    private var confirmDialog: Dialog? = null

    /** Order-type labels of the screen and the order types they send. */
    private val orderTypeNames = linkedMapOf("Limit" to "Limit", "Market" to "Market", "StopLimit" to "SL-L", "StopMarket" to "SL-M")

    override fun getLayoutId(): Int = R.layout.fragment_place_order

    override fun getBindingVariable(): Int = 84

    override fun createViewModel(): OrderPresenter {
        orderPresenter = ViewModelProviders.of(this, viewModelFactory).get(OrderPresenter::class.java)
        return orderPresenter
    }

    /**
     * Order matters: the presenter is attached and the validator built before readArguments, which
     * asks the presenter for defaults. The listeners are set before any data arrives. Without an
     * instrument argument, the details are fetched by segment and id, and bindInstrument waits for
     * showDetails.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orderPresenter.attachView(this)
        orderValidator = OrderValidator(requireContext())
        readArguments()
        setupListeners()
        if (instrument == null) {
            orderPresenter.fetchInstrumentDetails(arrayListOf(Instrument(exchangeSegment, exchangeInstrumentID.toString())))
        } else {
            bindInstrument()
        }
        // The feed may deliver quotes for other instruments; showMarketData keeps only this one's.
        orderPresenter.loadLiveMarketData()
    }

    /**
     * Precedence for the product type: the edited order, then ProductType, then selectedProduct,
     * then the presenter's default for the segment. Order type follows the same pattern, with
     * selectedOrder translated by orderTypeOf, so "SL-L" becomes StopLimit and an unknown name
     * falls through to the default.
     */
    private fun readArguments() {
        val args = arguments ?: Bundle()
        instrument = args.getParcelable("InstrumentByIdResponse")
        marketData = args.getParcelable("MarketDataQuotesResponse")
        // An explicit id argument wins over the instrument parcel; with neither, both stay 0.
        exchangeSegment = args.getInt("exchangeSegment", instrument?.exchangeSegment ?: 0)
        exchangeInstrumentID = args.getLong("exchangeInstrumentID", instrument?.exchangeInstrumentID ?: 0L)
        segmentName = SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()) ?: ""
        // OrderType takes precedence over Action, and BUY is used when neither is given.
        action = (args.getString("OrderType") ?: args.getString("Action") ?: "BUY").uppercase()
        isEdit = args.getBoolean("isEdit", false)
        editOrder = args.getParcelable("OrderBook")
        productType = editOrder?.productType ?: args.getString("ProductType") ?: args.getString("selectedProduct")
                ?: orderPresenter.resolveProductType(segmentName)
        orderType = editOrder?.orderType ?: orderTypeOf(args.getString("selectedOrder")) ?: orderPresenter.resolveOrderType(segmentName)
        val binding = getBinding()
        val order = editOrder
        // An edited order fills the form from its own values; the quantity, Auth_Qty and
        // entryPrice arguments apply only to a new order.
        if (order != null) {
            binding.txtQuantity.setText(order.quantity)
            binding.txtPrice.setText(order.limitPrice)
            binding.txtTriggerPrice.setText(order.triggerPrice)
            binding.txtDiscQty.setText(order.disclosedQuantity)
        } else {
            args.getString("quantity")?.let { binding.txtQuantity.setText(it) }
            // A holding's sell passes its authorized and used quantities (-1 where none): the form sells what is still authorized.
            args.getInt("Auth_Qty", -1).takeIf { it > 0 }?.let { binding.txtQuantity.setText((it - maxOf(0, args.getInt("usedQuantity", -1))).toString()) }
            args.getString("entryPrice")?.let { binding.txtPrice.setText(it) }
        }
    }

    /** "SL-L"/"SL-M" (the screen's names, as a notification carries them) to the order types sent. */
    private fun orderTypeOf(name: String?): String? =
        if (name.isNullOrEmpty()) null else orderTypeNames.entries.firstOrNull { it.value == name || it.key == name }?.key

    /**
     * Order-type taps and the steppers stay live while editing. The refresh icon and the brokerage
     * label only send requests; the answers come back through showRequiredMargin and
     * showBrokerage.
     */
    private fun setupListeners() {
        val binding = getBinding()
        binding.buttonBuy.setOnClickListener { if (!isEdit) selectAction("BUY") }
        binding.buttonSell.setOnClickListener { if (!isEdit) selectAction("SELL") }
        mapOf(binding.txtNRML to "NRML", binding.txtMIS to "MIS", binding.txtCNC to "CNC", binding.txtCO to "CO",
            binding.txtBO to "BO", binding.txtMTF to "MTF").forEach { (view, type) ->
            view.setOnClickListener { if (!isEdit) selectProductType(type) }
        }
        mapOf(binding.txtLimit to "Limit", binding.txtMarket to "Market", binding.txtSLL to "StopLimit",
            binding.txtSLM to "StopMarket").forEach { (view, type) ->
            view.setOnClickListener { selectOrderType(type) }
        }
        binding.quantityIncrement.setOnClickListener { stepQuantity(1) }
        binding.quantityDecrement.setOnClickListener { stepQuantity(-1) }
        binding.priceIncrement.setOnClickListener { stepPrice(binding.txtPrice, 1) }
        binding.priceDecrement.setOnClickListener { stepPrice(binding.txtPrice, -1) }
        binding.triggerPriceIncrement.setOnClickListener { stepPrice(binding.txtTriggerPrice, 1) }
        binding.triggerPriceDecrement.setOnClickListener { stepPrice(binding.txtTriggerPrice, -1) }
        binding.refreshIcon.setOnClickListener { requestMargin() }
        binding.txtBrokerageCharges.setOnClickListener { requestBrokerage() }
        binding.btnPlaceOrder.setOnStateChangeListener { active ->
            // The swipe button stays "done" once swiped: turn it back and act on the swipe.
            if (active) {
                binding.btnPlaceOrder.toggleState()
                onPlaceOrder()
            }
        }
    }

    /** Shows the instrument and the choices its segment allows; runs once the details are known. */
    private fun bindInstrument() {
        // Returns at once until the instrument is set.
        val instrument = instrument ?: return
        val binding = getBinding()
        ToolbarTitleHelper.setToolbarTitle(instrument.displayName ?: "", activity)
        SessionConfig.getExchangeInfoBySegment(segmentName)
        // An empty list shows every product button; otherwise only the listed ones are shown. A
        // current product type that is not listed is replaced by the first entry: MIS becomes NRML
        // when the list is [NRML, CNC].
        val productTypes = SessionConfig.getRmsProductTypes()
        mapOf(binding.txtNRML to "NRML", binding.txtMIS to "MIS", binding.txtCNC to "CNC", binding.txtCO to "CO",
            binding.txtBO to "BO", binding.txtMTF to "MTF").forEach { (view, type) ->
            view.visibility = if (productTypes.isEmpty() || productTypes.contains(type)) View.VISIBLE else View.GONE
        }
        if (productTypes.isNotEmpty() && !productTypes.contains(productType)) productType = productTypes[0]
        // Order types are shown or hidden by the same rule, but a hidden current order type is not
        // replaced.
        val orderTypes = SessionConfig.getRmsOrderTypes()
        mapOf(binding.txtLimit to "Limit", binding.txtMarket to "Market", binding.txtSLL to "StopLimit",
            binding.txtSLM to "StopMarket").forEach { (view, type) ->
            view.visibility = if (orderTypes.isEmpty() || orderTypes.contains(type)) View.VISIBLE else View.GONE
        }
        // Cleared first so a repeat call does not add the buttons twice. The first validity is
        // checked, and DAY alone is offered when the list is empty.
        binding.validityRadioGroup.removeAllViews()
        SessionConfig.getValidityList().ifEmpty { arrayListOf("DAY") }.forEachIndexed { index, validity ->
            binding.validityRadioGroup.addView(RadioButton(context).apply {
                id = View.generateViewId()
                text = validity
                isChecked = index == 0
            })
        }
        val lotSize = instrument.lotSize ?: 1
        binding.txtLotSize.text = lotSize.toString()
        // A prefilled quantity is kept; only an empty field gets one lot, such as 50 for a lot
        // size of 50.
        if (binding.txtQuantity.text.isNullOrEmpty()) binding.txtQuantity.setText(lotSize.toString())
        instrument.priceBand?.let {
            binding.txtTriggerPriceRange.text = it.Low.toString() + " - " + it.High.toString()
        }
        // A modify relabels the swipe button and takes the AMO flag from the order.
        if (isEdit) {
            binding.btnPlaceOrder.text = getString(R.string.modifyOrder)
            binding.checkboxAMO.isChecked = editOrder?.isAMO ?: false
        }
        // Applied last so the highlights show the resolved state and the margin request sees the
        // final product, order type and quantity.
        selectAction(action)
        selectProductType(productType)
        selectOrderType(orderType)
        showQuote(marketData)
        requestMargin()
    }

    private fun selectAction(side: String) {
        action = side
        val binding = getBinding()
        binding.buttonBuy.isSelected = side == "BUY"
        binding.buttonSell.isSelected = side == "SELL"
        binding.buttonBuy.setBackgroundResource(if (side == "BUY") R.color.buy else android.R.color.transparent)
        binding.buttonSell.setBackgroundResource(if (side == "SELL") R.color.sell else android.R.color.transparent)
        // The toggle mirrors the side: checked means SELL.
        binding.btnToggle.isChecked = side == "SELL"
    }

    private fun selectProductType(type: String) {
        productType = type
        val binding = getBinding()
        mapOf(binding.txtNRML to "NRML", binding.txtMIS to "MIS", binding.txtCNC to "CNC", binding.txtCO to "CO",
            binding.txtBO to "BO", binding.txtMTF to "MTF").forEach { (view, name) -> highlight(view, name == type) }
    }

    /**
     * Market and StopMarket clear and disable the price. Limit and StopLimit keep a typed price,
     * or fill in the last traded price when the field is empty. The trigger row appears only for
     * the two Stop types.
     */
    private fun selectOrderType(type: String) {
        orderType = type
        val binding = getBinding()
        mapOf(binding.txtLimit to "Limit", binding.txtMarket to "Market", binding.txtSLL to "StopLimit",
            binding.txtSLM to "StopMarket").forEach { (view, name) -> highlight(view, name == type) }
        val hasPrice = type == "Limit" || type == "StopLimit"
        binding.txtPrice.isEnabled = hasPrice
        if (!hasPrice) binding.txtPrice.setText("")
        else if (binding.txtPrice.text.isNullOrEmpty()) marketData?.let { binding.txtPrice.setText(it.touchline.lastTradedPrice.toString()) }
        binding.layoutTriggerPrice.visibility = if (type.startsWith("Stop")) View.VISIBLE else View.GONE
    }

    private fun highlight(view: TextView, selected: Boolean) {
        view.isSelected = selected
        view.setBackgroundResource(if (selected) R.drawable.rounded_corner_selected_order_type else R.drawable.rounded_corner_unselected_order_type)
    }

    /**
     * Moves by whole lots and never goes below one lot. With a lot of 50, 100 steps down to 50, 50
     * stays at 50, and an empty field steps up to 50.
     */
    private fun stepQuantity(direction: Int) {
        val lotSize = instrument?.lotSize ?: 1
        val quantity = getBinding().txtQuantity.text.toString().toLongOrNull() ?: 0L
        getBinding().txtQuantity.setText(maxOf(lotSize.toLong(), quantity + direction * lotSize).toString())
    }

    /**
     * Moves by one tick, 0.05 when the instrument has none. It starts from the field, else the
     * last traded price, else 0. For example, 100.0 stepped up gives 100.05, which PriceFormatter
     * then formats with the tick.
     */
    private fun stepPrice(field: EditText, direction: Int) {
        val tick = instrument?.tickSize ?: 0.05
        val price = field.text.toString().toDoubleOrNull() ?: marketData?.touchline?.lastTradedPrice ?: 0.0
        field.setText(PriceFormatter.formatPrice((price + direction * tick).toString(), tick))
    }

    private fun showQuote(quote: MarketData?) {
        quote ?: return
        getBinding().txtValueBuy.text = quote.touchline.askInfo.price.toString()
        getBinding().txtValueSell.text = quote.touchline.bidInfo.price.toString()
    }

    /**
     * Empty or unparsable text counts as 0, which stops the margin and brokerage requests.
     */
    private fun quantity(): Int = getBinding().txtQuantity.text.toString().toIntOrNull() ?: 0

    /**
     * Used only for margin and brokerage estimates. Market types use the last traded price because
     * the sent order carries 0 for them: a Market order at a last price of 250.5 is estimated at
     * 250.5.
     */
    private fun price(): Double =
        if (orderType == "Limit" || orderType == "StopLimit") getBinding().txtPrice.text.toString().toDoubleOrNull() ?: 0.0
        else marketData?.touchline?.lastTradedPrice ?: 0.0

    /**
     * 0 for non-stop types, matching what sendOrder sends.
     */
    private fun triggerPrice(): Double =
        if (orderType.startsWith("Stop")) getBinding().txtTriggerPrice.text.toString().toDoubleOrNull() ?: 0.0 else 0.0

    /**
     * Sends a single entry built from the form's current values.
     */
    private fun requestMargin() {
        if (instrument == null || quantity() <= 0) return
        orderPresenter.requestRequiredMargin(arrayListOf(PortfolioDataReqMargin(exchangeSegment, exchangeInstrumentID,
            productType, orderType, action, quantity(), price(), triggerPrice())))
    }

    /**
     * The product type is sent as the number SessionConfig.getRmsValue maps it to, or 0 when that
     * mapping is missing or not numeric.
     */
    private fun requestBrokerage() {
        if (instrument == null || quantity() <= 0) return
        val dataManager = orderPresenter.dataManager
        val product = SessionConfig.getRmsValue(productType)?.toString()?.toIntOrNull() ?: 0
        orderPresenter.fetchBrokerageCharges(BrokerageCharges(dataManager.getUserId(), dataManager.getClientId(),
            listOf(BrokerageOrderInformation(exchangeSegment, exchangeInstrumentID, product, action, quantity(), price(), 0,
                dataManager.getUserId()))))
    }

    /**
     * The form is refused at the first rule it breaks, with OrderValidator's message: quantity present, positive,
     * a multiple of the lot and within the freeze quantity; for priced orders the price present, positive, inside
     * the instrument's price band and on its tick; for stop orders the same for the trigger price; the disclosed
     * quantity not negative and not above the quantity.
     */
    fun validateOrder(): Boolean {
        val binding = getBinding()
        // Without the instrument the form is refused with no message.
        val instrument = instrument ?: return false
        // The tick defaults to 0.05, as in the price steppers.
        val tickSize = (instrument.tickSize ?: 0.05).toString()
        if (!orderValidator.validateEmptyQuantity(binding.txtQuantity, "QTY")) return false
        if (!orderValidator.validateQuantity(binding.txtQuantity, "QTY")) return false
        if (!orderValidator.validateLotSizeMultiple(binding.txtQuantity, (instrument.lotSize ?: 1).toString(), "QTY", "")) return false
        val freezeQty = instrument.freezeQty
        // A missing or zero freeze quantity skips this check.
        if (freezeQty != null && freezeQty > 0 && !orderValidator.validateFreezeQuantity(binding.txtQuantity, freezeQty)) return false
        val band = instrument.priceBand
        if (orderType == "Limit" || orderType == "StopLimit") {
            if (!orderValidator.validateEmptyLimitPrice(binding.txtPrice, "NORMAL_TRADE")) return false
            if (!orderValidator.validateLimitPrice(binding.txtPrice, "NORMAL_TRADE")) return false
            if (band != null) {
                // A non-null message means the price fails the band check; it is shown and the
                // form is refused.
                orderValidator.getPriceRangeMessage(band.High.toString(), band.Low.toString(), binding.txtPrice.text.toString(),
                    tickSize, requireContext())?.let { orderValidator.showMessage(it); return false }
            }
            if (!orderValidator.isMultipleOfTick(binding.txtPrice.text.toString().toDouble(), tickSize)) {
                orderValidator.showMessage(getString(R.string.PLAC_ORD_TICKSIZE_LIMIT))
                return false
            }
        }
        if (orderType.startsWith("Stop")) {
            if (!orderValidator.validateEmptyTriggerPrice(binding.txtTriggerPrice)) return false
            if (!orderValidator.validateTriggerPrice(binding.txtTriggerPrice)) return false
            if (band != null) {
                orderValidator.getTriggerPriceRangeMessage(band.High.toString(), band.Low.toString(),
                    binding.txtTriggerPrice.text.toString(), tickSize)?.let { orderValidator.showMessage(it); return false }
            }
            if (!orderValidator.isMultipleOfTick(binding.txtTriggerPrice.text.toString().toDouble(), tickSize)) {
                orderValidator.showMessage(getString(R.string.PLAC_ORD_TICKSIZE_TRIGGER))
                return false
            }
            // Only a stop-limit order compares its trigger with its limit price, and the side is
            // passed along for that comparison.
            if (orderType == "StopLimit" && !orderValidator.validateTriggerPriceRange(orderType, action,
                    binding.txtPrice.text.toString(), binding.txtTriggerPrice.text.toString())) return false
        }
        if (!orderValidator.validateDisclosedQuantity(binding.txtDiscQty, "QTY")) return false
        if (!orderValidator.validateMinDisclosedQuantityCheck(binding.txtQuantity, binding.txtDiscQty, "QTY")) return false
        return true
    }

    /**
     * Falls back to DAY when no button is checked, since findViewById with no id gives null.
     */
    private fun validity(): String {
        val group = getBinding().validityRadioGroup
        return group.findViewById<RadioButton>(group.checkedRadioButtonId)?.text?.toString() ?: "DAY"
    }

    /**
     * Nothing is sent here. The confirmation shows price and trigger only for the types that carry
     * them, and shows the order type's label form, such as SL-L for StopLimit. Its confirm button
     * leads on to sendOrder.
     */
    private fun onPlaceOrder() {
        if (!validateOrder()) return
        val binding = getBinding()
        val value = ConfirmDialogValue(instrument?.displayName ?: "", segmentName, action, binding.txtQuantity.text.toString(),
            binding.txtDiscQty.text.toString(), if (orderType == "Limit" || orderType == "StopLimit") binding.txtPrice.text.toString() else "",
            if (orderType.startsWith("Stop")) binding.txtTriggerPrice.text.toString() else "", orderTypeNames[orderType] ?: orderType,
            productType, validity(), "", "", "")
        confirmDialog = OrderConfirmDialog().createOrderConfirmDialog(requireContext(), R.layout.bottom_dialog_order_confirm, value, exchangeSegment)
        confirmDialog?.findViewById<IconTextView>(R.id.lbl_close)?.setOnClickListener { confirmDialog?.dismiss() }
        confirmDialog?.findViewById<Button>(R.id.btnConfirmOrder)?.setOnClickListener {
            confirmDialog?.dismiss()
            val dataManager = orderPresenter.dataManager
            // The password is asked for only when the session requires one and none is stored;
            // after that, orders go straight out.
            if (SessionConfig.isTransactionPasswordEnabled() && dataManager.getTranPassword().isEmpty()) {
                askTransactionPassword()
            } else {
                sendOrder()
            }
        }
    }

    /** Asks for the transaction password once; it is kept for the session and sent with each order. */
    private fun askTransactionPassword() {
        val editText = EditText(context)
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.ENTER_TRANSACTION_PASSWORD)
            .setView(editText)
            .setPositiveButton(R.string.btnOk, null)
            .setNegativeButton(R.string.btnCancel, null)
            .show()
        // The listener is set after show() so a rejected entry leaves the dialog open, which the
        // builder's default button handling would not. The entry is stored and the order sent only
        // when validatePassword returns OK.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            if (orderValidator.validatePassword(editText, 6, 12).equals("OK", ignoreCase = true)) {
                orderPresenter.dataManager.setTranPassword(editText.text.toString())
                dialog.dismiss()
                sendOrder()
            } else {
                ToastHelper.showToast(getString(R.string.invalid_password_try_again), requireContext())
            }
        }
    }

    /**
     * Non-priced types send "0" for price and trigger, and an empty disclosed quantity becomes
     * "0". A modify needs both isEdit and the edited order and carries that order's id and filled
     * quantity; otherwise a new order is submitted.
     */
    private fun sendOrder() {
        val binding = getBinding()
        val dataManager = orderPresenter.dataManager
        val limitPrice = if (orderType == "Limit" || orderType == "StopLimit") binding.txtPrice.text.toString() else "0"
        val trigger = if (orderType.startsWith("Stop")) binding.txtTriggerPrice.text.toString() else "0"
        val disclosed = binding.txtDiscQty.text.toString().ifEmpty { "0" }
        val order = editOrder
        if (isEdit && order != null) {
            orderPresenter.modifyOrder(ModifyOrder(dataManager.getUserId(), dataManager.getAccountId(), action, disclosed,
                segmentName, instrument?.contractExpiration ?: "", order.filledQuantity, limitPrice, order.orderID, orderType,
                productType, binding.txtQuantity.text.toString(), exchangeInstrumentID.toString(), instrument?.displayName ?: "",
                dataManager.getTranPassword(), trigger, binding.checkboxAMO.isChecked, dataManager.getMemberId(),
                dataManager.getParticipationCode(), "MobileAndroid", ""))
        } else {
            orderPresenter.submitOrder(PlaceOrder(dataManager.getUserId(), dataManager.getAccountId(), action, disclosed,
                segmentName, instrument?.contractExpiration ?: "", limitPrice, orderType, productType,
                binding.txtQuantity.text.toString(), exchangeInstrumentID.toString(), instrument?.displayName ?: "",
                dataManager.getTranPassword(), binding.checkboxAMO.isChecked, dataManager.getMemberId(),
                dataManager.getParticipationCode(), "MobileAndroid", "NORMAL", trigger, ""), true)
        }
    }

    /**
     * Answers the fetch from onViewCreated. An empty instrument list leaves the form unbound, and
     * the quote from the details replaces the argument's quote only when present.
     */
    override fun showDetails(details: DetailsModel?) {
        details ?: return
        instrument = details.instrument.firstOrNull() ?: return
        marketData = details.marketDataQuotes?.listQuotes?.firstOrNull() ?: marketData
        if (segmentName.isEmpty()) segmentName = SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()) ?: ""
        bindInstrument()
    }

    /**
     * Only a quote with this segment and id is kept, and the views change only while the fragment
     * is attached.
     */
    override fun showMarketData(marketData: MarketData) {
        if (marketData.exchangeSegment == exchangeSegment && marketData.exchangeInstrumentID == exchangeInstrumentID) {
            this.marketData = marketData
            if (isAdded) showQuote(marketData)
        }
    }

    /**
     * Only the close button of the brokerage sheet is wired here.
     */
    override fun showBrokerage(brokerage: BrokerageDeatils?) {
        brokerage ?: return
        val dialog = BrokerageDialogHelper().createBrokerageDialog(requireContext(), R.layout.bottom_dialog_brokerage, brokerage)
        dialog.findViewById<IconTextView>(R.id.lbl_close)?.setOnClickListener { dialog.dismiss() }
    }

    /**
     * The message from the place call is passed on in the order-id slot of the completion screen.
     */
    override fun showPlaceOrderResult(placeOrder: PlaceOrder, message: String) {
        openCompletedOrder(placeOrder.action, placeOrder.quantity, placeOrder.exchange, message)
    }

    override fun showModifyOrderResult(modifyOrder: ModifyOrder, orderId: String) {
        openCompletedOrder(modifyOrder.action, modifyOrder.quantity, modifyOrder.exchange, orderId)
    }

    /** The confirmation screen; its button leads to the Orders screen, which picks the order's tab. */
    private fun openCompletedOrder(side: String, quantity: String, exchange: String, orderId: String) {
        val bundle = Bundle()
        bundle.putString("OrderType", side)
        bundle.putString("quantity", quantity)
        bundle.putString("EXCHANGE", exchange)
        bundle.putString("ORDERID", orderId)
        val fragment = CompletedOrderFragment()
        fragment.arguments = bundle
        // The top back-stack entry is popped before the completion screen is added, so Back from
        // that screen skips it.
        requireActivity().supportFragmentManager.popBackStack()
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, CompletedOrderFragment::class.java.name)
            .addToBackStack(CompletedOrderFragment::class.java.name)
            .commit()
    }

    /**
     * Final margin is available minus required: 10000 available and 2500 required shows 7500, and
     * it goes negative when the order needs more than is free. A response without details changes
     * nothing.
     */
    override fun showRequiredMargin(requiredMargin: RequiredMarginPortfolioResponse?) {
        val details = requiredMargin?.brokerageDeatils ?: return
        val binding = getBinding()
        binding.txtAvailableMargin.text = PriceFormatter.format(details.MarginAvailable.toString())
        binding.txtRequiredMargin.text = PriceFormatter.format(details.MarginRequired.toString())
        binding.txtFinalMargin.text = PriceFormatter.format((details.MarginAvailable - details.MarginRequired).toString())
    }

    override fun showError(message: String) {
        if (isAdded) orderValidator.showMessage(message)
    }

    /**
     * Nothing is shown once detached. Those two codes go to MainActivity's error dialog; any other
     * code, or none, is shown as a form message.
     */
    override fun showErrorWithCode(message: String?, code: String?) {
        if (!isAdded) return
        if (code == "e-session-0007" || code == "e-rds-0002") {
            (activity as MainActivity).showErrorDialog(message ?: "")
        } else {
            orderValidator.showMessage(message ?: "")
        }
    }
}
