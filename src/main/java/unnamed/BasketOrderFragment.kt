/*
 * Builds one basket entry for a single scrip and saves the basket with it. onViewCreated reads the
 * arguments and sets the side, product and order-type selections. An edited entry's own values win
 * over the presenter's defaults. It then asks the presenter for this instrument's details and
 * ticks, which onInstrumentById and onMarketData store while filling only empty fields. The add
 * button runs validate, builds a BasketData from the form and the instrument, and hands the
 * presenter the whole basket with the edited entry removed and the new one appended. onRefresh
 * then pops back to the basket.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.solnonex.xts.data.models.basket.BasketData
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.data.models.search.InstrumentLiveData
import com.ssbpl.xts.R
import javax.inject.Inject

/**
 * A scrip's order for a basket: opened from scrip search in basket mode ("BASKET_NAME", "BASKET_DATA",
 * "exchangeSegment", "exchangeInstrumentID", "OrderType") or to modify one of the basket's scrips
 * ("BASKET_ITEM"). The checked order is added to (or replaces the scrip in) the basket through
 * order/addupdatebasket, and the screen goes back to the basket.
 */
class BasketOrderFragment : BaseFragment<FragmentPlaceBasketOrderBinding, InstrumentPresenter2>(), MarketDataListener2 {

    /**
     * createViewModel reads this factory, so it has to be injected before the view model is
     * created.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in createViewModel. Every later step, from attachView and the defaults to loading
     * and saving, goes through it.
     */
    lateinit var basketOrderPresenter: InstrumentPresenter2
    /**
     * Created in onViewCreated; validate and onError show their messages through it.
     */
    lateinit var orderValidator: OrderValidator

    /**
     * Null until onInstrumentById. While it is null, validate refuses and addToBasket does
     * nothing, and no message is shown.
     */
    private var instrument: InstrumentByIdResponse? = null
    /**
     * Only ticks of this scrip reach it, because onMarketData filters them. Its last traded price
     * is saved as orderPriceShallow, or 0.0 when no tick has come.
     */
    private var marketData: MarketData? = null
    private var exchangeSegment = 0
    private var exchangeInstrumentID = 0L
    private var segmentName = ""
    private var basketName = ""
    /**
     * The whole basket as passed in. addToBasket sends it back together with this entry, so the
     * presenter always receives the complete list.
     */
    private var basketData = ArrayList<BasketData>()
    /**
     * Non-null when modifying. It seeds the form, is filtered out of the saved list, and makes
     * onRefresh pop one screen instead of two.
     */
    private var editItem: BasketData? = null
    /**
     * A placeholder: onViewCreated overwrites action, productType and orderType before any click
     * can happen.
     */
    private var action = "BUY"
    private var productType = "CNC"
    private var orderType = "Limit"

    override fun getLayoutId(): Int = R.layout.fragment_place_basket_order

    override fun getBindingVariable(): Int = 84

