/*
 * Shows a price ladder for one instrument and lets the user cancel that instrument's pending
 * orders or square off its position from the same screen. onViewCreated builds the presenter,
 * attaches this fragment as its view and reads the instrument from the arguments. Results then
 * come back through the overridden TradeCallbacks methods (showDetails, showMarketData,
 * showPositions, showOrder, showOrderResponse, hideProgress and others), which fill
 * ladderViewModel's price, depth and order lists and refresh ladderAdapter. Most handlers read the
 * first instrument of detailsModel, so showDetails must have run before them. Cancel and
 * square-off actions may first ask for a transaction password; the pending action is parked in
 * ladderViewModel.symbol and replayed once a valid password is saved.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.DetailsModel
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.order.OrderStatus
import com.solnonex.xts.data.models.order.PlaceOrder
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import kotlin.math.abs

/**
 * Serves as the presenter's view through TradeCallbacks and as the one click handler for the four
 * bottom-bar actions, which handleDetails wires to onClick.
 */
class LadderFragment : BaseFragment<FragmentLadderBinding, LadderPresenter>(), TradeCallbacks, View.OnClickListener {
    /**
     * Injected before use; createViewModel hands it to ViewModelProviders.of(this), which scopes
     * the LadderPresenter to this fragment.
     */
    @javax.inject.Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    override fun getBindingVariable(): Int = 51

    /**
     * Assigned only inside showDetails, on the main thread. It is lateinit, so
     * subscribeInstrument, showMarketData, updateQuotes, hideProgress and setupSpinners throw
     * UninitializedPropertyAccessException if they run before details arrive.
     */
    lateinit var detailsModel: DetailsModel
    /**
     * Order id of the last order placed from this screen. showOrder compares rejected orders
     * against it, and clears it after updating the result dialog once.
     */
    private var lastOrderId: String? = null
    lateinit var ladderAdapter: LadderAdapter
    /**
     * Single-element arrays passed to PriceFormatter.getBidQuantities and getAskQuantities each
     * time depth is recomputed.
     */
    private var bidsArray = arrayOf("Bids")
    private var asksArray = arrayOf("Asks")
    /**
     * Read from the fragment arguments in loadLadderFromBundle; stays 0 when the argument is
     * absent.
     */
    private var exchangeInstrumentId: Long = 0L
    var exchangeSegment: Int = 0
    /**
     * The tooltip currently shown by the walkthrough. Each step replaces it, onPause dismisses and
     * clears it, and onResume only auto-starts the walkthrough while it is null.
     */
    private var tooltip: Tooltip? = null
    /**
     * Once true, updateQuotes stops resetting the stored order quantity to the lot size. The plus
     * and minus buttons and the quantity text watcher set it through setQuantityChanged.
     */
    private var isQuantityChanged: Boolean = false
    /**
     * Price step from the instrument response, written by updateQuotes. The scroll listener reads
     * it through getTickSize when it asks for more ladder rows.
     */
    private var tickSize = 0.0
    var ladderLayout: ConstraintLayout? = null
    /**
     * Lot size from the last instrument response. The quantity buttons step by it and compute qty
     * % lotSize, so it must be non-zero before either button is pressed.
     */
    private var lotSize: Int = 0
    /**
     * Positions from the last showPositions call. squareOffPosition filters them by product type,
     * and onClick only checks whether the list is empty.
     */
    private var positions: ArrayList<PositionList> = arrayListOf()
    /**
     * Number of cancel responses still expected in one batch. The cancel helpers set it from the
     * order list sizes, and showOrderResponse counts it down.
     */
    private var pendingOrderCount: Int = 0
    /**
     * Result dialog of the last place or modify, kept so showOrder can rewrite it when that order
     * is rejected. The dialog's close and view-status buttons set it back to null.
     */
    private var orderDialog: Dialog? = null
    lateinit var productTypeAdapter: ArrayAdapter<String>
    lateinit var orderTypeAdapter: ArrayAdapter<String>
    /**
     * Product types offered in the settings spinner, rebuilt by setupSpinners. Saving settings is
     * refused while the list is empty.
     */
    val productTypes: ArrayList<String> = ArrayList<String>()
    var layoutManager: LinearLayoutManager? = null
    /**
     * Created in onViewCreated. The password dialog uses it to check the entered password against
     * a length range of 6 to 12.
     */
    private var passwordValidator: OrderValidator? = null

    override fun getLayoutId(): Int = R.layout.fragment_ladder
    lateinit var ladderViewModel: LadderPresenter

    /**
     * Shows a dialog with the square-off-sent message. OK dismisses it and then reloads pending
     * orders and positions through subscribeInstrument; the close icon only dismisses it.
     */
    override fun showProgress() {
        val view: View = DialogHelper.createMessageDialogView(context!!, resources.getString(R.string.Square_off_request_send_successfully), getString(R.string.btnOk), "", View.VISIBLE, View.GONE)
        val dialog = DialogHelper.showViewDialog(context!!, false, view)
        view.findViewById<IconTextView>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
        val buttonOk = view.findViewById<Button>(R.id.buttonOK)
        buttonOk.setOnClickListener{
            dialog.dismiss()
            subscribeInstrument()
        }
    }
    /**
     * Gets the LadderPresenter from the injected factory and stores it in ladderViewModel. This
     * must run before anything else touches ladderViewModel, which is lateinit.
     */
    override fun createViewModel(): LadderPresenter {
        ladderViewModel = ViewModelProviders.of(this, viewModelFactory)[LadderPresenter::class.java]
        return ladderViewModel

    }

