/*
 * Shows a trading dashboard that sums up cash, collateral and margin figures and order counts, and
 * links each block to a detail screen. onViewCreated gets the PortfolioPresenter from the injected
 * factory, attaches this fragment as its view and reshapes the MainActivity toolbar. For non-guest
 * users only, it also wires the click handlers and starts the loads. The presenter answers through
 * callbacks such as onBalanceResponse, onOrderBookLoaded and onOrderUpdated, which update labels
 * and then call hideLoading. hideLoading ends loading only once all four ready flags on the
 * presenter are true. Balance entries are kept in limitObjects and limitHeaders so the limits
 * spinner can show the figures again for each header.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.com.zbra.androidlinq.Linq
import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.balances.BalanceListResponse
import com.solnonex.xts.data.models.balances.LimitObject
import com.solnonex.xts.data.models.orderBook.Order
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

/**
 * Acts as the DashboardView for PortfolioPresenter, and the base class supplies layout, binding
 * and fragment replacement through the overrides below.
 */
class DashboardFragment : BaseFragment<DashboardBinding, PortfolioPresenter>(), DashboardView {

    /**
     * Must be injected before createViewModel runs, because reading an unset lateinit property
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Set only by createViewModel, so any callback that reaches this fragment before onViewCreated
     * would throw on access.
     */
    lateinit var dashBoardViewModel: PortfolioPresenter
    /**
     * Last balance response with a non-empty list, passed as a Parcelable to BalanceFragment when
     * the cash card is tapped; it stays null until such a response arrives.
     */
    var balanceResponse:BalanceListResponse? = null
    /**
     * Carries over between loop iterations in onBalanceResponse, so it holds the last header seen
     * that is not the text "null".
     */
    var selectedLimitHeader:String? = null
    /**
     * Local copy of the order book that the counts are computed from; full loads replace it and
     * onOrderUpdated patches single entries.
     */
    val orderList =ArrayList<Order>()
    /**
     * Maps each limitHeader to its limitObject for spinner lookups; a repeated header overwrites
     * the earlier entry, and the map is never cleared between responses.
     */
    var limitObjects = HashMap<String, Any>()
    /**
     * Backing list of the limits spinner adapter; onBalanceResponse clears and refills it on every
     * response.
     */
    var limitHeaders = ArrayList<String>()