    override fun createViewModel(): InstrumentPresenter2 {
        basketOrderPresenter = ViewModelProviders.of(this, viewModelFactory).get(InstrumentPresenter2::class.java)
        return basketOrderPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        basketOrderPresenter.attachView(this)
        orderValidator = OrderValidator(requireContext())
        // Without arguments, an empty bundle gives segment 0, ID 0, and an empty basket name and
        // list.
        val args = arguments ?: Bundle()
        exchangeSegment = args.getInt("exchangeSegment")
        exchangeInstrumentID = args.getLong("exchangeInstrumentID")
        // An unknown segment gives "", and the default product and order types below are chosen
        // from this name.
        segmentName = SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString()) ?: ""
        basketName = args.getString("BASKET_NAME") ?: ""
        basketData = args.getParcelableArrayList("BASKET_DATA") ?: ArrayList()
        editItem = args.getParcelable("BASKET_ITEM")
        // This key carries the side, BUY or SELL, not the order type.
        action = args.getString("OrderType") ?: "BUY"
        productType = basketOrderPresenter.getDefaultProductType(segmentName)
        orderType = basketOrderPresenter.getDefaultOrderType(segmentName)
        val binding = getBinding()
        ToolbarTitleHelper.setToolbarTitle(basketName, activity)
        // An edited entry's side, product, order type, quantity and price replace the defaults.
        // onInstrumentById only fills empty fields, so these values stay.
        editItem?.let {
            action = it.SelectedBuySell
            productType = it.selectedproductType
            orderType = it.selectedOrderType
            binding.txtQuantity.setText(it.quantity.toString())
            binding.txtPrice.setText(it.limitPrice.toString())
        }
        // A passed entry price is used only while the price field is still empty, so an edited
        // entry's price wins over it.
        args.getString("entryPrice")?.let { if (binding.txtPrice.text.isNullOrEmpty()) binding.txtPrice.setText(it) }
        binding.buttonBuy.setOnClickListener { selectAction("BUY") }
        binding.buttonSell.setOnClickListener { selectAction("SELL") }
        mapOf(binding.txtCNC to "CNC", binding.txtMIS to "MIS", binding.txtNRML to "NRML").forEach { (v, type) ->
            v.setOnClickListener { selectProductType(type) }
        }
        binding.txtLimit.setOnClickListener { selectOrderType("Limit") }
        binding.txtMarket.setOnClickListener { selectOrderType("Market") }
        binding.btnAddToBasket.setOnClickListener { addToBasket() }
        // Applying the selections after the listeners are set makes the highlights and the price
        // field's enabled state match the stored values.
        selectAction(action)
        selectProductType(productType)
        selectOrderType(orderType)
        // The list is cleared first so that the details and ticks requested next are for this one
        // instrument only.
        basketOrderPresenter.instruments.clear()
        basketOrderPresenter.instruments.add(Instrument(exchangeSegment, exchangeInstrumentID.toString()))
        basketOrderPresenter.loadInstrumentDetails(action)
        basketOrderPresenter.loadMarketData()
    }

    /**
     * Any side other than BUY or SELL is stored, but it leaves both buttons transparent.
     */
    private fun selectAction(side: String) {
        action = side
        getBinding().buttonBuy.setBackgroundResource(if (side == "BUY") R.color.buy else android.R.color.transparent)
        getBinding().buttonSell.setBackgroundResource(if (side == "SELL") R.color.sell else android.R.color.transparent)
    }

    /**
     * A type other than CNC, MIS or NRML is stored, but it leaves every product button unselected.
     */
    private fun selectProductType(type: String) {
        productType = type
        val binding = getBinding()
        mapOf(binding.txtCNC to "CNC", binding.txtMIS to "MIS", binding.txtNRML to "NRML").forEach { (v, name) -> highlight(v, name == type) }
    }

    /**
     * Market disables the price field. Its text is then ignored, and addToBasket saves 0.0 as the
     * limit price.
     */
    private fun selectOrderType(type: String) {
        orderType = type
        highlight(getBinding().txtLimit, type == "Limit")
        highlight(getBinding().txtMarket, type == "Market")
        getBinding().txtPrice.isEnabled = type == "Limit"
    }

    private fun highlight(view: TextView, selected: Boolean) {
        view.setBackgroundResource(if (selected) R.drawable.rounded_corner_selected_order_type else R.drawable.rounded_corner_unselected_order_type)
    }

    /** Refused at the first rule broken: quantity present, positive, a multiple of the lot; a limit price present and in the band. */
    private fun validate(): Boolean {
        val binding = getBinding()
        // If the instrument details have not arrived yet, the order is refused without any
        // message.
        val instrument = instrument ?: return false
        if (!orderValidator.validateEmptyQuantity(binding.txtQuantity, "QTY")) return false
        if (!orderValidator.validateQuantity(binding.txtQuantity, "QTY")) return false
        // A missing lot size counts as 1, so any valid whole quantity passes. With a lot of 50, a
        // quantity of 100 passes and 75 is refused.
        if (!orderValidator.validateLotSizeMultiple(binding.txtQuantity, (instrument.lotSize ?: 1).toString(), "QTY", "")) return false
        if (orderType == "Limit") {
            if (!orderValidator.validateEmptyLimitPrice(binding.txtPrice, "NORMAL_TRADE")) return false
            if (!orderValidator.validateLimitPrice(binding.txtPrice, "NORMAL_TRADE")) return false
            // The band is checked only when the instrument has one. A non-null message means the
            // price is outside the band; it is shown and the order is refused. The tick size
            // defaults to 0.05.
            instrument.priceBand?.let { band ->
                orderValidator.getPriceRangeMessage(band.High.toString(), band.Low.toString(), binding.txtPrice.text.toString(),
                    (instrument.tickSize ?: 0.05).toString(), requireContext())?.let { orderValidator.showMessage(it); return false }
            }
        }
        return true
    }

    private fun addToBasket() {
        if (!validate()) return
        val instrument = instrument ?: return
        val binding = getBinding()
        // For Limit, the text has already passed validate's price checks before it is parsed here.
        val price = if (orderType == "Limit") binding.txtPrice.text.toString().toDouble() else 0.0
        val item = BasketData(ExchangeSegment = exchangeSegment, ExchangeInstrumentID = exchangeInstrumentID,
            clientId = basketOrderPresenter.dataManager.getClientId(), limitPrice = price,
            orderPriceShallow = marketData?.touchline?.lastTradedPrice ?: 0.0, symbol = exchangeInstrumentID.toString(),
            TickSize = instrument.tickSize ?: 0.05, LotSize = instrument.lotSize ?: 1, FreezeQty = instrument.freezeQty ?: 0.0,
            ExchangeSegmentString = segmentName, selectedproductType = productType, selectedOrderType = orderType,
            selectedValidity = "DAY", triggerPrice = 0.0, DecimalDisplace = instrument.decimalDisplace ?: 2,
            quantity = binding.txtQuantity.text.toString().toInt(), SelectedBuySell = action,
            expiryDate = instrument.contractExpiration ?: "", MAXpercentage = 0, ischecked = true, ISIN = instrument.isin ?: "",
            DisplayName = instrument.displayName ?: "", seriesWithSegment = (instrument.series ?: "") + " " + segmentName)
        // The edited entry is removed by equality and its replacement is appended at the end, so
        // editing B in [A, B, C] saves [A, C, B']. When adding, editItem is null, nothing matches,
        // and the saved list is [A, B, C, new].
        val items = ArrayList(basketData.filter { it != editItem })
        items.add(item)
        basketOrderPresenter.addToBasket(requireContext(), basketName, items)
    }

    /**
     * Quantity is prefilled with one lot and price with the last traded price, but only where
     * those fields are still empty. Values from the arguments or from an edited entry are kept.
     */
    override fun onInstrumentById(instrumentByIdResponse: InstrumentByIdResponse, marketData: MarketData) {
        instrument = instrumentByIdResponse
        getBinding().txtSymbolName.text = instrumentByIdResponse.displayName
        onMarketData(marketData)
        if (getBinding().txtQuantity.text.isNullOrEmpty()) getBinding().txtQuantity.setText((instrumentByIdResponse.lotSize ?: 1).toString())
        if (getBinding().txtPrice.text.isNullOrEmpty()) getBinding().txtPrice.setText(marketData.touchline.lastTradedPrice.toString())
    }

    override fun onMarketData(marketData: MarketData) {
        // Ticks for other instruments are ignored, and nothing is shown once the fragment is
        // detached.
        if (marketData.exchangeSegment == exchangeSegment && marketData.exchangeInstrumentID == exchangeInstrumentID && isAdded) {
            this.marketData = marketData
            getBinding().txtLTP.text = marketData.touchline.lastTradedPrice.toString()
        }
    }

    override fun onInstrumentLive(instrumentLiveData: InstrumentLiveData) {}

    /**
     * Errors that arrive after the fragment is detached are dropped.
     */
    override fun onError(message: String) {
        if (isAdded) orderValidator.showMessage(message)
    }

    override fun onTimeParsed(strDate: String, openingHour: Int, openingMinute: Int) {}

    override fun onDetails(detailsModel: DetailsModel) {}

    /** The basket was saved: back to it (past the scrip search, when the scrip came from there). */
    override fun onRefresh() {
        // A save result that arrives after the fragment is detached changes nothing.
        if (!isAdded) return
        val manager = requireActivity().supportFragmentManager
        manager.popBackStack()
        if (editItem == null) manager.popBackStack()
    }
}
