/*
 * Shows the user's holdings as an expandable list that is loaded through the presenter, re-sorted
 * on every live price tick, filtered by a search box and sorted from a bottom sheet whose choice
 * is saved as JSON through the presenter's data manager. setHoldingsData is the main entry point.
 * It stores the new HoldingExpandableDataProvider in sortController, and reloadHoldings installs
 * that provider on the presenter as both the full list (groupProvider) and the shown list
 * (dataProvider). showMarketData feeds each tick into the adapter and into any open holding detail
 * dialog, and it buffers ticks while the list is dragged. collapseGroup opens the detail dialog,
 * whose buy and sell blocks build order bundles for PlaceOrderFragment or, for guests, for
 * LoginActivity.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.holdings.HoldingDetailsModel
import com.solnonex.xts.data.models.holdings.HoldingResponse
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.data.local.db.entity.GroupEntity
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator

/**
 * Besides the fragment callbacks, it receives per-holding actions through GroupDataListener and
 * expand and collapse events from the expandable item manager, which it uses to keep at most one
 * group open.
 */
class HoldingsFragment : BaseFragment<HoldingsView, HoldingsPresenter>(), GroupDataListener,
    RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    /**
     * Set in createViewModel, which onViewCreated calls first, so every later member that reads it
     * depends on onViewCreated having run.
     */
    lateinit var holdingViewModel: HoldingsPresenter
    /**
     * Kept apart from the LinearLayoutManager that setupRecyclerView installs first; setupAdapter
     * later swaps this one in together with the wrapped adapter.
     */
    var layoutManager: RecyclerView.LayoutManager? = null

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    lateinit var holdingExpandableAdapter: HoldingAdapter
    private var recyclerView: RecyclerView? = null
    private var wrappedAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Full, unfiltered provider from the last setHoldingsData call. Every sort call reorders this
     * object, and reloadHoldings hands it to the presenter.
     */
    private var sortController: HoldingExpandableDataProvider? = null
    var expandableItemManager: RecyclerViewExpandableItemManager? = null
    /**
     * True from a drag until the list is idle again; while it is true, showMarketData only queues
     * ticks in listMarketData.
     */
    private var isScrolling = false
    /**
     * Detail dialog from the latest collapseGroup call, paired with selectedItem so that ticks for
     * that holding can refresh its contents.
     */
    private var holdingDialog: Dialog? = null
    private lateinit var tValidations: OrderValidator
    /**
     * Row whose detail dialog was opened last; showMarketData updates its data and marketData in
     * place before it refills the dialog.
     */
    private var selectedItem: GroupData? = null
    /**
     * This flag and isViewCreated must both be true before onResume or setUserVisibleHint trigger
     * a fetch, so neither callback fetches before the view and presenter exist.
     */
    private var isVisibleToUser = false
    private var isViewCreated = false
    /**
     * Maps a screen name to the view id of the chosen sort option. getSortIndex merges the stored
     * map into it, so a save writes back every screen's entry, not only "Holding".
     */
    private var sortPositions = HashMap<String, Int>()

    /**
     * Ticks that arrived while scrolling, in arrival order; HoldingScrollListener replays and then
     * replaces this list.
     */
    private var listMarketData = ArrayList<MarketData>()
    /**
     * Bundle key from which setupRecyclerView restores the expandable manager's saved state.
     */
    private val expandableStateKey = "RecyclerViewExpandableItemManager"
    /**
     * One-element holder for the last group the user expanded; -1 means none.
     */
    private val lastExpandedGroup = intArrayOf(-1)

    override fun getLayoutId() = com.ssbpl.xts.R.layout.fragment_holding
    override fun getBindingVariable() = 40

    /**
     * The injected factory builds the presenter, scoped to this fragment, and the presenter is
     * cached in holdingViewModel for all later calls.
     */
    override fun createViewModel(): HoldingsPresenter {
        holdingViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(HoldingsPresenter::class.java)
        return holdingViewModel
    }

    override fun onResume() {
        super.onResume()
        // Symbols are cleared on every resume, before the visibility check, so they are reset even
        // when no fetch follows.
        holdingViewModel.symbols.clear()
        if (isVisibleToUser && isViewCreated) {
            holdingViewModel.fetchHoldings(true)
        }
    }

    override fun showError(message: String) {
        Toast.makeText(context!!, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Scrolls so the group at this position and its child rows are visible, using the list item
     * height and a 16dp margin on both edges; at a density of 2.0 the margin is 32px.
     */
    fun expandGroup(position: Int) {
        val dpHeight =
            context!!.resources.getDimensionPixelSize(com.ssbpl.xts.R.dimen.list_item_height)
        val dpMargin = (context!!.resources.displayMetrics.density * 16).toInt()
        expandableItemManager?.scrollToGroup(position, dpHeight, dpMargin, dpMargin)
    }

    /**
     * Stores visibility for onResume and fetches at once when the view already exists, so
     * switching back to this tab reloads the holdings.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser && isViewCreated) {
            holdingViewModel.fetchHoldings(true)
        }
    }

    /**
     * Builds the sort bottom sheet, marks the saved option and wires six arrow icons plus the
     * percent row. Any failure while building it is only printed.
     */
    private fun showSortDialog() {

        try {

            val mBottomSheetDialog = BottomSheetDialogBuilder().build(
                context,
                false,
                com.ssbpl.xts.R.layout.bottom_dialog_sorting,
                true,
                false
            )

            // A null or -1 index falls to the script-ascending icon, which matches applySort's
            // default order.
            highlightSortOption(getSortIndex("Holding"), mBottomSheetDialog)

            // Each arrow listener passes its own icon first, as the selected one, and the other
            // five to be reset; across the six listeners every icon lands in one of the two roles.
            mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script)
                .setOnClickListener {
                    updateSortIcons(
                        mBottomSheetDialog,
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_pnl),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_pnl)
                    )
                }
            mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script)
                .setOnClickListener {
                    updateSortIcons(
                        mBottomSheetDialog,
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_pnl),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_pnl)
                    )
                }
            mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp)
                .setOnClickListener {
                    updateSortIcons(
                        mBottomSheetDialog,
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_pnl),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_pnl)
                    )
                }
            mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp)
                .setOnClickListener {
                    updateSortIcons(
                        mBottomSheetDialog,
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_pnl),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_pnl)
                    )
                }
            mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_pnl)
                .setOnClickListener {
                    updateSortIcons(
                        mBottomSheetDialog,
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_pnl),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_pnl),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp)
                    )
                }
            mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_pnl)
                .setOnClickListener {
                    updateSortIcons(
                        mBottomSheetDialog,
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_pnl),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_pnl),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp),
                        mBottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp)
                    )
                }
            mBottomSheetDialog.findViewById<ConstraintLayout>(R.id.percentSort)
                .setOnClickListener {
                    // Percent sort is persisted like the icon sorts, so the next tick or reload
                    // re-applies it.
                    saveSortOrder("Holding", R.id.percentSort)
                    applySort(R.id.percentSort)
                    mBottomSheetDialog.dismiss()
                }
            // The close label dismisses without changing the saved order.
            mBottomSheetDialog.findViewById<IconTextView>(R.id.lbl_close)
                .setOnClickListener { mBottomSheetDialog.dismiss() }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Colours the chosen icon with the selected-sort theme colour and the other five with the
     * normal one. It then saves the chosen icon's view id as the "Holding" order and reads it back
     * through getSortIndex to sort and dismiss.
     */
    private fun updateSortIcons(
        dialog: Dialog,
        selectedIcon: TextView,
        firstIcon: TextView,
        secondIcon: TextView,
        thirdIcon: TextView,
        fourthIcon: TextView,
        fifthIcon: TextView
    ) {
        selectedIcon.setTextColor(
            PriceFormatter.getThemeColor(context!!, com.ssbpl.xts.R.attr.textColorIconSelectedSort)
        )
        firstIcon.setTextColor(
            PriceFormatter.getThemeColor(context!!, com.ssbpl.xts.R.attr.textColorIconSort)
        )
        secondIcon.setTextColor(
            PriceFormatter.getThemeColor(context!!, com.ssbpl.xts.R.attr.textColorIconSort)
        )
        thirdIcon.setTextColor(
            PriceFormatter.getThemeColor(context!!, com.ssbpl.xts.R.attr.textColorIconSort)
        )
        fourthIcon.setTextColor(
            PriceFormatter.getThemeColor(context!!, com.ssbpl.xts.R.attr.textColorIconSort)
        )
        fifthIcon.setTextColor(
            PriceFormatter.getThemeColor(context!!, com.ssbpl.xts.R.attr.textColorIconSort)
        )
        // The view id itself is the stored value; applySort and highlightSortOption later match
        // against the same ids.
        saveSortOrder("Holding", selectedIcon.id)
        // Because the value is read back from the data manager, this sorts by what was just
        // stored. An id that applySortAndDismiss does not list leaves the order unchanged but
        // still dismisses the dialog.
        applySortAndDismiss(getSortIndex("Holding"), dialog)
        getSortIndex("Holding")
    }

    /**
     * Serialises the whole sortPositions map, not only this entry, and hands the JSON string to
     * the data manager.
     */
    private fun saveSortOrder(screenName: String, sortOrderLevel: Int) {
        sortPositions[screenName] = sortOrderLevel
        val sortedHoldingMapString = Gson().toJson(sortPositions)
        holdingViewModel.dataManager.setSortedHolding(sortedHoldingMapString)
    }

    /**
     * Returns the stored view id for this screen, or -1 when nothing is stored, the map is empty,
     * the key is missing or parsing throws. For example, a stored map of {"Holding": id} returns
     * id.
     */
    private fun getSortIndex(sortOrderName: String): Int? {

        try {
            val gson = Gson()
            // The TypeToken keeps the generic HashMap<String, Int> type for Gson, which a plain
            // class literal would lose.
            val list = gson.fromJson<HashMap<String, Int>>(
                holdingViewModel.dataManager.getSortedHolding(),
                object : TypeToken<HashMap<String, Int>>() {}.type
            )

            return if (list != null && list.isNotEmpty() && list.containsKey(sortOrderName)) {
                // Merging here keeps other screens' entries, so the next saveSortOrder does not
                // drop them.
                sortPositions.putAll(list)
                sortPositions[sortOrderName]!!
            } else {
                -1
            }
        } catch (e: Exception) {
            return -1
        }
    }

    /**
     * Also called from setHoldingsData with a null bundle, so each data load builds a new adapter
     * and a new expandable manager with no restored state.
     */
    fun setupRecyclerView(savedInstanceState: Bundle?) {
        recyclerView = view?.findViewById(R.id.recycler_view_Holding)
        holdingExpandableAdapter = HoldingAdapter(holdingViewModel, context!!)

        val manager = LinearLayoutManager(context)
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = holdingExpandableAdapter
        layoutManager = LinearLayoutManager(context)

        // A null saved state gives a manager with no restored expansion.
        expandableItemManager =
            RecyclerViewExpandableItemManager(savedInstanceState?.getParcelable(expandableStateKey))

        // The casts only pick the listener interface; this fragment implements both of them.
        expandableItemManager?.run {
            setOnGroupCollapseListener(this@HoldingsFragment as RecyclerViewExpandableItemManager.OnGroupCollapseListener)
            setOnGroupExpandListener(this@HoldingsFragment as RecyclerViewExpandableItemManager.OnGroupExpandListener)
        }
        // The scroll listener drives isScrolling and the replay of buffered ticks.
        recyclerView?.addOnScrollListener(HoldingScrollListener())
    }

    /**
     * Must run after sortController is set. The same provider becomes both the full list and the
     * shown list, and the search box later swaps only dataProvider.
     */
    private fun reloadHoldings() {
        holdingViewModel.groupProvider = sortController
        holdingViewModel.dataProvider = sortController
        // A new adapter is built for each load, so setupRecyclerView's first adapter is replaced.
        holdingExpandableAdapter = HoldingAdapter(holdingViewModel, context!!)

        // Re-applies the saved order before wrapping, or the default script-ascending order when
        // none is stored.
        applySort(getSortIndex("Holding"))
        // The expandable manager wraps the adapter so that groups can expand; setupAdapter
        // installs this wrapped adapter, not the plain one.
        wrappedAdapter = expandableItemManager?.run {
            createWrappedAdapter(holdingExpandableAdapter)
        }
        setupAdapter()
        // Loading is cleared only after the adapter is attached.
        holdingViewModel.setLoading(false)
    }

    /**
     * Carries the order bundle built for a trade into LoginActivity, started from the host
     * activity with request code 10.
     */
    private fun navigateToLogin(bundle: Bundle) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtras(bundle)
        val activity = context as Activity
        activity.startActivityForResult(intent, 10)
    }

    /**
     * Installs the wrapped adapter with the separate layoutManager and attaches the expandable
     * manager to the list last, after the wrapped adapter is set.
     */
    private fun setupAdapter() {
        val animator = RefactoredDefaultItemAnimator()
        // With change animations off, the frequent notifyDataSetChanged calls from price ticks
        // redraw rows without a cross-fade.
        animator.setSupportsChangeAnimations(false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = wrappedAdapter
        recyclerView?.itemAnimator = animator
        recyclerView?.setHasFixedSize(false)
        expandableItemManager?.attachRecyclerView(recyclerView!!)
    }

    /**
     * Marks the saved option in a fresh dialog. It only sets the highlight colour and never resets
     * the other icons, which start in their layout colours.
     */
    private fun highlightSortOption(integer: Int?, dialog: Dialog) {

        // A null index becomes -1 and falls to the else branch, like any id not listed, including
        // the percent row.
        val textView = when (integer ?: -1) {
            com.ssbpl.xts.R.id.icon_increase_by_script -> dialog.findViewById<IconTextView>(R.id.icon_increase_by_script)
            com.ssbpl.xts.R.id.icon_decrease_by_script -> dialog.findViewById<IconTextView>(R.id.icon_decrease_by_script)
            com.ssbpl.xts.R.id.icon_increase_by_ltp -> dialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp)
            com.ssbpl.xts.R.id.icon_decrease_by_ltp -> dialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp)
            com.ssbpl.xts.R.id.icon_increase_by_pnl -> dialog.findViewById<IconTextView>(R.id.icon_increase_by_pnl)
            com.ssbpl.xts.R.id.icon_decrease_by_pnl -> dialog.findViewById<IconTextView>(R.id.icon_decrease_by_pnl)
            else -> dialog.findViewById<IconTextView>(R.id.icon_increase_by_script)
        }
        textView?.setTextColor(
            PriceFormatter.getThemeColor(
                context!!,
                com.ssbpl.xts.R.attr.textColorIconSelectedSort
            )
        )
    }

    /**
     * Used by the icon listeners only; it has no percent or default case, so its result depends on
     * the id just saved.
     */
    private fun applySortAndDismiss(sortId: Int?, dialog: Dialog) {
        when (sortId) {
            com.ssbpl.xts.R.id.icon_increase_by_script -> sortController?.sortBySymbolAsc()
            com.ssbpl.xts.R.id.icon_decrease_by_script -> sortController?.sortBySymbolDesc()
            com.ssbpl.xts.R.id.icon_increase_by_ltp -> sortController?.sortByLastPriceAsc()
            com.ssbpl.xts.R.id.icon_decrease_by_ltp -> sortController?.sortByLastPriceDesc()
            com.ssbpl.xts.R.id.icon_increase_by_pnl -> sortController?.sortByPnlAsc()
            com.ssbpl.xts.R.id.icon_decrease_by_pnl -> sortController?.sortByPnlDesc()
        }
        // Notifies the plain adapter that the reordered provider changed.
        holdingExpandableAdapter.notifyDataSetChanged()
        dialog.dismiss()
    }

    /**
     * Used on reload and on every tick. A null or -1 index, or any unknown id, falls to script
     * ascending.
     */
    private fun applySort(sortId: Int?) {
        when (sortId) {
            com.ssbpl.xts.R.id.icon_increase_by_script -> sortController?.sortBySymbolAsc()
            com.ssbpl.xts.R.id.icon_decrease_by_script -> sortController?.sortBySymbolDesc()
            com.ssbpl.xts.R.id.icon_increase_by_ltp -> sortController?.sortByLastPriceAsc()
            com.ssbpl.xts.R.id.icon_decrease_by_ltp -> sortController?.sortByLastPriceDesc()
            com.ssbpl.xts.R.id.icon_increase_by_pnl -> sortController?.sortByPnlAsc()
            com.ssbpl.xts.R.id.icon_decrease_by_pnl -> sortController?.sortByPnlDesc()
            // The percent row sorts by PnL percentage ascending only; it has no descending
            // variant.
            com.ssbpl.xts.R.id.percentSort -> sortController?.sortByPnlPercentageAsc()
            // no saved sort order: default to script ascending
            else -> sortController!!.sortBySymbolAsc()
        }
        holdingExpandableAdapter.notifyDataSetChanged()
    }

    /**
     * Can be called from any thread; all work is posted to the UI thread and skipped once the
     * fragment is detached.
     */
    override fun showMarketData(marketData: MarketData) {
        activity?.runOnUiThread {
            if (isAdded) {
                // The isInitialized check guards against ticks that arrive before createViewModel
                // runs, and the group count check skips ticks before any holdings are shown.
                if (::holdingViewModel.isInitialized && holdingViewModel.dataProvider != null &&
                    holdingExpandableAdapter.getGroupCount() > 0
                ) {
                    if (!isScrolling) {
                        holdingExpandableAdapter.updateMarketData(marketData)
                        // Re-sorts after each tick, so orders by LTP or PnL follow live prices.
                        applySort(getSortIndex("Holding"))
                        if (holdingDialog != null) {
                            // Runs only while a detail dialog exists. The tick is matched against
                            // the selected holding's NSE or BSE symbol, built as instrument id,
                            // underscore, segment name.
                            val holdingMaster = selectedItem?.data as HoldingsList
                            val exchangeSegment = marketData.exchangeSegment
                            val symbol = marketData.exchangeInstrumentID.toString() + "_" +
                                    SessionConfig.getExchangeSegmentSafe(exchangeSegment.toString())
                            if (holdingMaster.symbol == symbol || holdingMaster.bseSymbol == symbol) {
                                // collateral valuation = price * quantity less the haircut percentage
                                if (holdingMaster.valuationType != "NONE" && holdingMaster.valuationType != "LT") {
                                    if (holdingMaster.valuationType == "CL") {
                                        holdingMaster.nseCollateralValuation =
                                            (holdingMaster.closePrice.toDouble() * holdingMaster.collateralQty.toInt() -
                                                    holdingMaster.closePrice.toDouble() * holdingMaster.collateralQty.toInt() *
                                                    holdingMaster.hairCut.toDouble() / 100).toString()
                                    }
                                } else if (holdingMaster.nseLTP.toDouble() > 0.0 && holdingMaster.symbol == symbol) {
                                    holdingMaster.nseCollateralValuation =
                                        (marketData.touchline.lastTradedPrice * holdingMaster.collateralQty.toInt() -
                                                marketData.touchline.lastTradedPrice * holdingMaster.collateralQty.toInt() *
                                                holdingMaster.hairCut.toDouble() / 100).toString()
                                } else if (holdingMaster.bseLTP.toDouble() > 0.0) {
                                    holdingMaster.bseCollateralValuation =
                                        (marketData.touchline.lastTradedPrice * holdingMaster.collateralQty.toInt() -
                                                marketData.touchline.lastTradedPrice * holdingMaster.collateralQty.toInt() *
                                                holdingMaster.hairCut.toDouble() / 100).toString()
                                }
                                // The tick is stored on the row before the dialog is refilled, so
                                // the dialog shows the new price.
                                selectedItem?.data = holdingMaster
                                selectedItem?.marketData = marketData
                                // Refills the existing dialog in place instead of opening a new
                                // one.
                                HoldingDetailsDialog().fillDialogWithHoldings(
                                    context!!,
                                    holdingDialog!!,
                                    selectedItem,
                                    holdingViewModel.holdingsList
                                )
                            }
                        }
                    } else {
                        // updates are buffered while the list scrolls
                        listMarketData.add(marketData)
                    }
                }
            }
        }
    }

    /**
     * Runs only while the holdings layout exists. It stops the refresh spinner and always shows
     * the empty state; the snackbar is skipped for the no-data message, compared without case.
     */
    override fun showMessage(message: String) {
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding) != null) {
            val layout =
                view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutHolding)
            layout?.isRefreshing = false
            showEmptyState()
            if (!message.equals(resources.getString(com.ssbpl.xts.R.string.no_data_available), true)) {
                SnackbarHelper.showSnackbar(
                    context!!,
                    requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding),
                    message
                )
            }
        }
    }

    /**
     * Stops the refresh spinner in every case, whatever the code.
     */
    override fun showMessageWithTitle(message: String, code: String) {

        val layout =
            view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutHolding)
        layout?.isRefreshing = false
        // These two codes clear the session and show the host activity's error dialog; every other
        // code falls to the message checks.
        when (code) {
            "e-session-0007", "e-rds-0002" -> {
                holdingViewModel.dataManager.run {
                    clearSession()
                }
                (activity as MainActivity).showErrorDialog(message)
            }
            else -> {
                val groupView =
                    view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding)
                groupView?.let {
                    // Here only the no-data message switches to the empty state. A message
                    // containing "Data Not Available" is shown nowhere, and any other message goes
                    // to a snackbar.
                    if (message.equals(context!!.getString(com.ssbpl.xts.R.string.no_data_available), true)) {
                        showEmptyState()
                    } else if (!message.contains("Data Not Available", ignoreCase = true)) {
                        SnackbarHelper.showSnackbar(
                            context!!,
                            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding),
                            message
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows a snackbar only when the message has text and the holdings layout exists.
     */
    override fun showItemAt(position: Int, message: String?) {
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding) != null &&
            !message.isNullOrBlank()
        ) {
            SnackbarHelper.showSnackbar(
                context!!,
                requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding),
                message
            )
        }
    }

    /**
     * A non-empty message wins over the resource id.
     */
    private fun showToast(messageId: Int, message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, resources.getString(messageId), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A pull is ignored while the presenter is already refreshing, so overlapping fetches are not
     * started.
     */
    private fun setupSwipeRefresh(view: View) {
        SwipeRefreshHelper.setupSwipeRefresh(
            context,
            view,
            com.ssbpl.xts.R.id.screenSwipeLayoutHolding,
            this.view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding),
            SwipeRefreshLayout.OnRefreshListener {
                if (!holdingViewModel.refreshing)
                    holdingViewModel.fetchHoldings(true)
            })
    }

    /**
     * Stops the spinner and switches to the empty state, but only while the holdings layout
     * exists.
     */
    override fun onRefresh() {
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding) != null) {
            val swipe = view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutHolding)
            swipe?.isRefreshing = false
            showEmptyState()
        }
    }

    /**
     * Hides the search bar and the list and shows the no-data layout; setHoldingsData reverses all
     * three.
     */
    private fun showEmptyState() {
        activity?.runOnUiThread {
            view?.findViewById<ConstraintLayout>(R.id.searchLayout)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.recycler_view_Holding)?.visibility =
                View.GONE
            view?.findViewById<ConstraintLayout>(R.id.noHoldingDataFound)
                ?.visibility = View.VISIBLE
        }
    }

    /**
     * An instrument id of 0 means the holding cannot be charted, so a not-tradable message is
     * shown instead. Otherwise ChartFragment replaces the container with the instrument id and
     * segment, on a back-stack entry named after the chart class.
     */
    override fun expandGroup(item: GroupData) {

        val holdingMaster = item.data as HoldingsList
        if (holdingMaster.exchangeInstrumentId != 0L) {
            (context as MainActivity).run {
                val fragment: Fragment = ChartFragment()
                val bundle = Bundle()
                bundle.putLong("exchangeInstrumentID", holdingMaster.exchangeInstrumentId)
                bundle.putInt("exchangeSegment", holdingMaster.exchangeSegment)
                fragment.arguments = bundle
                supportFragmentManager.beginTransaction()
                    .replace(com.ssbpl.xts.R.id.container, fragment).addToBackStack(
                        ChartFragment::class.java.name
                    )
                    .commit()
            }
        } else {

            // The two View.GONE arguments are passed to the dialog helper, and the close button
            // dismisses the dialog.
            DialogHelper.createMessageDialogView(
                requireContext(),
                context?.resources?.getString(com.ssbpl.xts.R.string.instruments_are_not_tradable)!!,
                "",
                "",
                View.GONE,
                View.GONE
            ).run {
                val dialog =
                    DialogHelper.showViewDialog(
                        requireContext(),
                        false,
                        this
                    )
                findViewById<IconTextView>(R.id.btnClose).setOnClickListener {
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Opens the holding detail dialog and keeps both the row and the dialog, so that
     * showMarketData can refresh it while it is open.
     */
    override fun collapseGroup(item: GroupData) {
        selectedItem = item
        val dialog = HoldingDetailsDialog()
        holdingDialog =
            dialog.createDialog(
                context!!,
                com.ssbpl.xts.R.layout.bottom_dialog_holding,
                item,
                holdingViewModel.holdingsList
            )

        // Buy dismisses first and then goes to removeGroup, which is the buy flow.
        holdingDialog?.findViewById<ConstraintLayout>(R.id.block_buy)
            ?.setOnClickListener {
                holdingDialog?.dismiss()
                removeGroup(item)
            }
        // Sell dismisses first and then goes to showGroup, which is the sell flow.
        holdingDialog?.findViewById<ConstraintLayout>(R.id.block_sell)
            ?.setOnClickListener {
                holdingDialog?.dismiss()
                showGroup(item)
            }
        holdingDialog?.findViewById<IconTextView>(R.id.lblClose)
            ?.setOnClickListener {
                holdingDialog?.dismiss()
            }
    }


    // buy
    override fun removeGroup(item: GroupData) {

        // Buy flow. A holding whose exchange name maps to no segment id gets a not-tradable dialog
        // and no order.
        val holdingMaster = item.data as HoldingsList
        val exch =
            SessionConfig.getAllExchangeSegmentIdInt(holdingMaster.exchange)
        if (exch == null) {
            val dialogView = DialogHelper.createMessageDialogView(
                context!!,
                context?.resources?.getString(com.ssbpl.xts.R.string.instruments_are_not_tradable)!!,
                "",
                "",
                View.GONE,
                View.GONE
            )
            val dialog =
                DialogHelper.showViewDialog(
                    context!!,
                    false,
                    dialogView
                )
            dialogView.findViewById<IconTextView>(R.id.btnClose)
                .setOnClickListener {
                    dialog.dismiss()
                }
            return
        }
        // Buy orders carry -1 for Auth_Qty and usedQuantity, while the sell flow sends the real
        // values.
        val bundle = Bundle()
        bundle.run {
            putLong("exchangeInstrumentID", holdingMaster.exchangeInstrumentId)
            putInt("exchangeSegment", holdingMaster.exchangeSegment)
            putInt("Holdings", 18)
            putString(
                "ProductType",
                holdingMaster.productCode
            )
            putString("OrderType", "BUY")
            putInt("Auth_Qty", -1)
            putBoolean("navigation", true)
            putInt("usedQuantity", -1)
            putString(
                "navigationScreenName",
                PlaceOrderFragment::class.java.name
            )
            // The entry price is the row's last traded price, so the row must already hold market
            // data.
            putString(
                "entryPrice",
                item.marketData!!.touchline.lastTradedPrice.toString()
            )
        }
        // Guests are sent to LoginActivity with the same bundle; others get PlaceOrderFragment
        // with no back-stack name.
        if (holdingViewModel.isNotGuest()) {
            (context as MainActivity).run {
                val fragment: Fragment = PlaceOrderFragment()
                fragment.arguments = bundle
                supportFragmentManager.beginTransaction()
                    .replace(
                        com.ssbpl.xts.R.id.container,
                        fragment
                    ).addToBackStack(null)
                    .commit()
            }
        } else {
            navigateToLogin(bundle)
        }
    }

    // sell
    override fun showGroup(item: GroupData) {

        // Sell flow. Every step is inside one try, so a failure only prints its stack trace and no
        // order screen opens.
        try {
            val holdingMaster = item.data as HoldingsList
            val exch =
                SessionConfig.getExchangeSegmentSafe(holdingMaster.exchangeSegment.toString())

            // The exchange segment must resolve, and the segment's product types must include
            // "CNC"; each failure shows its own dialog and stops.
            if (exch == null) {
                val dialogView = DialogHelper.createMessageDialogView(
                    context!!,
                    context?.resources?.getString(com.ssbpl.xts.R.string.instruments_are_not_tradable)!!,
                    "",
                    "",
                    View.GONE,
                    View.GONE
                )
                val dialog =
                    DialogHelper.showViewDialog(context!!, false, dialogView)
                dialogView.findViewById<IconTextView>(R.id.btnClose)
                    .setOnClickListener { dialog.dismiss() }
                return
            }
            if (!PriceFormatter.getProductTypes(holdingMaster.exchangeSegment).contains("CNC")) {
                val dialogView = DialogHelper.createMessageDialogView(
                    context!!,
                    context?.resources?.getString(com.ssbpl.xts.R.string.CNC_holding_not_assigned)!!,
                    "",
                    "",
                    View.GONE,
                    View.GONE
                )
                val dialog =
                    DialogHelper.showViewDialog(context!!, false, dialogView)
                dialogView.findViewById<IconTextView>(R.id.btnClose)
                    .setOnClickListener { dialog.dismiss() }
                return
            }
            val bundle = Bundle()
            // For example, quantities of 100 and 50 give a total of 150. With 30 used, 120 is
            // available; an authorized quantity of 80 leaves 50 remaining authorized, so 150 - 30
            // - 50 = 70 is unauthorized.
            val quantities =
                PriceFormatter.getHoldingQuantities(holdingMaster, holdingViewModel.holdingsList)
            val totalQuantity = quantities.first + quantities.second
            val availableQuantity = totalQuantity - holdingMaster.usedQty.toInt()
            val remainingAuthorizedQuantity =
                holdingMaster.authorizeQuantity - holdingMaster.usedQty.toInt()
            val unauthorizedQuantity =
                totalQuantity - holdingMaster.usedQty.toInt() - remainingAuthorizedQuantity
            // Nothing left to sell: the alert formats the description, the used quantity and the
            // available quantity into the square-off message, and no order opens.
            if (availableQuantity <= 0) {
                val message = context!!.resources
                    .getString(com.ssbpl.xts.R.string.can_not_place_square_off_order)
                DialogHelper.showSimpleAlertDialog(requireContext(), null,
                    message.format(
                        holdingMaster.description,
                        holdingMaster.usedQty,
                        availableQuantity
                    ), getString(com.ssbpl.xts.R.string.btnOk)
                )
                return
            }
            // Only for logged-in users with eDIS enabled. The authorization screen gets the whole
            // holdings list, the trading symbol and the exit flag instead of the order screen.
            if (holdingViewModel.isNotGuest() && SessionConfig.isEdisEnabled() &&
                shouldShowSellAuthorization(holdingMaster, unauthorizedQuantity)
            ) {
                val fragment: Fragment = SellAuthorizationFragment()
                val authorizationBundle = Bundle()
                authorizationBundle.putParcelableArrayList("detailsModel", holdingViewModel.holdingsList)
                authorizationBundle.putString("SYMBOL", holdingMaster.tradingSymbol)
                authorizationBundle.putBoolean("isExit", true)
                fragment.arguments = authorizationBundle
                val transaction = (context as MainActivity).supportFragmentManager.beginTransaction()
                transaction.replace(com.ssbpl.xts.R.id.container, fragment)
                transaction.addToBackStack(javaClass.name)
                transaction.commit()
                return
            }
            bundle.run {
                putLong("exchangeInstrumentID", holdingMaster.exchangeInstrumentId)
                putInt("exchangeSegment", holdingMaster.exchangeSegment)
                putInt("Holdings", 18)
                putString(
                    "ProductType",
                    holdingMaster.productCode
                )
                putString("OrderType", "SELL")
                putBoolean("navigation", true)
                // The sell order carries the authorized, available and used quantities that the
                // checks above worked from.
                putInt("Auth_Qty", holdingMaster.authorizeQuantity)
                putString("quantity", availableQuantity.toString())
                putInt("usedQuantity", holdingMaster.usedQty.toInt())
                putString(
                    "navigationScreenName",
                    PlaceOrderFragment::class.java.name
                )
                putString(
                    "entryPrice",
                    item.marketData!!.touchline.lastTradedPrice.toString()
                )
            }
            if (holdingViewModel.isNotGuest()) {
                (context as MainActivity).run {
                    val fragment: Fragment = PlaceOrderFragment()
                    fragment.arguments = bundle
                    supportFragmentManager.beginTransaction()
                        .replace(
                            com.ssbpl.xts.R.id.container,
                            fragment
                        ).addToBackStack(null)
                        .commit()
                }
            } else {
                navigateToLogin(bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True only when no quantity is authorized, the used quantity is not below the authorized one
     * and some quantity is unauthorized. For example, 0 authorized, 0 used and a total of 150 give
     * 150 unauthorized, so it returns true.
     */
    private fun shouldShowSellAuthorization(holdingMaster: HoldingsList, unauthorizedQuantity: Int): Boolean {
        if (holdingMaster.authorizeQuantity > 0) {
            return false
        }
        if (holdingMaster.usedQty.toInt() < holdingMaster.authorizeQuantity) {
            return false
        }
        return unauthorizedQuantity != 0
    }

    @SuppressLint("SetTextI18n")
    override fun removeItem(position: Int) {
        // set holding card top total value
        activity?.runOnUiThread {
            // The integer argument is written as-is into the total value label.
            view?.findViewById<TextView>(R.id.txtTotalHoldingValue)?.run {
                text = position.toString()
            }
            // Shows the sell authorization button only for logged-in users with eDIS enabled;
            // nothing here hides it again.
            if (holdingViewModel.isNotGuest() && SessionConfig.isEdisEnabled()) {
                requireView().findViewById<Button>(R.id.buttonSellAuthorization)
                    .visibility = View.VISIBLE
            }
        }
    }

    override fun showErrorMessage(messageId: Int) {
        Toast.makeText(context!!, resources.getString(messageId), Toast.LENGTH_SHORT).show()
    }

    /**
     * Main data entry point. On the UI thread it stops the refresh spinner, shows the list again,
     * rebuilds the recycler, installs the new provider and then starts live prices and socket
     * reconnect handling. Exceptions clear the loading state.
     */
    override fun setHoldingsData(data: HoldingExpandableDataProvider) {
        try {
            if (isAdded) {
                activity?.runOnUiThread {
                    view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutHolding)
                        ?.isRefreshing = false
                    if (view?.findViewById<RecyclerView>(R.id.recycler_view_Holding) != null) {
                        view?.findViewById<RecyclerView>(R.id.recycler_view_Holding)
                            ?.visibility = View.VISIBLE
                        view?.findViewById<ConstraintLayout>(R.id.noHoldingDataFound)
                            ?.visibility = View.GONE
                    }
                    // The recycler is rebuilt before sortController changes, and reloadHoldings
                    // needs the new sortController.
                    setupRecyclerView(null)
                    sortController = data
                    view?.findViewById<ConstraintLayout>(R.id.searchLayout)?.visibility =
                        View.VISIBLE
                    reloadHoldings()
                    // Prices are requested only after the provider is installed, so the first
                    // ticks find rows to update.
                    holdingViewModel.fetchMarketData()
                    holdingViewModel.observeSocketReconnect()
                }
            }
        } catch (e: Exception) {
            holdingViewModel.setLoading(false)
            e.printStackTrace()
        }
    }

    /**
     * Acts only while the presenter has a selected row. A list with no editable group, or an empty
     * list, shows the no-watchlist toast instead of the dialog.
     */
    override fun showWatchlistGroups(groupEntity: List<GroupEntity>) {
        try {
            if (holdingViewModel.selectedGroup != null) {
                if (groupEntity.isNotEmpty()) {
                    if (groupEntity.filter { group -> group.isEditable }.count() == 0) {
                        Toast.makeText(
                            context,
                            getString(com.ssbpl.xts.R.string.noWatchlistFound),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // The dialog receives the selected holding's segment and instrument id, plus
                    // the presenter for its actions.
                    val holdingMaster = holdingViewModel.selectedGroup?.data as HoldingsList
                    val dialog = AddToWatchlistDialog().createDialog(
                        context!!,
                        com.ssbpl.xts.R.layout.bottom_dialog_add_scrip_watchlist,
                        groupEntity,
                        holdingMaster.exchangeSegment,
                        holdingMaster.exchangeInstrumentId,
                        holdingViewModel
                    )
                    dialog.findViewById<IconTextView>(R.id.btmDialogClose)
                        .setOnClickListener { dialog.dismiss() }
                    dialog.setOnCancelListener { dialog.dismiss() }
                    return
                }
                Toast.makeText(
                    context,
                    getString(com.ssbpl.xts.R.string.noWatchlistFound),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The undo action removes the scrip that was just added from the same group.
     */
    override fun onScripAdded(scrip: ScripInfo, groupName: String) {
        SnackbarHelper.showActionSnackbar(
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutHolding),
            resources.getString(com.ssbpl.xts.R.string.symbol_added_successfully),
            context!!,
            getString(com.ssbpl.xts.R.string.undo),
            0,
            object : SnackbarHelper.ActionCallback {
                override fun onAction(action: String, vararg data: Any) {
                    holdingViewModel.deleteScripFromGroup(groupName, scrip)
                }
            })
    }

    /**
     * Only user actions count. A new expansion collapses the previous group, so at most one stays
     * open, and the new group is scrolled into view.
     */
    override fun onGroupExpand(groupPosition: Int, fromUser: Boolean, payload: Any?) {
        if (fromUser) {
            if (lastExpandedGroup[0] >= 0 && lastExpandedGroup[0] != groupPosition) {
                expandableItemManager?.collapseGroup(lastExpandedGroup[0])
            }
            lastExpandedGroup[0] = groupPosition
            expandGroup(groupPosition)
        }
    }

    override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {
    }

    /**
     * The order matters: the presenter is created and attached first, because everything below
     * uses holdingViewModel. isViewCreated is set only after the recycler and swipe refresh exist,
     * so visibility-driven fetches find them ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createViewModel().attachView(this)

        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        // close market watch spinner
        activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility =
            View.GONE
        activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility =
            View.VISIBLE
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus)
            .visibility = View.GONE
        (activity as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification)
            .visibility = View.VISIBLE
        tValidations = OrderValidator(context!!)
        (activity as MainActivity).findViewById<IconTextView>(R.id.icon_watchlist_setting)
            .visibility = View.GONE
        setupRecyclerView(savedInstanceState)
        setupSwipeRefresh(view)
        isViewCreated = true
        holdingViewModel.fetchMarketData()

        // The search box filters on each change and leaves the full provider untouched.
        requireView().findViewById<EditText>(R.id.autoCompleteSearchInstrument).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val searchText =
                    requireView().findViewById<EditText>(R.id.autoCompleteSearchInstrument) as EditText
                val searchTextString = searchText.text.toString()

                if (searchTextString.isNotEmpty()) {
                    requireView().findViewById<IconTextView>(R.id.icon_close_search).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<IconTextView>(R.id.icon_close_search).visibility =
                        View.GONE
                }

                // Filtering needs at least two characters with no space in either of the first
                // two; shorter text, or text with a leading space, restores the full list.
                if (searchTextString.length >= 2 && (searchTextString[0].toString() != " " && searchTextString[1].toString() != " ")) {
                    val updatedList = ArrayList<HoldingsList>()
                    val marketListTemp = ArrayList<MarketData>()
                    val instrumentListTemp = ArrayList<Instrument>()

                    // Scans the full provider and matches the text against the trading symbol or
                    // the exchange, ignoring case. For example, "ab" matches the symbol "XABC".
                    for (i in 0 until holdingViewModel.groupProvider!!.groupCount) {
                        val item = holdingViewModel.groupProvider!!.getGroupItem(i).data as HoldingsList
                        if ((item.tradingSymbol.toUpperCase()
                                .contains(searchTextString.toUpperCase())) || (item.exchange.toUpperCase().contains(
                                searchTextString.toUpperCase()
                            ))) {

                            updatedList.add(item)

                            // Each match also needs its market data, which is copied into the
                            // filtered response so the filtered rows keep their prices.
                            marketListTemp.add(holdingViewModel.groupProvider!!.getGroupItem(i).marketData!!)

                            instrumentListTemp.add(
                                Instrument(
                                    holdingViewModel.groupProvider!!.getGroupItem(i).marketData?.exchangeSegment!!,
                                    (holdingViewModel.groupProvider!!.getGroupItem(i).marketData?.exchangeInstrumentID?.toString()
                                        ?: "null")
                                )
                            )
                        }
                    }

                    // The matches are wrapped in the same response and model types a normal load
                    // uses, so a new HoldingExpandableDataProvider can be built from them.
                    val quotesResponse = MarketDataQuotesResponse(1502
                        ,instrumentListTemp,marketListTemp)
                    val holdingResponse = HoldingResponse(updatedList)

                    val detailsModel = HoldingDetailsModel(quotesResponse,holdingResponse)

                    val filteredProvider = HoldingExpandableDataProvider(detailsModel)

                    // Only the shown provider is swapped; groupProvider and sortController still
                    // hold the full list.
                    holdingViewModel.dataProvider = filteredProvider
                    holdingExpandableAdapter.notifyDataSetChanged()
                } else {
                    holdingViewModel.dataProvider = holdingViewModel.groupProvider
                    holdingExpandableAdapter.notifyDataSetChanged()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Text that is exactly one space restores the full list at once.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val searchText =
                    requireView().findViewById<EditText>(R.id.autoCompleteSearchInstrument) as EditText
                if (searchText.text.toString() == " ") {
                    holdingViewModel.dataProvider = holdingViewModel.groupProvider
                    holdingExpandableAdapter.notifyDataSetChanged()
                }
            }
        })

        // Clearing the text also runs afterTextChanged with empty text, which restores the list;
        // the restore here repeats that directly.
        requireView().findViewById<IconTextView>(R.id.icon_close_search)
            .setOnClickListener(View.OnClickListener {
                val searchText =
                    requireView().findViewById<EditText>(R.id.autoCompleteSearchInstrument) as EditText
                searchText.text.clear()

                holdingViewModel.dataProvider = holdingViewModel.groupProvider
                holdingExpandableAdapter.notifyDataSetChanged()

                requireView().findViewById<IconTextView>(R.id.icon_close_search).visibility =
                    View.GONE
            })

        // A null groupProvider means no holdings have been loaded yet, so a no-data toast replaces
        // the sort sheet.
        requireView().findViewById<ImageView>(R.id.iconSortBy).setOnClickListener {

            if (holdingViewModel.groupProvider == null) {
                showToast(com.ssbpl.xts.R.string.noDataAvailable, null)
            } else {
                showSortDialog()
            }
        }

        // setting on click listener for sell authorization
        requireView().findViewById<Button>(R.id.buttonSellAuthorization).setOnClickListener {

            // Opens the authorization screen for the whole holdings list, with no symbol and no
            // exit flag, unlike the sell flow.
            val fragment: Fragment = SellAuthorizationFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("detailsModel", holdingViewModel.holdingsList)
            fragment.arguments = bundle
            val supportFragmentManager = (context as MainActivity).supportFragmentManager
            supportFragmentManager.beginTransaction().replace(com.ssbpl.xts.R.id.container, fragment).addToBackStack(
                SellAuthorizationFragment::class.java.name
            ).commit()
        }
    }

    companion object

    /**
     * Only the idle and dragging states are handled. A fling's settling state keeps isScrolling as
     * set by the drag, so ticks stay buffered until the list stops.
     */
    internal inner class HoldingScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            try {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false
                    // replay the updates received while scrolling
                    if (listMarketData.isNotEmpty()) {
                        // Replays the buffered ticks in arrival order. Each tick goes through the
                        // full update and re-sort, since isScrolling is already false.
                        for (index in listMarketData.indices) {
                            showMarketData(listMarketData[index])
                        }
                        // The list is replaced only after the loop, because the replay reads it by
                        // index.
                        listMarketData = ArrayList()
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