    /**
     * ViewModelProviders.of(this, factory) scopes the presenter to this fragment, so repeated
     * calls while the fragment lives return the same instance.
     */
    override fun createViewModel(): PortfolioPresenter {
        dashBoardViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PortfolioPresenter::class.java)
        return dashBoardViewModel
    }

    /**
     * Each load callback calls this, but it acts only when all four flags are true: if balance
     * arrives first, with holdings still false, nothing changes until the last of the four
     * arrives. Every flag must be non-null here, since !! throws otherwise.
     */
    override fun hideLoading() {
        if (dashBoardViewModel.holdingsReady!! &&
            dashBoardViewModel.balanceReady!! &&
            dashBoardViewModel.orderBookReady!! &&
            dashBoardViewModel.positionsReady!!) {
            dashBoardViewModel.setLoading(false)
            // Resetting the flags makes the next refresh cycle wait again for all four loads.
            dashBoardViewModel.holdingsReady = false
            dashBoardViewModel.balanceReady = false
            dashBoardViewModel.orderBookReady = false
            dashBoardViewModel.positionsReady = false
            // The safe call makes this a no-op once the view has been destroyed.
            view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayout)?.isRefreshing = false
        }
    }

    /**
     * onViewCreated shows the notification layout, but onResume runs after it, so the layout ends
     * up hidden while this screen is resumed.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility= View.GONE

    }
    /**
     * Opens the tab screen with isPositionTab false, unlike the block_1_pos handler, which passes
     * true; both holdings blocks use this.
     */
    fun openPositionTab() {
        val bundle = Bundle()
        bundle.putBoolean("isPositionTab", false)
        val fragment = PositionHoldingTabFragment()
        fragment.arguments = bundle
        replaceFragment(R.id.container, fragment, PositionHoldingTabFragment::class.java.name, true)
    }
    /**
     * Lets the swipe refresh listener reach the presenter from inside its anonymous object.
     */
    fun getViewModel(): PortfolioPresenter {
        return dashBoardViewModel
    }

    /**
     * Stops the refresh spinner and shows the message in a snackbar when the coordinator layout is
     * found; the snackbar is skipped if the view is gone.
     */
    override fun onError(message: String) {
        view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayout)?.isRefreshing = false
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutDashBoard)?.let {
            SnackbarHelper.showSnackbar(
                requireContext(),
                it,
                message
            )
        }
        hideLoading()
    }

    /**
     * The two codes in the when block clear the session through the data manager and show a dialog
     * on MainActivity, then return before the snackbar; any other code is handled the same way as
     * onError.
     */
    override fun onErrorWithCode(message: String, code: String) {
        view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayout)?.isRefreshing = false
        when(code){
            "e-session-0007"->{
                dashBoardViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
                hideLoading()
                return
            }
            "e-rds-0002"->{
                dashBoardViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(resources.getString(R.string.session_is_expire_please_login_again))
                hideLoading()
                return
            }
        }
        view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutDashBoard)?.let {
            SnackbarHelper.showSnackbar(
                requireContext(),
                it,
                message
            )
        }
        hideLoading()
    }

    // data binding variable id of the view model
    override fun getBindingVariable(): Int = 116

    override fun getLayoutId(): Int {
        return R.layout.fragment_dashboard
    }

    /**
     * createViewModel must run first, because dashBoardViewModel is read below; the casts require
     * the host activity to be MainActivity and throw ClassCastException otherwise.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().attachView(this)
        (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        (context as MainActivity).findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar).visibility = View.VISIBLE
        (context as MainActivity).findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar).visibility =  View.GONE
        (context as MainActivity).findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility = View.VISIBLE
        (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility = View.VISIBLE
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_watchlist_setting).visibility = View.GONE
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_search).visibility = View.GONE
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility = View.GONE
        (activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner))?.visibility = View.GONE
        ToolbarTitleHelper.setToolbarTitle(resources.getString(R.string.dashboard), activity)

        // Guests get no click listeners, no swipe refresh and no data loads, so the labels keep
        // whatever the layout shows.
        if (dashBoardViewModel!!.isNotGuest()) {
            view.findViewById<Button>(R.id.btn_add_money).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    replaceFragment(R.id.container, FundTransferFragment(), FundTransferFragment::class.java.name, true)
                }
            })

            // Opens the positions side of the tab screen by passing isPositionTab true.
            requireView().findViewById<ConstraintLayout>(R.id.block_1_pos).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    bundle.putBoolean("isPositionTab", true)
                    val fragment = PositionHoldingTabFragment()
                    fragment.arguments = bundle
                    replaceFragment(R.id.container, fragment, PositionHoldingTabFragment::class.java.name, true)
                }
            })
            requireView().findViewById<ConstraintLayout>(R.id.block_3_pos).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    replaceFragment(R.id.container, OrderStatusTabFragment(), OrderStatusTabFragment::class.java.name, true)
                }
            })
            // Opens the order status screen with TradeBook set to 1, using the activity fragment
            // manager directly and an unnamed back stack entry instead of replaceFragment.
            requireView().findViewById<LinearLayout>(R.id.block_5_pos).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    bundle.putInt("TradeBook", 1)
                    val fragment = OrderStatusTabFragment()
                    fragment.arguments = bundle
                    activity?.supportFragmentManager?.beginTransaction()?.run {
                        replace(R.id.container,fragment)
                        addToBackStack(null)
                        commit()
                    }
                }
            })

            // Same flow as the trade book block, but the bundle asks the order status screen for
            // "Open" orders.
            requireView().findViewById<ConstraintLayout>(R.id.block_6_pos).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    bundle.putString("OrderBook", "Open")
                    val fragment = OrderStatusTabFragment()
                    fragment.arguments = bundle
                    activity?.supportFragmentManager?.beginTransaction()?.run {
                        replace(R.id.container,fragment)
                        addToBackStack(null)
                        commit()
                    }
                }
            })

            // Same flow again, with "Rejected" as the OrderBook value.
            requireView().findViewById<ConstraintLayout>(R.id.block_7_pos).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    bundle.putString("OrderBook", "Rejected")
                    val fragment = OrderStatusTabFragment()
                    fragment.arguments = bundle
                    activity?.supportFragmentManager?.beginTransaction()?.run {
                        replace(R.id.container,fragment)
                        addToBackStack(null)
                        commit()
                    }
                }
            })

            // Both holdings blocks go to the same tab screen through openPositionTab.
            requireView().findViewById<ConstraintLayout>(R.id.block_1_holdings).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    openPositionTab()
                }
            })

            requireView().findViewById<ConstraintLayout>(R.id.block_3_holdings).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    openPositionTab()
                }
            })

            // Hands the stored balanceResponse to BalanceFragment, which may be null if no
            // non-empty balance has arrived yet.
            requireView().findViewById<ConstraintLayout>(R.id.card_view_cash_balc)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val bundle = Bundle()
                        bundle.putParcelable("BalanceList", balanceResponse)
                        val fragment: Fragment = BalanceFragment()
                        fragment.arguments = bundle
                        activity?.supportFragmentManager?.beginTransaction()?.run {
                            replace(R.id.container,fragment)
                            addToBackStack(null)
                            commit()
                        }
                    }
                })
            // Swipe refresh is wired before the first loads start.
            setupSwipeRefresh(view)
            // The first loads pass true and swipe refresh passes false; loadLatestOrder,
            // loadNetPosition and pollMarketData run only here, never on refresh.
            dashBoardViewModel.loadHoldings(true)
            dashBoardViewModel.loadOrderBook(true)
            dashBoardViewModel.loadPositions(true)
            dashBoardViewModel.loadBalance(true)
            dashBoardViewModel.loadLatestOrder()
            dashBoardViewModel.loadNetPosition()
            dashBoardViewModel.pollMarketData()
        }
    }
    /**
     * Delegates to SwipeRefreshHelper with the layout id and coordinator; each pull reloads the
     * same four data sets whose ready flags hideLoading waits on.
     */
    private fun setupSwipeRefresh(view: View) {
        SwipeRefreshHelper.setupSwipeRefresh(
            context,
            view,
            R.id.screenSwipeLayout,
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutDashBoard),
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    getViewModel().loadBalance(false)
                    getViewModel().loadOrderBook(false)
                    getViewModel().loadHoldings(false)
                    getViewModel().loadPositions(false)
                }
            }
        )
    }

    /**
     * Collateral is holding plus direct plus pledge plus MTF, cash is cashAvailable plus notinal
     * plus adhoc, and the total is their sum; for example, 100+50+0+25 gives 175 collateral,
     * 1000+0+200 gives 1200 cash, and the total is 1375. The labels are overwritten for each
     * entry, so the last entry that parses wins.
     */
    @SuppressLint("SetTextI18n")
    override fun onBalanceResponse(mBalance: BalanceListResponse) {
        try {
            // When detached, the UI update is skipped but hideLoading below still runs.
            if (isAdded) {
                view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayout)?.isRefreshing = false
                limitHeaders.clear()
                if (mBalance.balanceList.isNotEmpty()) {
                    // Only a non-empty list replaces the stored response; an empty list hides the
                    // spinner and leaves the old response in place.
                    balanceResponse = mBalance
                    for (i in mBalance!!.balanceList.indices) {
                        // A null or non-numeric field throws here; the error is logged and the
                        // loop moves on, and labels already set for this entry stay as they are.
                        try {
                            val holding =
                                mBalance!!.balanceList!![i]!!.limitObject!!.marginAvailable!!.holdingCollateral!!.toDouble()
                            val direct =
                                mBalance!!.balanceList!![i]!!.limitObject!!.marginAvailable!!.directCollateral!!.toDouble();
                            val pledge =
                                mBalance!!.balanceList!![i]!!.limitObject!!.marginAvailable!!.pledgeCollateralBenefit!!.toDouble();
                            val MTF =
                                mBalance!!.balanceList!![i]!!.limitObject!!.marginAvailable!!.mTFCollateral!!.toDouble();
                            val cashAvailable =
                                mBalance!!.balanceList!![i]!!.limitObject!!.marginAvailable!!.cashMarginAvailable!!.toDouble();
                            val notinal =
                                mBalance!!.balanceList!![i]!!.limitObject!!.marginAvailable!!.notinalCash!!.toDouble();
                            val adhoc =
                                mBalance!!.balanceList!![i]!!.limitObject!!.marginAvailable!!.adhocMargin!!.toDouble();

                            val cashTillNow = cashAvailable + notinal + adhoc;
                            val collatral = holding + direct + pledge + MTF;
                            requireView().findViewById<TextView>(R.id.lbl_collateral_val).text =
                                ThemeUtils.formatAmount(collatral.toString());
                            requireView().findViewById<TextView>(R.id.lbl_total_val).text =
                                ThemeUtils.formatAmount((cashTillNow + collatral).toString());
                            requireView().findViewById<TextView>(R.id.lbl_cash_val).text =
                                ThemeUtils.formatAmount(cashTillNow.toString());

                            requireView().findViewById<TextView>(R.id.lbl_net_margin_val).text =
                                ThemeUtils.formatAmount(mBalance!!.balanceList!![i]!!.limitObject!!.RMSSubLimits!!.netMarginAvailable);
                            requireView().findViewById<TextView>(R.id.lbl_user_margin_val).text =
                                ThemeUtils.formatAmount(mBalance!!.balanceList!![i]!!.limitObject!!.RMSSubLimits!!.marginUtilized);
                            requireView().findViewById<TextView>(R.id.lbl_payin_val).text =
                                ThemeUtils.formatAmount(mBalance!!.balanceList!![i]!!.limitObject!!.marginAvailable!!.payInAmount);
                            requireView().findViewById<TextView>(R.id.lbl_payout_val).text =
                                ThemeUtils.formatAmount(mBalance!!.balanceList!![i]!!.limitObject!!.marginAvailable!!.payOutAmount);

                        } catch (ex: Exception) {
                            AppLogger.log(ex.toString())
                        }
                        // The map entry is stored even when the figures above failed to parse.
                        limitObjects[mBalance!!.balanceList!![i]!!.limitHeader] =
                            mBalance!!.balanceList!![i]!!.limitObject
                        // A header equal to "null" in any case leaves selectedLimitHeader at its
                        // previous value, and that value is then added to the list again below.
                        if (!mBalance!!.balanceList!![i]!!.limitHeader.equals("null", true)) {
                            selectedLimitHeader = mBalance!!.balanceList!![i]!!.limitHeader
                        }
                        if (selectedLimitHeader != null) {
                            // the combined "ALL|ALL|ALL" limit is always listed first
                            if (selectedLimitHeader.equals("ALL|ALL|ALL")) {
                                limitHeaders!!.add(0, selectedLimitHeader!!)
                            } else {
                                limitHeaders!!.add(selectedLimitHeader!!)
                            }
                        }
                    }
                    // The spinner is set up only when at least one header was collected; otherwise
                    // it is hidden.
                    if (limitHeaders!!.isNotEmpty())
                        setupLimitsSpinner()
                    else {
                        requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable).visibility =
                            View.VISIBLE
                        requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable).visibility =
                            View.GONE
                    }
                } else
                    requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable).visibility = View.GONE
            }
            hideLoading()
        } catch (ex: Exception) {
            // The outer catch only prints the trace, so hideLoading is skipped if anything before
            // it threw.
            ex.printStackTrace()
        }
    }

    override fun getPageSize(): Int {
        return 20
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With replaceExisting true the local list is replaced by the response; with false the
     * existing list is only recounted. onOrderUpdated passes orderList itself with false, so the
     * list is never cleared before it is copied.
     */
    override fun onOrderBookLoaded(
        orderBookResponse: List<Order>,
        replaceExisting: Boolean
    ) {
        try {
            if(isAdded) {
                if (replaceExisting) {
                    if (orderList != null)
                        if (orderList!!.isNotEmpty())
                            orderList!!.clear()
                    orderList.addAll(orderBookResponse)
                }

                // Statuses New, Filled, Rejected, PartiallyFilled and Expired give open 1,
                // executed 1 and others 2, with a total of 5; a status found in no list counts
                // only toward the total.
                var openOrdersCount = 0;
                var openOrderStatus = listOf(
                    "PendingCancel",
                    "New",
                    "Replaced",
                    "TriggerPending",
                    "AMORequestReceived",
                    "ModifyAfterMarketOrderReqReceived"
                );
                // Linq.stream is used only to iterate, and each count makes its own pass over
                // orderList.
                for (item in Linq.stream(orderList)) {
                    if (item.status in openOrderStatus)
                        openOrdersCount += 1;
                }

                var executedOrdersCount = 0;
                for (item in Linq.stream(orderList)) {
                    if (item.status == "Filled")
                        executedOrdersCount += 1;
                }

                var otherOrdersCount = 0;
                var otherOrderStatus = listOf(
                    "Rejected",
                    "Cancelled",
                    "ReplaceReject",
                    "CancelReject",
                    "CancelledAfterMarketOrder",
                    "PartiallyFilled"
                );
                for (item in Linq.stream(orderList)) {
                    if (item.status in otherOrderStatus)
                        otherOrdersCount += 1;
                }
                requireView().findViewById<TextView>(R.id.lbl_executed_val).text =
                    executedOrdersCount.toString();
                requireView().findViewById<TextView>(R.id.lbl_open_val).text = openOrdersCount.toString();
                requireView().findViewById<TextView>(R.id.lbl_others_val).text =
                    otherOrdersCount.toString();
                // The total is the list size, so it can exceed the sum of the three counts shown.
                requireView().findViewById<TextView>(R.id.lbl_tot_orders_value).text =
                    orderList!!.size.toString();
            }
            hideLoading()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The adapter wraps limitHeaders, whose first entry is ALL|ALL|ALL when that header is
     * present; the spinner background is tinted with the theme color in SRC_ATOP mode before the
     * adapter and listener are attached.
     */
    private fun setupLimitsSpinner() {
        // Create an ArrayAdapter from the list of item names
        val adapter =
            ArrayAdapter(requireContext(), R.layout.spinner_drop_down_item_selected, limitHeaders)
        val colorFilter = ThemeUtils.getThemeColor(
            requireContext(),
            R.attr.spinnerItemSelectedTextColor
        );
        requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable)!!
            .background.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);

        (requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable)!!
                as DynamicWidthSpinner).adapter = adapter
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        (requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable)!!
                as DynamicWidthSpinner).onItemSelectedListener = spinnerItemListener;
    }

    /**
     * Looks up the selected header by its text rather than by position, then shows that limit's
     * figures.
     */
    val spinnerItemListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val spinner =
                requireView().findViewById<DynamicWidthSpinner>(R.id.spinnerLimitsAvailable)!!
            val selectedItem = spinner.selectedItem.toString()
            showLimitDetails(selectedItem)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            TODO("not implemented")
        }
    }

    /**
     * selectedLimit must be a key of limitObjects, because a missing key yields null and the cast
     * to LimitObject then throws. Cash is cashAvailable plus notinal plus adhoc, as in
     * onBalanceResponse.
     */
    fun showLimitDetails(selectedLimit: String) {
        val limitObj = limitObjects[selectedLimit] as LimitObject
        val rmsLimits = limitObj.RMSSubLimits;
        val marginAvailable= limitObj.marginAvailable;
        val available =
            marginAvailable.cashMarginAvailable!!.toDouble() + marginAvailable.notinalCash!!.toDouble() + marginAvailable.adhocMargin!!.toDouble();

        requireView().findViewById<TextView>(R.id.lbl_cash_val).text =
            ThemeUtils.formatAmount(available.toString());
        requireView().findViewById<TextView>(R.id.lbl_net_margin_val).text =
            ThemeUtils.formatAmount(rmsLimits!!.netMarginAvailable);
        requireView().findViewById<TextView>(R.id.lbl_user_margin_val).text =
            ThemeUtils.formatAmount(rmsLimits!!.marginUtilized);
        // Reads the presenter's balanceResponse, not this fragment's field; when present,
        // showLimitsForHeader overwrites every label set above.
        if (dashBoardViewModel.balanceResponse != null)
            showLimitsForHeader(selectedLimit, dashBoardViewModel.balanceResponse!!);

        shrinkTextToFit(requireView().findViewById<TextView>(R.id.lbl_cash_val))
    }
    /**
     * post waits for layout so lineCount is valid; getTextSize is in pixels, so dividing by pixels
     * per sp gives sp before 1 is taken off. At 2 pixels per sp, 32px becomes 16sp and the new
     * size is 15sp. It recurses until the text fits on one line.
     */
    fun shrinkTextToFit(textView: TextView) {
        textView.post {
            if (textView.lineCount > 1) {
                val sp = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    1F,
                    resources.displayMetrics
                )
                textView.setTextSize(textView.getTextSize() / sp - 1)
                shrinkTextToFit(textView)
            }
        }
            }
    /**
     * Uses the same sums as onBalanceResponse but only for entries whose header matches; if
     * several match, the last one that parses sets the labels, and failures are logged.
     */
    fun showLimitsForHeader(header:String, mBalance: BalanceListResponse) {
        for (item in mBalance!!.balanceList) {
            if (header == item.limitHeader) {
                try {
                    val holding = item.limitObject!!.marginAvailable!!.holdingCollateral!!.toDouble();
                    val direct = item.limitObject!!.marginAvailable!!.directCollateral!!.toDouble();
                    val pledge = item.limitObject!!.marginAvailable!!.pledgeCollateralBenefit!!.toDouble();
                    val MTF = item.limitObject!!.marginAvailable!!.mTFCollateral!!.toDouble();
                    val cashAvailable =
                        item.limitObject!!.marginAvailable!!.cashMarginAvailable!!.toDouble();
                    val notinal = item.limitObject!!.marginAvailable!!.notinalCash!!.toDouble();
                    val adhoc = item.limitObject!!.marginAvailable!!.adhocMargin!!.toDouble();

                    val cashTillNow = cashAvailable + notinal + adhoc;
                    val collatral = holding + direct + pledge + MTF;
                    requireView().findViewById<TextView>(R.id.lbl_collateral_val).text =
                        ThemeUtils.formatAmount(collatral.toString());
                    requireView().findViewById<TextView>(R.id.lbl_total_val).text =
                        ThemeUtils.formatAmount((collatral + cashTillNow).toString());
                    requireView().findViewById<TextView>(R.id.lbl_cash_val).text =
                        ThemeUtils.formatAmount(cashTillNow.toString());

                    requireView().findViewById<TextView>(R.id.lbl_net_margin_val).text =
                        ThemeUtils.formatAmount(item.limitObject!!.RMSSubLimits!!.netMarginAvailable);
                    requireView().findViewById<TextView>(R.id.lbl_user_margin_val).text =
                        ThemeUtils.formatAmount(item.limitObject!!.RMSSubLimits!!.marginUtilized);
                    requireView().findViewById<TextView>(R.id.lbl_payin_val).text =
                        ThemeUtils.formatAmount(item.limitObject!!.marginAvailable!!.payInAmount);
                    requireView().findViewById<TextView>(R.id.lbl_payout_val).text =
                        ThemeUtils.formatAmount(item.limitObject!!.marginAvailable!!.payOutAmount);

                } catch (ex: Exception) {
                    AppLogger.log(ex.toString())
                }
            }
        }
    }

    /**
     * Finds the first order with a matching orderID, replaces it and recounts; an order with no
     * match is ignored, not appended, so the counts do not change.
     */
    override fun onOrderUpdated(order: Order) {
        for (index in orderList.indices) {
            if (orderList[index].orderID == order.orderID) {
                orderList[index] = order
                onOrderBookLoaded(orderList, false)
                break
            }
        }
    }
    companion object {

    }
}
