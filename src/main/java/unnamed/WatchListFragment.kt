/*
 * Shows one watchlist group's instruments as an expandable list, a three-column grid or a
 * three-column heat map, picking the mode from a view-type string saved through dataManager.
 * onViewCreated attaches the fragment to watchListViewModel, starts data loading and restores the
 * saved mode, and updateWatchListTabViewModel later rebuilds currentGroup and the adapter for that
 * mode from the tab presenter's group and details. Live quotes reach onMarketDataUpdate and go to
 * the adapter of the active mode, or are queued while the list is dragged and replayed when
 * scrolling stops. A sort choice per group name is kept in sortPositions and saved as JSON. Buy,
 * sell, ladder, chart and detail actions check the instrument type, whether the user is a guest
 * and whether the segment is assigned before they replace the main container or open login.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ssbpl.xts.R
import com.solnonex.xts.data.local.db.entity.GroupEntity
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.GroupSymbolResponse
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.search.InstrumentByIdResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.tradingView.TradingViewActivity
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import javax.inject.Inject

/**
 * Besides the base fragment, it receives view callbacks from the presenter through GroupView2 and
 * expand and collapse events from the expandable item manager that setupViews registers.
 */
class WatchListFragment : BaseFragment<FragmentWatchlistBinding, GroupPresenter3>(),
    GroupView2, RecyclerViewExpandableItemManager.OnGroupExpandListener,
    RecyclerViewExpandableItemManager.OnGroupCollapseListener {
    /**
     * Injected presenter that createViewModel returns, so injection must finish before the base
     * class asks for it. It holds currentGroup, dataManager, groupInfo and the loading and guest
     * flags that most methods below read.
     */
    @Inject
    lateinit var watchListViewModel: GroupPresenter3
    /**
     * Supplies the group and details that every adapter is built from. updateWatchListTabViewModel
     * replaces it, so adapters built afterwards use the new instance.
     */
    @Inject
    lateinit var watchListTabViewModel: GroupPresenter
    /**
     * Set from getBinding in onViewCreated before restoreViewMode runs, because setupViews reaches
     * the recycler view through recyclerViewLayout on this binding.
     */
    private lateinit var fragmentWatchlistBinding: FragmentWatchlistBinding
    /**
     * Only the adapter for the mode that was set up is created. In another mode, reading it throws
     * UninitializedPropertyAccessException, which is why callers branch on the saved view type
     * first.
     */
    lateinit var watchListExpandableAdapter: GroupedWatchListAdapter
    /**
     * Rebuilt on each setupGridView call and read by the quote, sort and removal paths when the
     * view type is "Grid".
     */
    lateinit var watchListGridAdapter: WatchListAdapter
    /**
     * Rebuilt on each setupHeatMapView call and given quotes through onMarketDataChanged rather
     * than updateMarketData.
     */
    lateinit var watchlistHeatMapAdapter: WatchListAdapter2
    /**
     * Set true when a drag starts and false when scrolling goes idle. While it is true,
     * onMarketDataUpdate queues quotes instead of binding them.
     */
    private var isScrolling = false
    /**
     * Quotes held back during a drag, in arrival order. The scroll listener replays them and then
     * swaps in a new empty list.
     */
    private var listMarketData = ArrayList<MarketData>()
    /**
     * Used on pull-to-refresh as the presenter's groupName and as the key of the socket
     * subscription entry that is dropped.
     */
    var selectedWatchListName = ""
    /**
     * Maps a group name to the view id of its chosen sort icon. getSortPosition merges the stored
     * JSON into it, and saveSortPosition writes the whole map back, so entries for other groups
     * are saved only if they were merged first.
     */
    private var sortPositions: HashMap<String, Int> = HashMap()
    /**
     * Set by setupViews to the recycler_view inside recyclerViewLayout. It stays null until list
     * mode has been set up once.
     */
    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Swipe manager that wraps the expandable adapter a second time in setupExpandableList and is
     * attached to the list after the adapter has been set.
     */
    private var wrapManager: RecyclerViewSwipeManager? = null
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    /**
     * Touch guard that setupViews configures to intercept vertical scrolling while item animations
     * run.
     */
    private var swipeableManager: RecyclerViewTouchActionGuardManager? = null
    /**
     * Adapter chain made of the swipe wrapper around the expandable wrapper around
     * watchListExpandableAdapter. This chain, not the bare adapter, is what setupListView
     * installs.
     */
    private var wrappedAdapter: RecyclerView.Adapter<*>? = null
    /**
     * The bundle given to onViewCreated, kept so that later setupViews calls can restore the
     * expandable manager's state from it.
     */
    private var savedState: Bundle? = null

    /**
     * Bundle key that setupViews reads to restore the expandable manager's saved state.
     */
    private val expandableStateKey = "RecyclerViewExpandableItemManager"
    /**
     * One-element holder for the group currently expanded. RecyclerView.NO_POSITION (-1) means no
     * group has been expanded yet.
     */
    private val expandedGroupPosition = intArrayOf(RecyclerView.NO_POSITION)
    /**
     * Fragment tag that unpinChildItem looks up in the fragment manager.
     */
    private val expandListTag = "expand list view"


    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_watchlist
    }

    override fun getBindingVariable(): Int {
        return 120
    }

    /**
     * Hands the injected presenter to the base class instead of building a new one, so both refer
     * to the same object.
     */
    override fun createViewModel(): GroupPresenter3 {
        return watchListViewModel
    }

    /**
     * The order matters. Disposables are initialised before attachView and the fetch calls use
     * them, and the binding and saved state are stored before restoreViewMode, whose list branch
     * needs both. If any step throws, the stack trace is printed and the remaining steps are
     * skipped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            watchListViewModel.initDisposables()
            fragmentWatchlistBinding = getBinding()
            savedState = savedInstanceState
            watchListViewModel.attachView(this)
            watchListViewModel.fetchMarketData()
            restoreViewMode()
            observeRefreshing()
            setupSwipeRefresh(view)
            watchListViewModel.reconnectSocket()
            watchListViewModel.loadHoldings()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }


    /**
     * Needs expandableItemManager to be set by setupViews first, or the first !! throws. It builds
     * a fresh adapter, applies the stored sort unless the drag-and-drop order is active, wraps the
     * adapter for expanding and then for swiping, and finally installs and attaches it all in
     * setupListView.
     */
    private fun setupExpandableList() {
        watchListExpandableAdapter = GroupedWatchListAdapter(
            expandableItemManager!!,
            false,
            watchListViewModel,
            context!!,
                watchListTabViewModel.group,
            watchListTabViewModel.details
        )


        // Row actions pass their view to toggleGroupExpand, which clears the pin on the group or
        // child under that view. The selected flag is not used.
        watchListExpandableAdapter.setEventListener(object : GroupedWatchListAdapter.OnItemActionListener{
            override fun onItemAction(v: View, selected: Boolean) {
                toggleGroupExpand(v!!)
            }

        })


        // Drops view holders cached for the previous adapter, so each row is bound again by the
        // new one.
        recyclerView?.recycledViewPool?.clear()
        watchListExpandableAdapter.notifyDataSetChanged()

        //set group by sort position
        if (!watchListViewModel.dataManager.isSortedDragNDrop()) {
            // getSortPosition returns -1 when this group has no stored choice, and
            // applySortSelection maps -1 to name ascending. A group with nothing saved is
            // therefore still sorted by name.
            val resId = getSortPosition(watchListTabViewModel.group!!.groupName)
            applySortSelection(resId)
        }


        // The expandable wrapper goes inside and the swipe wrapper outside, and both must exist
        // before the managers are attached in setupListView.
        wrappedAdapter = expandableItemManager?.createWrappedAdapter(watchListExpandableAdapter)       // wrap for expanding
        wrappedAdapter = wrapManager?.createWrappedAdapter(wrappedAdapter!!)


        setupListView()
    }
    /**
     * Change animations are off, so rows refreshed through notifyItemChanged are rebound in place
     * without a cross-fade.
     */
    private fun setupListView() {
        val animator = RefactoredDefaultItemAnimator()
        animator.setSupportsChangeAnimations(false)
        val linearLayoutManager = LinearLayoutManager(context)
        layoutManager = linearLayoutManager

        recyclerView?.apply {
            layoutManager = linearLayoutManager
            adapter = wrappedAdapter
            itemAnimator = animator
            setHasFixedSize(false)
        }

        // The adapter is already set above, so each manager is attached to a list that holds the
        // wrapped adapter. The !! calls need recyclerView, which setupViews assigns.
        swipeableManager?.attachRecyclerView(recyclerView!!)
        expandableItemManager?.attachRecyclerView(recyclerView!!)
        wrapManager?.attachRecyclerView(recyclerView!!)

    }
    /**
     * Creates a new grid adapter on every call, so earlier grid state is replaced. The grid has
     * three columns per row.
     */
    private fun setupGridView() {
        watchListGridAdapter = WatchListAdapter(context!!, watchListViewModel, watchListTabViewModel.group, watchListTabViewModel.details)
        val layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerGridView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerGridView).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.recyclerGridView).adapter = watchListGridAdapter
    }
    /**
     * The heat map always opens sorted by change percent ascending, whatever sort is stored for
     * the group. This sort runs before the adapter is built, so the first bind already sees that
     * order.
     */
    private fun setupHeatMapView() {
        // the heat map starts ordered by change percent
        watchListViewModel.currentGroup?.sortByChangePercentAscending()
        watchlistHeatMapAdapter = WatchListAdapter2(context!!, watchListViewModel, watchListTabViewModel.group, watchListTabViewModel.details)

        val layoutManager =
            GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerHeatMapView)
            .setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.recyclerHeatMapView).itemAnimator =
            DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.recyclerHeatMapView).adapter =
            watchlistHeatMapAdapter
    }
    /**
     * A message dialog with both optional buttons hidden. It closes only through its close icon,
     * since the false flag is passed to showViewDialog.
     */
    private fun showSpotNotTradableDialog() {
        val dialogView: View = DialogHelper.createMessageDialogView(
            context!!,
            context!!.resources.getString(R.string.spot_instruments_are_not_tradable),
            "", "",
            View.GONE, View.GONE
        )
        val dialog: AlertDialog =
            DialogHelper.showViewDialog(context!!, false, dialogView)
        dialogView.findViewById<IconTextView>(R.id.btnClose)
            .setOnClickListener { dialog.dismiss() }
    }
    /**
     * Same dialog shape as the spot message, with the spread text instead.
     */
    private fun showSpreadNotTradableDialog() {
        val dialogView: View = DialogHelper.createMessageDialogView(
            context!!,
            context!!.resources.getString(R.string.spread_instruments_are_not_tradable),
            "", "",
            View.GONE, View.GONE
        )
        val dialog: AlertDialog =
            DialogHelper.showViewDialog(context!!, false, dialogView)
        dialogView.findViewById<IconTextView>(R.id.btnClose)
            .setOnClickListener { dialog.dismiss() }
    }
    /**
     * Observes on viewLifecycleOwner, so the observer goes away with the view. Pull-to-refresh is
     * disabled while loading is true and enabled again when it turns false.
     */
    private fun observeRefreshing() {
        watchListViewModel.loadingState.observe(
            viewLifecycleOwner,
            Observer<Boolean> { isLoading ->
                val refreshLayout = view
                    ?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                refreshLayout?.isEnabled = !isLoading
            })
    }

    /**
     * Casts the parent without a check, so this fragment must sit inside a WatchListTabFragment or
     * a ClassCastException is thrown.
     */
    override fun openSortDialogFromTab() {
        val watchListTabFragment = parentFragment as WatchListTabFragment
        watchListTabFragment.openEditWatchlist()
    }
    /**
     * Reloads the groups with true each time the fragment resumes, including the first resume
     * after onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        watchListTabViewModel.loadGroups(true)
    }

    private fun setupSwipeRefresh(view: View) {

        SwipeRefreshHelper.setupSwipeRefresh(
            context,
            view,
            R.id.swipeRefreshLayout,
            this.view?.findViewById<View>(R.id.recyclerViewLayout),
            object : SwipeRefreshLayout.OnRefreshListener {
                // Blocks the activity view only if the presenter is not already showing progress.
                // Holdings always reload. Scrips reload only when groupInfo has been set through
                // setGroupInfo: signed-in users reload through loadGroupScrips, and guests get the
                // guest symbols added again.
                override fun onRefresh() {

                    if (!watchListViewModel.isProgressVisible) {
                        activity?.blockView()
                    }
                    watchListTabViewModel.groupName = selectedWatchListName
                    watchListViewModel.loadHoldings()
                    if (watchListViewModel.groupInfo != null) {
                        if (watchListTabViewModel.isNotGuest()) {
                            watchListTabViewModel.loadGroupScrips(watchListViewModel.groupInfo!!)
                        } else {
                            watchListTabViewModel.addGuestGroupSymbol(watchListViewModel.groupInfo!!)
                        }
                        //remove group subscriptions
                        if (ApiConfig.SocketUrlEndpoint.subscriptions.containsKey(selectedWatchListName)) {
                            ApiConfig.SocketUrlEndpoint.subscriptions.remove(
                                selectedWatchListName
                            )
                        }
                    }
                }
            })
    }

    /**
     * Maps the tapped row to a packed group and child position. A child of NO_POSITION means a
     * group row was tapped, so for a group 2 header it calls unpinGroupItem(2), and for its third
     * child it calls unpinChildItem(2, 2).
     */
    private fun toggleGroupExpand(view: View) {
        val childRVPosition: Int? = recyclerView?.getChildAdapterPosition(view)
        if (childRVPosition != RecyclerView.NO_POSITION) {
            val expandablePackedPosition: Long? =
                expandableItemManager?.getExpandablePosition(childRVPosition!!)
            val groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(
                expandablePackedPosition!!
            )
            val childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(
                expandablePackedPosition
            )
            if (childPosition == RecyclerView.NO_POSITION) {
                unpinGroupItem(groupPosition)
            } else {
                unpinChildItem(groupPosition, childPosition)
            }
        }
    }
    /**
     * Buy flow. Index, SPOT and Spread instruments are refused with an alert. For the rest it
     * builds the order bundle and cancels pending requests. A signed-in user whose segment is
     * assigned gets PlaceOrderFragment on the back stack, otherwise a segment dialog is shown, and
     * guests go to login with the same bundle. Any exception, such as a null segment hitting !!,
     * is printed and nothing opens.
     */
    override fun onBuyClick(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val element = item.data as InstrumentByIdResponse
        // The numeric instrument type becomes a string, and SessionConfig maps it to a type name
        // that is compared case-sensitively with "SPOT" and "Spread" below.
        val symbolInstrument: String = java.lang.String.valueOf(element.instrumentType)
        val type: String = SessionConfig.getInstrumentType(symbolInstrument).toString()
        if (element.isIndex) {

            ThemeUtils.showAlert(
                context!!.resources
                    .getString(R.string.index_instruments_are_not_tradable), context!!
            )
        } else if (type == "SPOT") {
            ThemeUtils.showAlert(
                context!!.resources
                    .getString(R.string.spot_instruments_are_not_tradable), context!!
            )
        } else if (type == "Spread") {
            ThemeUtils.showAlert(
                context!!.resources
                    .getString(R.string.spread_instruments_are_not_tradable), context!!
            )
        } else {
            try {
                val exchangeSegmentString: String = SessionConfig
                    .getExchangeSegmentSafe(item.instrumentData?.exchangeSegment.toString())!!
                val bundle = Bundle()
                bundle.putLong("exchangeInstrumentID", item.instrumentData?.exchangeInstrumentID!!)
                bundle.putInt("exchangeSegment", item.instrumentData?.exchangeSegment!!)
                bundle.putString("OrderType", "BUY")
                bundle.putString("exchangeSegmentString", exchangeSegmentString)
                // Buy orders always pass -1 for both quantities, unlike the sell path in
                // onItemSelected, which can read them from the presenter.
                bundle.putInt(
                    "Auth_Qty", -1
                )
                bundle.putInt("usedQuantity", -1)
                // Buy orders start at the ask price. If any link in this chain is null, Kotlin's
                // toString on null gives the text "null".
                bundle.putString("entryPrice", item.marketData?.touchline?.askInfo?.price.toString())
                bundle.putString("navigationScreenName", PlaceOrderFragment::class.java.getName())
                // Pending presenter requests are cancelled before the fragment is replaced or
                // login opens.
                watchListViewModel.cancelRequests()
                if (watchListViewModel.isNotGuest()) {
                    val isAvail: Boolean =
                        SessionConfig.isExchangeSegmentAvailable(exchangeSegmentString)!!
                    if (isAvail) {
                        // Assumes the hosting context is MainActivity, whose container the order
                        // screen replaces. The transaction is added to the back stack so that Back
                        // returns to the watchlist.
                        val mainActivity = context as MainActivity
                        val placeOrderFragment: PlaceOrderFragment = PlaceOrderFragment()
                        placeOrderFragment.arguments = bundle
                        mainActivity
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, placeOrderFragment)
                            .addToBackStack(null)
                            .commit()
                    } else {
                        showSegmentNotAssigned()
                    }
                } else {
                    navigateToLogin(bundle)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
    /**
     * Acts only when the presenter reports surveillance. Yes runs the sell flow in onItemSelected,
     * while No and the close icon just dismiss. When surveillance is off, this method does
     * nothing.
     */
    override fun onSellClick(item: AbstractExpandableDataProvider.Companion.GroupData) {
        if (watchListViewModel.isInSurveillance) {
            val dialogView: View = DialogHelper.createYesNoDialogView(
                requireContext(), watchListViewModel.confirmMessage, "",
                "", View.VISIBLE, View.VISIBLE
            )
            val dialog: AlertDialog = DialogHelper.showViewDialog(requireContext(), false, dialogView)
            dialogView.findViewById<IconTextView>(R.id.btnCloseNew)
                .setOnClickListener { dialog.dismiss() }
            dialogView.findViewById<Button>(R.id.buttonNoNew)
                .setOnClickListener { dialog.dismiss() }
            dialogView.findViewById<Button>(R.id.buttonYesNew)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        onItemSelected(item)
                        dialog.dismiss()
                    }
                })
        }
    }

    /**
     * Clears the pin flag on the group item at that position. No adapter is notified here, so the
     * row shows the change at its next rebind.
     */
    private fun unpinGroupItem(groupPosition: Int) {
        val groupItem = watchListViewModel.currentGroup?.getGroupItem(groupPosition)
        if (groupItem != null) {
            if (groupItem.isPinned) {
                groupItem.isPinned = false
            }
        }
    }
    /**
     * Same surveillance confirmation as onSellClick, but Yes leads into the buy flow of
     * onBuyClick.
     */
    override fun onBuyClickWithMode(item: AbstractExpandableDataProvider.Companion.GroupData) {
        if (watchListViewModel.isInSurveillance) {
            val dialogView: View = DialogHelper.createYesNoDialogView(
                requireContext(), watchListViewModel.confirmMessage, "",
                "", View.VISIBLE, View.VISIBLE
            )
            val dialog: AlertDialog = DialogHelper.showViewDialog(requireContext(), false, dialogView)
            dialogView.findViewById<IconTextView>(R.id.btnCloseNew)
                .setOnClickListener { dialog.dismiss() }
            dialogView.findViewById<Button>(R.id.buttonNoNew)
                .setOnClickListener { dialog.dismiss() }
            dialogView.findViewById<Button>(R.id.buttonYesNew)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        onBuyClick(item)
                        dialog.dismiss()
                    }
                })
        }
    }
    /**
     * Shown when SessionConfig reports that the instrument's exchange segment is not available to
     * the signed-in user.
     */
    private fun showSegmentNotAssigned() {
        val dialogView: View = DialogHelper.createMessageDialogView(
            context!!,
            context!!.resources.getString(R.string.this_exchange_segment_not_assign_to_you),
            "", "",
            View.GONE, View.GONE
        )
        val dialog: AlertDialog =
            DialogHelper.showViewDialog(context!!, false, dialogView)
        dialogView.findViewById<IconTextView>(R.id.btnClose)
            .setOnClickListener { dialog.dismiss() }
    }
    /**
     * Opens the ladder screen. Unlike the order flows, it refuses only SPOT and Spread types, with
     * dialogs, and does not check for an index. It uses the same guest and segment-availability
     * branching as the buy flow.
     */
    override fun openLadder(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val element = item.data as InstrumentByIdResponse

        val symbolInstrument: String = java.lang.String.valueOf(element.instrumentType)
        val type: String = SessionConfig.getInstrumentType(symbolInstrument).toString()
       if (type == "SPOT") {
            showSpotNotTradableDialog()
        } else if (type == "Spread") {
           showSpreadNotTradableDialog()
        } else {
            try {
                // The ladder bundle names its target screen with a plain string and carries
                // LADDERSOURCE 600 alongside the instrument id and segment.
                var bundle = Bundle()
                val exchangeSegmentString: String = SessionConfig
                    .getExchangeSegmentSafe(item.instrumentData?.exchangeSegment.toString())!!
                bundle.putString(
                    "navigationScreenName",
                    "unnamed.LadderFragment"
                )
                bundle.putInt("LADDERSOURCE", 600)
                bundle.putLong("exchangeInstrumentID", item.instrumentData?.exchangeInstrumentID!!)
                bundle.putInt("exchangeSegment", item.instrumentData?.exchangeSegment!!)
                watchListViewModel.cancelRequests() // Requests Canceled
                if (watchListViewModel.isNotGuest()) {
                    val isAvail: Boolean =
                        SessionConfig.isExchangeSegmentAvailable(exchangeSegmentString)!!
                    if (isAvail) {
                        val mainActivity = context as MainActivity
                        val ladderFragment = LadderFragment()
                        ladderFragment.arguments = bundle
                        mainActivity
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, ladderFragment)
                            .addToBackStack(null)
                            .commit()
                    } else {
                        showSegmentNotAssigned()
                    }
                } else {
                    navigateToLogin(bundle)
                }
            } catch (e: Exception) {


                e.printStackTrace() }
        }
    }
    /**
     * Opens a bottom sheet with six sort icons and highlights the icon stored for the group. Each
     * tap turns off the drag-and-drop ordering and passes the tapped icon first to
     * setSortIconColors, which colours, saves, sorts and dismisses. The other five are only
     * recoloured, so their order does not matter.
     */
    private fun showSortDialog() {
        try {
            val bottomSheetDialog: Dialog = BottomSheetDialogBuilder().createBottomSheet(
                context,
                false,
                R.layout.fragment_sort_by_list,
                true,
                false
            )
            // group!! throws when no group is set, and the catch below then prints the error, so
            // the sheet is left without listeners.
            setSortIconColorsForGroup(getSortPosition(watchListTabViewModel.group!!.groupName), bottomSheetDialog)
            bottomSheetDialog.findViewById<IconTextView>(R.id.lbl_close)!!
                .setOnClickListener { bottomSheetDialog.dismiss() }
            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script)!!
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        watchListViewModel.dataManager.setSortedDragNDrop(false)
                        setSortIconColors(
                            bottomSheetDialog,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ccp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ccp)!!
                        )
                    }
                })
            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script)!!
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        watchListViewModel.dataManager.setSortedDragNDrop(false)
                        setSortIconColors(
                            bottomSheetDialog,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ccp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ccp)!!
                        )
                    }
                })
            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp)!!
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        watchListViewModel.dataManager.setSortedDragNDrop(false)
                        setSortIconColors(
                            bottomSheetDialog,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ccp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ccp)!!
                        )
                    }
                })
            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp)!!
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        watchListViewModel.dataManager.setSortedDragNDrop(false)
                        setSortIconColors(
                            bottomSheetDialog,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ccp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ccp)!!
                        )
                    }
                })
            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ccp)!!
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        watchListViewModel.dataManager.setSortedDragNDrop(false)
                        setSortIconColors(
                            bottomSheetDialog,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ccp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ccp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp)!!
                        )
                    }
                })
            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ccp)!!
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        watchListViewModel.dataManager.setSortedDragNDrop(false)
                        setSortIconColors(
                            bottomSheetDialog,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ccp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ccp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_script)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_script)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_increase_by_ltp)!!,
                            bottomSheetDialog.findViewById<IconTextView>(R.id.icon_decrease_by_ltp)!!
                        )
                    }
                })
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Only the selected icon is recoloured, and the others keep their layout colour. A null, -1 or
     * unknown id highlights name ascending, which matches the default that applySortSelection
     * uses.
     */
    private fun setSortIconColorsForGroup(resId: Int?, dialog: Dialog) {
        // unknown or missing positions highlight the default sort icon
        val selectedIconId = when (resId) {
            R.id.icon_decrease_by_script -> R.id.icon_decrease_by_script
            R.id.icon_increase_by_ltp -> R.id.icon_increase_by_ltp
            R.id.icon_decrease_by_ltp -> R.id.icon_decrease_by_ltp
            R.id.icon_increase_by_ccp -> R.id.icon_increase_by_ccp
            R.id.icon_decrease_by_ccp -> R.id.icon_decrease_by_ccp
            else -> R.id.icon_increase_by_script
        }
        dialog.findViewById<IconTextView>(selectedIconId)
            ?.setTextColor(ThemeUtils.getThemeColor(context!!, R.attr.textColorIconSelectedSort))
    }

    /**
     * Parses the stored JSON on every call. A null, empty or unparsable value, or one without this
     * group, returns -1. On a hit the whole stored map is merged into sortPositions first: with
     * {"A": x, "B": y} and "A", it returns x and sortPositions then holds both entries.
     */
    private fun getSortPosition(groupName: String): Int? {
        return try {
            val gDataManager: MarketDataService = watchListViewModel.dataManager
            val gson = Gson()
            val watchListMap: HashMap<String, Int>? = gson.fromJson<HashMap<String, Int>>(
                gDataManager.getSortedWatchlist(),
                object : TypeToken<HashMap<String, Int>>() {}.type
            )
            if (watchListMap == null || watchListMap.isEmpty() || !watchListMap.containsKey(groupName)) {
                -1
            } else {
                sortPositions.putAll(watchListMap)
                sortPositions[groupName]!!
            }
        } catch (exception: Exception) {
            -1
        }
    }
    /**
     * Only the grid stays visible. The adapter is built before the type is saved as "Grid", and
     * later quote and sort paths branch on that saved type.
     */
    private fun showGridView() {
        requireView().findViewById<View>(R.id.recyclerViewLayout).visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerGridView)
            .visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerHeatMapView)
            .visibility = View.GONE
        setupGridView()
        watchListViewModel.dataManager.setWatchlistViewType("Grid")
    }

    /**
     * Only the heat map stays visible, and the type saved is "HeatMap", which onMarketDataUpdate
     * compares exactly.
     */
    private fun showHeatMapView() {
        requireView().findViewById<View>(R.id.recyclerViewLayout).visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerGridView)
            .visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerHeatMapView)
            .visibility = View.VISIBLE
        setupHeatMapView()
        watchListViewModel.dataManager.setWatchlistViewType("HeatMap")
    }
    /**
     * Starts login from the hosting activity with request code 10, so the result goes to that
     * activity, not to this fragment. The order or ladder bundle travels along as extras.
     */
    private fun navigateToLogin(bundle: Bundle) {
        val intent: Intent = Intent(context, LoginActivity::class.java)
        intent.putExtras(bundle)
        (context as Activity).startActivityForResult(intent, 10)
    }
    /**
     * setupViews runs on every call, but the adapter chain is built only when the group has items.
     * For an empty group the parent tab is cleared unless the presenter is already marked ready.
     * Either way the type is saved as "List".
     */
    private fun showListView() {
        requireView().findViewById<View>(R.id.recyclerViewLayout).visibility =
            View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerGridView)
            .visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerHeatMapView)
            .visibility = View.GONE
        setupViews(savedState)
        if (watchListViewModel.currentGroup != null && watchListViewModel.currentGroup!!.groupCount > 0) {
            setupExpandableList()
            watchListViewModel.dataManager.setWatchlistViewType("List")
        } else {
            if (!watchListViewModel.isReady) {
                showEmptyGroupTab()
            }
            watchListViewModel.dataManager.setWatchlistViewType("List")
        }
    }
    /**
     * Targets the chart activity by class name string. marketData!! and the id and segment !!
     * throw if the item lacks them.
     */
    private fun openChartIQ(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val chartIQIntent: Intent = Intent().setClassName(activity!!, "com.solnonex.xts.view.chartIQ.ChartIQActivity")
        chartIQIntent.putExtra("CHARTSOURCE", 200)
        chartIQIntent.putExtra("InstrumentByIdResponse", item.instrumentData)
        chartIQIntent.putExtra("MarketDataQuotesResponse", item.marketData!!)
        chartIQIntent.putExtra(
            "exchangeInstrumentID",
            item.instrumentData?.exchangeInstrumentID!!
        )
        chartIQIntent.putExtra("exchangeSegment", item.instrumentData?.exchangeSegment!!)
        startActivity(chartIQIntent)
    }

    /**
     * The default chart gets the same extras as the ChartIQ path, including the same CHARTSOURCE
     * value of 200.
     */
    private fun openChartDefault(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val chartDefaultIntent: Intent = Intent().setClassName(activity!!, "com.solnonex.xts.view.chartDefault.ChartDefaultActivity")
        chartDefaultIntent.putExtra("CHARTSOURCE", 200)
        chartDefaultIntent.putExtra("InstrumentByIdResponse", item.instrumentData)
        chartDefaultIntent.putExtra("MarketDataQuotesResponse", item.marketData!!)
        chartDefaultIntent.putExtra(
            "exchangeInstrumentID",
            item.instrumentData?.exchangeInstrumentID!!
        )
        chartDefaultIntent.putExtra("exchangeSegment", item.instrumentData?.exchangeSegment!!)
        startActivity(chartDefaultIntent)
    }
    /**
     * "Grid" and "List" pick their views, and any other value, including one never saved, opens
     * the heat map. If setup throws, it falls back to the list view.
     */
    private fun restoreViewMode() {
        try {
            activity?.unBlockView()
            when (watchListViewModel.dataManager.getWatchlistViewType()) {
                "Grid" -> showGridView()
                "List" -> showListView()
                else -> showHeatMapView()
            }
        } catch (exception: Exception) {
            showListView()
            exception.printStackTrace()
        }
    }

    /**
     * A drag starts queuing, and idle flushes the queue. A fling's settling state leaves the flag
     * unchanged, so quotes keep queuing until the list is idle. With three ticks queued during a
     * drag, all three are replayed in arrival order, each to the adapter of the type saved at
     * flush time, and then the queue is emptied.
     */
    inner class WatchListScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> isScrolling = true
                RecyclerView.SCROLL_STATE_IDLE -> {
                    isScrolling = false
                    // updates held back while scrolling are applied once scrolling stops
                    if (!listMarketData.isEmpty()) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                            .isRefreshing = false
                        for (i in listMarketData.indices) {
                            if (watchListViewModel.dataManager.getWatchlistViewType() == "Grid") {
                                watchListGridAdapter.updateMarketData(listMarketData[i])
                            } else if (watchListViewModel.dataManager
                                    .getWatchlistViewType()
                                == "List"
                            ) {
                                watchListExpandableAdapter
                                    .updateMarketData(listMarketData[i])
                            } else {
                                watchlistHeatMapAdapter.onMarketDataChanged(
                                    listMarketData[i]
                                )
                            }
                        }
                        listMarketData = java.util.ArrayList()
                    }
                }
            }
        }
    }

    /**
     * CHARTSOURCE is 200 for tradable series and 900 when the instrument is an index or its series
     * is exactly "SPOT" or "Spread". This test reads series, not the mapped instrument type used
     * elsewhere.
     */
    private fun openTradingView(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val chartDefaultIntent: Intent = Intent(activity, TradingViewActivity::class.java)
        val element = item.data as InstrumentByIdResponse
        if (!element.isIndex && element.series != "SPOT" && element.series != "Spread") {
            chartDefaultIntent.putExtra("CHARTSOURCE", 200)
        } else {
            chartDefaultIntent.putExtra("CHARTSOURCE", 900)
        }
        chartDefaultIntent.putExtra("InstrumentByIdResponse", item.instrumentData)
        chartDefaultIntent.putExtra("MarketDataQuotesResponse", item.marketData!!)
        chartDefaultIntent.putExtra(
            "exchangeInstrumentID",
            item.instrumentData?.exchangeInstrumentID!!
        )
        chartDefaultIntent.putExtra("exchangeSegment", item.instrumentData?.exchangeSegment!!)
        startActivity(chartDefaultIntent)
    }

    /**
     * With no currentGroup loaded, a no-data toast is shown instead of the sort sheet, so the
     * sheet only sorts existing data.
     */
    fun onSortButtonClick() {
        if (watchListViewModel.currentGroup == null) {
            showMessage(R.string.noDataAvailable, null)
        } else {
            showSortDialog()
        }
    }

    /**
     * Casts the parent without a check and lets the tab fragment clear its empty group.
     */
    override fun showEmptyGroupTab() {
        val watchListTabFragment = parentFragment as WatchListTabFragment
        watchListTabFragment.onClear()
    }

    /**
     * Stops the refresh indicator first. A non-empty message wins, and resId is used only when the
     * message is null or empty.
     */
    override fun showMessage(resId: Int, message: String?) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        if (!message.isNullOrEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, resources.getString(resId), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Quotes are dropped, not queued, when the fragment is detached, no group is loaded or a
     * pull-to-refresh is showing. During a drag they are queued. Otherwise they go to the adapter
     * whose type matches exactly, so a type other than "Grid", "List" or "HeatMap" updates nothing
     * here.
     */
    override fun onMarketDataUpdate(marketData: MarketData) {
        try {
            if (isAdded) {
                if (watchListViewModel.currentGroup != null) {
                    if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
                        if (!isScrolling) {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                                false
                            if (watchListViewModel.dataManager.getWatchlistViewType() == "Grid") {
                                watchListGridAdapter.updateMarketData(marketData)
                            } else if (watchListViewModel.dataManager.getWatchlistViewType() == "List") {
                                watchListExpandableAdapter.updateMarketData(
                                    marketData
                                )
                            } else if (watchListViewModel.dataManager.getWatchlistViewType() == "HeatMap") {
                                watchlistHeatMapAdapter.onMarketDataChanged(marketData)
                            }
                        } else {
                            listMarketData.add(marketData)
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
    /**
     * Finds the fragment registered under expandListTag and, if the child was pinned, clears the
     * flag and has that fragment refresh the row. A child that is not pinned is left untouched and
     * nothing is notified.
     */
    private fun unpinChildItem(groupPosition: Int, childPosition: Int) {
        val fm = fragmentManager!!
        val dialog = fm.findFragmentByTag(expandListTag)
        val childItem = watchListViewModel.currentGroup?.getChildItem(groupPosition, childPosition)
        if (childItem != null) {
            if (childItem.isPinned) {
                childItem.isPinned = false
                (dialog as WatchListFragment).notifyChildChanged(
                    groupPosition,
                    childPosition
                )
            }
        }
    }

    /**
     * Pending requests are cancelled before a chart opens. Chart type 1 opens ChartIQ, 3 opens
     * TradingView, and any other value opens the default chart.
     */
    override fun openChart(item: AbstractExpandableDataProvider.Companion.GroupData) {
        watchListViewModel.cancelRequests()
        if (ThemeUtils.getChartType(context!!) == 1) {
            openChartIQ(item)
        } else if (ThemeUtils.getChartType(context!!) == 3) {
            openTradingView(item)
        } else {
            openChartDefault(item)
        }
    }

    /**
     * Refused when the mapped type is SPOT or the series equals "SPOT" in any case. Name and ISIN
     * are put inside their own try, so a null name skips both, while a null ISIN keeps the name.
     * Either failure only logs a warning, and the page still opens with the id and segment.
     */
    override fun openDetailsPage(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val element = item.data as InstrumentByIdResponse
        val symbolInstrument: String = java.lang.String.valueOf(element.instrumentType)
        val type: String = SessionConfig.getInstrumentType(symbolInstrument).toString()
        if (type != "SPOT" && !element.series.equals("SPOT", true)) {
            val mainActivity = context as MainActivity
            val watchListDetailsFragment: WatchListDetailsFragment =
                WatchListDetailsFragment()
            val bundle = Bundle()
            bundle.putLong("exchangeInstrumentID", item.instrumentData?.exchangeInstrumentID!!)
            bundle.putInt("exchangeSegment", item.instrumentData?.exchangeSegment!!)
            try {
                bundle.putString("companyName", item.instrumentData?.displayName!!)
                bundle.putString("ISIN", item.instrumentData?.isin!!)
            } catch (exception: Exception) {
                AppLogger.logWarning(exception.toString())
            }
            watchListViewModel.cancelRequests()
            watchListDetailsFragment.arguments = bundle
            // The back stack entry is named after the details fragment's class rather than left
            // null as in the order flows.
            mainActivity.supportFragmentManager.beginTransaction()
                .replace(R.id.container, watchListDetailsFragment)
                .addToBackStack(
                    WatchListDetailsFragment::class.java
                        .name
                )
                .commit()
        } else {
            showSpotNotTradableDialog()
        }
    }

    /**
     * Always stores the new presenter. If injection is done, currentGroup becomes a new provider
     * over the details. When the fragment is attached and the group has items, only the active
     * mode is rebuilt: the grid applies the stored sort, the list rebuilds managers and sorts in
     * setupExpandableList, and any other type rebuilds the heat map.
     */
    fun updateWatchListTabViewModel(watchListTabViewModel: GroupPresenter) {
        this.watchListTabViewModel = watchListTabViewModel
        if (this::watchListViewModel.isInitialized) {
            watchListViewModel.currentGroup = ExpandableDataProvider(watchListTabViewModel.details)
            if (isAdded) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                    false
                activity?.unBlockView()
                if (watchListViewModel.currentGroup != null && watchListViewModel.currentGroup!!
                        .groupCount > 0
                ) {

                    when (watchListViewModel.dataManager.getWatchlistViewType()) {
                        "Grid" -> {
                            setupGridView()

                            //set group items by sort position
                            if (!watchListViewModel.dataManager.isSortedDragNDrop()) {
                                val resId = getSortPosition(watchListTabViewModel.group!!.groupName)
                                applySortSelection(resId)
                            }
                            requireView().findViewById<RecyclerView>(R.id.recyclerGridView).adapter?.notifyDataSetChanged()
                        }
                        "List" -> {
                            setupViews(savedState)
                            setupExpandableList()
                        }

                        else -> {
                            setupHeatMapView()
                            requireView().findViewById<RecyclerView>(R.id.recyclerHeatMapView).adapter?.notifyDataSetChanged()

                        }
                    }
                }
            }
        }
    }



    /**
     * Stores the group that pull-to-refresh reloads and whether progress is already showing, which
     * decides whether the refresh blocks the activity view.
     */
    fun setGroupInfo(group: GroupEntity, progressVisible: Boolean) {
        watchListViewModel.groupInfo = group
        watchListViewModel.isProgressVisible = progressVisible
    }

    /**
     * Colours the tapped icon as selected and the other five as plain, then saves the tapped id
     * under the group name. The choice is read back through getSortPosition, so the sort applied
     * is the stored one. Tapping price descending on group "A" sets sortPositions["A"], saves the
     * JSON, sorts by price descending, notifies the adapter and dismisses.
     */
    private fun setSortIconColors(
        bottomSheetDialog: Dialog,
        selectedIcon: TextView,
        otherIcon1: TextView,
        otherIcon2: TextView,
        otherIcon3: TextView,
        otherIcon4: TextView,
        otherIcon5: TextView
    ) {
        selectedIcon.setTextColor(
            ThemeUtils
                    .getThemeColor(context!!, R.attr.textColorIconSelectedSort)
        )
        otherIcon1.setTextColor(
            ThemeUtils
                    .getThemeColor(context!!, R.attr.textColorIconSort)
        )
        otherIcon2.setTextColor(
            ThemeUtils
                    .getThemeColor(context!!, R.attr.textColorIconSort)
        )
        otherIcon3.setTextColor(
            ThemeUtils
                    .getThemeColor(context!!, R.attr.textColorIconSort)
        )
        otherIcon4.setTextColor(
            ThemeUtils
                    .getThemeColor(context!!, R.attr.textColorIconSort)
        )
        otherIcon5.setTextColor(
            ThemeUtils
                    .getThemeColor(context!!, R.attr.textColorIconSort)
        )
        val id: Int = selectedIcon.getId()

        if (watchListTabViewModel.group != null) {
            saveSortPosition(watchListTabViewModel.group!!.groupName, id)
        }
        applySortOption(getSortPosition(watchListTabViewModel.group!!.groupName), bottomSheetDialog)
        getSortPosition(watchListTabViewModel.group!!.groupName)
    }

    /**
     * Only acts if the coordinator layout is present. Code e-search-0002 shows the
     * instrument-not-available text, and e-rds-0002 clears the session and shows the server
     * message in MainActivity's error dialog. Every other code shows the message as given.
     */
    override fun onApiError(message: String, code: String) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutWatchlist) != null) {
            when (code) {
                "e-search-0002" -> SnackbarHelper.showSnackbar(
                    context!!,
                    requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutWatchlist),
                    getString(R.string.instrumentNotAvail)
                )
                "e-rds-0002" -> {
                    watchListViewModel.dataManager.clearSession()
                    (activity as MainActivity).showErrorDialog(message)
                }
                else -> SnackbarHelper.showSnackbar(
                    context!!, requireView()
                        .findViewById<CoordinatorLayout>(R.id.coordinatorLayoutWatchlist), message
                )
            }
        }
    }

    /**
     * Clearing currentGroup makes later quotes be ignored and the sort button show no data.
     * setLoading(false) lets the observer enable pull-to-refresh again. The message "An error
     * occurred" in any case is not shown.
     */
    override fun onWatchListError(message: String) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        watchListViewModel.currentGroup = null
        if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutWatchlist) != null) {
            watchListViewModel.setLoading(false)
            if (!message.equals("An error occurred", true)) {
                SnackbarHelper.showSnackbar(
                    context!!, requireView()
                        .findViewById<CoordinatorLayout>(R.id.coordinatorLayoutWatchlist), message
                )
            }
        }
    }

    /**
     * Keeps at most one group open. If group 1 is open and group 4 expands, group 1 is collapsed,
     * 4 is recorded and the list scrolls to it. A collapse does not reset the recorded position.
     */
    override fun onGroupExpand(groupPosition: Int, expand: Boolean, payload: Any?) {
        if (expand) {
            // only one group stays expanded at a time
            if (expandedGroupPosition[0] >= 0
                && expandedGroupPosition[0] != groupPosition
            ) {

                expandableItemManager?.collapseGroup(expandedGroupPosition[0])
            }
            expandedGroupPosition[0] = groupPosition
            scrollToGroup(groupPosition)
        }
    }

    override fun onGroupCollapse(groupPosition: Int, expand: Boolean, payload: Any?) {

    }

    /**
     * Passes the list item height as the child height and 16dp as the top and bottom margin. At a
     * density of 2.0 that margin is 32 px.
     */
    private fun scrollToGroup(groupPosition: Int) {
        val childItemHeight = context!!.resources.getDimensionPixelSize(R.dimen.list_item_height)
        // 16dp margin above and below the group
        val margin = (context!!.resources.displayMetrics.density * 16).toInt()
        expandableItemManager?.scrollToGroup(groupPosition, childItemHeight, margin, margin)
    }

    /**
     * Turns the group and child pair into a flat list position through the expandable manager and
     * notifies the bare adapter at that index. Nothing happens when the manager is null.
     */
    private fun notifyChildChanged(groupPosition: Int, childPosition: Int) {
        val flatPosition = expandableItemManager?.getFlatPosition(
            RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, childPosition)
        )
        if (flatPosition != null) {
            watchListExpandableAdapter.notifyItemChanged(flatPosition)
        }
    }

    /**
     * Sorts currentGroup in place. Every listed id uses a null-tolerant call, but the fallback for
     * -1, null or an unknown id uses !!, so it needs a loaded group. The list adapter is notified
     * only if list mode has built it.
     */
    private fun applySortSelection(resId: Int?) {
        when (resId) {
            R.id.icon_increase_by_script -> watchListViewModel.currentGroup?.sortByNameAscending()
            R.id.icon_decrease_by_script -> watchListViewModel.currentGroup?.sortByNameDescending()
            R.id.icon_increase_by_ltp -> watchListViewModel.currentGroup?.sortByPriceAscending()
            R.id.icon_decrease_by_ltp -> watchListViewModel.currentGroup?.sortByPriceDescending()
            R.id.icon_increase_by_ccp -> watchListViewModel.currentGroup?.sortByChangePercentAscending()
            R.id.icon_decrease_by_ccp -> watchListViewModel.currentGroup?.sortByChangePercentDescending()
            else -> watchListViewModel.currentGroup!!.sortByNameAscending()
        }
        if (this::watchListExpandableAdapter.isInitialized) {
            watchListExpandableAdapter.notifyDataSetChanged()
        }
    }
    /**
     * An unknown id leaves the order unchanged. Only the grid or list adapter is notified, so the
     * heat map is not refreshed here, and the sheet is dismissed in every case.
     */
    private fun applySortOption(resId: Int?, bottomSheetDialog: Dialog) {
        val groupProvider = watchListViewModel.currentGroup
        when (resId) {
            R.id.icon_increase_by_script -> groupProvider?.sortByNameAscending()
            R.id.icon_decrease_by_script -> groupProvider?.sortByNameDescending()
            R.id.icon_increase_by_ltp -> groupProvider?.sortByPriceAscending()
            R.id.icon_decrease_by_ltp -> groupProvider?.sortByPriceDescending()
            R.id.icon_increase_by_ccp -> groupProvider?.sortByChangePercentAscending()
            R.id.icon_decrease_by_ccp -> groupProvider?.sortByChangePercentDescending()
            else -> {
            }
        }
        if (watchListViewModel.dataManager.getWatchlistViewType() == "Grid") {
            watchListGridAdapter.notifyDataSetChanged()
        } else if (watchListViewModel.dataManager.getWatchlistViewType() == "List") {
            watchListExpandableAdapter.notifyDataSetChanged()
        }
        bottomSheetDialog.dismiss()
    }


    /**
     * Serialises the whole in-memory map, so the saved JSON holds only the groups that were merged
     * into sortPositions earlier plus this one.
     */
    private fun saveSortPosition(groupName: String, iconId: Int) {
        sortPositions[groupName] = iconId
        val watchListMapString: String = Gson().toJson(sortPositions)
        watchListViewModel.dataManager.setSortedWatchlist(watchListMapString)
    }


    /**
     * Sell flow with the same type checks and navigation as onBuyClick. It uses the bid price and
     * reads both quantities from the presenter: searchKey "25" gives Auth_Qty 25, and a null or
     * empty value gives -1. Non-numeric text throws NumberFormatException, which is caught, so no
     * order screen opens.
     */
    override fun onItemSelected(item: AbstractExpandableDataProvider.Companion.GroupData) {

        val element = item.data as InstrumentByIdResponse
        val symbolInstrument: String = java.lang.String.valueOf(element.instrumentType)
        val type: String = SessionConfig.getInstrumentType(symbolInstrument).toString()

        if (element.isIndex) {
            ThemeUtils.showAlert(
                context!!.resources
                    .getString(R.string.index_instruments_are_not_tradable), context!!
            )
        } else if (type == "SPOT") {
            ThemeUtils.showAlert(
                context!!.resources
                    .getString(R.string.spot_instruments_are_not_tradable), context!!
            )
        } else if (type == "Spread") {
            ThemeUtils.showAlert(
                context!!.resources
                    .getString(R.string.spread_instruments_are_not_tradable), context!!
            )
        } else {
            try {
                val bundle = Bundle()
                val exchangeSegmentString: String = SessionConfig
                    .getExchangeSegmentSafe(item.instrumentData?.exchangeSegment.toString())!!
                bundle.putLong("exchangeInstrumentID", item.instrumentData?.exchangeInstrumentID!!)
                bundle.putInt("exchangeSegment", item.instrumentData?.exchangeSegment!!)
                bundle.putString("OrderType", "SELL")
                bundle.putString("exchangeSegmentString", exchangeSegmentString)

                bundle.putString("entryPrice", item.marketData?.touchline?.bidInfo?.price.toString())
                bundle.putInt("Auth_Qty", if (watchListViewModel.searchKey.isNullOrEmpty()) -1 else
                    watchListViewModel.searchKey!!.toInt())
                bundle.putInt("usedQuantity", if (watchListViewModel.filterText.isNullOrEmpty()) -1 else
                    watchListViewModel.filterText!!.toInt())

                bundle.putString("navigationScreenName", PlaceOrderFragment::class.java.getName())
                watchListViewModel.cancelRequests()
                if (watchListViewModel.isNotGuest()) {

                    val isAvail: Boolean =
                        SessionConfig.isExchangeSegmentAvailable(exchangeSegmentString)!!
                    if (isAvail) {
                        val mainActivity = context as MainActivity
                        val placeOrderFragment = PlaceOrderFragment()
                        placeOrderFragment.arguments = bundle
                        mainActivity
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, placeOrderFragment)
                            .addToBackStack(null)
                            .commit()
                    } else {
                        showSegmentNotAssigned()
                    }
                } else {
                    navigateToLogin(bundle)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Acts only on type "success". It removes the item at position, notifies the active mode's
     * adapter, clears the parent tab when the group is now empty and shows the server's
     * description.
     */
    override fun onRemoveScripResponse(
        groupSymbolResponse: GroupSymbolResponse,
        description: String,
        type: String,
        position: Int
    ) {
        if (type == "success") {
            watchListViewModel.currentGroup?.removeGroupItem(position)
            if (watchListViewModel.dataManager.getWatchlistViewType() == "Grid") {
                watchListGridAdapter.notifyDataSetChanged()
            } else if (watchListViewModel.dataManager.getWatchlistViewType() == "List") {
                watchListExpandableAdapter.notifyDataSetChanged()
            } else {
                watchlistHeatMapAdapter.notifyDataSetChanged()
            }
            if (watchListViewModel.currentGroup != null && watchListViewModel.currentGroup!!.groupCount == 0) {
                watchListViewModel.isReady = false
                showEmptyGroupTab()
            }
            if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutWatchlist) != null) {
                SnackbarHelper.showSnackbar(
                    context!!, requireView()
                        .findViewById<CoordinatorLayout>(R.id.coordinatorLayoutWatchlist),
                    description
                )
            }
        }
    }

    /**
     * Same removal steps as onRemoveScripResponse, but triggered by a boolean result. In list mode
     * it also discards cached view holders, and the snackbar shows a fixed deleted message.
     */
    override fun onRemoveGroupItemResult(
        result: Boolean,
        position: Int
    ) {
        if (result) {
            watchListViewModel.currentGroup?.removeGroupItem(position)
            if (watchListViewModel.dataManager.getWatchlistViewType() == "Grid") {
                watchListGridAdapter.notifyDataSetChanged()
            } else if (watchListViewModel.dataManager.getWatchlistViewType() == "List") {
                recyclerView?.recycledViewPool?.clear()
                watchListExpandableAdapter.notifyDataSetChanged()
            } else {
                watchlistHeatMapAdapter.notifyDataSetChanged()
            }
            if (watchListViewModel.currentGroup != null && watchListViewModel.currentGroup!!.groupCount == 0) {
                watchListViewModel.isReady = false
                showEmptyGroupTab()
            }
            if (view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutWatchlist) != null) {
                SnackbarHelper.showSnackbar(
                    context!!, requireView()
                        .findViewById<CoordinatorLayout>(R.id.coordinatorLayoutWatchlist),
                    resources.getString(R.string.scrip_deleted_successfully)
                )
            }
        }
    }

    /**
     * Builds a plain list adapter, installs it directly on recycler_view and then sets up the
     * managers used by setupExpandableList. The adapter receives the manager from the previous
     * call, which is null on the first call, and the manager is rebuilt from saved state
     * afterwards.
     */
    private fun setupViews(bundle: Bundle?) {
        activity?.unBlockView()
        watchListExpandableAdapter = GroupedWatchListAdapter(
            expandableItemManager,
            false,
            watchListViewModel,
            context!!,
            watchListTabViewModel.group,
            watchListTabViewModel.details
        )
        val layoutManager = LinearLayoutManager(context)
        fragmentWatchlistBinding.recyclerViewLayout
            .findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        fragmentWatchlistBinding.recyclerViewLayout
            .findViewById<RecyclerView>(R.id.recycler_view).adapter = watchListExpandableAdapter
        // Reads the expandable state saved under expandableStateKey. With no saved bundle this is
        // null, and the manager is created from null.
        val parcelable: Parcelable? = bundle?.getParcelable(expandableStateKey)
        recyclerView = fragmentWatchlistBinding.recyclerViewLayout.findViewById(R.id.recycler_view)
        expandableItemManager = RecyclerViewExpandableItemManager(parcelable)
        expandableItemManager?.setOnGroupCollapseListener(this)
        expandableItemManager?.setOnGroupExpandListener(this)
        expandableItemManager?.setOnGroupExpandListener(this)
        swipeableManager = RecyclerViewTouchActionGuardManager()
        // Vertical scrolling is intercepted while item animations run, and the guard is turned on
        // right away.
        swipeableManager?.setInterceptVerticalScrollingWhileAnimationRunning(true)
        swipeableManager?.setEnabled(true)
        wrapManager = RecyclerViewSwipeManager()
        fragmentWatchlistBinding.swipeRefreshLayout.visibility = View.VISIBLE
        // Hooks up the listener that holds back quote updates during drags and replays them when
        // the list is idle.
        recyclerView?.addOnScrollListener(WatchListScrollListener())
    }

}
