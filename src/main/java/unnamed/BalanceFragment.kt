/*
 * Shows an account's balance and margin limits, grouped by limit header, with one header chosen
 * from a spinner. In onViewCreated, createViewModel builds the view model and attaches this
 * fragment as its view. Then loadArguments fills the headers from a bundled list and asks the view
 * model to load balances and listen for updates. The view model answers through showBalances,
 * showError or showErrorWithTitle. loadLimitHeaders fills the shared limitObjects map and
 * limitHeaders list and builds the spinner, and each spinner selection calls showLimitObject to
 * copy that header's values into the labels.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.tabs.TabLayout
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.balances.BalanceListResponse
import com.solnonex.xts.data.models.balances.LimitObject
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity

import javax.inject.Inject
import unnamed.PriceFormatter.formatPrice
import unnamed.PriceFormatter.getThemeColor

class BalanceFragment : BaseFragment<BalanceItemBinding, BalanceViewModel>(), BalanceListView {

    /**
     * Assigned only in createViewModel. Every later use (loadArguments, the refresh listener,
     * showErrorWithTitle) must therefore come after it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var balanceViewModel: BalanceViewModel

    /**
     * Read by createViewModel to build BalanceViewModel. It must hold a value before onViewCreated
     * runs, or reading this lateinit property throws.
     */
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Only the list passed in the fragment arguments is stored here. Responses that arrive later
     * through showBalances are not kept in this field.
     */
    private var balanceListResponse: BalanceListResponse? = null

    /**
     * Overwritten for each accepted header in loadLimitHeaders. After a load it holds the last
     * accepted header in response order, before any sorting.
     */
    private var selectedLimitHeader: String? = null

    /**
     * Maps each limit header to its LimitObject. Values are typed Any, so showLimitObject casts
     * them back. It is never cleared, so a header from an earlier response keeps its entry until a
     * later response reuses that key.
     */
    private var limitObjects = HashMap<String, Any>()

    /**
     * Backs the spinner adapter and is cleared at the start of every loadLimitHeaders call. It
     * holds only headers that are not the text "null", sorted.
     */
    private var limitHeaders = ArrayList<String>()

    /**
     * Restores the host activity's chrome each time this screen resumes: the title, the dashboard
     * tabs and the main toolbar are shown, while the market spinner, the basic toolbar, the
     * notification bar and the market status icon are hidden.
     */
    override fun onResume() {
        super.onResume()
        try {
            val title = resources.getString(R.string.titleBalanceInfo)
            ToolbarTitleHelper.setToolbarTitle(title, activity)
            val tabLayout =
                activity?.findViewById<TabLayout>(com.ssbpl.xts.R.id.tab_layout_dashboard)
            // Only a GONE tab layout is made visible, so an INVISIBLE one is left as it is.
            if (tabLayout != null && tabLayout.visibility == View.GONE) {
                (activity?.findViewById<View>(com.ssbpl.xts.R.id.tab_layout_dashboard) as TabLayout?)?.visibility =
                    View.VISIBLE
            }
            ((activity as MainActivity).findViewById<View>(com.ssbpl.xts.R.id.toolbar) as Toolbar).visibility =
                View.VISIBLE
            (activity?.findViewById<View>(com.ssbpl.xts.R.id.marketSpinner) as DynamicWidthSpinner?)?.visibility =
                View.GONE
            ((activity as MainActivity).findViewById<View>(com.ssbpl.xts.R.id.toolbarBasic) as Toolbar).visibility =
                View.GONE
            ((activity as MainActivity).findViewById<View>(com.ssbpl.xts.R.id.layoutNotification) as ConstraintLayout).visibility =
                View.GONE
            ((activity as MainActivity).findViewById<View>(com.ssbpl.xts.R.id.icon_MarketStatus) as IconTextView).visibility =
                View.GONE

            // Hides the add/withdraw row when payments are off. Nothing here makes it visible
            // again, so it stays hidden for the life of this view.
            if (!SessionConfig.isPaymentOptionEnabled()) {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.addOrWithdrawFund) as LinearLayout).visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any failure above only prints its stack trace, and the screen keeps whatever state
            // the earlier steps left.
            e.printStackTrace()
        }
    }

    /**Init swipe to refresh**/
    private fun initSwipeRefresh(view: View) {
        // Wires the screen's swipe layout to a listener. A pull reloads with the flag true, while
        // the first load in loadArguments passes false.
        SwipeRefreshHelper.setupSwipeRefresh(context,
            view,
            R.id.screenSwipeBalanceLayout,
            requireView().findViewById<View>(com.ssbpl.xts.R.id.coordinatorLayoutBalance) as CoordinatorLayout?,
            SwipeRefreshLayout.OnRefreshListener {
                getBalanceViewModel().loadBalances(true)
            })
    }

    /** It Load Limit header using Balance list response **/
    private fun loadLimitHeaders(balanceListResponse: BalanceListResponse?) {
        // The whole method runs inside try. A null response makes the !! below throw, and the
        // catch turns that into a printed stack trace.
        try {
            limitHeaders.clear()
            if (balanceListResponse!!.balanceList.size > 0) {
                for (balanceList in balanceListResponse.balanceList) {
                    // Every entry is stored, even one whose header is the text "null", but only
                    // other headers reach the spinner list.
                    limitObjects[balanceList.limitHeader] = balanceList.limitObject
                    // The comparison ignores case, so "NULL" and "Null" are left out as well.
                    // Example: headers NSE, null, BSE give three map keys, the list [BSE, NSE]
                    // after sorting, and selectedLimitHeader set to BSE.
                    if (!balanceList.limitHeader.equals("null", true)) {
                        selectedLimitHeader = balanceList.limitHeader
                        limitHeaders.add(selectedLimitHeader!!)
                    }
                }
                if (!limitHeaders.isEmpty()) {
                    // Sorting is natural String order, which is case-sensitive, so uppercase
                    // headers come before lowercase ones.
                    limitHeaders.sort()
                    // A new adapter is built on each load. Spinner selection events, including its
                    // initial one, then reach showLimitObject through itemSelectedListener.
                    setupSpinner()
                } else {
                    (requireView().findViewById<View>(com.ssbpl.xts.R.id.spinner_balance_list) as DynamicWidthSpinner).visibility =
                        View.GONE
                }
            } else {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.spinner_balance_list) as DynamicWidthSpinner).visibility =
                    View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plain accessor, called from the refresh listener after createViewModel has assigned the
     * field.
     */
    private fun getBalanceViewModel(): BalanceViewModel {
        return balanceViewModel
    }

    /**
     * The layout BaseFragment inflates for this screen.
     */
    override fun getLayoutId(): Int = R.layout.fragment_balance

    override fun getBindingVariable(): Int = 9

    /** This method is use to load arguments from bundle **/
    private fun loadArguments() {
        // Arguments are optional. Without them the spinner stays empty until showBalances delivers
        // a list.
        val bundle = arguments
        if (bundle != null) {
            // Read with the key "BalanceList". A non-empty bundled list fills the spinner at once,
            // before any server reply.
            balanceListResponse = bundle.getParcelable("BalanceList")
            if (balanceListResponse != null) {
                if (balanceListResponse!!.balanceList.size > 0) {
                    /** It Load Limit header using Balance list response  **/
                    loadLimitHeaders(balanceListResponse)
                }
            }
        }

        /** Fetch the latest balances from the server on entering the balance screen **/
        balanceViewModel.loadBalances(false)
        // Runs whether or not arguments were present, right after the first load request.
        balanceViewModel.listenBalances()
    }

    /**Shows the limit values of the selected limit header**/
    private fun showLimitObject(limitHeader: String) {
        // A header missing from limitObjects, or an entry of another type, makes this cast throw.
        // This method has no try, so the exception reaches the spinner callback.
        val limitObject: LimitObject
        limitObject = limitObjects[limitHeader] as LimitObject
        // Destructuring goes by component order, so the four names follow LimitObject's property
        // order and not the property names. Reordering those properties would send values to the
        // wrong labels.
        val (rmsTemplateMap, limits, available, utilized) = limitObject
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lb1_limitsAvailable_value) as TextView).text =
            limits.netMarginAvailable.formatPrice()
        // This label is skipped when the value is "NA" and keeps its earlier text. The first label
        // above is always written, even with "NA".
        if (limits.netMarginAvailable != "NA") {
            (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_limitAvailableValue) as TextView).text =
                limits.netMarginAvailable.formatPrice()
        }
        // With no RMS template map, every RMS and cash adhoc label keeps whatever text an earlier
        // header left in it.
        if (rmsTemplateMap != null) {
            // Each RMS limit is written only when it is non-null and its string form is not "NA".
            // Otherwise the label keeps its previous text. The value goes through toString before
            // formatPrice, so a number field is formatted from its string form.
            if (rmsTemplateMap.entityLimitFieldIdList.cNCLimit != null && rmsTemplateMap.entityLimitFieldIdList.cNCLimit.toString() != "NA") {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_cncLimitsValue) as TextView).text =
                    rmsTemplateMap.entityLimitFieldIdList.cNCLimit.toString()
                        .formatPrice()
            }
            // Same null-and-"NA" guard as above, for the buy exposure limit.
            if (rmsTemplateMap.entityLimitFieldIdList.buyExpLimit != null && rmsTemplateMap.entityLimitFieldIdList.buyExpLimit.toString() != "NA") {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_buyExposureLimitsvalue) as TextView).text =
                    rmsTemplateMap.entityLimitFieldIdList.buyExpLimit.toString()
                        .formatPrice()
            }
            // Same guard, for the sell exposure limit.
            if (rmsTemplateMap.entityLimitFieldIdList.sellExpLimit != null && rmsTemplateMap.entityLimitFieldIdList.sellExpLimit.toString() != "NA") {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_sellExposureValue) as TextView).text =
                    rmsTemplateMap.entityLimitFieldIdList.sellExpLimit.toString()
                        .formatPrice()
            }
            // Same guard, for the turnover order-level limit.
            if (rmsTemplateMap.entityLimitFieldIdList.turnOverLimit != null && rmsTemplateMap.entityLimitFieldIdList.turnOverLimit.toString() != "NA") {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_turnOverOrderLevelLimitValue) as TextView).text =
                    rmsTemplateMap.entityLimitFieldIdList.turnOverLimit.toString()
                        .formatPrice()
            }
            // Same guard, for the gross exposure limit.
            if (rmsTemplateMap.entityLimitFieldIdList.grossExpLimit != null && rmsTemplateMap.entityLimitFieldIdList.grossExpLimit.toString() != "NA") {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_grossExposureLimitsValue) as TextView).text =
                    rmsTemplateMap.entityLimitFieldIdList.grossExpLimit.toString()
                        .formatPrice()
            }
            // Same guard, for the MTM loss limit.
            if (rmsTemplateMap.entityLimitFieldIdList.mToMLossLimit != null && rmsTemplateMap.entityLimitFieldIdList.mToMLossLimit.toString() != "NA") {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_MTMLossLimitValue) as TextView).text =
                    rmsTemplateMap.entityLimitFieldIdList.mToMLossLimit.toString()
                        .formatPrice()
            }
            // Same guard, for the gross exposure derivative limit.
            if (rmsTemplateMap.entityLimitFieldIdList.grossExpDerLimit != null && rmsTemplateMap.entityLimitFieldIdList.grossExpDerLimit.toString() != "NA") {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_GrossExposureDerivativeLimitValue) as TextView).text =
                    rmsTemplateMap.entityLimitFieldIdList.grossExpDerLimit.toString()
                        .formatPrice()
            }
            // Same guard, for the futures buy exposure limit.
            if (rmsTemplateMap.entityLimitFieldIdList.buyExpFUTLimit != null && rmsTemplateMap.entityLimitFieldIdList.buyExpFUTLimit.toString() != "NA") {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_BuyExpFutureLimitValue) as TextView).text =
                    rmsTemplateMap.entityLimitFieldIdList.buyExpFUTLimit.toString()
                        .formatPrice()
            }
            // Same guard, for the futures sell exposure limit.
            if (rmsTemplateMap.entityLimitFieldIdList.sellExpFUTLimit != null && rmsTemplateMap.entityLimitFieldIdList.sellExpFUTLimit.toString() != "NA") {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_SellExpFutureLimitValue) as TextView).text =
                    rmsTemplateMap.entityLimitFieldIdList.sellExpFUTLimit.toString()
                        .formatPrice()
            }
            // Same guard, for the options buy exposure limit.
            if (rmsTemplateMap.entityLimitFieldIdList.buyExpOPTLimit != null && rmsTemplateMap.entityLimitFieldIdList.buyExpOPTLimit.toString() != "NA") {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_BuyExpOptionLimitValue) as TextView).text =
                    rmsTemplateMap.entityLimitFieldIdList.buyExpOPTLimit.toString()
                        .formatPrice()
            }
            // Same guard, for the options sell exposure limit, read from the field named
            // sellExpOTPLimit.
            if (rmsTemplateMap.entityLimitFieldIdList.sellExpOTPLimit != null && rmsTemplateMap.entityLimitFieldIdList.sellExpOTPLimit.toString() != "NA") {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_SellExpOptionLimitValue) as TextView).text =
                    rmsTemplateMap.entityLimitFieldIdList.sellExpOTPLimit.toString()
                        .formatPrice()
            }
            // Same guard for the SLBM limit. The cash adhoc margin after this block has no guard
            // and is always written while the map exists.
            if (rmsTemplateMap.entityLimitFieldIdList.sLBMLimit != null && rmsTemplateMap.entityLimitFieldIdList.sLBMLimit.toString() != "NA") {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_slbmValue) as TextView).text =
                    rmsTemplateMap.entityLimitFieldIdList.sLBMLimit.toString()
                        .formatPrice()
            }
            (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_adhocCashMarginValue) as TextView).text =
                rmsTemplateMap.entityMarginFieldIdList.cashAdhocMargin.toString()
                    .formatPrice()
        }
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_grossEmpValue) as TextView).text =
            utilized.grossExposureMarginPresent.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_SpanMarginPresentValue) as TextView).text =
            utilized.totalSpanMargin.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_ExpMarginPresentValue) as TextView).text =
            utilized.exposureMarginPresent.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_elmValue) as TextView).text =
            utilized.varELMarginPresent.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_cashAvailableValue) as TextView).text =
            limits.cashAvailable.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_marginUtilizeValue) as TextView).text =
            limits.marginUtilized.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_netMarginAvailableValue) as TextView).text =
            limits.netMarginAvailable.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_unRealizedGainValue) as TextView).text =
            limits.unrealizedMTM.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_realizedGainValue) as TextView).text =
            limits.realizedMTM.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_cashMarginAvailableValue) as TextView).text =
            available.cashMarginAvailable.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_payoutAmountValue) as TextView).text =
            available.payOutAmount.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_directCollateralValue) as TextView).text =
            available.directCollateral.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_adhocMarginValue) as TextView).text =
            available.adhocMargin.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_nationalCashValue) as TextView).text =
            available.notinalCash.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_payInAmountValue) as TextView).text =
            available.payInAmount.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_holdingCollateralValue) as TextView).text =
            available.holdingCollateral.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_CNCSellBenefitValue) as TextView).text =
            available.cNCSellBenifit.formatPrice()
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_SellOptionsPremiumValue) as TextView).text =
            available.sellOptionsPremium.formatPrice()
        // The following fields from available are skipped when they equal "NaN", which is a
        // different marker from the "NA" used above. A skipped label keeps the text shown for the
        // previously selected header.
        if (available.adhocFOMargin != "NaN") {
            (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_AdhocFOMarginValue) as TextView).text =
                available.adhocFOMargin.formatPrice()
        }
        if (available.adhocCurrencyMargin != "NaN") {
            (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_AdhocCurrencyMarginValue) as TextView).text =
                available.adhocCurrencyMargin.formatPrice()
        }
        if (available.adhocCommodityMargin != "NaN") {
            (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_AdhocCommodityMarginValue) as TextView).text =
                available.adhocCommodityMargin.formatPrice()
        }
        // These last two fields go through PriceFormatter.normalize instead of formatPrice, so
        // their text can differ in format from the other labels.
        if (available.pledgeCollateralBenefit != "NaN") {
            (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_PledgeCollateralBenefitValue) as TextView).text =
                PriceFormatter.normalize(available.pledgeCollateralBenefit)
        }
        if (available.mTFCollateral != "NaN") {
            (requireView().findViewById<View>(com.ssbpl.xts.R.id.lbl_mtfCollateralValue) as TextView).text =
                PriceFormatter.normalize(available.mTFCollateral)
        }
    }

    /** This method is used to set up spinner of limit headers***/
    private fun setupSpinner() {
        // Uses context!!, so building the spinner while the fragment is detached throws. In
        // loadLimitHeaders that throw is caught.
        val adapter = ArrayAdapter<String>(
            context!!,
            R.layout.spinner_drop_down_item_selected_small,
            limitHeaders
        )
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.spinner_balance_list) as DynamicWidthSpinner).adapter =
            adapter
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.spinner_balance_list) as DynamicWidthSpinner).background.setColorFilter(
            getThemeColor(context!!, R.attr.spinnerItemSelectedTextColor),
            PorterDuff.Mode.SRC_ATOP
        )
        // The drop-down rows use a different layout from the one for the selected item given to
        // the constructor above.
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item_small)
        (requireView().findViewById<View>(com.ssbpl.xts.R.id.spinner_balance_list) as DynamicWidthSpinner).onItemSelectedListener =
            itemSelectedListener
    }

    /**
     * Stops the refresh spinner and shows the message in a snackbar. Each view lookup is checked
     * through the nullable view first, so no part runs once the view is gone.
     */
    override fun showError(message: String) {
        // The null check on view guards the requireView call below, which would throw if the view
        // were already destroyed.
        if (view?.findViewById<View>(R.id.screenSwipeBalanceLayout) != null) {
            (requireView().findViewById<View?>(R.id.screenSwipeBalanceLayout) as SwipeRefreshLayout).isRefreshing =
                false
        }
        // Without the coordinator layout the message is dropped silently.
        if (view?.findViewById<View>(R.id.coordinatorLayoutBalance) != null) {
            SnackbarHelper.showSnackbar(
                context!!,
                (requireView().findViewById<View?>(R.id.coordinatorLayoutBalance) as CoordinatorLayout?)!!,
                message
            )
        }
    }

    /**
     * Called once from onViewCreated. The result is also stored in balanceViewModel, which the
     * other methods read.
     */
    override fun createViewModel(): BalanceViewModel {
        balanceViewModel =
            ViewModelProviders.of(this, mViewModelFactory)[BalanceViewModel::class.java]
        return balanceViewModel
    }

    /**
     * Same refresh handling as showError, but the error code picks between a snackbar and a
     * session-ending dialog.
     */
    override fun showErrorWithTitle(message: String, code: String) {
        if (view?.findViewById<View>(R.id.screenSwipeBalanceLayout) != null) {
            (requireView().findViewById<View?>(R.id.screenSwipeBalanceLayout) as SwipeRefreshLayout).isRefreshing =
                false
        }
        // Only these two exact code strings end the session. Any other code, including an empty
        // one, goes to the snackbar branch.
        when (code) {
            "e-session-0007", "e-rds-0002" -> {
                // The session is cleared before the dialog is shown, and the dialog is shown
                // through MainActivity, so any other host throws here.
                this.balanceViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }
            else -> {
                if (view?.findViewById<View>(R.id.coordinatorLayoutBalance) != null) {
                    SnackbarHelper.showSnackbar(
                        context!!,
                        (requireView().findViewById<View?>(R.id.coordinatorLayoutBalance) as CoordinatorLayout?)!!,
                        message
                    )
                }
            }
        }
    }

    /**
     * The order matters: the view model is created and this fragment attached before loadArguments
     * starts a request, so its callbacks have a view to reach.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createViewModel assigns balanceViewModel here, which loadArguments and the refresh
        // listener need.
        createViewModel().attachView(this)
        // A failure in any step below is printed, and the remaining setup, such as the button
        // listeners, is skipped.
        try {
            loadArguments()
            initSwipeRefresh(view)
            (requireView().findViewById<View>(com.ssbpl.xts.R.id.btnAddFund) as Button).setOnClickListener {
                // Add fund opens the transfer screen with no arguments. It is pushed on the back
                // stack, so Back returns to this screen.
                val fragmentManager = activity!!.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.container, FundTransferFragment())
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
            (requireView().findViewById<View>(com.ssbpl.xts.R.id.btnWithdraw) as Button).setOnClickListener {
                val fragment = FundTransferFragment()
                val bundle = Bundle()
                // Withdraw opens the same transfer screen with the key "PAYOUT" set to 1. That is
                // the only difference between the two buttons.
                bundle.putInt("PAYOUT", 1)
                fragment.arguments = bundle
                val fragmentManager = activity!!.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.container, fragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**Called by the view model with the balance list; loads the limit headers**/
    override fun showBalances(balanceListResponse: BalanceListResponse) {
        // Entry point for every balance result from the view model, both from listening and from a
        // pull to refresh.
        try {
            // Stops the refresh indicator first, so a refresh ends even when the list is empty.
            if (view?.findViewById<View>(R.id.screenSwipeBalanceLayout) != null) {
                (requireView().findViewById<View?>(R.id.screenSwipeBalanceLayout) as SwipeRefreshLayout).isRefreshing =
                    false
            }
            // An empty list hides the spinner, but the labels keep the values of the last selected
            // header.
            if (!balanceListResponse.balanceList.isEmpty()) {
                (requireView().findViewById<View?>(R.id.screenSwipeBalanceLayout) as SwipeRefreshLayout).isRefreshing =
                    false
                if (balanceListResponse.balanceList.size > 0) {
                    // Rebuilds the headers and the spinner from this response.
                    loadLimitHeaders(balanceListResponse)
                } else {
                    (requireView().findViewById<View>(com.ssbpl.xts.R.id.spinner_balance_list) as DynamicWidthSpinner).isEnabled =
                        false
                    (requireView().findViewById<View>(com.ssbpl.xts.R.id.spinner_balance_list) as DynamicWidthSpinner).visibility =
                        View.GONE
                }
            } else {
                (requireView().findViewById<View>(com.ssbpl.xts.R.id.spinner_balance_list) as DynamicWidthSpinner).visibility =
                    View.GONE
            }
        } catch (e: java.lang.Exception) {
            // Failures while rebuilding are only printed, and the previous spinner and labels stay
            // on screen.
            e.printStackTrace()
        }
    }

    /**
     * Does nothing beyond the base class. The shared maps and lists stay in the fragment across
     * view recreation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads the spinner's selected item rather than using position. The header text itself is the
     * key into limitObjects, so spinner text and map keys must match exactly.
     */
    val itemSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // The selected item is the header string from limitHeaders. showLimitObject then
                // fills every label for that header.
                val selecteditem =
                    (requireView().findViewById<View>(com.ssbpl.xts.R.id.spinner_balance_list) as DynamicWidthSpinner).selectedItem.toString()
                showLimitObject(selecteditem)
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
                TODO("not implemented")
            }
        }

    companion object
}
