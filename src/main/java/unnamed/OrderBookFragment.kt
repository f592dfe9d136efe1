/*
 * Shows the user's orders as an expandable list and sends each row action to a cancel, exit,
 * modify, history, quote or chart path. The presenter loads data on resume and reports back
 * through the listener overrides. onEvent installs a new data provider and rebuilds the list,
 * while onOrder and onMarketData patch rows in place. Market ticks that arrive while the user
 * drags the list are queued and replayed once scrolling stops. Cancel and exit ask for a
 * transaction password first when none is stored and the session requires one; the row waiting on
 * that password is kept in selectedItem.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.tabs.TabLayout
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.order.ExitCoverOrderResponse
import com.solnonex.xts.data.models.order.OrderResponse
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R

import java.util.ArrayList
import java.util.HashMap
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import javax.inject.Inject

/**
 * Acts as the presenter's view once onViewCreated calls attachView(this), and as the expand
 * listener of the expandable item manager. The onGroup* overrides that take a GroupData come from
 * an inherited interface and each receives one order row.
 */
class OrderBookFragment : BaseFragment<OrderBookBinding, OrderBookPresenter3>(), OrderUpdateListener2,
    RecyclerViewExpandableItemManager.OnGroupExpandListener,
    RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    /**
     * Injected before createViewModel runs, because createViewModel passes it to
     * ViewModelProviders.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in createViewModel. onMarketData checks isInitialized so that a tick arriving
     * earlier is dropped instead of throwing.
     */
    lateinit var orderBookViewModel: OrderBookPresenter3
    /**
     * Copied from the product-type text of the order detail dialog in onGroupRemoved.
     * showTransactionPasswordDialog compares it with "CO" to choose an exit cover order over a
     * cancel.
     */
    private var productTypeText: String? = null
    /**
     * A one-element array holding the last expanded group position, or -1 for none. For example,
     * with group 2 open, expanding group 5 makes onGroupExpand collapse 2 and store 5.
     */
    private val lastExpandedGroup = intArrayOf(-1)
    /**
     * Replaced on every rebuildAdapter. If onOrder reaches it before any setup, the lateinit
     * access throws and that method's catch handles it.
     */
    lateinit var orderBookExpandableAdapter: OrderBookExpandableAdapter
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The row targeted by the latest cancel or exit request. The password dialog reads it after
     * the user enters a password.
     */
    private var selectedItem: AbstractExpandableDataProvider.Companion.GroupData? = null
    /**
     * The expandable manager's wrapper around orderBookExpandableAdapter. This wrapper, not the
     * raw adapter, is what configureRecyclerView sets on the list.
     */
    private var wrappedAdapter: RecyclerView.Adapter<*>? = null

    /**
     * An order ID taken from the fragment arguments. rebuildAdapter selects and scrolls to the
     * matching row once, then clears the ID so later rebuilds do not jump back to it.
     */
    private var pendingOrderId = ""
    /**
     * Recreated on every setupRecyclerView call. It restores saved expansion state only when a
     * non-null bundle is passed in.
     */
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    /**
     * Set after the first onResume. Until then, setUserVisibleHint does not switch on the loading
     * state.
     */
    private var needsRefresh = false
    /**
     * The row whose detail dialog was opened last. It is always set before bottomDialog, so it is
     * non-null whenever bottomDialog is, which onOrder relies on.
     */
    private var editingItem: AbstractExpandableDataProvider.Companion.GroupData? = null
    /**
     * The last order detail dialog. The field stays non-null after the dialog is dismissed.
     */
    private var bottomDialog: Dialog? = null

    /**
     * True from the start of a drag until the list goes idle. While true, onMarketData buffers
     * ticks instead of drawing them.
     */
    private var scrolling = false
    /**
     * Ticks buffered during a scroll, kept in arrival order. After replay the list is replaced
     * with a new empty one.
     */
    private var pendingMarketData = ArrayList<MarketData>()

    /**
     * Created in onViewCreated. The password dialog dereferences it with !!, so it must exist
     * before that dialog's OK button is used.
     */
    private var passwordValidator: OrderValidator? = null
    /**
     * The bundle key under which the expandable manager's saved state is read back.
     */
    private val expandableStateKey = "RecyclerViewExpandableItemManager"

    /**
     * Created lazily by findCachedViewById and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int = R.layout.fragment_order_book

    override fun getBindingVariable(): Int = 74

    /**
     * Swaps the list for the no-data view. The error and message callbacks call it after a failed
     * or empty load.
     */
    fun showEmptyState() {
        findCachedViewById(R.id.recycler_view)?.visibility = View.GONE
        findCachedViewById(R.id.noOrderDataFound)?.visibility = View.VISIBLE
    }

    /**
     * Each resume hides the host's market spinner, shows its toolbar and tabs, then asks the
     * presenter to reload orders, quotes and the latest order and to watch for socket reconnects.
     * Results come back through onEvent, onOrder and onMarketData.
     */
    override fun onResume() {
        super.onResume()
        val dynamicWidthSpinner                                           = activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)
        if (dynamicWidthSpinner                                           != null) dynamicWidthSpinner.visibility = View.GONE

        val toolbar                                                       = activity?.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar                                                       != null) toolbar.visibility = View.VISIBLE

        val tablayout                                                     = activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)
        if (tablayout                                                     != null) tablayout.visibility = View.VISIBLE

        // The loading state is switched on before the fetch is started.
        orderBookViewModel.setLoading(true)
        orderBookViewModel.fetchOrderBook(true)
        orderBookViewModel.loadMarketQuotes()
        orderBookViewModel.loadLatestOrder()
        orderBookViewModel.observeSocketReconnect()

        // From this point on, setUserVisibleHint(true) also turns on the loading state.
        needsRefresh                                                      = true

    }

    /**
     * Opens PlaceOrderFragment in edit mode for the row's order. marketData, exchangeInstrumentID
     * and exchangeSegment must be non-null, because each !! throws otherwise.
     */
    override fun onGroupPinned(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val context                                                       = context as MainActivity
        val fragment                                                      = PlaceOrderFragment()

        val bundle                                                        = Bundle()
        bundle.putParcelable("InstrumentByIdResponse", item.instrumentData)
        bundle.putParcelable("MarketDataQuotesResponse", item.marketData!!)
        bundle.putLong("exchangeInstrumentID", item.instrumentData!!.exchangeInstrumentID!!)
        bundle.putInt("exchangeSegment", item.instrumentData!!.exchangeSegment!!)
        bundle.putBoolean("isEdit", true)
        // The presenter's statusFilter and searchText are sent as integers, with -1 when they are
        // empty. Integer.parseInt throws NumberFormatException on non-numeric text.
        bundle.putInt("Auth_Qty", if (orderBookViewModel.statusFilter.isNullOrEmpty()) -1 else Integer.parseInt(orderBookViewModel.statusFilter))
        bundle.putInt("usedQuantity", if (orderBookViewModel.searchText.isNullOrEmpty()) -1 else Integer.parseInt(orderBookViewModel.searchText))
        val itemValue                                                     = item.data as Order
        bundle.putString("ORDERID", itemValue.orderID)
        // For a Limit cover order, this finds the other order with the same orderReferenceID but a
        // different orderID and copies its trigger price onto this one. This changes the row's own
        // Order object, not a copy. With no such order, triggerPrice keeps its value.
        if (itemValue.productType == "CO" && itemValue.orderType == "Limit") {
            val secondItem = orderBookViewModel.orders.firstOrNull { sItem ->
                sItem.orderReferenceID == itemValue.orderReferenceID && sItem.orderID != itemValue.orderID
            }
            secondItem?.let { itemValue.triggerPrice = it.triggerPrice }
        }
        // An action other than BUY or SELL leaves OrderType out of the bundle.
        if (itemValue.action == "BUY") bundle.putString("OrderType", "BUY")
        else if (itemValue.action == "SELL") bundle.putString("OrderType", "SELL")
        bundle.putParcelable("OrderBook", itemValue)
        fragment.arguments                                                = bundle
        // Replaces the container and adds the transaction to the back stack, so Back returns to
        // the order book.
        val manager                                                       = context.supportFragmentManager.beginTransaction()
        manager.replace(R.id.container, fragment)
        manager.addToBackStack(null)
        manager.commit()
    }

    /**
     * Starts a cancel or exit for the row. A cover order ("CO") skips the confirmation and exits
     * at once, or opens the password dialog first when no transaction password is stored and
     * passwords are enabled. Every other product type goes to showCancelDialog for confirmation.
     */
    override fun onGroupExpanded(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val itemValue                                                     = item.data as Order
        selectedItem                                                      = item
        if (itemValue.productType                                         == "CO") {
            if (orderBookViewModel.dataManager.getTranPassword().isEmpty() && SessionConfig.isTransactionPasswordEnabled()) {
                showTransactionPasswordDialog()
                bottomDialog?.dismiss()
            } else {
                // The client ID is the session's mobile number, or the email ID when the number is
                // empty.
                val clientID                                              = if (SessionConfig.getMobileNo().isNotEmpty()) SessionConfig.getMobileNo() else SessionConfig.getEmailId()
                orderBookViewModel.exitCoverOrder(item.data as Order, item.instrumentData!!.exchangeInstrumentID!!, clientID)
                bottomDialog?.dismiss()
            }

        } else {
            showCancelDialog(item)
        }
    }

    /**
     * Each 16 dp value becomes pixels through the display density, so at density 2.0 both become
     * 32 px. The manager scrolls the group into view using these values and the list-item-height
     * dimension.
     */
    fun scrollToGroup(
        groupPosition                                                     : Int
    ) {
        val context                                                       = context!!
        val topMargin                                                     = context.resources.getDimensionPixelSize(R.dimen.list_item_height)
        val itemTop                                                       : Int = (16 * context.resources.displayMetrics.density).toInt()
        val itemBottom                                                    : Int = (16 * context.resources.displayMetrics.density).toInt()

        expandableItemManager?.scrollToGroup(groupPosition, topMargin, itemTop, itemBottom)
    }

    /**
     * Only turns on loading when the fragment becomes visible after at least one onResume.
     * onViewCreated calls this with false, which does nothing here beyond the super call.
     */
    override fun setUserVisibleHint(
        isVisibleToUser                                                   : Boolean
    ) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && needsRefresh) {
            orderBookViewModel.setLoading(true)
        }
    }

    /**
     * A missing ORDERID argument leaves pendingOrderId as the empty string.
     */
    private fun readOrderIdFromArgs() {
        arguments?.let { bundle ->
            pendingOrderId = bundle.getString("ORDERID", "")
        }
    }

    /**
     * Scopes the presenter to this fragment through the injected factory and stores it in the
     * field that the rest of the class uses.
     */
    override fun createViewModel(): OrderBookPresenter3 {
        orderBookViewModel                                                = ViewModelProviders.of(this, viewModelFactory).get(OrderBookPresenter3::class.java)
        return orderBookViewModel
    }

    /**
     * Stops the pull-to-refresh spinner and puts a raw adapter and layout manager on the list. It
     * then builds a new expandable manager with this fragment as its expand and collapse listener,
     * and adds a scroll-state listener. It returns at once when the fragment is not added.
     */
    fun setupRecyclerView(
        savedInstanceState                                                : Bundle?
    ) {

        if (!isAdded) return

        (findCachedViewById(R.id.screenSwipeLayoutOrderBook) as SwipeRefreshLayout?)?.isRefreshing = false

        recyclerView                                                      = findCachedViewById(R.id.recycler_view) as RecyclerView?
        layoutManager                                                     = LinearLayoutManager(context)
        // Assigned here so that orderBookExpandableAdapter is initialized as soon as the view
        // exists, before the first onEvent.
        orderBookExpandableAdapter                                        = OrderBookExpandableAdapter(context!!, orderBookViewModel)
        (findCachedViewById(R.id.recycler_view) as RecyclerView?)?.layoutManager = layoutManager
        (findCachedViewById(R.id.recycler_view) as RecyclerView?)?.adapter = orderBookExpandableAdapter

        var savedState: Parcelable?                                       = null
        if (savedInstanceState != null) {
            // The manager's saved state is read under expandableStateKey. onEvent passes null, so
            // each data event starts from a new manager with no saved state.
            savedState                                                    = savedInstanceState.getParcelable(expandableStateKey)
        }



        expandableItemManager                                             = RecyclerViewExpandableItemManager(savedState)
        expandableItemManager?.setOnGroupCollapseListener(this)
        expandableItemManager?.setOnGroupExpandListener(this)

        // track scroll state
        (findCachedViewById(R.id.recycler_view) as RecyclerView?)?.addOnScrollListener(ScrollStateListener())
    }

    /**
     * Dragging sets scrolling, so that onMarketData buffers ticks. Idle clears it and replays each
     * buffered tick in order. Settling leaves the flag as it is, so a fling keeps buffering until
     * the list stops.
     */
    inner class ScrollStateListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    try {
                        scrolling                                         = false
                        if (pendingMarketData.isNotEmpty()) {
                            for (i in 0 until pendingMarketData.size) {
                                // Called on the UI thread with scrolling already false, so
                                // runOnUiThread inside onMarketData runs the update at once
                                // instead of buffering the tick again.
                                onMarketData(pendingMarketData[i])
                            }
                            pendingMarketData                             = ArrayList()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    try {
                        scrolling                                         = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                RecyclerView.SCROLL_STATE_SETTLING -> {
                }
            }
        }
    }

    /**
     * Shows the list, selects the pending order's row if there is one, then builds a new wrapped
     * adapter and scrolls to that row. It requires a non-null dataProvider and
     * expandableItemManager, which onEvent sets just before calling it.
     */
    fun rebuildAdapter() {

        if (findCachedViewById(R.id.recycler_view) != null) {
            findCachedViewById(R.id.recycler_view)!!.visibility = View.VISIBLE
            findCachedViewById(R.id.noOrderDataFound)!!.visibility = View.GONE
        }

        var posToScroll                                                   = 0
        // If pending "123" matches group 4, that row is marked selected and posToScroll becomes 4.
        // With no match, the ID is kept for the next rebuild and the scroll goes to 0.
        if(pendingOrderId.isNotEmpty()){
            for (i in 0 until orderBookViewModel.dataProvider!!.groupCount) {
                val itemValue                                             = orderBookViewModel.dataProvider!!.getGroupItem(i).data as Order
                if(itemValue.orderID == pendingOrderId){
                    (orderBookViewModel.dataProvider!!.getGroupItem(i).data as Order).isSelected = true
                    pendingOrderId                                        = ""
                    posToScroll                                           = i
                    break
                }

            }
        }


        // The adapter reads from the presenter, so it is created only after onEvent has stored the
        // new dataProvider.
        orderBookExpandableAdapter                                        = OrderBookExpandableAdapter(context!!, orderBookViewModel)
        wrappedAdapter                                                    = expandableItemManager!!.createWrappedAdapter(orderBookExpandableAdapter) // wrap for expanding

        configureRecyclerView()

        scrollToPositionDelayed(posToScroll)
    }

    /**
     * Turns off change animations, so rows updated in place redraw without the default cross-fade.
     */
    fun configureRecyclerView(){
        val animator                                                      = RefactoredDefaultItemAnimator()
        animator.setSupportsChangeAnimations(false)
        recyclerView?.layoutManager                                       = layoutManager
        recyclerView?.adapter                                             = wrappedAdapter  // requires *wrapped* adapter
        recyclerView?.itemAnimator                                        = animator
        recyclerView?.setHasFixedSize(false)
    }

    /**
     * Opens a chart for the row based on PriceFormatter.getChartType. Type 1 starts an activity by
     * class name with the instrument and quote, type 3 goes to openTradingView, and any other
     * value goes to openDefaultChart.
     */
    override fun onGroupCollapsed(
        item                                                              : AbstractExpandableDataProvider.Companion.GroupData
    ) {

        if (PriceFormatter.getChartType(context!!) == 1) {
            val intent                                                    = Intent().setClassName(requireContext(), "com.solnonex.xts.view.chartIQ.ChartIQActivity")
            intent.putExtra("InstrumentByIdResponse", item.instrumentData!!)
            intent.putExtra("MarketDataQuotesResponse", item.marketData!!)
            activity?.startActivity(intent)
        } else if (PriceFormatter.getChartType(context!!) == 3) openTradingView(item)
        else openDefaultChart(item)

    }

    /**
     * Opens the order detail bottom dialog and wires its buttons. Cancel goes to onGroupExpanded,
     * history to onGroupMoved, quote to openInstrumentQuote and modify to onGroupPinned, and each
     * one closes the dialog afterwards. It also records the row in editingItem for onOrder and in
     * selectedItem for the password flow.
     */
    override fun onGroupRemoved(item: AbstractExpandableDataProvider.Companion.GroupData) {
        editingItem                                                       = item

        bottomDialog                                                      = OrderDetailDialog().createOrderDialog(
            context!!,
            R.layout.bottom_dialog_order_book, item
        )

        val itemValue                                                     = item.data as Order

        bottomDialog?.findViewById<IconTextView?>(R.id.lbl_close)?.setOnClickListener { bottomDialog?.dismiss() }


        selectedItem                                                      = item


        // If the product-type view is missing, toString on the null text gives the string "null",
        // which never matches "CO".
        productTypeText                                                   = bottomDialog?.findViewById<TextView>(R.id.txtProductTypeValue)?.text.toString()


        bottomDialog?.findViewById<Button>(R.id.btnCancel)?.setOnClickListener {
            onGroupExpanded(item)
            bottomDialog?.dismiss()
        }
        
        bottomDialog?.findViewById<LinearLayout>(R.id.historyBlock)?.setOnClickListener {
            onGroupMoved(item)
            bottomDialog?.dismiss()
        }

        bottomDialog?.findViewById<LinearLayout>(R.id.quoteBlock)?.setOnClickListener {
            openInstrumentQuote(item)
            bottomDialog?.dismiss()
        }


        bottomDialog?.findViewById<Button>(R.id.btnModify)?.setOnClickListener {
            onGroupPinned(item)
            bottomDialog?.dismiss()
        }

    }

    /**
     * Opens OrderHistoryFragment for the row's order ID on the back stack. marketData must be
     * non-null, and the fragment must have an activity.
     */
    override fun onGroupMoved(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val fragment                                                      = OrderHistoryFragment()
        val bundle                                                        = Bundle()
        bundle.putParcelable("InstrumentByIdResponse", item.instrumentData)


        bundle.putParcelable("MarketDataQuotesResponse", item.marketData!!)
        bundle.putString("ORDERID", (item.data as Order).orderID)

        fragment.arguments                                                = bundle
        val manager                                                       = activity?.supportFragmentManager?.beginTransaction()!!
        manager.replace(R.id.container, fragment)
        manager.addToBackStack(null)
        manager.commit()
    }

    /**
     * Asks for confirmation, using the exit wording for CO and BO rows and the cancel wording for
     * all others. The row is stored in selectedItem first, so the password dialog can finish the
     * action after a password is entered.
     */
    private fun showCancelDialog(item: AbstractExpandableDataProvider.Companion.GroupData) {
        selectedItem                                                      = item
        val itemValue                                                     = item.data as Order
        val dialogView                                                    : View
        val messageDialog                                                 : AlertDialog
        if (itemValue.productType == "CO" || itemValue.productType == "BO") {
            dialogView                                                    = DialogHelper.createMessageDialogView(
                context!!,
                context!!.getString(R.string.do_you_really_want_to_exit_this_order),
                resources.getString(R.string.yes), context!!.getString(R.string.no), View.VISIBLE, View.VISIBLE
            )
            messageDialog                                                 = DialogHelper.showViewDialog(context!!, false, dialogView)
        } else {
            dialogView                                                    = DialogHelper.createMessageDialogView(
                context!!,
                context!!.getString(R.string.do_you_really_want_to_cancel_this_order),
                resources.getString(R.string.yes), context!!.getString(R.string.no), View.VISIBLE, View.VISIBLE
            )
            messageDialog                                                 = DialogHelper.showViewDialog(context!!, false, dialogView)
        }
        dialogView.findViewById<IconTextView?>(R.id.btnClose)?.setOnClickListener { messageDialog.dismiss() }

        dialogView.findViewById<Button?>(R.id.buttonOK)?.setOnClickListener {
            messageDialog.dismiss()
            // When a password is still needed, nothing is cancelled here. The password dialog
            // later cancels the order held in selectedItem.
            if (orderBookViewModel.dataManager.getTranPassword().isEmpty() && SessionConfig.isTransactionPasswordEnabled()) {
                showTransactionPasswordDialog()
            } else {
                val data                                                  = item.data as Order
                // Bracket orders use their own cancel call, and every other product type uses
                // cancelOrder.
                if (data.productType == "BO") {
                    orderBookViewModel.cancelBracketOrder(data)
                } else {
                    orderBookViewModel.cancelOrder(data)
                }
            }

        }

        dialogView.findViewById<TextView?>(R.id.buttonCancel)?.setOnClickListener { messageDialog.dismiss() }

    }


    /**
     * Any error stops the refresh spinner and shows the no-data view.
     */
    override fun onError(
        message                                                           : String
    ) {
        if (findCachedViewById(R.id.screenSwipeLayoutOrderBook) != null) {
            (findCachedViewById(R.id.screenSwipeLayoutOrderBook) as SwipeRefreshLayout).isRefreshing = false
        }
        showEmptyState()
    }

    /**
     * Handles errors by code. A wrong transaction password opens a dialog that leads back to
     * password entry. The two session codes clear the session and let MainActivity show the
     * message. The two bracket-cancel codes show a generic error snackbar and keep the list. Any
     * other code shows the no-data view and the message, but only while the coordinator layout
     * exists.
     */
    override fun onMessagePair(
        message                                                           : String,
        code                                                              : String
    ) {

        if (findCachedViewById(R.id.screenSwipeLayoutOrderBook) != null) {
            (findCachedViewById(R.id.screenSwipeLayoutOrderBook) as SwipeRefreshLayout).isRefreshing = false
        }
        // Both the code and the message text must match before the password dialog is reopened.
        // The message is compared with the localized string, ignoring case.
        if (code == "e-request-0004" && resources.getString(R.string.Transaction_Password_Is_Wrong).equals(message, ignoreCase = true)) {
            val dialogView                                                = DialogHelper.createMessageDialogView(
                context!!,
                message,
                resources.getString(R.string.set),
                "",
                View.VISIBLE,
                View.GONE
            )
            val dialog                                                    =
                DialogHelper.showViewDialog(context!!, false, dialogView)

            dialogView.findViewById<IconTextView>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
            dialogView.findViewById<Button>(R.id.buttonOK).setOnClickListener {
                dialog.dismiss()
                showTransactionPasswordDialog()
            }
        } else if (code == "e-session-0007" || code == "e-rds-0002") {
            orderBookViewModel.dataManager.clearSession()
            (activity as MainActivity).showErrorDialog(message)
        } else if (code == "e-cancelbracketorder-0003" || code == "e-cancelbracketorder-0001") {
            if (findCachedViewById(R.id.coordinatorLayoutOrderBook) != null) {
                SnackbarHelper.showSnackbar(
                    context!!,
                    findCachedViewById(R.id.coordinatorLayoutOrderBook) as CoordinatorLayout,
                    resources.getString(R.string.error)
                )
            }
        } else {
            if (findCachedViewById(R.id.coordinatorLayoutOrderBook) != null) {
                showEmptyState()
                SnackbarHelper.showSnackbar(
                    context!!,
                    findCachedViewById(R.id.coordinatorLayoutOrderBook) as CoordinatorLayout,
                    message
                )
            }
        }
    }

    /**
     * Runs the rebuild through runOnUiThread, which runs it at once if already on the UI thread.
     * The data provider is stored first because the new adapter reads from it. isAdded is checked
     * only before posting.
     */
    override fun onEvent(data: OrderBookDetailsHolder) {

        try {
            if (isAdded) {
                activity?.runOnUiThread(Runnable {
                    orderBookViewModel.dataProvider = data
                    setupRecyclerView(null)
                    rebuildAdapter()
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a non-empty message as a snackbar, then always switches to the no-data view.
     */
    override fun onMessage(message: String) {

        if (findCachedViewById(R.id.screenSwipeLayoutOrderBook) != null) {
            (findCachedViewById(R.id.screenSwipeLayoutOrderBook) as SwipeRefreshLayout?)?.isRefreshing = false
        }
        if (findCachedViewById(R.id.coordinatorLayoutOrderBook) != null && message.isNotEmpty()) {
            SnackbarHelper.showSnackbar(
                context!!,
                findCachedViewById(R.id.coordinatorLayoutOrderBook) as CoordinatorLayout,
                message
            )
        }
        showEmptyState()
    }

    /**
     * Confirms the exit request with the returned order ID appended to the localized text.
     */
    override fun onOrderResponse(orderResponse: OrderResponse) {
        if (findCachedViewById(R.id.coordinatorLayoutOrderBook) != null) {
            SnackbarHelper.showSnackbar(
                context!!,
                findCachedViewById(R.id.coordinatorLayoutOrderBook) as CoordinatorLayout,
                resources.getString(R.string.exit_order_successfully_order_no_col) + orderResponse.orderID
            )
        }
    }

    /**
     * Closes the detail dialog only when the coordinator layout is found. A null response appends
     * the text "null" as the order number.
     */
    override fun onOrderCancelled(orderResponse: OrderResponse?) {
        if (findCachedViewById(R.id.coordinatorLayoutOrderBook) != null) {
            bottomDialog?.dismiss()
            SnackbarHelper.showSnackbar(
                context!!,
                findCachedViewById(R.id.coordinatorLayoutOrderBook) as CoordinatorLayout,
                resources.getString(R.string.order_cancel_successfully_order_no_col) + orderResponse?.orderID
            )
        }
    }

    /**
     * Patches the changed order's row. If a detail dialog has been opened and shows the same order
     * ID, it swaps in the new Order and rebinds the dialog in place. Any exception, such as an
     * uninitialized adapter, is printed and the update is dropped.
     */
    override fun onOrder(order: Order) {
        try {
            orderBookExpandableAdapter.updateOrder(order)
            if (bottomDialog != null) {
                if ((editingItem?.data as Order).orderID == order.orderID) {
                    editingItem?.data                                     = order
                    val orderDetailDialog                                 = OrderDetailDialog()
                    orderDetailDialog.bindOrderDetails(bottomDialog!!, editingItem, context!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun onExitCoverOrder(exitCoverOrderResponse: ExitCoverOrderResponse) {
        if (findCachedViewById(R.id.coordinatorLayoutOrderBook) != null) {
            SnackbarHelper.showSnackbar(
                context!!,
                findCachedViewById(R.id.coordinatorLayoutOrderBook) as CoordinatorLayout,
                resources.getString(R.string.exit_cover_order_request_received_order_no_col) + " " + exitCoverOrderResponse.OrderID
            )
        }
    }

    /**
     * Drops the tick when the presenter or its data provider is missing, or when the adapter has
     * no groups; such ticks are not buffered. While scrolling, ticks are queued for
     * ScrollStateListener to replay.
     */
    override fun onMarketData(marketData: MarketData) {

        activity?.runOnUiThread {
            if (isAdded) {
                if (!this::orderBookViewModel.isInitialized || orderBookViewModel.dataProvider == null) {
                    return@runOnUiThread
                } else if (orderBookExpandableAdapter.groupCount > 0) {
                    if (!scrolling) orderBookExpandableAdapter.updateMarketData(marketData)
                    else pendingMarketData.add(marketData)
                }
            }
        }

    }

    /**
     * Attaches this fragment to the presenter before building the list, then sets up
     * pull-to-refresh and reads the pending order ID before any onEvent rebuild needs it. If any
     * step throws, for example a failed cast of the host activity, the later steps are skipped,
     * including creating passwordValidator.
     */
    override fun onViewCreated(
        view                                                              : View,
        savedInstanceState                                                : Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        try {

            setUserVisibleHint(false)
            orderBookViewModel.attachView(this)

            ((activity as MainActivity).findCachedViewById(R.id.layoutNotification) as ConstraintLayout).visibility = View.GONE
            setupRecyclerView(savedInstanceState)
            setupSwipeRefresh(view)
            readOrderIdFromArgs()

            passwordValidator                                             = OrderValidator(context!!)

            arguments?.getString("OrderBook")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Runs a smooth scroll on the calling thread's looper after a 700 ms delay. If the view is
     * destroyed by then, the emptied cache and null view make the lookup return null, so no scroll
     * happens. The list must have a layout manager, because of the !!.
     */
    fun scrollToPositionDelayed(
        groupPosition                                                     : Int
    ) {
        if (isAdded) {
            val smoothScroller                                            = object : androidx.recyclerview.widget.LinearSmoothScroller(context) {
                // snap the target item to the top of the list
                override fun getVerticalSnapPreference(): Int {
                    return -1
                }
            }

            Handler().postDelayed({
                smoothScroller.targetPosition                             = groupPosition
                if (findCachedViewById(R.id.recycler_view) != null) {
                    val localRecyclerView                                 = findCachedViewById(R.id.recycler_view) as RecyclerView?
                    val nestedLayoutManager                               =
                        localRecyclerView?.layoutManager
                    nestedLayoutManager!!.startSmoothScroll(smoothScroller)
                }
            }, 700)
        }
    }


    /**
     * Clears the cache, so a recreated view is not served references from the old one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    // Looks a view up once and keeps it for later calls; null while the fragment has no view.
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache                                                     = HashMap()
        }
        // A null result from findViewById is stored too, but a null entry reads the same as a
        // miss, so later calls search again.
        var cachedView                                                    = viewCache!![id]
        if (cachedView == null) {
            val rootView                                                  = view ?: return null
            cachedView                                                    = rootView.findViewById(id)
            viewCache!![id]                                               = cachedView
        }
        return cachedView
    }

    /**
     * When a group expands, any other group recorded as last expanded is collapsed first, the new
     * position is recorded and the list scrolls to it. Collapse events do not run this logic.
     */
    override fun onGroupExpand(
        groupPosition                                                     : Int,
        expanded                                                          : Boolean,
        animated                                                          : Any?
    ) {
        try {
            if (expanded) {
                val previousExpandedGroup                                 = lastExpandedGroup[0]
                if (previousExpandedGroup >= 0 && previousExpandedGroup != groupPosition) {
                    expandableItemManager?.collapseGroup(previousExpandedGroup)
                }
                lastExpandedGroup[0]                                      = groupPosition
                scrollToGroup(groupPosition)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Leaves lastExpandedGroup unchanged, so a group collapsed by the user stays recorded until
     * another group expands.
     */
    override fun onGroupCollapse(
        groupPosition                                                     : Int,
        fromUser                                                          : Boolean,
        payload                                                           : Any?
    ) {
    }

    /**
     * Prompts for the transaction password and, when it is valid, stores it and performs the
     * pending exit or cancel for selectedItem. An empty entry shows a message dialog, and an
     * invalid one shows a toast. In both cases the prompt stays open.
     */
    fun showTransactionPasswordDialog() {
        val inflater                                                      = LayoutInflater.from(context)
        val custom_dialog_Layout                                          = inflater.inflate(R.layout.custom_alert_dailog_title, null)
        val title                                                         = custom_dialog_Layout.findViewById<TextView>(R.id.customTitle)
        val iconTextView                                                  = custom_dialog_Layout.findViewById<ImageView>(R.id.icon)
        title.visibility                                                  = View.VISIBLE
        iconTextView.visibility                                           = View.GONE
        title.text                                                        = context!!.resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        val alertDialog                                                   = AlertDialog.Builder(context)
        alertDialog.setCustomTitle(custom_dialog_Layout)
        val linearLayout                                                  = LinearLayout(context)
        linearLayout.orientation                                          = LinearLayout.VERTICAL
        val lp                                                            = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes raw pixel values, so these margins do not scale with screen density.
        lp.setMargins(70, 0, 30, 0)
        val editText                                                      = EditText(context)
        linearLayout.addView(editText, lp)
        alertDialog.setView(linearLayout)
        editText.inputType                                                = InputType.TYPE_TEXT_VARIATION_PASSWORD
        editText.transformationMethod                                     = PasswordTransformation()
        // The input is cut off at 15 characters, which is above the 12 that the validator allows
        // further down.
        editText.filters                                                  = arrayOf(
            InputFilter.LengthFilter(
                15
            )
        )

        alertDialog.setPositiveButton(
            resources.getString(R.string.yes)
        ) { dialog, which -> }
        alertDialog.setNegativeButton(resources.getString(R.string.no)) { dialog, which -> dialog.cancel() }


        val dialog                                                        = alertDialog.create()
        dialog.show()

        // The positive listener is replaced after show(), because getButton returns the button
        // only once the dialog is shown. Unlike the builder's listener, this one does not dismiss
        // the dialog automatically.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val passwordLength                                            = editText.text.toString().length
            if (passwordLength == 0) {
                val dialogView                                            = DialogHelper.createMessageDialogView(
                    context!!,
                    context!!.resources.getString(R.string.PLAC_ORD_EMPTY_PWD), "", "", View.GONE, View.GONE
                )
                val messageDialog                                         = DialogHelper.showViewDialog(context!!, false, dialogView)
                dialogView.findViewById<IconTextView>(R.id.btnClose).setOnClickListener { v -> messageDialog.dismiss() }
            } else {
                val validatePasswordMessage                               = passwordValidator!!.validatePassword(
                    editText,
                    6, 12
                )
                // validatePassword(editText, 6, 12) must return "OK" in any letter case before the
                // password is stored.
                if (validatePasswordMessage.equals("OK", ignoreCase = true)) {
                    orderBookViewModel.dataManager.setTranPassword(editText.text.toString())
                    // The exit path is chosen from productTypeText, which onGroupRemoved captures.
                    // The bracket check reads selectedItem's order.
                    if (productTypeText == "CO") {
                        var clientID                                      = SessionConfig.getMobileNo()
                        if (clientID.isNotEmpty()) clientID = SessionConfig.getMobileNo()
                        else clientID = SessionConfig.getEmailId()
                        orderBookViewModel.exitCoverOrder(
                            selectedItem?.data as Order,
                            selectedItem!!.instrumentData!!.exchangeInstrumentID!!,
                            clientID
                        )
                    } else if ((selectedItem?.data as Order).productType == "BO") orderBookViewModel.cancelBracketOrder(selectedItem?.data as Order)
                    else orderBookViewModel.cancelOrder(selectedItem?.data as Order)
                    // The dialog is dismissed only after a valid password has led to a request.
                    dialog.dismiss()
                } else {
                    ToastHelper.showToast(
                        resources.getString(R.string.invalid_password_try_again),
                        context!!
                    )
                }
            }
        }

        // Called after show(), when the dialog's buttons exist.
        DialogHelper.setButtonTextSize(dialog)
    }

    /**
     * A pull gesture calls setLoading(false) on the presenter. The coordinator lookup may be null,
     * and that null is passed on as it is.
     */
    fun setupSwipeRefresh(view: View) {
        SwipeRefreshHelper.setupSwipeRefresh(
            context, view, R.id.screenSwipeLayoutOrderBook,
            findCachedViewById(R.id.coordinatorLayoutOrderBook) as CoordinatorLayout?
        ) {
            orderBookViewModel.setLoading(false)
        }
    }

    /**
     * Starts the default chart activity by class name with CHARTSOURCE 400. marketData may be null
     * here, but both instrument IDs must be set, because of the !!.
     */
    private fun openDefaultChart(
        item                                                              : AbstractExpandableDataProvider.Companion.GroupData
    ) {
        val intent                                                        = Intent().setClassName(requireContext(), "com.solnonex.xts.view.chartDefault.ChartDefaultActivity")
        intent.putExtra("CHARTSOURCE", 400)
        intent.putExtra("InstrumentByIdResponse", item.instrumentData)
        intent.putExtra("MarketDataQuotesResponse", item.marketData)
        intent.putExtra("exchangeInstrumentID", item.instrumentData?.exchangeInstrumentID!!)
        intent.putExtra("exchangeSegment", item.instrumentData?.exchangeSegment!!)
        startActivity(intent)
    }

    /**
     * Opens ChartFragment on the back stack with only the instrument ID and segment. The context
     * must be a MainActivity.
     */
    fun openInstrumentQuote(
        item: AbstractExpandableDataProvider.Companion.GroupData
    ) {
        val context                                                       = context as MainActivity
        val fragment                                                      = ChartFragment()

        val bundle                                                        = Bundle()
        bundle.putLong(
            "exchangeInstrumentID",
            item.instrumentData?.exchangeInstrumentID!!
        )
        bundle.putInt("exchangeSegment", item.instrumentData?.exchangeSegment!!)

        fragment.arguments                                                = bundle
        val manager                                                       = context.supportFragmentManager.beginTransaction()
        manager.replace(R.id.container, fragment)
        manager.addToBackStack(null)
        manager.commit()
    }

    /**
     * Same extras as openDefaultChart but with CHARTSOURCE 200. Here marketData must be non-null,
     * because of the !!.
     */
    private fun openTradingView(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val chartIQIntent                                                 = Intent().setClassName(requireContext(), "com.solnonex.xts.view.tradingView.TradingViewActivity")
        chartIQIntent.putExtra("CHARTSOURCE", 200)
        chartIQIntent.putExtra("InstrumentByIdResponse", item.instrumentData)
        chartIQIntent.putExtra("MarketDataQuotesResponse", item.marketData!!)
        chartIQIntent.putExtra("exchangeInstrumentID", item.instrumentData?.exchangeInstrumentID!!)
        chartIQIntent.putExtra("exchangeSegment", item.instrumentData?.exchangeSegment!!)
        startActivity(chartIQIntent)
    }


}
