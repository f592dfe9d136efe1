/*
 * onViewCreated reads the arguments, fills the form from a GTT order when one is passed, wires the
 * side and product buttons, and asks the presenter for the scrip's details and price. The side and
 * product type live in fields that the selection handlers change and onPlace reads. showInstrument
 * stores the instrument details that validate needs, so nothing can be sent before they arrive.
 * onPlace sends a modify only when in edit mode with an order, and otherwise a new order; the
 * presenter answers through showMessage or showInfo.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.ModifyGTTOrder
import com.solnonex.xts.data.models.order.PlaceGTTOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentLiveData
import com.ssbpl.xts.R
import javax.inject.Inject

/**
 * GTT order entry, opened from the GTT book: a new order for the scrip picked in search ("exchangeSegment",
 * "exchangeInstrumentID"), a modify ("isEdit" with the "OrderBook" GTT order) or a repeat ("repeatOrder").
 * The order waits on the server until the price reaches the trigger and is then placed as a limit order
 * (POST order/gttplaceorder, PUT order/gttmodifyorder); a sent order returns to the GTT book.
 */
class InstrumentDetailFragment : BaseFragment<FragmentGttOrderBinding, InstrumentPresenter>(), InstrumentView {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Obtained in createViewModel from the injected factory and attached to this view in
     * onViewCreated.
     */
    lateinit var presenter: InstrumentPresenter
    lateinit var orderValidator: OrderValidator

    /**
     * Null until showInstrument runs; while it is null, validate refuses every order.
     */
    private var instrument: InstrumentByIdResponse? = null
    /**
     * Besides building the order, the segment and ID filter which ticks showMarketData shows.
     */
    private var exchangeSegment = 0
    private var exchangeInstrumentID = 0L
    private var action = "BUY"
    private var productType = "CNC"
    private var gttOrder: Order? = null
    /**
     * In edit mode the side and product-type buttons ignore taps, so a modify keeps the order's
     * own values.
     */
    private var isEdit = false

    override fun getLayoutId(): Int = R.layout.fragment_gtt_order

    override fun getBindingVariable(): Int = 84

