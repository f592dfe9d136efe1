/*
 * Shows the user's trade book as an expandable list and reacts to the presenter through the
 * TradeEventListener callbacks. onViewCreated attaches the fragment to the presenter and builds
 * the list and pull-to-refresh. onResume and setUserVisibleHint start a full fetch only once the
 * view exists and the page is visible. Fresh data comes back through onSelectionChanged, which
 * stores it on the presenter, rebuilds the list and scrolls to the trade named in the arguments.
 * Taps on a row open order entry, charts, a detail sheet or a conversion dialog, and live order
 * and market-data updates change the current adapter in place.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.tabs.TabLayout
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.data.models.position.ConvertPositionRequest
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity

import javax.inject.Inject
import kotlin.math.absoluteValue
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator

class TradeBookFragment : BaseFragment<TradeBookBinding, OrderBookPresenter2>(), TradeEventListener {

    /**
     * Set from the layout lookup in setupRecyclerView; setupRecyclerAdapter installs the adapter,
     * animator and expandable manager on this reference.
     */
    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Holds the adapter wrapped by expandableItemManager, not the raw TradeBookAdapter, so the
     * list can expand and collapse groups.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * A new manager replaces this one on every setupRecyclerView call, and the old one is released
     * then.
     */
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    /**
     * Set only in createViewModel; almost every callback reads it, so that call must come first.
     */
    lateinit var tradeBookViewModel: OrderBookPresenter2
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Built in setupRecyclerView and built again in refreshTradeBook; onOrderUpdated and
     * onMarketData update whichever instance was built last.
     */
    lateinit var tradeBookExpandableAdapter: TradeBookAdapter
    /**
     * The last detail sheet opened by onGroupRemoved. It stays non-null after it is dismissed, so
     * onOrderUpdated keeps refreshing it.
     */
    private var bottomDialog: Dialog? = null

    lateinit var tradeValidator: OrderValidator
    /**
     * Always set together with bottomDialog in onGroupRemoved, so a non-null bottomDialog means
     * this is set too.
     */
    var selectedItem: GroupData? = null
    private var isUpdatePending: Boolean = false
    /**
     * Set at the end of onViewCreated; together with isVisibleToUser it gates the full fetch in
     * onResume and setUserVisibleHint.
     */
    private var isViewCreated: Boolean = false
    private var isVisibleToUser: Boolean = false
    /**
     * Bundle key under which the expandable manager's saved group state is read back.
     */
    private val expandableStateKey: String = "RecyclerViewExpandableItemManager"
    /**
     * Market-data ticks go into this list instead of the adapter while isUpdatePending is true.
     */
    private var pendingMarketData: ArrayList<MarketData> = ArrayList()

    /**
     * Order id to highlight, read from the arguments. It is cleared after the first match, so
     * later refreshes do not select that row and jump to it again.
     */
    private var tradeId: String = ""

    /**
     * Each of these lookups runs against the current view, so it returns null once the view is
     * gone and the null-safe calls after it do nothing.
     */
    private val recyclerViewTradeBook: RecyclerView? get() = view?.findViewById(R.id.recycler_view_TradeBook)
    private val noTradeDataFoundView: TextView? get() = view?.findViewById(R.id.noTradeDataFound)
    private val swipeLayoutTradeBook: SwipeRefreshLayout? get() = view?.findViewById(R.id.screenSwipeLayoutTradeBook)
    private val coordinatorTradeBook: CoordinatorLayout? get() = view?.findViewById(R.id.coordinatorLayoutTradeBook)


    override fun getBindingVariable(): Int = 111

    override fun getLayoutId(): Int = R.layout.fragment_trade_book

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hides the list and shows the empty message, but only while the fragment is attached.
     */
    private fun showNoDataView() {
        if (isAdded) {
            recyclerViewTradeBook?.setVisibility(View.GONE)
            noTradeDataFoundView?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Hides the market spinner and shows the toolbar and tabs of the host activity. It then reads
     * the trade id from the arguments again. The full fetch runs only when the page is visible and
     * its view exists, but the last-order, market-data and reconnect calls run on every resume.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.setVisibility(View.GONE)
        activity?.findViewById<Toolbar>(R.id.toolbar)?.setVisibility(View.VISIBLE)
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.setVisibility(View.VISIBLE)
        readTradeIdFromArguments()
        if (isVisibleToUser && isViewCreated) {
            tradeBookViewModel.fetchOrderBook(true)
        }
        tradeBookViewModel.loadLastOrder()
        tradeBookViewModel.loadMarketData()
        tradeBookViewModel.onSocketReconnected()
    }

    /**
     * Opens the bottom detail sheet for the row and keeps the row in selectedItem, so
     * onOrderUpdated can refresh the open sheet. Every button in the sheet does its action first
     * and then dismisses the sheet.
     */
    override fun onGroupRemoved(item: GroupData) {
        selectedItem = item
        var orderBookDialog: OrderDetailsDialogHelper = OrderDetailsDialogHelper()
        // context!! throws if the fragment is detached when the callback arrives.
        bottomDialog = orderBookDialog.createDialog(context!!, R.layout.bottom_dialog_trade_book, item)

        bottomDialog?.findViewById<IconTextView>(R.id.lbl_close)?.setOnClickListener(object : View.OnClickListener {
            override  fun onClick(v: View?){
                bottomDialog?.dismiss()
            }
        })


        bottomDialog?.findViewById<Button>(R.id.btnRepeatOrder)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openRepeatOrder(item)
                bottomDialog?.dismiss()
            }
        })
        bottomDialog?.findViewById<LinearLayout>(R.id.historyBlock)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showOrderDetail(item)
                bottomDialog?.dismiss()
            }
        })
        bottomDialog?.findViewById<LinearLayout>(R.id.quoteBlock)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openInstrumentDetail(item)
                bottomDialog?.dismiss()
            }
        })

    }

    /**
     * Scrolls smoothly so that the given group lands at the top of the list, because SNAP_TO_START
     * aligns the target row to the start.
     */
    private fun scrollToPosition(groupPosition: Int) {
        if (isAdded) {
            val smoothScroller = object : LinearSmoothScroller(context) {
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }
            // Runs 700 ms later on a Handler bound to the calling thread's looper. The view is
            // looked up again when it runs, so a view destroyed in the meantime skips the scroll.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    smoothScroller.targetPosition = groupPosition
                    if (recyclerViewTradeBook != null) {
                        val layoutManager: RecyclerView.LayoutManager? =
                            recyclerViewTradeBook?.layoutManager
                        layoutManager!!.startSmoothScroll(smoothScroller)
                    }
                }
            }, 700)
        }
    }

    /**
     * Called as the page becomes visible or hidden. The first time it reports visible after the
     * view exists, it fetches just as onResume does.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser && isViewCreated) {
            tradeBookViewModel.fetchOrderBook(true)
        }
    }


    /**
     * Because a default is given, a missing key gives an empty tradeId and no row is highlighted.
     * When there are no arguments at all, the previous value is kept.
     */
    private fun readTradeIdFromArguments() {
        arguments?.let { args ->
            tradeId = args.getString("TradeID", "")!!
        }
    }

    /**
     * Builds a linear layout manager and a fresh TradeBookAdapter and sets both on the list. It
     * then swaps in a new expandable manager. Nothing happens if the list view is not found. The
     * manager is not attached here; setupRecyclerAdapter attaches it later.
     */
    private fun setupRecyclerView(savedInstanceState: Bundle?) {
        if (recyclerViewTradeBook != null) {
            recyclerView = recyclerViewTradeBook
            layoutManager = LinearLayoutManager(context)
            tradeBookExpandableAdapter = TradeBookAdapter(context!!, tradeBookViewModel)
            recyclerViewTradeBook?.setLayoutManager(layoutManager)
            recyclerViewTradeBook?.setAdapter(tradeBookExpandableAdapter)
            // Expanded or collapsed group state is restored from the bundle when one is given. A
            // null bundle carries over the state of the previous manager, if there is one.
            val eimSavedState: Parcelable? = savedInstanceState?.getParcelable(expandableStateKey)
                ?: expandableItemManager?.savedState
            // The old manager's state is read on the line above before it is released here, so the
            // new manager can start from that state.
            expandableItemManager?.release()
            expandableItemManager = RecyclerViewExpandableItemManager(eimSavedState)
        }
    }

    /**
     * Opens the position-conversion dialog for the row's order. The whole setup is inside a try
     * block, so a failed cast or a null during setup prints the stack trace and no dialog appears.
     */
    override fun onGroupRefreshed(item: GroupData) {
        try {
            val orderList = item.data as Order
            val dialog = Dialog(context!!, R.style.Theme_AppCompat_Light_Dialog_Alert)
            dialog.setContentView(R.layout.dialog_convert_position)
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            val toolbarTitle: TextView = dialog.findViewById<TextView>(R.id.toolbarTitle)
            val toolbarTitleDetails: TextView = dialog.findViewById<TextView>(R.id.toolbarTitleDetails)
            toolbarTitle.text = item.instrumentData?.name
            toolbarTitleDetails.text = PriceFormatter.getInstrumentDetails(item)
            val convertBtn: Button = dialog.findViewById<Button>(R.id.btnConvert)
            val spinnerProductType: Spinner = dialog.findViewById<Spinner>(R.id.spinnerProductType)
            val lblCloseConvertPosition =
                dialog.findViewById<TextView>(R.id.lblCloseConvertOfPosition)
            val txtQty: EditText = dialog.findViewById<EditText>(R.id.txtQtyToConvert)
            // Fills in the order quantity as a positive whole number, so a quantity of -50 shows
            // as 50.
            txtQty.setText(orderList.quantity.toInt().absoluteValue.toString())
            lblCloseConvertPosition.setOnClickListener(
                DismissDialogClickListener(
                    dialog
                )
            )
            // The checks run in order, and the first one that fails shows a toast and stops. They
            // are: the product type must differ from the current one, the quantity must not be
            // empty, it must not be zero, it must pass the lot-size validator, and it must not
            // exceed the prefilled quantity.
            convertBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (orderList.productType == spinnerProductType.getSelectedItem()
                            .toString()
                    ) {
                        ToastHelper.showToast(
                            resources.getString(R.string.please_select_different_Product_type),
                            context!!
                        )
                    } else {
                        if (txtQty.getText().toString() != "" && !(txtQty.getText()
                                .toString().isEmpty())
                        ) {
                            if ((txtQty.getText().toString().toDouble() == 0.0)) {
                                ToastHelper.showToast(
                                    String.format(context!!.resources.getString(R.string.Value_should_be_greater_than_0)),
                                    context!!
                                )
                            } else if ((tradeValidator.validateLotSizeMultiple(
                                    txtQty,
                                    item.instrumentData?.lotSize.toString(),
                                    "",
                                    ""
                                ))
                            ) {
                                // The limit is the same absolute value that was prefilled. With an
                                // order quantity of -50, typing 75 shows the toast and typing 50
                                // goes through.
                                if (txtQty.getText().toString()
                                        .toDouble() > (orderList.quantity.toInt().absoluteValue.toString()
                                        .toDouble())
                                ) {
                                    ToastHelper.showToast(
                                        String.format(context!!.resources.getString(R.string.Please_enter_value_less_than_Net_Quantity)),
                                        context!!
                                    )
                                } else {
                                    // The request is built from the order, the instrument's
                                    // segment and id, the old product type and the one picked in
                                    // the spinner, and the typed quantity as an Int.
                                    val convertPositionRequest = ConvertPositionRequest(
                                        orderList.orderID,
                                        "MobileAndroid",
                                        tradeBookViewModel.dataManager.getClientId(),
                                        tradeBookViewModel.dataManager.getClientId(),
                                        SessionConfig.getExchangeSegmentSafe(
                                            item.instrumentData?.exchangeSegment.toString()
                                        )!!,
                                        item.instrumentData!!.exchangeInstrumentID!!,
                                        orderList.productType,
                                        spinnerProductType.getSelectedItem()
                                            .toString(),
                                        txtQty.getText().toString().toInt(),
                                        false
                                    )

                                    tradeBookViewModel.convertPosition(convertPositionRequest)
                                    dialog.dismiss()
                                }
                            } else {
                                ToastHelper.showToast(
                                    String.format(context!!.resources.getString(R.string.PLAC_ORD_MULTIPLE_LOTSIZE)),
                                    context!!
                                )
                                // Moves focus back to the quantity field so the user can correct
                                // the amount that failed the lot-size check.
                                txtQty.requestFocus()
                            }
                        } else {
                            ToastHelper.showToast(
                                String.format(context!!.resources.getString(R.string.Please_enter_value)),
                                context!!
                            )
                        }
                    }
                }
            })
            // The product types offered depend on the exchange segment number resolved from the
            // order's exchange.
            val exchangeSegment =
                SessionConfig.getExchangeSegmentSafe(orderList.exchange)!!.toInt()
            val spinnerItemsList = PriceFormatter.getSpinnerItems(exchangeSegment)
            val spinnerAdapter = ArrayAdapter(
                context!!,
                R.layout.spinner_drop_down_item_selected,
                spinnerItemsList
            )
            spinnerProductType.setAdapter(spinnerAdapter)
            spinnerProductType.getBackground().setColorFilter(
                PriceFormatter.getThemeColor(context!!, R.attr.textColorWhite),
                PorterDuff.Mode.SRC_ATOP
            )
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
            // The first product type is selected first; if it matches the order's current type,
            // pressing convert shows the different-type toast.
            spinnerProductType.setSelection(0)
            spinnerProductType.setOnItemSelectedListener(object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    (adapterView?.getChildAt(0) as TextView).setTextColor(
                        PriceFormatter.getThemeColor(
                            context!!,
                            R.attr.textColorWhite
                        )
                    )
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            })
            dialog.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Stops the refresh spinner and shows the list. It marks the order matching tradeId as
     * selected and builds a new wrapped adapter. Then it installs that adapter and scrolls. If
     * trade id matches group 3, the list scrolls there; if nothing matches, it scrolls to group 0
     * and tradeId is kept for the next refresh.
     */
    private fun refreshTradeBook() {
        if (isAdded && swipeLayoutTradeBook != null) {
            swipeLayoutTradeBook?.setRefreshing(false)
        }
        if (recyclerViewTradeBook != null) {
            recyclerViewTradeBook?.setVisibility(View.VISIBLE)
            noTradeDataFoundView?.setVisibility(View.GONE)
        }
        var groupPosition = 0

        if (tradeId.isNotEmpty()) {
            // orderBookDetails is assigned in onSelectionChanged just before this runs, which the
            // !! relies on.
            for (i in 0 until tradeBookViewModel.orderBookDetails!!.groupCount) {
                if ((tradeBookViewModel.orderBookDetails!!.getGroupItem(i).data as Order).orderID == tradeId) {
                    (tradeBookViewModel.orderBookDetails!!.getGroupItem(i).data as Order).isSelected =
                        true
                    groupPosition = i
                    tradeId = ""
                    break
                }
            }
        }

        // Replaces the adapter made in setupRecyclerView with one wrapped by the manager created
        // there, so expanding and collapsing goes through that manager.
        tradeBookExpandableAdapter = TradeBookAdapter(context!!, tradeBookViewModel)
        adapter = expandableItemManager?.createWrappedAdapter(tradeBookExpandableAdapter)

        setupRecyclerAdapter()
        scrollToPosition(groupPosition)
    }

    /**
     * Starts the default chart activity, looked up by class name, with the instrument, quote and
     * ids as extras; either id being null throws.
     */
    private fun openChart(item: GroupData) {
        val intent = Intent().setClassName(requireContext(), "com.solnonex.xts.view.chartDefault.ChartDefaultActivity")
        intent.putExtra("CHARTSOURCE", 500)
        intent.putExtra("InstrumentByIdResponse", item.instrumentData)
        intent.putExtra("MarketDataQuotesResponse", item.marketData)
        intent.putExtra(
            "exchangeInstrumentID",
            item.instrumentData?.exchangeInstrumentID!!
        )
        intent.putExtra(
            "exchangeSegment",
            item.instrumentData?.exchangeSegment!!
        )
        startActivity(intent)
    }

    /**
     * With supportsChangeAnimations off, in-place item changes such as price ticks are redrawn
     * without a cross-fade. The manager is attached only after the adapter is set, and
     * recyclerView!! needs setupRecyclerView to have found the view.
     */
    fun setupRecyclerAdapter() {
        val itemAnimator: SimpleItemAnimator = RefactoredDefaultItemAnimator()
        itemAnimator.supportsChangeAnimations = false
        recyclerView?.setLayoutManager(layoutManager)
        recyclerView?.setAdapter(adapter)
        recyclerView?.setItemAnimator(itemAnimator)
        recyclerView?.setHasFixedSize(false)
        expandableItemManager?.attachRecyclerView(recyclerView!!)
    }

    /**
     * Replaces the main container with a ChartFragment for the instrument and adds it to the back
     * stack. The cast needs the fragment to be hosted in MainActivity.
     */
    private fun openInstrumentDetail(item: GroupData) {
        val activity = context as MainActivity
        val fragment = ChartFragment()
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", item.instrumentData?.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", item.instrumentData?.exchangeSegment!!)
        fragment.setArguments(bundle)
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }


    /**
     * Opens order entry as a sell for this instrument, with the last traded price as the entry
     * price.
     */
    override fun onGroupClicked(item: GroupData) {

        val activity = context as MainActivity
        val fragment = PlaceOrderFragment()
        val bundle = Bundle()
        bundle.putString("OrderType", "SELL")
        bundle.putParcelable("InstrumentByIdResponse", item.instrumentData)
        bundle.putParcelable("MarketDataQuotesResponse", item.marketData!!)
        bundle.putInt("exchangeSegment", item.instrumentData!!.exchangeSegment!!)
        bundle.putLong("exchangeInstrumentID", item.instrumentData!!.exchangeInstrumentID!!)
        bundle.putString("entryPrice", item.marketData!!.touchline.lastTradedPrice.toString())
        fragment.setArguments(bundle)
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Starts the chart activity named by class with the instrument, quote and ids as extras.
     */
    private fun openTradingView(item: GroupData) {
        val intent = Intent().setClassName(requireContext(), "com.solnonex.xts.view.tradingView.TradingViewActivity")
        intent.putExtra("CHARTSOURCE", 200)
        intent.putExtra("InstrumentByIdResponse", item.instrumentData)
        intent.putExtra("MarketDataQuotesResponse", item.marketData!!)
        intent.putExtra(
            "exchangeInstrumentID",
            item.instrumentData?.exchangeInstrumentID!!
        )
        intent.putExtra(
            "exchangeSegment",
            item.instrumentData?.exchangeSegment!!
        )
        startActivity(intent)
    }

    /**
     * Opens order entry prefilled from the traded order as a repeat, not an edit. Any action other
     * than BUY or SELL leaves OrderType unset.
     */
    fun openRepeatOrder(item: GroupData) {
        val activity = context as MainActivity
        val fragment = PlaceOrderFragment()
        val orderList: Order = item.data as Order
        val bundle = Bundle()
        bundle.putParcelable("InstrumentByIdResponse", item.instrumentData)
        bundle.putParcelable("MarketDataQuotesResponse", item.marketData!!)
        bundle.putLong("exchangeInstrumentID", item.instrumentData!!.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", item.instrumentData!!.exchangeSegment!!)
        bundle.putBoolean("isEdit", false)
        bundle.putBoolean("repeatOrder", true)
        bundle.putString("entryPrice", item.marketData!!.touchline.lastTradedPrice.toString())
        if (orderList.action == "BUY") {
            bundle.putString("OrderType", "BUY")
        } else if (orderList.action == "SELL") {
            bundle.putString("OrderType", "SELL")
        }
        bundle.putParcelable("OrderBook", orderList)
        fragment.setArguments(bundle)
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onGroupExpanded(item: GroupData) {
        // Chart type 1 opens ChartIQ, 3 opens TradingView, anything else the default chart
        if (PriceFormatter.getChartType(context!!) == 1) {
            val intent = Intent().setClassName(requireContext(), "com.solnonex.xts.view.chartIQ.ChartIQActivity")
            intent.putExtra("InstrumentByIdResponse", item.instrumentData!!)
            intent.putExtra("MarketDataQuotesResponse", item.marketData!!)
            // This path starts the activity through the context, while the other two use the
            // fragment's startActivity.
            context!!.startActivity(intent)
        } else if (PriceFormatter.getChartType(context!!) == 3) {
            openTradingView(item)
        } else {
            openChart(item)
        }
    }

    /**
     * Same as onGroupClicked except that the order entry opens as a buy.
     */
    override fun onGroupCollapsed(item: GroupData) {
        val activity = context as MainActivity
        val fragment = PlaceOrderFragment()
        val bundle = Bundle()
        bundle.putString("OrderType", "BUY")
        bundle.putParcelable("InstrumentByIdResponse", item.instrumentData)
        bundle.putParcelable("MarketDataQuotesResponse", item.marketData!!)
        bundle.putInt("exchangeSegment", item.instrumentData!!.exchangeSegment!!)
        bundle.putLong("exchangeInstrumentID", item.instrumentData!!.exchangeInstrumentID!!)
        bundle.putString("entryPrice", item.marketData!!.touchline.lastTradedPrice.toString())
        fragment.setArguments(bundle)
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Gets the presenter from a provider scoped to this fragment using the injected factory, so
     * the factory must be injected before this runs.
     */
    override fun createViewModel(): OrderBookPresenter2 {
        tradeBookViewModel = ViewModelProviders.of(
            this,
            mViewModelFactory
        )
            .get(OrderBookPresenter2::class.java)
        return tradeBookViewModel
    }

    /**
     * A pull gesture fetches with false, while the resume, visibility and OK-button paths pass
     * true.
     */
    private fun setupSwipeRefresh(view: View) {
        SwipeRefreshHelper.setupSwipeRefresh(
            context,
            view,
            R.id.screenSwipeLayoutTradeBook,
            coordinatorTradeBook,
            SwipeRefreshLayout.OnRefreshListener { tradeBookViewModel.fetchOrderBook(false) }
        )
    }

    /**
     * Closes the conversion dialog from its close label.
     */
    class DismissDialogClickListener(private val dialog: Dialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
          dialog.dismiss()
        }
    }

    /**
     * Same as the listener above but for the AlertDialog returned by DialogHelper.showViewDialog.
     */
    class DismissAlertClickListener(private val dialog: AlertDialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Stops the spinner and shows a snackbar only when there is a non-empty message. The empty
     * view is shown in every case.
     */
    override fun onError(message: String) {
        if (isAdded && swipeLayoutTradeBook != null) {
            swipeLayoutTradeBook?.setRefreshing(false)
        }
        if (coordinatorTradeBook !=
            null && message.length != 0
        ) {
            SnackbarHelper.showSnackbar(
                context!!,
                coordinatorTradeBook!!,
                message
            )
        }
        showNoDataView()
    }

    /**
     * Updates the matching row first. If a detail sheet has been opened and it shows this order
     * id, the stored row takes the new order and the sheet is redrawn.
     */
    override fun onOrderUpdated(order: Order) {
        tradeBookExpandableAdapter.updateOrder(order)

        if (bottomDialog != null) {
            if ((selectedItem!!.data as Order).orderID == order.orderID) {
                selectedItem!!.data =
                    order
                val orderBookDialog = OrderDetailsDialogHelper()
                orderBookDialog.updateOrderDetails(
                    bottomDialog!!,
                    selectedItem,
                    context!!
                )
            }
        }

    }


    /**
     * Opens the order history for this order id in the main container. The !! throws if the
     * fragment has no activity.
     */
    private fun showOrderDetail(item: GroupData) {
        val fragment = OrderHistoryFragment()
        val bundle = Bundle()
        bundle.putParcelable("InstrumentByIdResponse", item.instrumentData)
        bundle.putParcelable("MarketDataQuotesResponse", item.marketData!!)
        bundle.putString("ORDERID", (item.data as Order).orderID)
        fragment.setArguments(bundle)
        val transaction = activity?.supportFragmentManager?.beginTransaction()!!
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Nothing happens once the fragment is detached. For either of the two listed codes, the
     * session is cleared and the host activity shows the message in its error dialog. For any
     * other code, the empty view and a snackbar appear, but only when the coordinator layout is
     * found.
     */
    override fun onResult(message: String, code: String) {
        if (isAdded) {
            if (swipeLayoutTradeBook != null) {
                swipeLayoutTradeBook?.setRefreshing(false)
            }
            if (code == "e-session-0007" || code == "e-rds-0002") {
                tradeBookViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
            } else if (coordinatorTradeBook != null) {
                showNoDataView()
                SnackbarHelper.showSnackbar(
                    context!!,
                    coordinatorTradeBook!!,
                    message
                )
            }
        }
    }

    /**
     * Stops the spinner and shows the toast that says the position conversion request was not
     * sent.
     */
    override fun onRefresh() {
        if (swipeLayoutTradeBook != null) {
            swipeLayoutTradeBook
                ?.setRefreshing(false)
        }
        Toast.makeText(
            context!!,
            resources.getString(R.string.position_conversion_request_not_sent),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Shows a message dialog that says the position conversion request was sent. The close icon
     * only dismisses it, while OK dismisses it and fetches the trade book again.
     */
    override fun onDataChanged() {
        val dialog = DialogHelper.createMessageDialogView(
            context!!,
            resources.getString(R.string.position_conversion_request_sent),
            resources.getString(R.string.btnOk),
            "", View.VISIBLE, View.GONE
        )
        val show = DialogHelper.showViewDialog(context!!, false, dialog)
        dialog.findViewById<IconTextView>(R.id.btnClose)
            .setOnClickListener(DismissAlertClickListener(show))
        dialog.findViewById<Button>(R.id.buttonOK).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                show.dismiss()
                tradeBookViewModel.fetchOrderBook(true)
            }
        })
    }

    /**
     * Attaches the fragment to the presenter and hides the host activity's notification bar. It
     * then builds the validator, the list and pull-to-refresh, and only after that sets
     * isViewCreated. Because onResume runs after this, its fetch sees the flag already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tradeBookViewModel.attachView(this)
        (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).setVisibility(View.GONE)
        tradeValidator = OrderValidator(context!!)
        setupRecyclerView(savedInstanceState)
        setupSwipeRefresh(view)

        isViewCreated = true
    }


    /**
     * Can be called off the main thread, so the work is posted to the UI thread. The data goes on
     * the presenter before the rebuild, because refreshTradeBook reads it from there. Passing null
     * keeps the expand state of the manager being replaced.
     */
    override fun onSelectionChanged(data: ExpandableOrderBookDataProvider) {
        if (isAdded) {
            activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    if (isAdded && swipeLayoutTradeBook != null) {
                        swipeLayoutTradeBook?.setRefreshing(false)
                    }
                    tradeBookViewModel.orderBookDetails = data
                    setupRecyclerView(null)
                    refreshTradeBook()
                }
            })

        }
    }

    /**
     * Shows the empty view and stops the spinner.
     */
    override fun onReset() {
        showNoDataView()

        if (isAdded && swipeLayoutTradeBook !=
            null
        ) {
            swipeLayoutTradeBook?.setRefreshing(false)
        }
    }

    /**
     * Applies a tick on the UI thread only when the fragment is attached and the presenter and
     * data exist, and the adapter has rows. Ticks that arrive before any data are dropped, not
     * queued.
     */
    override fun onMarketData(marketData: MarketData) {

        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (isAdded) {
                    if (this@TradeBookFragment::tradeBookViewModel.isInitialized &&
                        tradeBookViewModel.orderBookDetails != null && tradeBookExpandableAdapter.groupCount > 0
                    ) {
                        if (!isUpdatePending)
                            tradeBookExpandableAdapter.updateMarketData(marketData)
                        else {
                            pendingMarketData.add(marketData)
                        }
                    }
                }
            }
        })
    }


}
