/*
 * Shows the user's GTT order book as an expandable list and routes each order to actions such as
 * cancel, modify, repeat, history, quote and charts. The injected GttOrderPresenter is attached in
 * onViewCreated and asked for data in onResume. Its results come back through the
 * OrderBookCallback overrides: onRetry rebuilds the list, onResult shows the empty state,
 * onOrderChanged patches one row, and onMessage alerts and refetches. Expanding a row opens a
 * bottom dialog whose buttons lead to other fragments or activities. restoreAdapterState must run
 * before initAdapter, because initAdapter wraps the adapter with the expandableItemManager that
 * restoreAdapterState creates.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import javax.inject.Inject

class GttBookFragment : BaseFragment<GttBookBinding, GttOrderPresenter>(), OrderBookCallback,
    View.OnClickListener,
    RecyclerViewExpandableItemManager.OnGroupExpandListener,
    RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    /**
     * Field-injected presenter. The same instance is returned from createViewModel, so the base
     * class and this fragment share one presenter.
     */
    @Inject
    lateinit var gttBookViewModel: GttOrderPresenter

    // Scrolls the expanded group into view with a 16dp margin above and below
    private fun setItemPadding(groupPosition: Int) {
        // The list item height is passed as the child item height that scrollToGroup uses to work
        // out how much of the group must fit on screen.
        val dimensionPixelSize = context!!.resources.getDimensionPixelSize(R.dimen.list_item_height)
        // Converts 16dp to pixels, truncating. At density 2.75 this gives 44px, and at density 1.5
        // it gives 24px.
        val margin = (context!!.resources.displayMetrics.density * 16).toInt()
        expandableItemManager?.scrollToGroup(
            groupPosition,
            dimensionPixelSize,
            margin, margin
        )
    }

    /**
     * Runs on every start, including a return from the back stack. It shows the main toolbar and
     * hides the custom and basic toolbars, so the activity chrome matches this screen again after
     * other fragments have changed it.
     */
    override fun onStart() {
        super.onStart()
        activity?.let {
            it.findViewById<Toolbar>(ViewIds.toolbar)?.visibility =
                View.VISIBLE
        }

        activity?.let {
            it.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfMainToolbar)?.visibility =
                View.VISIBLE
        }

        activity?.let {
            it.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfCustomToolbar)?.visibility =
                View.GONE
        }

        activity?.let {
            it.findViewById<Toolbar>(ViewIds.toolbarBasic)?.visibility =
                View.GONE
        }

        (activity as MainActivity).drawerToggle.setDrawerIndicatorEnabled(true)

    }

    override fun getBindingVariable(): Int {
        return 35
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gtt_book
    }


    /**
     * Rebuilds the list on the UI thread. restoreAdapterState(null) creates a fresh layout
     * manager, adapter and expandable item manager with no saved state, and initAdapter then wraps
     * the adapter and attaches it. Reversing the two calls would hit the null manager in
     * initAdapter. Exceptions are printed rather than thrown.
     */
    override fun onRetry() {
        try {
            if (isAdded) {
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        restoreAdapterState(null)
                        initAdapter()

                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty-result path. It stops the pull-to-refresh spinner if the layout exists, then swaps the
     * list for the "no GTT data" text. initAdapter performs the reverse swap when data arrives
     * through onRetry.
     */
    override fun onResult(message: String, code: String) {

        if (view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutGTTBook) != null) {
            view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutGTTBook)
                ?.setRefreshing(false)
        }
        // The run block only executes when the RecyclerView is found, so requireView is not
        // reached on a detached fragment.
        view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.run{
            // Hide the RecyclerView and show the TextView for the no data message
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.noGTTDataFound).visibility =
                View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Each resume marks the presenter as loading and requests fresh data, so returning from a
     * modify or repeat screen reloads the book.
     */
    override fun onResume() {
        super.onResume()
        gttBookViewModel.setLoading(true)
        fetchOrderBook()
    }

    override fun createViewModel(): GttOrderPresenter {
        return gttBookViewModel
    }

    /**
     * Fetches the GTT book, fetches the latest order and subscribes to socket reconnects.
     * Pull-to-refresh repeats only the first of these calls.
     */
    private fun fetchOrderBook() {
        gttBookViewModel.run {
            fetchGttOrderBook()
            fetchLatestOrder()
            subscribeSocketReconnect()
        }
    }
    var marketStatusView: TextView? = null

    /**
     * Wires the screen's SwipeRefreshLayout through the shared helper. A refresh re-requests only
     * the GTT order book.
     */
    private fun setupSwipeRefresh(view: View) {
        SwipeRefreshHelper.setupSwipeRefresh(
            context,
            view,
            R.id.screenSwipeLayoutGTTBook,
            requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutGTTBook),
            object :
                SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    gttBookViewModel.fetchGttOrderBook()
                }
            }
        )
    }

    /**
     * Hides the watchlist settings icon, the market spinner and the market status icon, and shows
     * the dashboard tabs. It sets the toolbar title and then hooks up swipe refresh and the
     * new-order button. attachView comes first so the presenter already holds this callback before
     * onResume starts fetching.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        gttBookViewModel.attachView(this)

        activity?.let {
            it.findViewById<IconTextView>(ViewIds.icon_watchlist_setting)?.visibility =
                View.GONE
        }

        activity!!.findViewById<DynamicWidthSpinner>(ViewIds.marketSpinner).visibility =
            View.GONE

        activity!!.findViewById<TabLayout>(ViewIds.tab_layout_dashboard).visibility =
            View.VISIBLE

        activity!!.findViewById<Toolbar>(ViewIds.toolbar).visibility =
            View.VISIBLE

        activity!!.findViewById<Toolbar>(ViewIds.toolbarBasic).visibility =
            View.GONE

        activity!!.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfMainToolbar).visibility =
            View.VISIBLE

        activity!!.findViewById<ConstraintLayout>(ViewIds.constraintLayoutOfCustomToolbar).visibility =
            View.GONE

        (activity as MainActivity).drawerToggle.setDrawerIndicatorEnabled(true)
        // Kept as a field after being looked up from the activity, then immediately hidden.
        marketStatusView = activity?.findViewById(R.id.icon_MarketStatus)


        marketStatusView!!.visibility = View.GONE



        ToolbarTitleHelper.setToolbarTitle(
            resources.getString(R.string.titleGTTBook),
            activity
        )


        setupSwipeRefresh(view)

        // The click handler looks the button up again and forwards it to onClick, so the button is
        // handled through the same id switch as any other click.
        requireView().findViewById<Button>(ViewIds.buttonGTTOrder).setOnClickListener {
            val button = this@GttBookFragment.requireView().findViewById<Button>(ViewIds.buttonGTTOrder)
            onClick(button)
        }

    }
    /**
     * Creates the layout manager, a fresh adapter and a new RecyclerViewExpandableItemManager, and
     * registers this fragment for expand and collapse events. The only call shown passes null, so
     * the manager always starts with no restored expansion state. Nothing happens while the
     * fragment is not added.
     */
    fun restoreAdapterState(savedInstanceState: Bundle?) {
        if (isAdded) {

            view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutGTTBook)
                ?.setRefreshing(false)

            layoutManager = LinearLayoutManager(context)

            gttOrderBookExpandableAdapter =
                OrderBookExpandableAdapter2(context!!, gttBookViewModel)

            val recyclerView = view?.findViewById<RecyclerView>(ViewIds.recyclerView)
            recyclerView?.layoutManager = layoutManager

            recyclerView?.adapter = gttOrderBookExpandableAdapter

            // Handle expandable item manager state
            val eimSavedState: Parcelable? =
                savedInstanceState?.getParcelable<Parcelable>(expandableStateKey)

            // A null state Parcelable yields a manager with every group collapsed.
            expandableItemManager =
                RecyclerViewExpandableItemManager(eimSavedState)

            expandableItemManager?.setOnGroupCollapseListener(this)
            expandableItemManager?.setOnGroupExpandListener(this)
        }
    }

    /**
     * Shows the presenter's message in a simple OK alert under the app name, then refetches the
     * GTT book so the list reflects whatever the message reports.
     */
    override fun onMessage(message: String) {
        DialogHelper.showSimpleAlertDialog(context!!, context!!.resources.getString(R.string.app_name), message, context!!.resources.getString(R.string.btnOk))
        gttBookViewModel.fetchGttOrderBook()
    }

    /**
     * Updates the matching row in the adapter. If a detail dialog has been opened and the order
     * shown in it has the same orderID, the stored group data is replaced and the dialog is
     * rebound. This lets live order updates appear in the open sheet. Any exception, such as a
     * null selectedGroup, is printed and swallowed.
     */
    override fun onOrderChanged(order: Order) {
        try {
            gttOrderBookExpandableAdapter.updateOrder(order)
            orderDialog?.run {
                if((selectedGroup!!.data as Order).orderID == order.orderID ){
                    selectedGroup!!.data = order
                    val dialog2 = OrderDetailDialog()
                    dialog2.bindOrderDetails(this, selectedGroup!!, this@GttBookFragment.context!!)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Replaced on every restoreAdapterState and initAdapter call. The wrapped version used for
     * display is kept in adapter.
     */
    lateinit var gttOrderBookExpandableAdapter: OrderBookExpandableAdapter2
    var layoutManager: RecyclerView.LayoutManager? = null
    var adapter: RecyclerView.Adapter<*>? = null
    var expandableItemManager: RecyclerViewExpandableItemManager? = null

    /**
     * Bundle key under which the expandable item manager's saved state would be read.
     */
    private val expandableStateKey = "RecyclerViewExpandableItemManager"

    /**
     * Requires expandableItemManager to be non-null, so restoreAdapterState must have run first.
     * It replaces the adapter set there with a new one and wraps it, so expand and collapse work
     * through the manager. The wrapped adapter is what applyRecyclerSettings puts on the
     * RecyclerView.
     */
    private fun initAdapter() {
        if (view?.findViewById<RecyclerView>(ViewIds.recyclerView) != null) {
            // Show the RecyclerView and hide the TextView for the no data message
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.noGTTDataFound).visibility =
                View.GONE
        }


        gttOrderBookExpandableAdapter =
            OrderBookExpandableAdapter2(context!!, gttBookViewModel)

        adapter = expandableItemManager!!.createWrappedAdapter(gttOrderBookExpandableAdapter)

        applyRecyclerSettings()
    }

    /**
     * Picks the chart screen from the stored chart type. Type 1 opens the ChartIQ activity with
     * the instrument and quote extras, and type 3 opens TradingView. Any other value, for example
     * 2, falls through to the default chart.
     */
    override fun onGroupChanged(item: AbstractExpandableDataProvider.Companion.GroupData) {
        if(PriceFormatter.getChartType(context!!)==1){
            val intent = Intent().setClassName(requireContext(), "com.solnonex.xts.view.chartIQ.ChartIQActivity")
            intent.putExtra("InstrumentByIdResponse", item.instrumentData!!)
            intent.putExtra("MarketDataQuotesResponse", item.marketData!!)
            activity?.startActivity(intent)
        }else if(PriceFormatter.getChartType(context!!)==3){
            openTradingView(item)
        }else{
            openDefaultChart(item)
        }
    }

    /**
     * Change animations are turned off, so updating a row in place does not cross-fade it.
     * setHasFixedSize(false) lets the list size change as groups expand and collapse.
     */
    private fun applyRecyclerSettings() {
        val animator = RefactoredDefaultItemAnimator()

        animator.setSupportsChangeAnimations(false)

        view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.let {
            it.layoutManager = layoutManager
            it.adapter = adapter
            it.itemAnimator = animator
            it.setHasFixedSize(false)
        }
    }

    /**
     * Group whose detail dialog was last opened. onOrderChanged compares its orderID with live
     * updates.
     */
    var selectedGroup: AbstractExpandableDataProvider.Companion.GroupData? = null

    /**
     * Opens the order history screen for this order in the main container, adding it to the back
     * stack. It passes the instrument, the quote and the order's ID.
     */
    private fun openOrderDetail(dt:AbstractExpandableDataProvider.Companion.GroupData){

        val fragment: Fragment = OrderHistoryFragment()
        val args = Bundle()
        args.putParcelable("InstrumentByIdResponse", dt.instrumentData)
        args.putParcelable("MarketDataQuotesResponse", dt.marketData!!)
        args.putString("ORDERID", (dt.data as Order).orderID)
        fragment.arguments = args
        activity!!.getSupportFragmentManager().beginTransaction()
            .replace(R.id.container, fragment).addToBackStack(null as String?).commit()

    }

    /**
     * Starts the default chart activity by class name. It passes the instrument, the quote, the
     * exchange instrument ID and the segment. The last two are force-unwrapped, so a group without
     * instrument data throws here.
     */
    private fun openDefaultChart(data: AbstractExpandableDataProvider.Companion.GroupData) {
        val intent = Intent().setClassName(requireContext(), "com.solnonex.xts.view.chartDefault.ChartDefaultActivity")
        intent.putExtra("CHARTSOURCE", 400)
        intent.putExtra("InstrumentByIdResponse", data.instrumentData)
        intent.putExtra("MarketDataQuotesResponse", data.marketData)
        intent.putExtra("exchangeInstrumentID", data.instrumentData?.exchangeInstrumentID!!)
        intent.putExtra("exchangeSegment", data.instrumentData?.exchangeSegment!!)
        startActivity(intent)
    }

    /**
     * Same extras as the default chart, but it targets the TradingView activity with its own
     * CHARTSOURCE value.
     */
    private fun openTradingView(data: AbstractExpandableDataProvider.Companion.GroupData) {
        val intent = Intent().setClassName(requireContext(), "com.solnonex.xts.view.tradingView.TradingViewActivity")
        intent.putExtra("CHARTSOURCE", 200)
        intent.putExtra("InstrumentByIdResponse", data.instrumentData)
        intent.putExtra("MarketDataQuotesResponse", data.marketData!!)
        intent.putExtra("exchangeInstrumentID", data.instrumentData?.exchangeInstrumentID!!)
        intent.putExtra("exchangeSegment", data.instrumentData?.exchangeSegment!!)
        startActivity(intent)
    }

    /**
     * Builds the bottom GTT detail dialog for the tapped order and remembers the group. Each
     * dialog button is then wired up: close dismisses, cancel asks for confirmation, and modify,
     * history, quote and repeat each open a screen and dismiss the dialog. Buttons missing from
     * the layout are skipped by the safe calls.
     */
    override fun onGroupExpanded(item: AbstractExpandableDataProvider.Companion.GroupData) {
        selectedGroup = item
        val detailDialogHelper = OrderDetailsDialogHelper2()
        orderDialog = detailDialogHelper.createOrderDialog(
           context!!,
            R.layout.bottom_dialog_gtt,
            item
        )

        orderDialog?.findViewById<IconTextView>(ViewIds.lbl_close)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    orderDialog?.dismiss()
                }
            })

        orderDialog?.findViewById<Button>(ViewIds.btnCancel)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Routes to the confirmation dialog with no parent dialog, so confirming leaves
                // this bottom sheet open.
                onGroupSelected(item)
            }
        })

        orderDialog?.findViewById<Button>(ViewIds.btnModify)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Despite the name, this opens the instrument detail screen in edit mode for the
                // order.
                onGroupCollapsed(item)
                orderDialog?.dismiss()
            }
        })

        orderDialog?.findViewById<LinearLayout>(ViewIds.historyBlock)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                openOrderDetail(item)
                orderDialog?.dismiss()
            }
        })

        orderDialog?.findViewById<LinearLayout>(ViewIds.quoteBlock)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                openQuoteFragment(item)
                orderDialog?.dismiss()
            }
        })

        orderDialog?.findViewById<Button>(ViewIds.btnRepeatOrder)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                openRepeatOrder(item)
                orderDialog?.dismiss()
            }
        })

    }
    /**
     * Opens the chart fragment in the main container with only the exchange instrument ID and
     * segment. The cast assumes the context is MainActivity.
     */
    private fun openQuoteFragment(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val mainActivity = context as MainActivity
        val fragment: Fragment =
            ChartFragment()
        val args = Bundle()
        val exchangeInstrumentID: Long = item.instrumentData?.exchangeInstrumentID!!
        args.putLong("exchangeInstrumentID", exchangeInstrumentID)
        args.putInt(
            "exchangeSegment",
            item.instrumentData?.exchangeSegment!!
        )
        fragment.arguments = args
        mainActivity.getSupportFragmentManager().beginTransaction()
            .replace(R.id.container, fragment).addToBackStack(null as String?).commit()
    }
    /**
     * Opens the order entry screen prefilled from the existing order as a repeat: isEdit is false
     * and repeatOrder is true. OrderType is set only for the actions "BUY" and "SELL". For any
     * other action the key is absent, and the full Order travels as "OrderBook".
     */
    private fun openRepeatOrder(data: AbstractExpandableDataProvider.Companion.GroupData) {
        val mainActivity = context as MainActivity
        val fragment: Fragment = InstrumentDetailFragment()
        val orderBook: Order = data.data as Order
        val args = Bundle()
        args.putParcelable("InstrumentByIdResponse", data.instrumentData)
        args.putParcelable("MarketDataQuotesResponse", data.marketData!!)
        args.putLong("exchangeInstrumentID", data.instrumentData!!.exchangeInstrumentID!!)
        args.putInt("exchangeSegment", data.instrumentData!!.exchangeSegment!!)
        args.putBoolean("isEdit", false)
        args.putBoolean("repeatOrder", true)
        if (orderBook.action == "BUY") {
            args.putString("OrderType", "BUY")
        } else if (orderBook.action == "SELL") {
            args.putString("OrderType", "SELL")
        }
        args.putParcelable("OrderBook", orderBook)
        fragment.arguments = args
        mainActivity.getSupportFragmentManager().beginTransaction()
            .replace(R.id.container, fragment).addToBackStack(null as String?).commit()
    }

    /**
     * Opens the instrument detail screen in edit mode (isEdit true) for this order. It uses the
     * same bundle layout as openRepeatOrder, including the BUY or SELL OrderType rule, and adds
     * the screen to the back stack.
     */
    override fun onGroupCollapsed(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val mainActivity: MainActivity =
            context as MainActivity
        val sf: Fragment = InstrumentDetailFragment()
        val barg = Bundle()
        barg.putParcelable("InstrumentByIdResponse", item.instrumentData)
        barg.putParcelable("MarketDataQuotesResponse", item.marketData!!)
        barg.putLong("exchangeInstrumentID", item.instrumentData!!.exchangeInstrumentID!!)
        barg.putInt("exchangeSegment", item.instrumentData!!.exchangeSegment!!)
        barg.putBoolean("isEdit", true)
        val ob = item.data as Order


        if(ob.action == "BUY"){
            barg.putString("OrderType", "BUY")
        }else if(ob.action == "SELL"){
            barg.putString("OrderType", "SELL")
        }
        barg.putParcelable("OrderBook", ob)

        sf.arguments = barg
        // add to the view
        mainActivity.getSupportFragmentManager().beginTransaction()
            .replace(R.id.container, sf).addToBackStack(null as String?).commit()
    }
    /**
     * Last detail dialog created by onGroupExpanded. The field is not cleared on dismiss.
     */
    var orderDialog: Dialog? = null

    override fun onGroupSelected(item: AbstractExpandableDataProvider.Companion.GroupData) {
        showCancelDialog(item,null)
    }

    /**
     * Shows a confirm-cancel dialog built from the shared layout. "Yes" dismisses the optional
     * parent dialog and this dialog, then asks the presenter to cancel the GTT order. "No" and the
     * close icon only dismiss. Tapping outside is allowed to dismiss it as well.
     */
    private fun showCancelDialog(item: AbstractExpandableDataProvider.Companion.GroupData, parentDialog: Dialog?) {
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater!!.inflate(R.layout.custom_xts_dailog, null)
        val alertDialog = AlertDialog.Builder(context, R.style.CustomAlertDialog).create()

        // Initialize views
        val tvMessage = dialogView.findViewById<TextView>(R.id.txtMessage)
        val btnYes = dialogView.findViewById<Button>(R.id.buttonOK)
        val btnNo = dialogView.findViewById<TextView>(R.id.buttonCancel)
        val x = dialogView.findViewById<TextView>(R.id.btnClose)

        btnYes.visibility = Button.VISIBLE
        btnNo.visibility = Button.VISIBLE

        // Set text dynamically
        tvMessage.text = context?.resources?.getString(R.string.do_you_really_want_to_cancel_this_order)
        btnYes.text = context?.resources?.getString(R.string.cancelOrder)

        // Button listeners
        btnNo.setOnClickListener { alertDialog.dismiss() }

        btnYes.setOnClickListener {
            // Handle cancel order action
            parentDialog?.dismiss()
            alertDialog.dismiss()
            gttBookViewModel.cancelGttOrder((item.data as Order))

        }
        x.setOnClickListener{
            alertDialog.dismiss()
        }
        // Set dialog view
        alertDialog.setView(dialogView)
        // setCanceledOnTouchOutside is applied after show on the created dialog.
        alertDialog.show()
        alertDialog.setCanceledOnTouchOutside(true)
    }

    /**
     * Keeps at most one group expanded when the user acts. For example, with group 2 open and the
     * user expanding 5, group 2 is collapsed, 5 is recorded and the list scrolls to 5.
     * Programmatic expansions, where fromUser is false, are ignored.
     */
    override fun onGroupExpand(groupPosition: Int, fromUser: Boolean, payload: Any?) {
        if (fromUser) {
            try {

                // Collapse the previously expanded group
                if (expandedPosition[0] >= 0 && expandedPosition[0] != groupPosition) {
                    expandableItemManager?.collapseGroup(expandedPosition[0])
                }

                expandedPosition[0] = groupPosition

                setItemPadding(groupPosition)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Collapse needs no handling. expandedPosition is not reset here, so it may still point at a
     * group that is already collapsed.
     */
    override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {

    }

    /**
     * Single-element array holding the expanded group position, with -1 meaning none. The array
     * lets the value be changed in place.
     */
    private val expandedPosition: IntArray = intArrayOf(-1)

    /**
     * Only the new-GTT-order button is handled. It opens the contract search screen with
     * navigationScreenName 41 in the main container, and any exception during the transaction is
     * printed.
     */
    override fun onClick(view: View) {
        try {
            when (view.id) {
                R.id.buttonGTTOrder -> {
                    val mainActivity = activity!!
                    val fragment: Fragment =
                        AddScriptContractFragment()
                    val args = Bundle()
                    args.putInt("navigationScreenName", 41)
                    fragment.arguments = args
                    mainActivity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment).addToBackStack(null as String?).commit()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    companion object

}