    /**
     * Attaches this fragment to the presenter, switches the host MainActivity to the custom
     * toolbar with a back arrow, and then starts loading. Any exception in the block is printed
     * and swallowed, so a failure part-way through leaves the later setup steps undone without
     * notice.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().attachView(this)
        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            (context as MainActivity).findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility = View.GONE
            (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            (context as MainActivity).findViewById<Toolbar>(R.id.toolbarBasic).visibility = View.GONE
            (context as MainActivity).findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar).visibility = View.GONE
            (context as MainActivity).findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar).visibility = View.VISIBLE
            (context as MainActivity).findViewById<ImageView>(R.id.icon_info).visibility = View.GONE
            (context as MainActivity).findViewById<IconTextView>(R.id.icon_verticalThreeDot).visibility = View.VISIBLE
            (activity as MainActivity).drawerToggle.isDrawerIndicatorEnabled = false
            (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The back arrow shown here pops this fragment through the drawer toggle's navigation
            // listener, which is set on the next line.
            activity?.let {
                it.findViewById<Toolbar>(R.id.toolbar)?.navigationIcon = PriceFormatter.getBackArrowIcon(context!!)
            }
            (activity as MainActivity).drawerToggle.setToolbarNavigationClickListener(View.OnClickListener { fragmentManager?.popBackStack() })
            (context as MainActivity).findViewById<IconTextView>(R.id.icon_search_cus).setOnClickListener{
                // The search icon replaces this screen with AddScriptContractFragment, passing
                // navigationScreenName 20. The back-stack entry is named after the class of the
                // topmost fragment in the activity's fragment manager.
                val scripSearchFragment = AddScriptContractFragment()
                val bundle = Bundle()
                bundle.putInt("navigationScreenName", 20)
                scripSearchFragment.arguments = bundle
                activity?.let {
                    val fragmentTransaction: androidx.fragment.app.FragmentTransaction = it.supportFragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.container, scripSearchFragment)
                    fragmentTransaction.addToBackStack(
                        activity?.supportFragmentManager?.fragments!!.get(
                            activity?.supportFragmentManager!!.fragments.size - 1
                        ).javaClass.name
                    )
                    fragmentTransaction.commit()
                }
            }
            // The minus button is looked up through the activity rather than the fragment view,
            // and only its style is set here. Its click handler is attached later in
            // setupQuantityField.
            val decreaseQty  =  (activity as MainActivity).findViewById<ImageView>(R.id.quantity_decrement1)
                PriceFormatter.styleQuantityButton(decreaseQty)

            ladderViewModel.setLoading(true)

            // ladderLayout and passwordValidator exist only from this point on.
            // loadLadderFromBundle has to run before observeOrders, because it creates
            // ladderAdapter and the order observer calls notifyDataSetChanged on it.
            ladderLayout = requireView().findViewById<View>(R.id.ladder_layout) as ConstraintLayout
            passwordValidator = OrderValidator(this.context!!)

            loadLadderFromBundle()
            setupLadderScrollListener()
            observeOrders()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * First empties ladderPrices and sets ladderCapacity to 200. After that, each drag start asks
     * the presenter for more rows, but only once upperStartPrice is non-zero.
     */
    private fun setupLadderScrollListener() {
        ladderViewModel.ladderPrices.clear()  // Reset before setup
        ladderViewModel.ladderCapacity = 200
        requireView().findViewById<RecyclerView>(R.id.ladderRecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only SCROLL_STATE_DRAGGING triggers a load; settling and idle states are
                // ignored. Both branches make the same loadLadder call, so a load happens whenever
                // either isUpdating or isRunning is false. Exceptions from the load are printed
                // and dropped.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    try {
                        if (ladderViewModel.isUpdating.not() && ladderViewModel.upperStartPrice != 0.0 ){
                            ladderViewModel.loadLadder(exchangeSegment, getTickSize())
                        }else if (ladderViewModel.isRunning. not() && ladderViewModel.upperStartPrice != 0.0) {
                            ladderViewModel.loadLadder(exchangeSegment, getTickSize())  }
                    } catch (ex: Exception) {
                        ex.printStackTrace() }
                }
            }
        })
    }

    /**
     * The adapter wraps the presenter's ladderPrices list, so rows added to that list appear after
     * notifyDataSetChanged. The item-click callback ignores the tapped position and re-centres on
     * highlightedPosition.
     */
    private fun setupLadderAdapter() {
        ladderAdapter = LadderAdapter(ladderViewModel.ladderPrices, context!!, this, ladderViewModel)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.ladderRecyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // layoutManager is kept in a field so hideProgress and the row-tap handler can scroll
        // without fetching it from the RecyclerView again.
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.adapter = ladderAdapter
        recyclerView.addOnItemTouchListener(RecyclerItemClickListener(context!!, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                scrollToCenter(layoutManager!!)
            }
        }))
    }

    /**
     * Rebuilds buyOrders and sellOrders on each order-book emission. Actions equal to BUY (any
     * case) go to the buy list and every other action goes to the sell list. Each item takes its
     * symbol from the first order of the emission, not from its own order. An empty emission
     * leaves both lists empty. The observer is bound to viewLifecycleOwner, so it stops when the
     * view is destroyed.
     */
    fun observeOrders() {
        ladderViewModel.orderBookSubject.observe(viewLifecycleOwner, Observer { orders ->
                clearOrderLists()
                orders.forEachIndexed { i, it ->
                    if (it.action.equals("BUY", true)) {
                    ladderViewModel.buyOrders.add(
                        LadderOrderItem(
                            it.orderID,
                            it.limitPrice.toDouble(),
                            it.quantity.toInt(),
                            orders.get(0).symbol
                        )
                    )
                }else{
                    ladderViewModel.sellOrders.add(
                        LadderOrderItem(
                            it.orderID,
                            it.limitPrice.toDouble(),
                            it.quantity.toInt(),
                            orders.get(0).symbol
                        )
                    )
                }
            }
            // One full redraw after both lists are rebuilt, so the adapter never draws a
            // half-filled list.
            ladderAdapter.notifyDataSetChanged()
        })
    }

    /**
     * With no arguments, only a warning is logged and no adapter is created. LADDERSOURCE defaults
     * to 600 when absent. Value 600 clears the instrument list before adding this instrument, 800
     * appends to it without clearing, and any other value requests no details. fetchOrderUpdate
     * runs whenever arguments exist.
     */
    fun loadLadderFromBundle() {
        val bundle = arguments
        ladderViewModel.setLoading(true)
        bundle?.let {
            setupLadderAdapter()

            when {
                it.getInt("LADDERSOURCE", 600) == 600 -> {
                    // Clearing first leaves the list with exactly this one instrument. onPause
                    // later passes the same list to subscribeInstruments.
                    ladderViewModel.instruments.clear()
                    exchangeInstrumentId = it.getLong("exchangeInstrumentID", 0L)
                    exchangeSegment = it.getInt("exchangeSegment", 0)
                    ladderViewModel.instruments.add(Instrument(exchangeSegment, exchangeInstrumentId.toString()))
                    ladderViewModel.loadInstrumentDetails(ladderViewModel.instruments)
                }
                it.getInt("LADDERSOURCE", 600) == 800 -> {
                    exchangeInstrumentId = it.getLong("exchangeInstrumentID", 0L)
                    exchangeSegment = it.getInt("exchangeSegment", 0)
                    ladderViewModel.instruments.add(Instrument(exchangeSegment, exchangeInstrumentId.toString()))
                    ladderViewModel.loadInstrumentDetails(ladderViewModel.instruments)
                }
            }

            ladderViewModel.fetchOrderUpdate()
        } ?: AppLogger.logWarning("bundle value null")

    }

    /**
     * Both the assignment and handleDetails run inside runOnUiThread, so views are touched only on
     * the main thread. When the fragment has no activity, the update is dropped.
     */
    override fun showDetails(model: DetailsModel) {
        try {
            activity?.runOnUiThread {
                detailsModel = model
                handleDetails(model)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies a tick only when its segment and instrument id equal those of detailsModel's first
     * instrument; other ticks are ignored. The highlight index is found from the adapter's
     * previous ltp before the new LTP is stored, so the highlighted row matches the price from the
     * previous tick. indexOfFirst gives -1 when that price is not in the ladder.
     */
    override fun showMarketData(marketData: MarketData) {
        activity?.runOnUiThread {

            val segment1 = detailsModel.instrument[0].exchangeSegment
            val instrumentID1 = detailsModel.instrument[0].exchangeInstrumentID

            val segment2 = marketData.exchangeSegment
            val instrumentID2 = marketData.exchangeInstrumentID
            if (segment1 != null) {
                if (segment1 == segment2) {
                    if (instrumentID1 != null) {
                        if (instrumentID1 == instrumentID2) {
                            updateQuotes(detailsModel.instrument[0], marketData)
                            val updLtp = ladderViewModel.ladderPrices.indexOfFirst { it == ladderAdapter.ltp }
                            ladderAdapter.highlightedPosition = updLtp
                            ladderAdapter.ltp = marketData.touchline.lastTradedPrice

                            // Bid and ask depth are recomputed from the same tick before the
                            // adapter refresh, so the redraw uses both the new LTP and the new
                            // quantities.
                            ladderViewModel.buyQuantities = PriceFormatter.getBidQuantities(JsonHolder(marketData).value as MarketData, bidsArray)!!

                            ladderViewModel.sellQuantities = PriceFormatter.getAskQuantities(JsonHolder(marketData).value as MarketData, asksArray)!!

                            ladderAdapter.notifyDataSetChanged()

                        }
                    }
                }
            }
        }

    }

    /**
     * Uses the first instrument and the first quote of the response; both are asserted non-null.
     * It chooses the ladder product type, then either shows the no-data view or builds the ladder
     * and wires the bottom bar.
     */
    fun handleDetails(model: DetailsModel) {
        val instrument = model.instrument[0]
        val data = model.marketDataQuotes!!.listQuotes[0]!!
        updateQuotes(instrument, data)

        val segmentInfo=SessionConfig.getExchangeSegmentSafe(model.instrument[0].exchangeSegment.toString())!!

        // For NSECM and BSECM, MIS is forced when NRML is disabled. Otherwise, on any segment, the
        // companion selectedProductType is used, falling back to NRML when nothing has been chosen
        // yet. Example: an NSECM scrip with NRML enabled and no earlier choice gets NRML.
        if (segmentInfo == "NSECM" || SessionConfig.getExchangeSegmentSafe(
                model.instrument[0].exchangeSegment.toString()
            )!! == "BSECM"
        ) {
            if (SessionConfig.isDisableNrml()== true) {
                ladderViewModel.dataManager
                    .setLadderProductType("MIS")
            } else if (selectedProductType == null) {
                ladderViewModel.dataManager
                    .setLadderProductType("NRML")
            }else {
                ladderViewModel.dataManager
                    .setLadderProductType(
                        selectedProductType!!
                    )
            }
        } else {
            if (selectedProductType == null) {
                ladderViewModel.dataManager
                    .setLadderProductType("NRML")
            }else {
                ladderViewModel.dataManager
                    .setLadderProductType(
                        selectedProductType!!
                    )
            } }

        // A zero High or Low in the price band stops here. Only the no-data view is shown; the
        // buttons stay unwired and the quantity field is not set up.
        if (model.instrument[0].priceBand!!.High == 0.0 || model.instrument[0].priceBand!!.Low == 0.0) {
            showNoDataFound()
        } else {
            // The presenter's tickSize gets decimalDisplace, while loadLadder receives the
            // fragment's tickSize from updateQuotes. Depth quantities are stored before the load
            // is requested.
            ladderViewModel.tickSize = model.instrument[0].decimalDisplace!!.toDouble()
            ladderViewModel.buyQuantities = PriceFormatter.getBidQuantities(JsonHolder(data).value as MarketData, bidsArray)!!
            ladderViewModel.sellQuantities = PriceFormatter.getAskQuantities(JsonHolder(data).value as MarketData, asksArray)!!
            ladderViewModel.loadLadder(exchangeSegment, tickSize)

            // Each bottom-bar button calls onClick with its own view, so the confirmation and
            // empty-list handling for all four actions lives in one place.
            requireView().findViewById<TextView>(R.id.cancelBuy).setOnClickListener {
                onClick(requireView().findViewById<TextView>(R.id.cancelBuy))
            }

            requireView().findViewById<TextView>(R.id.cancelSell).setOnClickListener {
                onClick(requireView().findViewById<TextView>(R.id.cancelSell))
            }

            requireView().findViewById<TextView>(R.id.cancelAll).setOnClickListener {
                onClick(requireView().findViewById<TextView>(R.id.cancelAll))
            }

            requireView().findViewById<TextView>(R.id.squareOff).setOnClickListener {
                onClick(requireView().findViewById<TextView>(R.id.squareOff))
            }
            // Resets the quantity field to the lot size and attaches its handlers; showLadderData
            // then reveals the ladder and the bottom bar.
            setupQuantityField()
            showLadderData()
        }
    }

    /**
     * Refreshes the scrip header and the toolbar price fields, and copies tick size, price band
     * and a rounded LTP into the presenter. Equity instruments show nameWithSeries and others show
     * displayName, each followed by the exchange name. If the fragment view is gone, the header is
     * skipped but the rest still runs.
     */
    private fun updateQuotes(response: InstrumentByIdResponse, data: MarketData) {
        val exchangeName = SessionConfig.getExchangeName(response.exchangeSegment.toString())
        val scripNameView = view?.findViewById<TextView>(R.id.ladderScripDisplayName)
        if (scripNameView != null) {
            val displayName = if (SessionConfig.getInstrumentType(response.instrumentType.toString()).toString() == "Equity") {
                response.nameWithSeries!! + " " + exchangeName
            } else {
                response.displayName!! + " " + exchangeName
            }
            scripNameView.text = displayName
        }
        tickSize = response.tickSize!!
        ladderViewModel.high = response.priceBand!!.High
        ladderViewModel.low = response.priceBand!!.Low
        // mid is the LTP passed through formatPrice with decimalDisplace and parsed back to
        // Double. hideProgress searches ladderPrices for this exact value to pick the highlighted
        // row.
        ladderViewModel.mid = (
            PriceFormatter.formatPrice(
                data.touchline.lastTradedPrice.toString(),
                response.decimalDisplace!!.toDouble()
            ).toDouble()
        )
        // Until the user touches the quantity, each details or tick update resets the stored order
        // quantity to the lot size; every branch here writes the same value.
        if (!isQuantityChanged) {
            if (detailsModel.instrument[0].series.equals("EQ", true)) {
                if (ladderViewModel.dataManager.getLadderOrderQty() == "0") {
                    ladderViewModel.dataManager.setLadderOrderQty(response.lotSize.toString())
                } else {
                    ladderViewModel.dataManager.setLadderOrderQty(response.lotSize.toString())
                }
            } else {
                ladderViewModel.dataManager.setLadderOrderQty(response.lotSize.toString())
            }
        }
        // Also feeds the quantity buttons' step and the reset in setupQuantityField.
        lotSize = response.lotSize.toString().toInt()
        val decimalDisplace = response.decimalDisplace!!.toDouble()
        val priceChange = PriceFormatter.getPriceChange(response, data)
        activity?.findViewById<TextView>(R.id.toolbar_ScripDisplayName)?.text = response.name
        activity?.findViewById<TextView>(R.id.toolbar_LTP)?.text =
            PriceFormatter.formatPrice(data.touchline.lastTradedPrice.toString(), decimalDisplace)
        activity?.findViewById<TextView>(R.id.toolbar_title_series)?.text = PriceFormatter.getSeriesTitle(response)
        activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)?.text =
            PriceFormatter.getPriceInPoints(response, data, decimalDisplace)
        // The colour is set twice; the one from priceChange, set last, is the one that stays.
        activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)
            ?.setTextColor(PriceFormatter.getChangeColor(context!!, data.touchline.percentChange))
        activity?.findViewById<TextView>(R.id.toolbar_priceInPoint)
            ?.setTextColor(PriceFormatter.getChangeColor(context!!, priceChange.toDouble()))
        activity?.findViewById<TextView>(R.id.toolbar_priceInPercent)?.text =
            PriceFormatter.formatPercent(priceChange, decimalDisplace)
        activity?.findViewById<TextView>(R.id.toolbar_priceInPercent)
            ?.setTextColor(PriceFormatter.getChangeColor(context!!, priceChange.toDouble()))
    }

    /**
     * Replaces the cached positions and shows the first entry's quantity as a whole number. It
     * reads positions[0], so it needs at least one entry. onComplete is what clears the list and
     * shows 0.
     */
    override fun showPositions(positionList: MutableList<PositionList>) {
        if (positions.isNotEmpty()) {
            positions.clear()
        }
        positions.addAll(positionList)
        requireView().findViewById<TextView>(R.id.valuePositionQTY).text = positions[0].quantity!!.toInt().toString()
    }

    /**
     * When i is 1, each response except the last counts pendingOrderCount down, and only the
     * response that finds the count at 1 shows the success dialog. The cancel helpers in this file
     * always pass 1 to cancelOrder. Example: cancelling 3 orders sets the count to 3; responses
     * see 3→2, 2→1, and the third shows the dialog. Any other i shows one dialog that includes the
     * order id.
     */
    override fun showOrderResponse(result: OrderResponse, orderAction: String, i: Int) {
        if (i == 1) {
            if (pendingOrderCount == 1) {
                val view =  DialogHelper.createMessageDialogView(this.context!!, resources.getString(R.string.order_cancel_successfully), getString(R.string.btnOk), "", View.VISIBLE, View.GONE)
                val dialog = DialogHelper.showViewDialog(this.context!!, false, view)
                view.findViewById<IconTextView>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
                val buttonOk = view.findViewById<Button>(R.id.buttonOK)
                buttonOk.setOnClickListener{
                    dialog.dismiss()
                    // On OK, the local list named by orderAction is emptied (BUY, SELL, or both
                    // for anything else) before subscribeInstrument reloads pending orders and
                    // positions from the server.
                    when{
                        orderAction.equals("BUY", true) -> ladderViewModel.buyOrders.clear()
                        orderAction.equals("SELL", true) -> ladderViewModel.sellOrders.clear()
                        else -> {
                            ladderViewModel.buyOrders.clear()
                            ladderViewModel.sellOrders.clear()
                        }
                    }
                    subscribeInstrument()
                }
            } else {
                pendingOrderCount--
            }

        } else {
            val view =  DialogHelper.createMessageDialogView(this.context!!, resources.getString(R.string.order_cancel_successfully)+"\n"+resources.getString(R.string.orderId)+": "+result.orderID, getString(R.string.btnOk), "", View.VISIBLE, View.GONE)
            val dialog = DialogHelper.showViewDialog(this.context!!, false, view)
            view.findViewById<IconTextView>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
            val buttonOk = view.findViewById<Button>(R.id.buttonOK)
            buttonOk.setOnClickListener{
                dialog.dismiss()
                // isSyncing is reset only once the user acknowledges the dialog, not when the
                // response arrives.
                ladderViewModel.isSyncing = false
                when{
                    orderAction.equals("BUY", true) -> ladderViewModel.buyOrders.clear()
                    orderAction.equals("SELL", true) -> ladderViewModel.sellOrders.clear()
                    else -> {
                        ladderViewModel.buyOrders.clear()
                        ladderViewModel.sellOrders.clear()
                    }
                }
                subscribeInstrument()
            }
        }
    }

    /**
     * Empties the cached positions and shows 0, so squareOffPosition and onClick see no position
     * to act on.
     */
    override fun onComplete() {
        if (positions.isNotEmpty()) {
            positions.clear()
        }
        requireView().findViewById<TextView>(R.id.valuePositionQTY).text = 0.toString()
    }

    /**
     * Skipped when the fragment is not attached, since the dialog needs a context. The dialog has
     * no OK button, only the close icon.
     */
    override fun showError(message: String) {
        if (isAdded) {
            val view =  DialogHelper.createMessageDialogView(this.context!!, message, getString(R.string.btnOk), "", View.GONE, View.GONE)
            val dialog = DialogHelper.showViewDialog(this.context!!, false, view)
            view.findViewById<IconTextView>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
        }
    }

    /**
     * Resets isSyncing, then handles three cases: a wrong transaction password, a message
     * containing Supplied, and everything else except messages containing Data Not Available,
     * which are dropped silently.
     */
    override fun showMessage(message: String, type: String) {
        if (isAdded) {
            ladderViewModel.isSyncing = false

            // The two type codes are combined with Kotlin's non-short-circuit or. Either code must
            // come with the wrong-password text (compared ignoring case). The stored password is
            // cleared so the next protected action asks again.
            if ((type.equals("e-request-0004") or type.equals("e-squareoff-0016"))
                && message.equals(resources.getString(R.string.Transaction_Password_Is_Wrong), true))
            {
                    subscribeInstrument()
                    ladderViewModel.dataManager.setTranPassword("")
                    val view = DialogHelper.createMessageDialogView(this.context!!, message, getString(R.string.set), "", View.VISIBLE, View.GONE)
                    val dialog = DialogHelper.showViewDialog(this.context!!, false, view)
                    view.findViewById<IconTextView>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
                    val buttonOk = view.findViewById<Button>(R.id.buttonOK)
                    buttonOk.setOnClickListener {
                        dialog.dismiss()
                        ladderViewModel.symbol
                        // Which password dialog opens depends on isLadderReady: the adapter's own,
                        // or this fragment's, which replays the action held in
                        // ladderViewModel.symbol.
                        if (ladderViewModel.isLadderReady) {
                            ladderAdapter.showTransactionPasswordDialog()
                        } else {
                            showTransactionPasswordDialog()
                        }
                    }
            }
            else if (message.contains("Supplied", true)) {
                // This case also refreshes orders and positions before showing the message with
                // only a close icon.
                subscribeInstrument()
                val view = DialogHelper.createMessageDialogView(this.context!!, message, "", "", View.GONE, View.GONE)
                val dialog = DialogHelper.showViewDialog(this.context!!, false, view)
                view.findViewById<IconTextView>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
            } else
            if (!message.contains("Data Not Available", true)) {
                val view =  DialogHelper.createMessageDialogView(this.context!!, message, "", "", View.GONE, View.GONE)
                val dialog = DialogHelper.showViewDialog(this.context!!, false, view)
                view.findViewById<IconTextView>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
            }
        }
    }

    /**
     * Hides the bottom bar and the ladder and shows the no-data block; showLadderData does the
     * reverse.
     */
    fun showNoDataFound() {
        view?.findViewById<ConstraintLayout>(R.id.bottomBar)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.ladderRecyclerView)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.noDataFound)?.visibility = View.VISIBLE
    }

    private fun showLadderData() {
        view?.findViewById<ConstraintLayout>(R.id.bottomBar)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.ladderRecyclerView)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(R.id.noDataFound)?.visibility = View.GONE
    }

    /**
     * Runs the steps that follow a ladder load: refresh orders and positions, highlight the row
     * equal to mid, pass details to the presenter, and centre the view. Only then does it clear
     * loading, start market data and watch for reconnection. highlightedPosition must be set
     * before scrollToCenter, because that method scrolls to it.
     */
    override fun hideProgress() {
        try {
            subscribeInstrument()
            val updLtp = ladderViewModel.ladderPrices.indexOfFirst { it == ladderViewModel.mid }
            ladderViewModel.details = detailsModel
            ladderAdapter.ltp = ladderViewModel.mid
            ladderAdapter.highlightedPosition = updLtp

            // The presenter receives its own ladderPrices list here.
            ladderViewModel.replaceStrikePrices(ladderViewModel.ladderPrices)

            // Centring happens for any mid below 2000. For mid of 2000 or more it happens only
            // when ladderCapacity is 600, and this file only ever sets it to 200.
            if (ladderViewModel.mid >= 2000) {
                if (ladderViewModel.ladderCapacity == 600){
                    scrollToCenter(layoutManager!!)
                }
            }else{
                scrollToCenter(layoutManager!!)
            }

            ladderViewModel.setLoading(false)
            ladderViewModel.fetchMarketData()
            ladderViewModel.observeReconnection()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads pending orders and positions for detailsModel's first instrument. It does nothing
     * when the instrument list is empty, but detailsModel itself must already be set.
     */
    private fun subscribeInstrument() {
        if (detailsModel.instrument.isNotEmpty()) {
            ladderViewModel.loadPendingOrders(
                detailsModel.instrument[0]
                    .exchangeInstrumentID,
                detailsModel.instrument[0].exchangeSegment
            )
            ladderViewModel.loadPositions(
                detailsModel.instrument[0]
                    .exchangeInstrumentID,
                detailsModel.instrument[0].exchangeSegment
            )
        }
    }

    /**
     * Dismisses the order dialog and any tooltip so they do not outlive the screen, then restores
     * the dashboard toolbar, tab bar and drawer indicator that onViewCreated hid. Finally it
     * passes the instrument list to subscribeInstruments with code 1502 when the list is
     * non-empty.
     */
    override fun onPause() {
        super.onPause()
            if (orderDialog != null && orderDialog!!.isShowing) {
                orderDialog?.dismiss()
            }
            if (tooltip != null && tooltip!!.isShowing()) {
                tooltip?.dismiss()
                // Nulling the tooltip lets the delayed check in onResume start the walkthrough
                // again on return.
                tooltip = null
            }
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility= View.VISIBLE
        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility= View.VISIBLE
        activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility= View.GONE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility= View.GONE
        (context as MainActivity).findViewById<IconTextView>(R.id.icon_verticalThreeDot).visibility = View.GONE
        (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as MainActivity).drawerToggle.isDrawerIndicatorEnabled = true
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE

        if (ladderViewModel.instruments?.isEmpty() == false){
            ladderViewModel.dataManager.subscribeInstruments(ladderViewModel.instruments, 1502)
        }
    }

    @SuppressLint("InflateParams")
    fun showTransactionPasswordDialog() {

        // Asks for the transaction password and, once it is valid, replays the action parked in
        // ladderViewModel.symbol (BUY, SELL, CANCEL_ALL_ORDER or squareOff).
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_transaction_password, null)
        dialogBuilder.setView(dialogView)
        val inputTxtPwd = dialogView.findViewById<EditText>(R.id.inputTransPwd)!!

        //This is to mask the password as black bullets
        inputTxtPwd.transformationMethod = PasswordTransformation()
        // Input is filtered by SymbolInputFilter and capped at 12 characters, the same upper bound
        // passed to validatePassword.
        inputTxtPwd.filters = arrayOf(SymbolInputFilter, InputFilter.LengthFilter(12))
        inputTxtPwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT

        // The builder's buttons get empty handlers. The real positive handler is attached after
        // show(); replacing the button's listener this way stops the dialog from closing on its
        // own when validation fails.
        dialogBuilder.setPositiveButton(resources.getString(R.string.yes)) { _, _ -> }
        dialogBuilder.setNegativeButton(resources.getString(R.string.no)) { _, _ -> }

        val alertDialog = dialogBuilder.create()

        val inflaterNew = LayoutInflater.from(context)
        val customView = inflaterNew.inflate(R.layout.custom_alert_dailog_title, null)
        val customTitle = customView.findViewById<TextView>(R.id.customTitle)
        val icon = customView.findViewById<ImageView>(R.id.icon)
        customTitle.visibility = View.VISIBLE
        icon.visibility = View.GONE
        customTitle.text = context!!.resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        alertDialog.setCustomTitle(customView)
        alertDialog.show()

        // Empty input shows a toast. A validator result of OK (any case) saves the password and
        // replays the pending action. Any other result shows an invalid-password toast. Only the
        // success path closes the dialog, and with an empty symbol it saves and closes without
        // acting.
        val positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setOnClickListener{
            when{
                inputTxtPwd.text.toString().isEmpty() ->
                    Toast.makeText(context, R.string.PLAC_ORD_EMPTY_PWD, Toast.LENGTH_SHORT).show()
                passwordValidator!!.validatePassword(inputTxtPwd, 6, 12).equals("OK", true) -> {
                    ladderViewModel.dataManager.setTranPassword(inputTxtPwd.text.toString())
                    if (ladderViewModel.symbol.isNotEmpty()) {
                        when {
                            // Each action key checks its list again before calling its helper, and
                            // shows the no-order or no-position message otherwise. Because the
                            // password is now stored, the helpers' empty-password test does not
                            // send them back to this dialog.
                            ladderViewModel.symbol.equals("BUY", true) -> {
                                if (ladderViewModel.buyOrders.isNotEmpty()){
                                    cancelBuyOrders()
                                }else{
                                    showMessageDialog(resources.getString(R.string.no_order_available_to_cancel))
                                }
                            }
                            ladderViewModel.symbol.equals("SELL", true) -> {
                                if (ladderViewModel.sellOrders.isNotEmpty()){
                                    cancelSellOrders()
                                }else{
                                    showMessageDialog(resources.getString(R.string.no_order_available_to_cancel))
                                }
                            }
                            ladderViewModel.symbol.equals("CANCEL_ALL_ORDER", true) -> {

                                if (ladderViewModel.buyOrders.isNotEmpty() || ladderViewModel.sellOrders.isNotEmpty()){
                                    cancelAllOrders()
                                }else{
                                    showMessageDialog(resources.getString(R.string.no_order_available_to_cancel))
                                }
                            }
                            ladderViewModel.symbol.equals("squareOff", true) -> {
                                if (positions.size > 0) {
                                    squareOffPosition()
                                } else {
                                    showMessageDialog(resources.getString(R.string.no_net_position_available_for_this_symbol))
                                }
                            }

                        }
                    }
                    alertDialog.cancel()
                }
                else -> {
                    ToastHelper.showToast(resources.getString(R.string.invalid_password_try_again), context!!)
                }
            }

        }
    }

    /**
     * Squares off the cached position that matches the current ladder product type, asking for the
     * password first when one is required and none is stored.
     */
    private fun squareOffPosition() {
        if (positions.size > 0) {

            val filteredPositions: ArrayList<PositionList?> = ArrayList<PositionList?>()

            var i = 0
            val l = positions.size
            while (i < l) {
                // Keeps only positions whose productType equals the stored ladder product type,
                // ignoring case. Example: with MIS selected, an NRML position is skipped.
                if (positions.get(i).productType.equals(
                        ladderViewModel.dataManager.getLadderProductType(),
                        true)) {
                    filteredPositions.add(positions.get(i))
                }
                i++
            }

            // Only the first matching position is used, and a quantity string of exactly "0"
            // counts as no position. Example: a quantity of -50 sends abs(-50) = 50 with ExactQty,
            // so a short position is closed by the same size as a long one.
            if (filteredPositions.isNotEmpty() && filteredPositions.get(0)!!.quantity != 0.toString()) {
                if (ladderViewModel.dataManager.getTranPassword().isEmpty()
                    && SessionConfig.isTransactionPasswordEnabled()) {
                    ladderViewModel.symbol = "squareOff"
                    showTransactionPasswordDialog()
                } else {
                    // An empty or null statisticsLevel falls back to ParentLevel.
                    val squareOffMode = if (filteredPositions[0]!!.statisticsLevel.isNullOrEmpty()) "ParentLevel" else filteredPositions[0]!!.statisticsLevel
                    ladderViewModel.squareOffPosition(
                        filteredPositions[0]!!.exchange,
                        detailsModel.instrument[0].exchangeInstrumentID,
                        filteredPositions[0]!!.productType,
                        "ExactQty",
                        abs(filteredPositions[0]!!.quantity!!.toInt()),
                        squareOffMode,
                        filteredPositions[0]!!.isInterOpPosition
                    )
                }
            }else{
                showMessageDialog(resources.getString(R.string.no_net_position_available_for_this_symbol))
            }
        } else {
            showMessageDialog(resources.getString(R.string.no_net_position_available_for_this_symbol))
        }
    }

    /**
     * Builds a fresh message dialog on every click, then fills it for the clicked bottom-bar
     * action. Unknown ids leave the dialog as inflated.
     */
    override fun onClick(v: View?) {
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.custom_xts_dailog, null)
        val alertDialog: AlertDialog = AlertDialog.Builder(context, R.style.CustomAlertDialog).create()
        val txtTitleDialog = dialogView.findViewById<TextView>(R.id.txtMessage)
        val buttonOK = dialogView.findViewById<View>(R.id.buttonOK) as Button
        val buttonCancel = dialogView.findViewById<View>(R.id.buttonCancel) as TextView
        val btnClose = dialogView.findViewById<View>(R.id.btnClose) as TextView

        // For each action: with nothing to act on, the dialog shows only the message; with items
        // and confirmations on, OK runs the action and then dismisses; with confirmations off, the
        // action runs at once. show() at the end is reached for every id, including the
        // direct-action path.
        when (v?.id) {
            R.id.cancelBuy -> {
                if (ladderViewModel.buyOrders.isNotEmpty()){
                    if(PriceFormatter.isConfirmationEnabled(context!!)) {
                        buttonOK.visibility = View.VISIBLE
                        buttonCancel.visibility = View.VISIBLE
                        txtTitleDialog.text = context!!.resources.getString(R.string.do_you_really_want_to_cancel_this_order)
                        buttonOK.text = context!!.resources.getString(R.string.cancelOrder)
                        (buttonCancel).setOnClickListener { alertDialog.dismiss() }
                        (buttonOK).setOnClickListener { cancelBuyOrders()
                            alertDialog.dismiss() }
                    }else{
                        cancelBuyOrders()
                    }

                }else {
                    buttonOK.visibility = View.GONE
                    buttonCancel.visibility = View.GONE
                    txtTitleDialog.text = context!!.resources.getString(R.string.no_order_available_to_cancel)
                }
            }
            R.id.cancelSell -> {
                if (ladderViewModel.sellOrders.isNotEmpty()){
                    if(PriceFormatter.isConfirmationEnabled(context!!)) {
                        buttonOK.visibility = View.VISIBLE
                        buttonCancel.visibility = View.VISIBLE
                        txtTitleDialog.text = context!!.resources.getString(R.string.do_you_really_want_to_cancel_this_order)
                        buttonOK.text = context!!.resources.getString(R.string.cancelOrder)
                        (buttonCancel).setOnClickListener { alertDialog.dismiss() }
                        (buttonOK).setOnClickListener { cancelSellOrders()
                            alertDialog.dismiss() }
                    }else{
                        cancelSellOrders()
                    }

                }else {
                    buttonOK.visibility = View.GONE
                    buttonCancel.visibility = View.GONE
                    txtTitleDialog.text = context!!.resources.getString(R.string.no_order_available_to_cancel)
                }
            }
            // Cancel-all is offered when either side has at least one order; the helper then
            // cancels both sides.
            R.id.cancelAll -> {
                if (ladderViewModel.buyOrders.isNotEmpty() || ladderViewModel.sellOrders.isNotEmpty()){
                    if(PriceFormatter.isConfirmationEnabled(context!!)) {
                        buttonOK.visibility = View.VISIBLE
                        buttonCancel.visibility = View.VISIBLE
                        txtTitleDialog.text = context!!.resources.getString(R.string.do_you_really_want_to_cancel_all_order)
                        buttonOK.text = context!!.resources.getString(R.string.cancelOrder)
                        (buttonCancel).setOnClickListener { alertDialog.dismiss() }
                        buttonOK.setOnClickListener { cancelAllOrders()
                            alertDialog.dismiss() }
                    }else{
                        cancelAllOrders()
                    }
                }else{
                    buttonOK.visibility = View.GONE
                    buttonCancel.visibility = View.GONE
                    txtTitleDialog.text = context!!.resources.getString(R.string.no_order_available_to_cancel)
                }
            }
            // The check here is only that positions is non-empty; squareOffPosition does the
            // product-type filtering and the zero-quantity check.
            R.id.squareOff -> {
                if (positions.isNotEmpty()) {
                    if(PriceFormatter.isConfirmationEnabled(context!!)) {
                        buttonOK.visibility = View.VISIBLE
                        buttonCancel.visibility = View.VISIBLE
                        txtTitleDialog.text = context!!.resources.getString(R.string.do_you_really_want_to_square_off_this_order)
                        buttonOK.text = context!!.resources.getString(R.string.squareOffOrder)
                        (buttonCancel).setOnClickListener { alertDialog.dismiss() }
                        (buttonOK).setOnClickListener { squareOffPosition()
                            alertDialog.dismiss() }
                    }else{
                        squareOffPosition()
                    }
                } else {
                    buttonOK.visibility = View.GONE
                    buttonCancel.visibility = View.GONE
                    txtTitleDialog.text = context!!.resources.getString(R.string.no_net_position_available_for_this_symbol)
                }
            }

        }
        (btnClose).setOnClickListener { alertDialog.dismiss() }
        // setView is applied after the branches, so every text and visibility change above is
        // already in the inflated view when it is shown.
        alertDialog.setView(dialogView)
        alertDialog.show()
        alertDialog.setCanceledOnTouchOutside(true)
    }

    /**
     * Cancels every buy order and then every sell order of this instrument. Each cancellation is
     * sent separately, with key CANCEL_ALL_ORDER and flag 1.
     */
    private fun cancelAllOrders() {
        // Sets the batch size that showOrderResponse counts down. Example: 2 buys and 1 sell give
        // 3, so the success dialog waits for the third response.
        pendingOrderCount = ladderViewModel.buyOrders.size + ladderViewModel.sellOrders.size
        if (pendingOrderCount > 0) {
            if (ladderViewModel.buyOrders.isNotEmpty()){
                for (order in ladderViewModel.buyOrders) {
                    // The password test sits inside the loop, so when a password is needed the
                    // first iteration returns before any order is cancelled. The password dialog
                    // later re-enters this method through the CANCEL_ALL_ORDER key.
                    if (ladderViewModel.dataManager.getTranPassword().isEmpty()
                        && SessionConfig.isTransactionPasswordEnabled())
                    {
                        ladderViewModel.symbol = "CANCEL_ALL_ORDER"
                        showTransactionPasswordDialog()
                        return
                    }else{
                        ladderViewModel.cancelOrder(order.orderId, order.symbol, "CANCEL_ALL_ORDER", 1)
                    }
                }
            }

            if (ladderViewModel.sellOrders.isNotEmpty()){

                for (order in ladderViewModel.sellOrders) {
                    if (ladderViewModel.dataManager.getTranPassword().isEmpty()
                        && SessionConfig.isTransactionPasswordEnabled())
                    {
                        ladderViewModel.symbol = "CANCEL_ALL_ORDER"
                        showTransactionPasswordDialog()
                        return
                    }else{
                        ladderViewModel.cancelOrder(order.orderId, order.symbol, "CANCEL_ALL_ORDER", 1)
                    }
                }
            }
        }else{
            showMessageDialog(resources.getString(R.string.no_order_available_to_cancel))
        }

    }

    /**
     * Cancels each buy order under key BUY after setting the batch size showOrderResponse counts
     * down. It returns before sending anything when a password is required and none is stored.
     */
    private fun cancelBuyOrders() {
        pendingOrderCount =  ladderViewModel.buyOrders.size
        if (ladderViewModel.buyOrders.isNotEmpty()) {
            for (order in ladderViewModel.buyOrders) {
                if (ladderViewModel.dataManager.getTranPassword().isEmpty()
                    && SessionConfig.isTransactionPasswordEnabled()) {
                    ladderViewModel.symbol = "BUY"
                    showTransactionPasswordDialog()
                    return
                } else {
                    ladderViewModel.cancelOrder(order.orderId, order.symbol, "BUY", 1)
                }
            }
        }else{
            showMessageDialog(resources.getString(R.string.no_order_available_to_cancel))
        }
    }

    /**
     * Mirrors cancelBuyOrders for the sell side under key SELL.
     */
    private fun cancelSellOrders() {
        pendingOrderCount =  ladderViewModel.sellOrders.size
        if (ladderViewModel.sellOrders.isNotEmpty()) {
            for (order in ladderViewModel.sellOrders) {
                if (ladderViewModel.dataManager.getTranPassword().isEmpty()
                    && SessionConfig.isTransactionPasswordEnabled()) {
                    ladderViewModel.symbol = "SELL"
                    showTransactionPasswordDialog()
                    return
                } else {
                    ladderViewModel.cancelOrder(order.orderId, order.symbol, "SELL", 1)
                }
            }
        }else{
            showMessageDialog(resources.getString(R.string.no_order_available_to_cancel))
        }
    }

    /**
     * Remembers the new order id so a later rejection can be shown in the result dialog, refreshes
     * orders and positions, and opens the dialog with the placed-successfully text.
     */
    override fun placeOrder(s: String, s1: String, order: PlaceOrder, actionResult: String) {
        lastOrderId = actionResult
        subscribeInstrument()

        showOrderCompleteDialog(s, s1, actionResult, order, resources.getString(R.string.orderSuccessfullyPlaced))
    }

    /**
     * Does not update lastOrderId, so showOrder's rejection display still follows the last placed
     * order, not this modification.
     */
    override fun modifyOrder(s: String, s1: String, order: PlaceOrder, actionResult: String) {
        subscribeInstrument()
        showOrderCompleteDialog(s, s1, actionResult, order, resources.getString(R.string.orderSuccessfullyModify))
    }

    /**
     * Applies one order update to the local lists and, for a rejected order that matches
     * lastOrderId, rewrites the open result dialog.
     */
    override fun showOrder(order: Order) {

        // New, PendingCancel and TriggerPending count as still working; every other status is
        // treated as finished.
        val isOrderPending = order.status == "New" || order.status == "PendingCancel" || order.status == "TriggerPending"

        val orderTemp = LadderOrderItem(
            order.orderID,
            order.limitPrice.toDouble(),
            order.quantity.toInt(),
            order.symbol
        )

        if (isOrderPending) {
            if (order.action.equals("BUY", true)) {

                // A working order only replaces an entry with the same orderID already in its
                // side's list. A working order that is not listed yet is not added here;
                // observeOrders is what fills the lists.
                if (ladderViewModel.buyOrders.any { it.orderId == order.orderID }) {
                    val index =
                        ladderViewModel.buyOrders.indexOfFirst { it.orderId == order.orderID }
                    ladderViewModel.buyOrders[index] = orderTemp
                }
            } else {
                // SELL order
                if (ladderViewModel.sellOrders.any { it.orderId == order.orderID }) {
                    val index =
                        ladderViewModel.sellOrders.indexOfFirst { it.orderId == order.orderID }
                    ladderViewModel.sellOrders[index] = orderTemp
                }

            }
        } else {
            // A finished order is dropped from both lists by equality with orderTemp, whichever
            // side it belongs to; what counts as equal is decided by LadderOrderItem.
            ladderViewModel.buyOrders.remove(orderTemp)
            ladderViewModel.sellOrders.remove(orderTemp)
        }
        // Handle only rejected order message if orderDialog is active
        if (orderDialog != null && lastOrderId != null &&
            lastOrderId == order.orderID && order.status == "Rejected"
        ) {
            // Turns the success dialog into a rejection view: the reason block appears, and the
            // message and icon switch to the rejected text and the loss colour.
            orderDialog?.findViewById<ConstraintLayout>(R.id.reasonBlock)?.visibility = View.VISIBLE
            orderDialog?.findViewById<TextView>(R.id.reasonValue)?.text = order.rejectReason
            orderDialog?.findViewById<TextView>(R.id.lbl_order_placed_msg)?.text = resources.getString(R.string.order_rejected)
            orderDialog?.findViewById<TextView>(R.id.lbl_order_placed_msg)?.setTextColor(ContextCompat.getColor(context!!, R.color.loss))
            orderDialog?.findViewById<IconTextView>(R.id.icon_order_placed_successfully)?.text = resources.getString(R.string.font_fill_close_button)
            orderDialog?.findViewById<IconTextView>(R.id.icon_order_placed_successfully)?.setTextColor(ContextCompat.getColor(context!!, R.color.loss))

            // Clearing lastOrderId makes this rewrite happen at most once per placed order.
            lastOrderId = null
        }

    }

    /**
     * Used before each order-book rebuild so stale entries never mix with new ones.
     */
    private fun clearOrderLists() {
        ladderViewModel.buyOrders.clear()
        ladderViewModel.sellOrders.clear()
    }

    private fun setOrderDialog(dialog: Dialog?) {
        this.orderDialog=dialog
    }

    /**
     * Writes action and quantity into the caller's PlaceOrder, copies its fields into an
     * OrderStatus stamped with the current date and time, and shows the bottom result dialog with
     * the given message.
     */
    private fun showOrderCompleteDialog(
        quntity: String,
        action: String,
        actionResultVal: String,
        placeOrder: PlaceOrder,
        isModify: String
    ) {

        // Focus is cleared so the quantity field does not keep the keyboard up behind the dialog.
        view?.findViewById<AutoCompleteTextView>(R.id.quantityList)?.clearFocus()
        placeOrder.action = action
        placeOrder.quantity = quntity
        val orderStatus = OrderStatus(placeOrder.userID,
            placeOrder.accountID,
            placeOrder.action,
            placeOrder.disclosedQuantity,
            placeOrder.exchange,
            placeOrder.expiry,
            placeOrder.limitPrice,
            placeOrder.orderType,
            placeOrder.productCode,
            placeOrder.quantity,
            placeOrder.symbol,
            placeOrder.tradingSymbol,
            placeOrder.transPass,false, placeOrder.memberID,
            placeOrder.participationCode,placeOrder.source, "CO", placeOrder.triggerPrice,
            DateUtils2.getCurrentDateTime(),
            "", "", "")
        // The created dialog is stored in orderDialog so showOrder can update it if this order is
        // rejected.
        orderDialog = OrderPlacedDialogHelper().createOrderPlacedDialog(
            this.context!!,
            R.layout.bottom_dialog_complete_order,
            actionResultVal,
            orderStatus,
            isModify
        )

        orderDialog?.let { dialog ->
            val orderCompleteDialogClose = dialog.findViewById<IconTextView>(R.id.orderCompleteDialogClose)
            orderCompleteDialogClose?.setOnClickListener {
                orderDialog?.dismiss()
                setOrderDialog(null)
            }
        }
        // Every dismissal, however it happens, redraws the ladder. Only the close and view-status
        // buttons also reset orderDialog to null.
        orderDialog?.setOnDismissListener {
            ladderAdapter.notifyDataSetChanged()
        }
        orderDialog?.setCanceledOnTouchOutside(true)
        orderDialog?.let {
            val btnViewStatus: Button? = it.findViewById(R.id.viewOrderStatus)
            // View-status closes the dialog and opens OrderStatusFragment, registered on the back
            // stack under its class name.
            btnViewStatus?.setOnClickListener {
                orderDialog?.dismiss()
                setOrderDialog(null)
                val orderStatusFragment = OrderStatusFragment()
                openFragment(orderStatusFragment,this.context, null, true, true,
                    OrderStatusFragment::class.java.name, true)
            }
        }
    }

    /**
     * Shows the small settings menu near the toolbar's three-dot icon. Its two entries open the
     * ladder settings dialog or start the tooltip walkthrough.
     */
    fun showLadderSettingPopup(point: Point) {
        val layoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = layoutInflater.inflate(R.layout.layout_ladder_settting, null)
        // create the popup window
        val popupWindow = PopupWindow(context).apply {
            elevation = 10.0F

        }
        popupWindow.contentView = popupView
        val typedArray = context!!.theme.obtainStyledAttributes(intArrayOf(R.attr.popupBg))
        // If the theme lacks popupBg, getColor returns the given default. The TypedArray is
        // recycled right after the read, as the platform requires.
        val backgroundColor = typedArray.getColor(0, 0xFF00FF)
        typedArray.recycle()

        // Create a new background with the obtained color
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(backgroundColor)
        backgroundDrawable.cornerRadius = 20.0f // Set the desired corner radius here in pixels
        // Set the background for the popup window
        popupWindow.setBackgroundDrawable(backgroundDrawable)

        popupWindow.height = context!!.resources.getDimensionPixelOffset(R.dimen._65sdp)
        // Focusable lets a touch outside or the back key close the popup.
        popupWindow.isFocusable = true

        // Screen coordinates from getLocationOnScreen are shifted left by _85sdp and down by
        // _35sdp. Example: an icon at (1000, 100) with those dimens at 200 px and 80 px puts the
        // popup at (800, 180).
        val location = point.x.toFloat() - context!!.resources.getDimension(R.dimen._85sdp)
        val location1 = point.y.toFloat()+ context!!.resources.getDimension(R.dimen._35sdp)

            // Show the popup window
        popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, location.toInt(), location1.toInt())

        popupView.findViewById<ConstraintLayout>(R.id.ladderSettingLayout)
            .setOnClickListener{
                popupWindow.dismiss()
                showLadderSettingDialog()
            }

        // The information entry starts the walkthrough at its first step, the buy tooltip.
        popupView.findViewById<ConstraintLayout>(R.id.informationLayout)
            .setOnClickListener {
                popupWindow.dismiss()
                showBuyTooltip()
            }
    }

    /** for All ok dialog **/
    private fun showMessageDialog(message: String) {
        // The OK button's visibility is GONE, so the close icon is the only way to dismiss this
        // dialog.
        val view =  DialogHelper.createMessageDialogView(
            this.context!!,
            message,
            getString(R.string.btnOk),
            "",
            View.GONE,
            View.GONE
        )
        val dialog = DialogHelper.showViewDialog(this.context!!, false, view)
        view.findViewById<IconTextView>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
    }

    /** for show ladder setting  dialog**/
    private fun showLadderSettingDialog() {
        // Builds the settings dialog each time it is opened, so the spinners always reflect the
        // current RMS lists and the stored product type. Any exception is printed and the dialog
        // is not shown.
        try {
            val orderTypes = Array(19) {
                String.format("%.02f", (it + 1) * 0.05F)
            }

            val dialog = Dialog(context!!, R.style.Theme_AppCompat_Light_Dialog_Alert)
            dialog.setContentView(R.layout.dialog_ladder_setting)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)

            val title = dialog.findViewById<View>(R.id.txtLadderDialogTitle) as TextView
            title.text = resources.getString(R.string.ladderSetting)

            dialog.findViewById<IconTextView>(R.id.lblCloseLadderDialog).setOnClickListener { dialog.dismiss() }

            // Must run before the save handler is used, because applyDialogSelections reads the
            // selected items of both spinners.
            setupSpinners(dialog)

            // Save applies the choices and then resets the quantity field to the lot size. With no
            // product types it only shows a message, and the dialog stays open.
            dialog.findViewById<Button>(R.id.btnSaveSetting).setOnClickListener {
                if (productTypes.size > 0) {
                    applyDialogSelections(dialog)
                    setupQuantityField()
                }else{
                    showMessageDialog(resources.getString(R.string.product_type_not_assign))
                }
            }

            dialog.setCanceledOnTouchOutside(true)
            dialog.show()

        } catch (except: Exception) {
            except.printStackTrace()
        }
    }

    /**
     * Fills both spinners of the given dialog from the RMS lists and preselects the stored product
     * type. It needs detailsModel to be set.
     */
    fun setupSpinners(dialog: Dialog) {
        val segment= SessionConfig.getExchangeSegmentSafe(detailsModel.instrument[0].exchangeSegment.toString())!!
        SessionConfig.getExchangeInfoBySegment(segment)
        productTypes.clear()

        val rmsProductTypes = SessionConfig.getRmsProductTypes()
        val segmentInfo= SessionConfig.getExchangeSegmentSafe(detailsModel.instrument[0].exchangeSegment.toString())!!
        // For NSECM and BSECM with NRML disabled, NRML is removed from the RMS list and MIS
        // becomes the selected type, matching the rule in handleDetails.
        if (segmentInfo == "NSECM" || SessionConfig.getExchangeSegmentSafe(
                detailsModel.instrument[0].exchangeSegment.toString()
            )!! == "BSECM"
        ) {
            //only MIS when SessionConfig.isDisableNrml()==true
            if (SessionConfig.isDisableNrml()== true) {
                rmsProductTypes.remove("NRML")
                selectedProductType = "MIS"
            }
        }
        // Only NRML and MIS entries are kept (any case), in the RMS list's order and with their
        // original casing.
        for (k in rmsProductTypes.indices) {
            if (rmsProductTypes[k].equals("NRML", true) ||
                rmsProductTypes[k].equals("MIS", true) ) {
                productTypes.add(rmsProductTypes[k])
            }
        }

        productTypeAdapter = ArrayAdapter(context!!, android.R.layout.simple_list_item_1, productTypes)
        val spinnerProductType: Spinner = dialog.findViewById(R.id.spinnerProductType)
        spinnerProductType.background.setColorFilter(PriceFormatter.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        productTypeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        dialog.findViewById<Spinner>(R.id.spinnerProductType).adapter = productTypeAdapter

        // Preselects the entry equal to the stored ladder product type (ignoring case) and copies
        // it to selectedProductType. With no match the spinner shows its first item and
        // selectedProductType is left as it was.
        for (i in productTypes.indices) {
            if (productTypes[i].equals(ladderViewModel.dataManager.getLadderProductType(), true)) {
                dialog.findViewById<Spinner>(R.id.spinnerProductType).setSelection(i)
                selectedProductType = dialog.findViewById<Spinner>(R.id.spinnerProductType).selectedItem.toString()
            }
        }

        val orderTypes = SessionConfig.getRmsOrderTypes().toMutableList()
        val typesList: ArrayList<String> = ArrayList<String>()

        // Only order types equal to Limit (any case) are offered, so the order-type spinner has at
        // most that one kind of entry.
        var k = 0
        val l = orderTypes.size
        while (k < l) {
            if (orderTypes[k].equals("Limit", true)) {
                typesList.add(orderTypes[k])
            }
            k++
        }

        orderTypeAdapter = ArrayAdapter(context!!, android.R.layout.simple_list_item_1, typesList)
        val spinnerOrderType: Spinner = dialog.findViewById(R.id.spinnerOrderType)
        spinnerOrderType.background.setColorFilter(PriceFormatter.getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor), PorterDuff.Mode.SRC_ATOP)
        orderTypeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        dialog.findViewById<Spinner>(R.id.spinnerOrderType).adapter = orderTypeAdapter
    }

    /**
     * Stores the chosen product type in dataManager and the companion field, then closes the
     * dialog.
     */
    private fun applyDialogSelections(dialog: Dialog) {
        val orderData: MutableMap<String?, String?> =
            HashMap<String?, String?>()

        val currentProductType: String? = ladderViewModel.dataManager.getLadderProductType()

        // Positions are reloaded only when the product type really changes, because
        // squareOffPosition filters the cached positions by it.
        if (!currentProductType.equals(dialog.findViewById<Spinner>(R.id.spinnerProductType).selectedItem.toString(), true)) {
            ladderViewModel.loadPositions(
                detailsModel.instrument[0].exchangeInstrumentID,
                detailsModel.instrument[0].exchangeSegment
            )
        }

        ladderViewModel.dataManager.setLadderProductType(dialog.findViewById<Spinner>(R.id.spinnerProductType).selectedItem.toString())
        selectedProductType = dialog.findViewById<Spinner>(R.id.spinnerProductType).selectedItem.toString()
        orderData["ProductType"] = dialog.findViewById<Spinner>(R.id.spinnerProductType).selectedItem.toString()
        orderData["OrderType"] = dialog.findViewById<Spinner>(R.id.spinnerOrderType).selectedItem.toString()

        dialog.dismiss()
    }

    /**
     * Resets the quantity field to lotSize, stores that as the order quantity, and attaches the
     * minus, text-change and plus handlers. Both buttons need a non-zero lotSize and numeric field
     * text, since they parse the text and compute a remainder.
     */
    private fun setupQuantityField() {

        view?.findViewById<AutoCompleteTextView>(R.id.quantityList)?.setText(lotSize.toString())
        ladderViewModel.dataManager.setLadderOrderQty(requireView().findViewById<AutoCompleteTextView>(R.id.quantityList).text.toString())
        requireView().findViewById<AutoCompleteTextView>(R.id.quantityList).setSelection(requireView().findViewById<AutoCompleteTextView>(R.id.quantityList).text.length)

       // Minus steps down by one lot but never below one lot; blank text or a value that is not a
       // whole number of lots snaps back to lotSize.
       requireView().findViewById<ImageView>(R.id.quantity_decrement1).setOnClickListener(object : View.OnClickListener {
            var mod: Int? = null
            override fun onClick(v: View) {
                var qty = view?.findViewById<AutoCompleteTextView>(R.id.quantityList)?.text.toString()
                var numericQty = 0
                if (qty.isBlank()){
                    numericQty=lotSize
                }else{
                    // Example with lotSize 25: "75" gives 75 % 25 = 0, so 75 - 25 = 50; "30" gives
                    // 30 % 25 = 5, so it snaps to 25; "25" stays at 25.
                    mod = qty.toInt() % lotSize
                    if (qty.length == 0 || qty.isBlank() || mod!! > 0) {
                        numericQty=lotSize
                    } else {
                        if (qty.equals(lotSize.toString())) {
                            numericQty=lotSize
                        } else {
                            numericQty = Integer.parseInt(qty) - lotSize
                        }

                    }
                }
                // The new value is written to the field and to dataManager, and the cursor is
                // moved to the end so further typing appends.
                setQuantityChanged(true)
                view?.findViewById<AutoCompleteTextView>(R.id.quantityList)?.setText(numericQty.toString())
                requireView().findViewById<AutoCompleteTextView>(R.id.quantityList).setSelection(requireView().findViewById<AutoCompleteTextView>(R.id.quantityList).text.length)
                ladderViewModel.dataManager.setLadderOrderQty(numericQty.toString())
            }
        })



        // Edits mark the quantity as changed and store the raw text, including empty text, as the
        // order quantity. Text written by the buttons also passes through here.
        view?.findViewById<AutoCompleteTextView>(R.id.quantityList)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (!editable.toString().equals("0") || editable.toString().length>0) {
                    setQuantityChanged(true)
                    ladderViewModel.dataManager.setLadderOrderQty(editable.toString())
                }
            }
        })

        // Plus adds one lot to a whole-lot value. Blank text or a partial lot snaps to lotSize.
        // Example with lotSize 25: "75" becomes 100, and "30" becomes 25.
        requireView().findViewById<ImageView>(R.id.quantity_increment1).setOnClickListener(object : View.OnClickListener {
            var mod: Int? = null
            override fun onClick(v: View) {
                var qty = view?.findViewById<AutoCompleteTextView>(R.id.quantityList)?.text.toString()

                var numericQty = 0
                if (qty.isBlank()){
                    numericQty=lotSize
                }else {
                    mod = qty.toInt() % lotSize
                    if (qty.length == 0 || qty.isBlank() || mod!! > 0) {
                        numericQty=lotSize
                    } else {
                        numericQty=Integer.parseInt(qty) + lotSize
                    }
                }
                setQuantityChanged(true)
                view?.findViewById<AutoCompleteTextView>(R.id.quantityList)?.setText(numericQty.toString())
                requireView().findViewById<AutoCompleteTextView>(R.id.quantityList).setSelection(requireView().findViewById<AutoCompleteTextView>(R.id.quantityList).text.length)
                ladderViewModel.dataManager.setLadderOrderQty(numericQty.toString())
            }
        })
    }

    /**
     * Re-saves whatever the quantity field holds, schedules the walkthrough check, and binds the
     * three-dot icon to the settings popup. Exceptions are printed and dropped.
     */
    override fun onResume() {
        super.onResume()
        try {
            ladderViewModel.dataManager.setLadderOrderQty(requireView().findViewById<AutoCompleteTextView>(R.id.quantityList).text.toString())

            // After 300 ms, if no tooltip is showing and the walkthrough is not marked as seen, it
            // clicks the activity's info icon from code.
            Handler().postDelayed( {
                if (tooltip == null) {
                    if (!ladderViewModel.dataManager.isLadderShowcase()) {
                        (context as MainActivity).findViewById<ImageView>(R.id.icon_info).performClick()
                    }
                }
            }, 300)

            (context as MainActivity).findViewById<IconTextView>(R.id.icon_verticalThreeDot).setOnClickListener {
                // getLocationOnScreen fills x and y of the three-dot icon, which
                // showLadderSettingPopup then offsets to place the popup.
                val location = IntArray(2)
                (context as MainActivity).findViewById<IconTextView>(R.id.icon_verticalThreeDot).getLocationOnScreen(location)
                val point = Point()
                point.x = location[0]
                point.y = location[1]
                showLadderSettingPopup(point)
                }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Scrolls so the highlighted row sits a third of the screen height below the top. Example: a
     * 1920 px tall screen gives an offset of 640 px. A highlightedPosition of -1 from a failed
     * price lookup is passed through as is.
     */
    fun scrollToCenter(layoutManager: LinearLayoutManager) {
        val displayMetrics = resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels

        val offset = screenHeight / 3
        layoutManager.scrollToPositionWithOffset(ladderAdapter.highlightedPosition, offset)
    }

    private fun showLtpTooltip() {
        if (isAdded) {
            view?.findViewById<View>(R.id.middleView)?.visibility = View.VISIBLE
           // Walkthrough order, each step started by the previous step's click: buy on the left,
           // LTP in the middle, sell on the right, order quantity, position, then ladder setting.
           // The helper target views for the side and middle steps are visible only while their
           // own step is shown.
           tooltip = Tooltip.TooltipBuilder(activity!!)
                    .setTitle(resources.getString(R.string.ltp))
                    .setDescription(resources.getString(R.string.ltp_ask_bid))
                    .setGravity(TooltipPosition.center)
                    .setTarget(requireView().findViewById<View>(R.id.middleView))
                    .setListener(object : TooltipListener {
                        override fun onClick(view: View) {
                            if (tooltip != null && isAdded) {
                                // The middle target is hidden before the next step so it does not
                                // stay over the ladder.
                                requireView().findViewById<View>(R.id.middleView).visibility =View.GONE
                                showSellTooltip()
                            }
                        }
                    }).setDismissType(TooltipTrigger.anywhere)
                    .build()

            tooltip?.show()
        }
    }

    private fun setupLadderSettingTooltip(){
        tooltip = Tooltip.TooltipBuilder(activity!!)
                .setTitle(resources.getString(R.string.ladderSetting))
                .setDescription(resources.getString(R.string.to_change_product_type_predefine_qty))
                .setGravity(TooltipPosition.center)
                .setTarget((context as MainActivity).findViewById<IconTextView>(R.id.icon_verticalThreeDot))
                .setListener(object : TooltipListener {
                    // Only this final step calls setLadderShowcase(true), which is the flag
                    // onResume checks before auto-starting the walkthrough.
                    override fun onClick(view: View) {
                        ladderViewModel.dataManager.setLadderShowcase(true)
                    }
                }).setDismissType(TooltipTrigger.anywhere)
                .build()
        tooltip?.show()
    }

    private fun showOrderQtyTooltip() {
        tooltip = Tooltip.TooltipBuilder(activity!!)
            .setTitle(resources.getString(R.string.orderQty))
            .setDescription(resources.getString(R.string.introduction_order_qty_can_be_change))
            .setGravity(TooltipPosition.center)
            .setTarget(requireView().findViewById<ConstraintLayout>(R.id.orderQtyLayout))
            .setListener(object : TooltipListener {
                override fun onClick(view: View) {
                    // Each step checks isAdded before chaining, because the next step looks up
                    // views through requireView.
                    if (tooltip != null && isAdded) {
                        showPositionTooltip()
                    }
                }
            }).setDismissType(TooltipTrigger.anywhere)
            .build()

        tooltip?.show()
    }

    private fun showPositionTooltip() {
        tooltip = Tooltip.TooltipBuilder(activity!!)
            .setTitle(resources.getString(R.string.position))
            .setDescription(resources.getString(R.string.total_open_order_qty))
            .setGravity(TooltipPosition.center)
            .setTarget(requireView().findViewById<ConstraintLayout>(R.id.positionLayout))
            .setListener(object : TooltipListener {
                override fun onClick(view: View) {
                    if (tooltip != null && isAdded) {
                        setupLadderSettingTooltip()
                    }
                }
            }).setDismissType(TooltipTrigger.anywhere)
            .build()

        tooltip?.show()

    }

    private fun showBuyTooltip() {
        // The left-side target view is made visible first so the tooltip has something to point
        // at; the step's click hides it again.
        view?.findViewById<View>(R.id.leftSideLongPressed)?.visibility = View.VISIBLE
        tooltip = Tooltip.TooltipBuilder(activity!!)
                .setTitle(resources.getString(R.string.buy_order))
                .setDescription(resources.getString(R.string.left_long_pressed))
                .setGravity(TooltipPosition.center)
                .setTarget(requireView().findViewById<View>(R.id.leftSideLongPressed))
                .setListener(object : TooltipListener {
                    override fun onClick(view: View) {
                        // This step checks only that a tooltip exists, and it reaches the view
                        // through the nullable view property instead of requireView.
                        if (tooltip != null) {
                            this@LadderFragment.view?.findViewById<View>(R.id.leftSideLongPressed)?.visibility = View.GONE
                            showLtpTooltip()
                        }
                    }
                }).setDismissType(TooltipTrigger.anywhere)
                .build()
        tooltip?.show()
    }

    private fun showSellTooltip() {
        if (isAdded) {
            // The right-side target is shown for this step and hidden again when the step's click
            // moves on to the quantity tooltip.
            requireView().findViewById<View>(R.id.rightSideLongPressed).visibility = View.VISIBLE

            tooltip = Tooltip.TooltipBuilder(activity!!)
                    .setTitle(resources.getString(R.string.sell_order))
                    .setDescription(resources.getString(R.string.right_long_pressed))
                    .setGravity(TooltipPosition.center)
                    .setTarget(requireView().findViewById<View>(R.id.rightSideLongPressed))
                    .setListener(object : TooltipListener {
                        override fun onClick(view: View) {
                            if (tooltip != null && isAdded) {
                                requireView().findViewById<View>(R.id.rightSideLongPressed).visibility = View.GONE
                                showOrderQtyTooltip()
                            }
                        }
                    }).setDismissType(TooltipTrigger.anywhere)
                    .build()

            tooltip?.show()
        }
    }

    /**
     * Called by the quantity handlers; once true, updateQuotes stops overwriting the user's
     * quantity with the lot size.
     */
    fun setQuantityChanged(b: Boolean) {
        this.isQuantityChanged = b
    }

    /**
     * Returns the instrument tickSize stored by updateQuotes; it is 0.0 until the first details
     * arrive.
     */
    fun getTickSize(): Double {
        return tickSize
    }

    companion object {
        /**
         * Lives in the companion object, so the chosen product type is shared by every instance
         * and survives this fragment being recreated in the same process. handleDetails and
         * setupSpinners read it, and applyDialogSelections and setupSpinners write it.
         */
        var selectedProductType: String? = null
    }

}