    override fun createViewModel(): InstrumentPresenter {
        presenter = ViewModelProviders.of(this, viewModelFactory).get(InstrumentPresenter::class.java)
        return presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        orderValidator = OrderValidator(requireContext())
        // Without arguments every key falls back: segment 0, instrument ID 0, side BUY, not
        // editing.
        val args = arguments ?: Bundle()
        exchangeSegment = args.getInt("exchangeSegment")
        exchangeInstrumentID = args.getLong("exchangeInstrumentID")
        action = args.getString("OrderType") ?: "BUY"
        isEdit = args.getBoolean("isEdit", false)
        gttOrder = args.getParcelable("OrderBook")
        val binding = getBinding()
        ToolbarTitleHelper.setToolbarTitle(getString(if (isEdit) R.string.order_modifyGtt else R.string.order_placeGtt), activity)
        // An existing order's product type wins; otherwise the presenter's default for the segment
        // is used, with an empty segment name when the lookup gives null.
        productType = gttOrder?.productType ?: presenter.getProductType(SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()) ?: "")
        gttOrder?.let {
            // A passed order overrides the side read from the arguments and prefills quantity,
            // trigger and limit price.
            action = it.action
            binding.txtQuantity.setText(it.quantity)
            binding.txtTriggerPrice.setText(it.triggerPrice)
            binding.txtPrice.setText(it.limitPrice)
        }
        binding.buttonBuy.setOnClickListener { if (!isEdit) selectAction("BUY") }
        binding.buttonSell.setOnClickListener { if (!isEdit) selectAction("SELL") }
        mapOf(binding.txtCNC to "CNC", binding.txtMIS to "MIS", binding.txtNRML to "NRML").forEach { (v, type) ->
            v.setOnClickListener { if (!isEdit) selectProductType(type) }
        }
        binding.btnPlaceOrder.text = getString(if (isEdit) R.string.order_modifyGtt else R.string.order_placeGtt)
        binding.btnPlaceOrder.setOnClickListener { onPlace() }
        // Applied after the prefill so the highlighted buttons match the final side and product
        // type.
        selectAction(action)
        selectProductType(productType)
        presenter.instruments.clear()
        // The presenter's list is reset to hold only this scrip before both fetches start.
        presenter.instruments.add(Instrument(exchangeSegment, exchangeInstrumentID.toString()))
        presenter.fetchInstrumentDetails()
        presenter.fetchMarketData()
    }

    private fun selectAction(side: String) {
        action = side
        // Only the chosen side gets its colour; the other is cleared to transparent.
        getBinding().buttonBuy.setBackgroundResource(if (side == "BUY") R.color.buy else android.R.color.transparent)
        getBinding().buttonSell.setBackgroundResource(if (side == "SELL") R.color.sell else android.R.color.transparent)
    }

    private fun selectProductType(type: String) {
        productType = type
        val binding = getBinding()
        // Each of the three product views gets the selected or unselected background by comparing
        // its name with the chosen type.
        mapOf(binding.txtCNC to "CNC", binding.txtMIS to "MIS", binding.txtNRML to "NRML").forEach { (v: TextView, name) ->
            v.setBackgroundResource(if (name == type) R.drawable.rounded_corner_selected_order_type else R.drawable.rounded_corner_unselected_order_type)
        }
    }

    /**
     * Refused at the first rule broken, with OrderValidator's message: quantity present, positive and a multiple
     * of the lot; trigger and limit price present, positive and inside the instrument's price band.
     */
    private fun validate(): Boolean {
        val binding = getBinding()
        val instrument = instrument ?: return false
        // Without a tick size from the instrument, 0.05 is passed to the range checks; a missing
        // lot size counts as 1.
        val tickSize = (instrument.tickSize ?: 0.05).toString()
        if (!orderValidator.validateEmptyQuantity(binding.txtQuantity, "QTY")) return false
        if (!orderValidator.validateQuantity(binding.txtQuantity, "QTY")) return false
        if (!orderValidator.validateLotSizeMultiple(binding.txtQuantity, (instrument.lotSize ?: 1).toString(), "QTY", "")) return false
        if (!orderValidator.validateEmptyTriggerPrice(binding.txtTriggerPrice)) return false
        if (!orderValidator.validateTriggerPrice(binding.txtTriggerPrice)) return false
        if (!orderValidator.validateEmptyLimitPrice(binding.txtPrice, "NORMAL_TRADE")) return false
        if (!orderValidator.validateLimitPrice(binding.txtPrice, "NORMAL_TRADE")) return false
        // The band checks run only when the instrument has a price band; a non-null message means
        // out of range and refuses the order.
        instrument.priceBand?.let { band ->
            orderValidator.getTriggerPriceRangeMessage(band.High.toString(), band.Low.toString(),
                binding.txtTriggerPrice.text.toString(), tickSize)?.let { orderValidator.showMessage(it); return false }
            orderValidator.getPriceRangeMessage(band.High.toString(), band.Low.toString(), binding.txtPrice.text.toString(),
                tickSize, requireContext())?.let { orderValidator.showMessage(it); return false }
        }
        return true
    }

    private fun onPlace() {
        if (!validate()) return
        val binding = getBinding()
        val dataManager = presenter.dataManager
        // The text is parsed only after validate has accepted it.
        val quantity = binding.txtQuantity.text.toString().toInt()
        val trigger = binding.txtTriggerPrice.text.toString().toDouble()
        val limit = binding.txtPrice.text.toString().toDouble()
        val order = gttOrder
        // Edit mode without an order falls through to placing a new one.
        if (isEdit && order != null) {
            presenter.modifyGttOrder(null, ModifyGTTOrder(dataManager.getClientId(), action, "DAY", exchangeInstrumentID,
                exchangeSegment, order.orderID.toLong(), limit, "GTT", "Limit", productType, quantity, "MobileAndroid",
                trigger, dataManager.getParticipationCode(), dataManager.getUserId()))
        } else {
            presenter.placeGttOrder(null, PlaceGTTOrder(dataManager.getClientId(), "MobileAndroid", dataManager.getUserId(),
                "GTT", "DAY", dataManager.getParticipationCode(), productType, "Limit", trigger, limit, quantity, action,
                exchangeSegment, exchangeInstrumentID))
        }
    }

    override fun showInstrument(instrumentResult: InstrumentByIdResponse, marketData: MarketData) {
        instrument = instrumentResult
        getBinding().txtSymbolName.text = instrumentResult.displayName
        showMarketData(marketData)
        // The lot size fills the quantity only when the field is empty, so a modify's prefilled
        // quantity stays.
        if (getBinding().txtQuantity.text.isNullOrEmpty()) getBinding().txtQuantity.setText((instrumentResult.lotSize ?: 1).toString())
    }

    override fun showMarketData(marketData: MarketData) {
        // Ticks for other instruments are ignored, and nothing is written once the fragment is
        // detached.
        if (marketData.exchangeSegment == exchangeSegment && marketData.exchangeInstrumentID == exchangeInstrumentID && isAdded) {
            getBinding().txtLTP.text = marketData.touchline.lastTradedPrice.toString()
        }
    }

    override fun showLiveData(data: InstrumentLiveData) {}

    override fun showDetailsSummary(data: DetailsModel) {}

    /** Called with the server's description and code, or with a message and an empty code. */
    override fun showMessage(title: String, message: String) {
        // Only the first argument is shown, so a server's error code is not displayed.
        if (isAdded) orderValidator.showMessage(title)
    }

    /** The order was sent: back to the GTT book (past the scrip search a new order came through), which reloads. */
    override fun showInfo(message: String) {
        if (!isAdded) return
        ToastHelper.showToast(message, requireContext())
        // Pops once, and a second time when the arguments hold navigationScreenName.
        requireActivity().supportFragmentManager.run { popBackStack(); if (arguments?.containsKey("navigationScreenName") == true) popBackStack() }
    }
}
