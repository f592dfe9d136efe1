/*
 * Shows the day-wise position list in an expandable RecyclerView, and runs search, filtering,
 * sorting, square-off, conversion and order navigation from its rows. The presenter holds two
 * providers: tempDataProvider keeps the full list delivered to showOrderSummary, and dataProvider
 * is what the adapter shows. Each search or filter therefore builds a new dataProvider from
 * tempDataProvider and then recomputes or resets the totals. The chosen sort direction and field
 * live in companion fields, are persisted as two JSON maps through the presenter's dataManager,
 * and are reapplied whenever refreshList rebuilds the adapter. Market ticks go to the adapter and
 * to the open position dialog, and are queued while the list is dragged; square-off requests pass
 * through a confirmation dialog and, when a transaction password is needed but none is stored, a
 * password dialog whose flags pick the request that follows.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider.Companion.GroupData
import com.solnonex.xts.data.models.marketData.MarketData
import com.solnonex.xts.data.models.position.ConvertPositionRequest
import com.solnonex.xts.data.models.position.DayAndNetPositionResponse
import com.solnonex.xts.data.models.position.PositionDetailsModel
import com.solnonex.xts.data.models.position.PositionList
import com.solnonex.xts.data.models.search.Instrument
import com.solnonex.xts.data.models.subscription.MarketDataQuotesResponse
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import com.ssbpl.xts.R
import br.com.zbra.androidlinq.Linq
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * Acts as the presenter's view through TradeBookActions, and as both group listeners of each
 * RecyclerViewExpandableItemManager that setupRecyclerView creates; of the two listener methods
 * only onGroupExpand does any work. attachViewModel must supply positionTabViewModel before
 * onResume, the observers or the search watcher use it.
 */
class DayPositionFragment : BaseFragment<PositionsFragmentBinding, PositionsPresenter>(), TradeBookActions,
    RecyclerViewExpandableItemManager.OnGroupExpandListener,
    RecyclerViewExpandableItemManager.OnGroupCollapseListener {
    // ==== DayPositionFragment.kt


    companion object {
        /**
         * Label of the active filter, shared by every instance through the companion object.
         * updateOrderTypeViews picks the highlighted filter tab by comparing it, ignoring case,
         * against seven fixed words, and setUserVisibleHint and the swipe refresh reset it to
         * "ALL".
         */
        var allLabel: String? = null
        /**
         * Persisted sort field such as "SYMBOL", "LTP" or "PNL". updateSortDirectionTabs reads it
         * with !!, so it must be set before that method runs.
         */
        var dayWiseSortBy: String? = null
        /**
         * Persisted sort direction, "ASC" or "DESC". updateSortTypeTabs reads it with !!, so it
         * must be set before that method runs.
         */
        var dayWiseOrderBy: String? = null
        // Sort order, sort field and filter label kept across instances
        var orderBy: String? get() = dayWiseOrderBy; set(value) { dayWiseOrderBy = value }
        var sortBy: String? get() = dayWiseSortBy; set(value) { dayWiseSortBy = value }
        var positionFilter: String? get() = allLabel; set(value) { allLabel = value }
        /**
         * Last complete pair that applySelection accepted: firstSelection is the direction and
         * secondSelection the field. A pair with either half null leaves both untouched.
         */
        @JvmField
        var firstSelection: String? = null
        @JvmField
        var secondSelection: String? = null

        /**
         * Changes only the label; the caller still has to reload or rebuild the list for the
         * screen to match it.
         */
        fun clearItem(filter: String) {
            allLabel = filter
        }
    }

    /**
     * Turns true near the end of the setup in onViewCreated. Together with isFragmentVisible it
     * gates the position loads in onResume and setUserVisibleHint, so no load starts before the
     * list exists or while this tab is hidden.
     */
    private var isReady: Boolean = false
    /**
     * Last value given to setUserVisibleHint; it stays false until the host reports the tab as
     * visible.
     */
    private var isFragmentVisible: Boolean = false

    /**
     * Assigned in createViewModel. updateMarketData tests isInitialized on it before relying on
     * the presenter.
     */
    lateinit var positionsViewModel: PositionsPresenter

    /**
     * Search field found in onViewCreated. onResume, showEmptyView and showOrderSummary read it
     * with !!, so they need the view to have been created.
     */
    var searchEditText: EditText? = null


    /**
     * Direction tabs of the sort sheet that is currently open; each showSortingDialog call
     * repoints them. Before the first sheet they are null, so the tab updaters skip the repaint
     * but still save and sort.
     */
    var ascButton: TextView? = null
    var descButton: TextView? = null
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Recreated by setupRecyclerView and again by refreshList. Every notify call goes to the
     * latest instance, which is the one the expandable item manager wraps.
     */
    private lateinit var positionExpandableAdapter: PositionExpandableAdapter
    lateinit var positionTabViewModel: PositionTabViewModel

    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Wrapper that the expandable item manager builds around positionExpandableAdapter. It stays
     * null when no manager exists, and attachAdapters installs whatever it holds.
     */
    private var wrappedAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Created anew in each setupRecyclerView from the saved bundle, after the previous instance is
     * released, and registered with this fragment as expand and collapse listener.
     */
    private var recyclerViewExpandableItemManager: RecyclerViewExpandableItemManager? = null
    /**
     * One instance for the fragment's lifetime, so setupRecyclerView can remove it before adding
     * it again and never stacks duplicates.
     */
    private val positionsScrollListener = PositionsScrollListener()
    private val SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager"

    /**
     * savedInstanceState captured in onViewCreated. setupRecyclerView reads the expandable
     * manager's saved state from it; it is null on a first launch.
     */
    private var bundle: Bundle? = null
    /**
     * Text of the type chosen in the square-off sheet's spinner, stored through setSearchText. The
     * sheet's text watcher tests it against "ExactQty" and convertPosition tests it against
     * "Percentage"; it is null until the spinner reports a selection.
     */
    private var conversionMode: String? = null
    fun getCurrentSearchText(): String? = conversionMode

    fun setSearchText(text: String) {
        conversionMode = text
    }

    /**
     * Quantity field of the most recent square-off sheet. getSearchInput and textViewQty both
     * return it, so every reader works on the latest sheet.
     */
    @SuppressLint("StaticFieldLeak")
    private var quantityEditText: EditText? = null

    /**
     * One-element array holding the last group the user expanded, starting at
     * RecyclerView.NO_POSITION. onGroupExpand reads it to collapse that group before it tracks the
     * new one.
     */
    val expandedGroupHolder = intArrayOf(RecyclerView.NO_POSITION)

    /**
     * Ticks that arrived while the list was being dragged. The scroll listener replays them in
     * arrival order once scrolling goes idle, then starts a fresh list.
     */
    private var pendingMarketData = ArrayList<MarketData>()

    /**
     * Position dialog built in expandGroup. While it is non-null, updateMarketData and
     * showPositions rebind it with fresh figures for selectedGroup.
     */
    private var dialog: Dialog? = null
    /**
     * Validator built in onViewCreated. Lot-size and password checks use it with !!, so they rely
     * on the view having been created.
     */
    private var holdingsViewModel: OrderValidator? = null
    /**
     * Square-off sheet from showSquareOffDialog(data); convertPosition dismisses it after a
     * request is sent.
     */
    private var bottomSheetDialog: Dialog? = null

    private var viewCache: HashMap<Int, View>? = null
    /**
     * In-memory copy of the persisted sort-field map, keyed "DayWiseSortBy"; saveDayPositionMaps
     * writes it back whole as JSON.
     */
    private var orderByMap = hashMapOf<String, String>()
    /**
     * In-memory copy of the persisted sort-direction map, keyed "DayWiseOrderBy";
     * saveDayPositionMaps writes it back whole as JSON.
     */
    private var orderByDayPositionMap = hashMapOf<String, String>()


    /**
     * Field tabs of the sort sheet that is currently open, repointed each time showSortingDialog
     * runs; updateSortTypeTabs repaints them.
     */
    var symbolSortView: TextView? = null
    var ltpSortView: TextView? = null
    var netQtyText: TextView? = null


    private fun setupRecyclerView() {
        // Built first so that showSearchAndNotify at the end has an adapter to notify; refreshList
        // replaces it again before wrapping.
        positionExpandableAdapter = PositionExpandableAdapter(positionsViewModel,requireContext())
        // A list bound earlier gets the plain adapter before the view is looked up again
        val manager = LinearLayoutManager(requireContext())
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = positionExpandableAdapter
        // Looked up again on every call, so a recreated fragment view gets its own RecyclerView
        // rather than an old reference.
        recyclerView = view?.findViewById(R.id.recycler_view_day_position)
        layoutManager = LinearLayoutManager(requireContext())

        // Null when there is no saved bundle or no saved entry, which gives a manager with every
        // group collapsed.
        val eimBundle = bundle?.getParcelable<Parcelable>(SAVED_STATE_EXPANDABLE_ITEM_MANAGER)

        // showOrderSummary runs this setup on every data delivery, so the previous manager is
        // released before its replacement is made.
        recyclerViewExpandableItemManager?.release()
        recyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(eimBundle)
        recyclerViewExpandableItemManager?.setOnGroupCollapseListener(this)
        recyclerViewExpandableItemManager?.setOnGroupExpandListener(this)

        // Removing first keeps exactly one registration however often setup repeats. Otherwise
        // each delivery would add another listener, and buffered ticks would be replayed several
        // times.
        recyclerView?.removeOnScrollListener(positionsScrollListener)
        recyclerView?.addOnScrollListener(positionsScrollListener)
        // Makes the search bar visible and refreshes the adapter created at the top of this
        // method.
        showSearchAndNotify()
    }

    private fun refreshList() {
        val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutPosition)
        // The pull-to-refresh spinner stops here because a new list is about to be shown.
        swipeRefreshLayout?.isRefreshing = false
        // New adapter over the presenter's current providers; it is the one the sort below
        // notifies and the one that is then wrapped.
        positionExpandableAdapter = PositionExpandableAdapter(positionsViewModel, requireContext())

        // Apply sorting based on current day position selection
        var day_position = lookupDayPosition("DayWiseOrderBy", "DayWiseSortBy")

        // Restores the stored sort. When both halves are found, the tabs are updated, the maps are
        // saved again and dataProvider is sorted before wrapping, so the first bind already shows
        // sorted rows. With no stored pair the list keeps its delivery order.
        applySelection(day_position)

        // Without a manager there is nothing to wrap, and attachAdapters then installs a null
        // adapter.
        wrappedAdapter = if (recyclerViewExpandableItemManager != null) {
            recyclerViewExpandableItemManager!!.createWrappedAdapter(positionExpandableAdapter)
        } else {
            null
        }

        // A null RecyclerView means no view has been found yet, so only the wrapped adapter is
        // kept.
        if (recyclerView != null) {
            attachAdapters()
        }
    }

    private fun attachAdapters() {
        val animator: SimpleItemAnimator
        animator = RefactoredDefaultItemAnimator()
        // Change animations are turned off, so rows redrawn by frequent ticks and
        // notifyDataSetChanged update in place instead of cross-fading.
        animator.setSupportsChangeAnimations(false)

        // Installs the layout manager made in setupRecyclerView and the wrapped adapter, not the
        // plain one, so group expansion goes through the manager.
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = wrappedAdapter
        recyclerView?.itemAnimator = animator
        recyclerView?.setHasFixedSize(false)

        // The manager is attached after its wrapped adapter has been set on the same RecyclerView.
        if (recyclerViewExpandableItemManager != null) recyclerView?.let { recyclerViewExpandableItemManager!!.attachRecyclerView(it) }
    }

    private fun showEmptyState() {
        // Stops the refresh spinner and clears the loading flag, so the empty panel is not shown
        // under a busy indicator.
        val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutPosition)
        swipeRefreshLayout?.isRefreshing = false
        positionsViewModel.setLoading(false)
        val recyclerView1 = view?.findViewById<RecyclerView>(R.id.recycler_view_day_position)
        // Hides the list and shows the empty panel. The filter builders call this and then still
        // go on to install their empty provider and reset the totals.
        recyclerView1?.visibility = View.GONE
        val emptyText = view?.findViewById<ConstraintLayout>(R.id.noPositionDataFound)
        emptyText?.visibility = View.VISIBLE
    }


    /**
     * True while a filter other than All is selected in the sort sheet. With it set,
     * showOrderSummary keeps tempDataProvider apart from dataProvider and re-runs activeFilter on
     * reloaded data. The All tab, the swipe refresh and the reload after square-off clear it.
     */
    private var isRefreshPending = false

    /**
     * Reference to the filter builder last picked in the sort sheet, so a reload can rebuild the
     * same view; setUserVisibleHint clears it.
     */
    private var activeFilter: (() -> Unit)? = null

    /**
     * True from the start of a drag until scrolling goes idle, including any fling in between;
     * updateMarketData buffers ticks while it is set.
     */
    private var isDragging = false

    /**
     * Set by the selective confirmation before the password dialog opens, and cleared by the
     * all-positions confirmation. When it is true, a valid password squares off the selection.
     */
    private var isSquareOffPending = false

    /** Squares off the picked rows while rows are being picked, else every listed position. */
    private fun squareOffSelected(alreadyLoading: Boolean) {
        if (positionTabViewModel.checked.get()) {
            positionsViewModel.squareOffSelectivePositions(alreadyLoading, positionsViewModel.netPositions)
        } else {
            // Without selection mode, the list is every group of dataProvider. That means only the
            // rows left by the current search or filter, not the full tempDataProvider.
            val list = ArrayList<PositionList>()
            // dataProvider must be non-null here; the selective dialog checks this before its
            // buttons can lead to this call.
            for (i in 0 until positionsViewModel.dataProvider!!.groupCount) {
                list.add(positionsViewModel.dataProvider!!.getGroupItem(i).data as PositionList)
            }
            positionsViewModel.squareOffSelectivePositions(alreadyLoading, list)
        }
    }

    /**
     * Row shown in the position dialog. Market ticks and showPositions match updates against it,
     * and the password retry in showMessageWithTitle reuses it.
     */
    private var selectedGroup: AbstractExpandableDataProvider.Companion.GroupData? = null

    /**
     * Blocks a second confirmation dialog while one is open. setScrolling(false) runs on every
     * close path, including the dismiss listener, so the flag always resets.
     */
    private var isDialogShown = false

    private fun showSquareOffDialog() {
        // Either guard returning early leaves isDialogShown untouched, so a missing list never
        // locks the button.
        if (isDialogShown) return
        if (positionsViewModel.tempDataProvider == null) return

        isDialogShown = true

        var isMisChecked = false
        // The scan runs over tempDataProvider, the full list, whatever search or filter is on
        // screen.
        val size: Int = positionsViewModel.tempDataProvider!!.groupCount

        // isMisChecked ends true only when every row has quantity "0" or product type "BO".
        // Example: rows (qty "0", MIS) and (qty "10", BO) never break, so it ends true and only
        // the notice shows. Rows (qty "0") and (qty "5", NRML) break at the second with false. An
        // empty list never enters the loop and leaves it false, so the confirmation appears.
        for (i in 0 until size) {
            val data = (positionsViewModel.tempDataProvider!!.getGroupItem(i).data) as PositionList

            if (data.quantity != "0" && data.productType != "BO") {
                isMisChecked = false
                break
            }

            isMisChecked = true
        }

        val inflater = LayoutInflater.from(requireContext())
        val view2 = inflater.inflate(R.layout.custom_xts_dailog, null)

        val dialog2 =
            AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog).create()

        val tvMessage = view2.findViewById<TextView>(R.id.txtMessage)
        val tvYes = view2.findViewById<Button>(R.id.buttonOK)
        val tvNo = view2.findViewById<TextView>(R.id.buttonCancel)
        val close = view2.findViewById<TextView>(R.id.btnClose)

        // There is nothing to square off, so both buttons are hidden and only the close icon and
        // the notice remain.
        if (isMisChecked) {
            tvYes.visibility = View.GONE
            tvNo.visibility = View.GONE
            tvMessage.text = getString(R.string.Qty_Is_0)
        } else {

            tvYes.visibility = View.VISIBLE
            tvNo.visibility = View.VISIBLE
            tvMessage.text =
                getString(R.string.do_you_really_want_to_square_off_all)
            tvYes.text = requireContext().getString(R.string.square_off_all)

            // Confirming either hands over to the password flow or sends square-off-all directly.
            // Dismissing afterwards also resets the dialog guard through the dismiss listener.
            tvYes.setOnClickListener {
                setScrolling(false)
                // A password is requested only when the feature is on and none is stored yet. The
                // two flags mark this as the all-positions path, so a valid password then leads to
                // squareOffAll(false).
                if(positionsViewModel.dataManager.getTranPassword().isEmpty() && SessionConfig.isTransactionPasswordEnabled()){
                    isSelectionEnabled = true
                    isSquareOffPending = false
                    showTransactionPasswordDialog(null)
                }else{
                    // With a stored password, or none required, the request goes out at once with
                    // true; the path through the password dialog passes false.
                    positionsViewModel.squareOffAll(true)
                }
                dialog2.dismiss()
            }

        }

        tvNo.setOnClickListener {
            setScrolling(false)
            dialog2.dismiss()
        }

        close.setOnClickListener {
            setScrolling(false)
            dialog2.dismiss()
        }

        // Covers back-press and outside-touch dismissals, which skip the button handlers, so the
        // guard is always cleared.
        dialog2.setOnDismissListener { setScrolling(false) }
        dialog2.setView(view2)
        dialog2.show()
        // Outside touches close the dialog, and the dismiss listener above then resets the guard.
        dialog2.setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        // Tints the toolbar buy and sell icons with the gain and loss colours each time the
        // fragment starts. Any failure, such as a host that is not MainActivity, is printed and
        // ignored.
        try {
            val buyBtntoolbar = (activity as MainActivity).findViewById<ImageView>(R.id.buyBtnToolBar)

            DrawableCompat.setTint(buyBtntoolbar.drawable, ContextCompat.getColor(requireContext(), R.color.gain))

            val sellBtntoolbar = (activity as MainActivity).findViewById<ImageView>(R.id.sellBtnToolBar)
            DrawableCompat.setTint(sellBtntoolbar.drawable, ContextCompat.getColor(requireContext(), R.color.loss))
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private fun showSelectiveSquareOffDialog(){
        if (isDialogShown) return
            // This dialog checks dataProvider, unlike the all-positions dialog, which checks
            // tempDataProvider.
            if (positionsViewModel.dataProvider == null) return

            isDialogShown  = true

            val inflater = LayoutInflater.from(requireContext())
            val view2 = inflater.inflate(R.layout.custom_xts_dailog, null)

            val dialog2 =
                AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog).create()

            val tvMessage = view2.findViewById<TextView>(R.id.txtMessage)
            val tvYes = view2.findViewById<Button>(R.id.buttonOK)
            val tvNo = view2.findViewById<TextView>(R.id.buttonCancel)
            val close = view2.findViewById<TextView>(R.id.btnClose)

                tvYes.visibility = View.VISIBLE
                tvNo.visibility = View.VISIBLE
                // In selection mode the message is filled with the number of picked rows; for
                // example, three entries in netPositions give "3". Otherwise a generic message is
                // shown.
                if (positionTabViewModel.checked.get()) {
                    val s1 = String.format(
                    requireContext().resources
                        .getString(R.string.do_you_really_want_to_square_off_selective_count),
                    positionsViewModel.netPositions.size.toString()
                )
                tvMessage.text = s1
                }else{
                    tvMessage.text =
                        getString(R.string.do_you_really_want_to_square_off_selective)

                }
                tvYes.text = requireContext().getString(R.string.square_off_all)

                tvYes.setOnClickListener {
                    setScrolling(false)
               // Same password rule as the all-positions dialog, but isSquareOffPending is true
               // here, so a valid password leads to squareOffSelected(false).
               if(positionsViewModel.dataManager.getTranPassword().isEmpty() && SessionConfig.isTransactionPasswordEnabled()){
                    isSelectionEnabled = true
                    isSquareOffPending = true
                    showTransactionPasswordDialog(null)
                }else{
                   // With a stored password, or none needed, the square-off happens at once;
                   // squareOffSelected chooses between the picked rows and the listed rows.
                   squareOffSelected(true)

                }
                dialog2.dismiss()
            }

            tvNo.setOnClickListener {
                setScrolling(false)
                dialog2.dismiss()
            }


            close.setOnClickListener {
                setScrolling(false)
                dialog2.dismiss()
            }

            dialog2.setOnDismissListener { setScrolling(false) }
            dialog2.setView(view2)
            dialog2.show()
            dialog2.setCanceledOnTouchOutside(true)
    }

    fun showSearchAndNotify() {
        val searchLayout = view?.findViewById<ConstraintLayout>(R.id.searchLayout)
        searchLayout?.visibility = View.VISIBLE
        // Needs positionExpandableAdapter to be initialised; setupRecyclerView creates it before
        // calling this.
        positionExpandableAdapter.notifyDataSetChanged()
    }
    /**
     * Returns the quantity field of the latest square-off sheet, or null before any sheet has been
     * opened.
     */
    fun getSearchInput(): EditText? {
        return quantityEditText
    }

    override fun onResume() {
        super.onResume()

        // Enables the tab actions only when the search field holds text, the same rule the search
        // watcher applies.
        val str = searchEditText!!.text
        positionTabViewModel.setEnabled(str != null && str.isNotEmpty())

        // Totals start at zero on every resume and are recomputed once the reload delivers data.
        positionsViewModel.totalMtm.set("0.0")
        positionsViewModel.positionCount.set("0")
        // Positions and position details load only when the tab is visible and the view is set up;
        // market data loading and position sync run on every resume.
        if(isFragmentVisible && isReady){
            positionsViewModel.loadDayAndNetPositions(true)
        }
        positionsViewModel.loadMarketData()
        if(isFragmentVisible && isReady){
            positionsViewModel.loadPositionDetails()
        }
        positionsViewModel.syncPositions()
    }
    // PositionTabsFragment's square-off buttons
    fun squareOffAll() = showSquareOffDialog()

    fun selectiveSquareOff() = showSelectiveSquareOffDialog()

    /**
     * Looks the id up in the fragment's view on every call. requireView throws when there is no
     * view, so this works only while the view exists.
     */
    private fun findCachedView(id: Int): View = requireView().findViewById(id)

    // ==== DayPositionFragment.2.kt




    fun observeCloseCheckbox()
    {
        // Observes through viewLifecycleOwner, so delivery stops when the view is destroyed. A
        // true value shows the close-check icon and false hides it. The same value becomes
        // positionTabViewModel's checked flag, which squareOffSelected and the selective dialog
        // read to choose the picked rows.
        positionsViewModel.loadingObservable.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(aBoolean: Boolean?) {
                if (aBoolean!!) {
                    requireView().findViewById<IconTextView>(R.id.icon_close_chk)
                        .setVisibility(View.VISIBLE)
                } else {
                    requireView().findViewById<IconTextView>(R.id.icon_close_chk)
                        .setVisibility(View.GONE)
                }
                positionTabViewModel.setChecked(aBoolean)
            }
        })
    }

    fun showSortingDialog() {
        try {

            // A new sheet is built each time, and the view fields below are repointed to it so the
            // tab updaters repaint this sheet.
            val dialog =  BottomSheetDialogBuilder().createBottomSheet(context,false, R.layout.bottom_dialog_filter_sorting, true, false)
            
            ascButton = dialog.findViewById(R.id.txtAsc)
            descButton = dialog.findViewById(R.id.txtDesc)
            symbolSortView = dialog.findViewById(R.id.txtSymbolSort)
            ltpSortView = dialog.findViewById(R.id.txtLTPSort)
            netQtyText = dialog.findViewById(R.id.txtPNLSort)

            // On the first open the filter label defaults to the All tab's own text, so
            // updateOrderTypeViews can highlight that tab.
            if (positionFilter == null) {
                positionFilter = dialog.findViewById<TextView>(R.id.txtAll).text.toString()
            }

            updateOrderTypeViews(dialog)

            // On first use with nothing stored, sortBy is assigned before updateSortDirectionTabs
            // because that method saves with dayWiseSortBy!!. The two calls then save and sort the
            // list ascending by symbol.
            if (orderBy == null && sortBy == null) {
                orderBy = "ASC"
                sortBy = "SYMBOL"
                updateSortDirectionTabs("ASC")
                updateSortTypeTabs(sortBy)
            }
            // Reapplies any stored pair to the new sheet's tabs, which also saves it again and
            // re-sorts dataProvider.
            applySelection(lookupDayPosition("DayWiseOrderBy", "DayWiseSortBy"))
            // A tab tap stores the new value in the companion and goes through the updaters, which
            // save both halves and sort dataProvider at once; the sheet stays open.
            ascButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    orderBy = "ASC"
                    updateSortDirectionTabs(orderBy)
                }
            })

            descButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    orderBy = "DESC"
                    updateSortDirectionTabs(orderBy)
                }
            })
            symbolSortView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    sortBy = "SYMBOL"
                    updateSortTypeTabs(sortBy)
                }
            })
            ltpSortView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    sortBy = "LTP"
                    updateSortTypeTabs(sortBy)
                }
            })
            netQtyText?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    sortBy = "PNL"
                    updateSortTypeTabs(sortBy)
                }
            })

            // All clears the pending flag and rebuilds dataProvider from tempDataProvider with
            // every row. activeFilter keeps its previous value, but it is not run while the flag
            // is false.
            dialog.findViewById<TextView>(R.id.txtAll).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = false
                    positionFilter = dialog.findViewById<TextView>(R.id.txtAll).text.toString()
                    refreshAllPositions()
                    dialog.dismiss()
                }
            })
            // Every filter tab follows the same pattern: mark a filter as pending, store its
            // label, remember its builder for reloads, build the filtered list from
            // tempDataProvider now, then close the sheet.
            dialog.findViewById<TextView>(R.id.txtProfit).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = true
                    positionFilter = dialog.findViewById<TextView>(R.id.txtProfit).text.toString()
                    activeFilter = ::buildProfitPositions
                    buildProfitPositions()
                    dialog.dismiss()
                }
            })
            dialog.findViewById<TextView>(R.id.txtLoss).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = true
                    positionFilter = dialog.findViewById<TextView>(R.id.txtLoss).text.toString()
                    activeFilter = ::loadNegativeMtmPositions
                    loadNegativeMtmPositions()
                    dialog.dismiss()
                }
            })
            dialog.findViewById<TextView>(R.id.txtLong).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = true
                    positionFilter = dialog.findViewById<TextView>(R.id.txtLong).text.toString()
                    activeFilter = ::loadNonZeroPositions
                    loadNonZeroPositions()
                    dialog.dismiss()
                }
            })
            dialog.findViewById<TextView>(R.id.txtShort).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = true
                    positionFilter = dialog.findViewById<TextView>(R.id.txtShort).text.toString()
                    activeFilter = ::buildShortPositions
                    buildShortPositions()
                    dialog.dismiss()
                }
            })
            dialog.findViewById<TextView>(R.id.txtOpen).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = true
                    positionFilter = dialog.findViewById<TextView>(R.id.txtOpen).text.toString()
                    activeFilter = ::buildN3
                    buildN3()
                    dialog.dismiss()
                }
            })
            dialog.findViewById<TextView>(R.id.txtClose).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    isRefreshPending = true
                    positionFilter = dialog.findViewById<TextView>(R.id.txtClose).text.toString()
                    activeFilter = ::refreshClosedPositions
                    refreshClosedPositions()
                    dialog.dismiss()
                }
            })

            // Any exception while building the sheet is printed, and the part of the sheet already
            // set up stays as it is.
            dialog.findViewById<IconTextView>(R.id.lbl_close).setOnClickListener(DismissDialogTapListener(dialog))

        }
        catch (exp: java.lang.Exception)
        {
            exp.printStackTrace()
        }
    }



    fun showConversionError() {

        // Message dialog with both buttons hidden, so the close icon, wired below to dismiss it,
        // is the only way out.
        val alertDialogLayout: View =
            DialogHelper.createMessageDialogView(requireContext(),
                resources.getString(R.string.can_not_do_position_conversion_for_BO_order_type)
                ,"","",View.GONE,View.GONE)

        val alertDialogBuilder: AlertDialog =
            DialogHelper.showViewDialog(requireContext(),false, alertDialogLayout)

        alertDialogLayout.findViewById<IconTextView>(R.id.btnClose).setOnClickListener(DismissAlertViewListener(alertDialogBuilder))

    }


    // Holds back market data updates while the list is being dragged
    internal inner class PositionsScrollListener : RecyclerView.OnScrollListener() {
        /**
         * SETTLING is not handled, so after a fling isDragging stays true until IDLE and ticks
         * keep queuing in the meantime.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> isDragging = true
                RecyclerView.SCROLL_STATE_IDLE ->
                {
                    isDragging = false
                    // Replays buffered ticks in arrival order through updateMarketData, which now
                    // lets them through because isDragging is false, then swaps in a new empty
                    // list.
                    if(!pendingMarketData.isEmpty()){
                        for(i in 0 until pendingMarketData.size){
                            updateMarketData(pendingMarketData[i])
                        }
                        pendingMarketData = ArrayList()
                    }
                }
            }
        }
    }

    fun refreshAllPositions()
    {
        // The three lists are kept index-aligned: entry i of each describes the same position,
        // with its market data and instrument.
        var positionListMutableList: MutableList<PositionList> = ArrayList()
        var closePositionMarketDataMutableList: MutableList<MarketData> = ArrayList()
        var closeInstrumentMutableList: MutableList<Instrument> = mutableListOf()

        // tempDataProvider must be non-null and every group must carry market data, since both are
        // dereferenced with !!.
        for (closeIndex in 0 until positionsViewModel.tempDataProvider!!.groupCount) {
            positionListMutableList.add(positionsViewModel.tempDataProvider!!.getGroupItem(closeIndex).data as PositionList)
            closePositionMarketDataMutableList.add( positionsViewModel.tempDataProvider!!.getGroupItem(closeIndex).marketData!!)
            closeInstrumentMutableList.add(
                Instrument(positionsViewModel.tempDataProvider!!.getGroupItem(closeIndex).marketData?.exchangeSegment!!,positionsViewModel.tempDataProvider!!.getGroupItem(closeIndex).marketData?.exchangeInstrumentID.toString())
            )

        }

        // An empty result swaps in the empty panel, but execution continues and installs the empty
        // provider with reset totals.
        if(positionListMutableList.isEmpty())
        {
            showEmptyState()
        }

        // The lists are wrapped in the same response and detail models that a server load
        // produces, so PositionExpandableDataProvider can build groups from them.
        val marketDataQuotesResponse = MarketDataQuotesResponse(1502,closeInstrumentMutableList,closePositionMarketDataMutableList)

        val positionResponse = DayAndNetPositionResponse(positionListMutableList)


        val positionDetailModel = PositionDetailsModel(
            marketDataQuotesResponse,
            positionResponse)



        val positionExpandableDataProvider = PositionExpandableDataProvider(positionDetailModel)

        // Only dataProvider changes; tempDataProvider keeps the full list, so the next filter or
        // search starts from every row.
        positionsViewModel.dataProvider = positionExpandableDataProvider
        // Totals are recomputed over the rows now shown, or reset when none remain.
        if(positionsViewModel.dataProvider != null && positionsViewModel.dataProvider!!.groupCount > 0)
        {
            positionsViewModel.computeMtm(positionsViewModel.dataProvider!!)
        }
        else
        {
            positionsViewModel.resetTotals()
        }
        positionExpandableAdapter.notifyDataSetChanged()
    }

    fun refreshClosedPositions()
    {
        var positionListMutableList: MutableList<PositionList> = ArrayList()
        var closePositionMarketDataMutableList: MutableList<MarketData> = ArrayList()
        var closeInstrumentMutableList: MutableList<Instrument> = mutableListOf()

        for (closeIndex in 0 until positionsViewModel.tempDataProvider!!.groupCount) {

            val closePosition = positionsViewModel.tempDataProvider!!.getGroupItem(closeIndex).data as PositionList
            // Closed means a net quantity of zero. quantity must be an integer string, or toInt
            // throws. Example: quantities "0", "-3" and "5" keep only the first row.
            val closeQuantity: Int = closePosition.quantity?.toInt()!!
            if(closeQuantity == 0){
                positionListMutableList.add(closePosition)
                closePositionMarketDataMutableList.add( positionsViewModel.tempDataProvider!!.getGroupItem(closeIndex).marketData!!)
                closeInstrumentMutableList.add(
                    Instrument(positionsViewModel.tempDataProvider!!.getGroupItem(closeIndex).marketData?.exchangeSegment!!,positionsViewModel.tempDataProvider!!.getGroupItem(closeIndex).marketData?.exchangeInstrumentID.toString())
                )
            }
        }

        if(positionListMutableList.isEmpty())
        {
            showEmptyState()
        }

        val marketDataQuotesResponse = MarketDataQuotesResponse(1502,closeInstrumentMutableList,closePositionMarketDataMutableList)

        val positionResponse = DayAndNetPositionResponse(positionListMutableList)


        val positionDetailModel = PositionDetailsModel(
            marketDataQuotesResponse,
            positionResponse)



        val positionExpandableDataProvider = PositionExpandableDataProvider(positionDetailModel)

        positionsViewModel.dataProvider = positionExpandableDataProvider

        if(positionsViewModel.dataProvider != null && positionsViewModel.dataProvider!!.groupCount > 0)
        {
            positionsViewModel.computeMtm(positionsViewModel.dataProvider!!)
        }
        else
        {
            positionsViewModel.resetTotals()
        }
        positionExpandableAdapter.notifyDataSetChanged()
    }
    // ==== DayPositionFragment.3.kt




    fun loadNonZeroPositions(){

         // Same rebuild pattern as refreshAllPositions, keeping only long positions.
         val mDataProvider = positionsViewModel.tempDataProvider!!

       val positionLists = ArrayList<PositionList>()
       val marketList = ArrayList<MarketData>()
       val instrumentsList = ArrayList<Instrument>()

        for (i in 0 until mDataProvider.groupCount){
            val data = mDataProvider.getGroupItem(i).data as PositionList
            // Keeps rows whose integer quantity is above zero. Example: "5" stays, while "0" and
            // "-3" are dropped.
            if (data.quantity?.toInt()!!.compareTo(0) > 0 && data.quantity!!.toInt() != 0) {
                positionLists.add(data)
                //market Data
                marketList.add(mDataProvider.getGroupItem(i).marketData!!)
                //instruments
                instrumentsList.add(Instrument(mDataProvider.getGroupItem(i).marketData?.exchangeSegment!!,
                    mDataProvider.getGroupItem(i).marketData?.exchangeInstrumentID.toString()))
            }
        }

        if(positionLists.isEmpty())
            showEmptyState()

        val marketDataQuotesResponse = MarketDataQuotesResponse(1502,instrumentsList,marketList)
        val dayAndNetPositionResponse = DayAndNetPositionResponse(
             positionLists
        )

        val positionDetailsModel = PositionDetailsModel(marketDataQuotesResponse,dayAndNetPositionResponse)

        positionsViewModel.dataProvider = PositionExpandableDataProvider(positionDetailsModel)

        if (positionsViewModel.dataProvider != null && positionsViewModel.dataProvider!!.groupCount > 0) {
            positionsViewModel.computeMtm(positionsViewModel.dataProvider!!)
        } else {
            positionsViewModel.resetTotals()
        }
        positionExpandableAdapter.notifyDataSetChanged()
    }


    fun showSquareOffDialog(data: AbstractExpandableDataProvider.Companion.GroupData) {

        // A new sheet replaces any earlier reference each time. Its window background is made
        // transparent so the layout's own shape shows.
        bottomSheetDialog = Dialog(requireContext(), R.style.Theme_AppCompat_Light_Dialog_Alert)
        bottomSheetDialog?.setContentView(R.layout.dialog_position_squareoff)
        bottomSheetDialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        val dayDetailData = data.data as PositionList
        val toolbarTitle = bottomSheetDialog?.findViewById<TextView>(R.id.toolbarTitle) as TextView
        val toolbarTitleDetails = bottomSheetDialog?.findViewById<TextView>(R.id.toolbarTitleDetails) as TextView
        toolbarTitle.text = dayDetailData.tradingSymbol
        toolbarTitleDetails.text = dayDetailData.exchange
        val iconClose: TextView = bottomSheetDialog?.findViewById<View>(R.id.iconClose) as TextView
        val btnSquareOff: Button = bottomSheetDialog?.findViewById<View>(R.id.btnSquareOff) as Button

        // Kept in the field, so the spinner and watcher below and convertPosition all read the
        // same field through getSearchInput and textViewQty.
        quantityEditText  = bottomSheetDialog?.findViewById<View>(R.id.txtQtyToSquareOff) as EditText

        iconClose.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }
        // Passes the row along; convertPosition checks the entry and sends the square-off request.
        btnSquareOff.setOnClickListener {

            convertPosition(data)
        }
        // Prefilled with the absolute net quantity; for example, "-150" shows as "150".
        quantityEditText?.setText(abs(dayDetailData.quantity!!.toInt()).toString())

        // SPINNER/ DROP DOWN
        val spinner = bottomSheetDialog?.findViewById<View>(R.id.spinnerSquareOffType) as Spinner
        val squareOffType = ArrayAdapter(requireContext(),android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.squareOffType))
        // Tints the spinner's background with the theme's selected-text colour.
        spinner.background.setColorFilter(PriceFormatter.getThemeColor(this.requireContext(),R.attr.spinnerItemSelectedTextColor),PorterDuff.Mode.SRC_ATOP)

        squareOffType.setDropDownViewResource(R.layout.spinner_drop_down_item)
        spinner.adapter = squareOffType
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Records the chosen type text, which the text watcher and convertPosition test.
                setSearchText(parent?.getItemAtPosition(position).toString())

                // ExactQty restores the absolute quantity, allowing whole numbers of at most nine
                // digits. Any other type clears the field and allows decimals, for entering a
                // percentage.
                if (getCurrentSearchText() != null && getCurrentSearchText() == "ExactQty") {
                    getSearchInput()?.setText(abs(dayDetailData.quantity!!.toInt()).toString())
                    getSearchInput()?.inputType = InputType.TYPE_CLASS_NUMBER
                    getSearchInput()?.filters= arrayOf<InputFilter>(InputFilter.LengthFilter(9))

                } else {
                    getSearchInput()?.setText("")
                    getSearchInput()?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        quantityEditText!!.addTextChangedListener( object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {

                // The percentage clamp below applies only after a type other than ExactQty has
                // been chosen.
                if(getCurrentSearchText() == null || getCurrentSearchText() == "ExactQty"){

                }else{
                    if(getSearchInput()?.text.toString() != "") {

                        val input = getSearchInput()?.text.toString()

                        // A leading dot is wiped, and "100." becomes "100" with the cursor moved
                        // to the end.
                        if (input.startsWith(".")) {
                            getSearchInput()?.setText("")
                        } else if (input == "100.") {

                            getSearchInput()?.setText("100")
                            getSearchInput()?.setSelection(getSearchInput()?.text.toString().length)
                            getSearchInput()?.requestFocus()
                        } else if (input.toDouble() > 100) {
                            val sb = StringBuilder()
                            sb.append(input)
                            val s=sb.substring(0 , 2)

                            getSearchInput()?.setText(s)
                            getSearchInput()?.setSelection(getSearchInput()?.text.toString().length)
                            getSearchInput()?.requestFocus()
                        }
                    }
                }
            }
        })


        bottomSheetDialog?.show()

    }



    fun loadNegativeMtmPositions() {

        val mDataProvider = positionsViewModel.tempDataProvider!!

        val positionLists = ArrayList<PositionList>()
        val marketList = ArrayList<MarketData>()
        val instrumentsList = ArrayList<Instrument>()

        for (i in 0 until mDataProvider.groupCount){
            val data = mDataProvider.getGroupItem(i).data as PositionList
            // mtm is parsed as a double, and only strictly negative values count as a loss. A row
            // at exactly 0 therefore appears in neither the loss list nor the profit list.
            if (data.mtm.toDouble() < 0) {
                positionLists.add(data)
                //market Data
                marketList.add(mDataProvider.getGroupItem(i).marketData!!)
                //instruments
                instrumentsList.add(Instrument(mDataProvider.getGroupItem(i).marketData?.exchangeSegment!!,
                    mDataProvider.getGroupItem(i).marketData?.exchangeInstrumentID.toString()))
            }
        }

        if(positionLists.isEmpty())
            showEmptyState()

        val marketDataQuotesResponse = MarketDataQuotesResponse(1502,instrumentsList,marketList)
        val dayAndNetPositionResponse = DayAndNetPositionResponse(
             positionLists
        )

        val positionDetailsModel = PositionDetailsModel(marketDataQuotesResponse,dayAndNetPositionResponse)

        positionsViewModel.dataProvider = PositionExpandableDataProvider(positionDetailsModel)

        if (positionsViewModel.dataProvider != null && positionsViewModel.dataProvider!!.groupCount > 0) {
            positionsViewModel.computeMtm(positionsViewModel.dataProvider!!)
        } else {
            positionsViewModel.resetTotals()
        }
        positionExpandableAdapter.notifyDataSetChanged()
    }



    // ==== DayPositionFragment.4.kt






    private fun buildN3() {
        // Open positions are every row whose net quantity is not zero, long or short.
        val isss = ArrayList<PositionList>()
        val MIData = ArrayList<MarketData>()
        val INsI = ArrayList<Instrument>()
        for (i in 0 until (positionsViewModel.tempDataProvider!!.groupCount)) {
           
            var ii: PositionList =
                positionsViewModel.tempDataProvider!!.getGroupItem(i).data as PositionList
            // Example: quantities "5", "-3" and "0" keep the first two rows.
            if (ii.quantity!!.toInt() != 0) {
                isss.add(ii)
                MIData.add(positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData!!)
                INsI.add(
                    Instrument(
                        positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData?.exchangeSegment!!,
                        positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData?.exchangeInstrumentID.toString()
                    )
                )

            }
        }
        if(isss.isEmpty())
            showEmptyState()


        val B = MarketDataQuotesResponse(
            1502,
            INsI, MIData
        )
        val position = DayAndNetPositionResponse(isss)
        val dd=PositionDetailsModel(B,position)

        positionsViewModel.dataProvider =
            PositionExpandableDataProvider(dd)

        if (positionsViewModel.dataProvider != null) {
            if (positionsViewModel.dataProvider!!.groupCount > 0)
               positionsViewModel.computeMtm(positionsViewModel.dataProvider!!)
            else
                positionsViewModel.resetTotals()
        } else {
            positionsViewModel.resetTotals()

        }

        // Goes through the private helper, which notifies the adapter created last.
        notifyDataSetChanged()
        }


    private fun buildProfitPositions() {

        val isss = ArrayList<PositionList>()
        val MIData = ArrayList<MarketData>()
        val INsI = ArrayList<Instrument>()
        for (i in 0 until (positionsViewModel.tempDataProvider!!.groupCount)) {
            var ii: PositionList =
                positionsViewModel.tempDataProvider!!.getGroupItem(i).data as PositionList
            // Only strictly positive MTM counts as profit, and mtm must parse as a double.
            if (ii.mtm!!.toDouble() > 0) {
                isss.add(ii)
                MIData.add(positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData!!)
                INsI.add(
                    Instrument(
                        positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData?.exchangeSegment!!,
                        positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData?.exchangeInstrumentID.toString()
                    )
                )

            }
        }
        if(isss.isEmpty())
            showEmptyState()


        val B = MarketDataQuotesResponse(
            1502,
            INsI, MIData
        )
        val position = DayAndNetPositionResponse(isss)
        val dd=PositionDetailsModel(B,position)

        positionsViewModel.dataProvider =
            PositionExpandableDataProvider(dd)

        if (positionsViewModel.dataProvider != null) {
            if (positionsViewModel.dataProvider!!.groupCount > 0)
                positionsViewModel.computeMtm(positionsViewModel.dataProvider!!)
            else
                positionsViewModel.resetTotals()
        } else {
            positionsViewModel.resetTotals()

        }

        notifyDataSetChanged()
    }

    /**
     * Shared by the filter builders and sortPositions, so they all notify whichever adapter is
     * current.
     */
    private fun notifyDataSetChanged() {
        positionExpandableAdapter.notifyDataSetChanged()
    }
    private fun buildShortPositions() {

        val isss = ArrayList<PositionList>()
        val MIData = ArrayList<MarketData>()
        val INsI = ArrayList<Instrument>()
        for (i in 0 until (positionsViewModel.tempDataProvider!!.groupCount)) {
            var ii: PositionList =
                positionsViewModel.tempDataProvider!!.getGroupItem(i).data as PositionList
            // Short rows have a negative integer quantity. Example: "-3" stays, while "0" and "5"
            // are dropped.
            if (ii.quantity!!.toInt()<0&&ii.quantity!!.toInt()!=0) {
                isss.add(ii)
                MIData.add(positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData!!)
                INsI.add(
                    Instrument(
                        positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData?.exchangeSegment!!,
                        positionsViewModel.tempDataProvider!!.getGroupItem(i).marketData?.exchangeInstrumentID.toString()
                    )
                )

            }
        }
        if(isss.isEmpty())
            showEmptyState()


        val B = MarketDataQuotesResponse(
            1502,
            INsI, MIData
        )
        val position = DayAndNetPositionResponse(isss)
        val dd=PositionDetailsModel(B,position)
        positionsViewModel.dataProvider =
            PositionExpandableDataProvider(dd)

        if (positionsViewModel.dataProvider != null) {
            if (positionsViewModel.dataProvider!!.groupCount > 0)
                positionsViewModel.computeMtm(positionsViewModel.dataProvider!!)
            else
                positionsViewModel.resetTotals()
        } else {
            positionsViewModel.resetTotals()

        }

        notifyDataSetChanged()
    }













    /**
     * Reorders dataProvider in place and then refreshes the adapter. Only six direction and field
     * pairs are matched; any other pair just triggers the refresh.
     */
    private fun sortPositions(orderBy:String,sortBy:String){
        if (orderBy.equals("DESC")&&sortBy.equals("SYMBOL")){
            positionsViewModel.dataProvider?.sortGroupsBySymbolDesc()

        }else if (orderBy.equals("ASC")&&sortBy.equals("SYMBOL")) {
            positionsViewModel.dataProvider?.sortGroupsBySymbolAsc()

        }else if (orderBy.equals("DESC")&&sortBy.equals("LTP")) {
            positionsViewModel.dataProvider?.sortGroupsByPriceDesc()

        }else if (orderBy.equals("ASC")&&sortBy.equals("LTP")) {
            positionsViewModel.dataProvider?.sortGroupsByPriceAsc()

        }else if (orderBy.equals("DESC")&&sortBy.equals("PNL")) {
            positionsViewModel.dataProvider?.sortGroupsByMtmDesc()

        }else if (orderBy.equals("ASC")&&sortBy.equals("PNL")) {
            positionsViewModel.dataProvider?.sortGroupsByMtmAsc()

        }
        notifyDataSetChanged()
    }

    /**
     * Failure path for a square-off request: it stops the spinner if the layout exists and shows
     * the not-sent toast.
     */
    override fun refresh() {
        val isRefreshing=view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutPosition)

        if(isRefreshing!=null){
            view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutPosition)?.isRefreshing = false
        }
        Toast.makeText(requireContext(), resources.getString(R.string.square_off_request_not_send), Toast.LENGTH_SHORT).show()

    }

    override fun showToast(message: String) {
        // Runs after a 1000 ms delay. The snackbar needs the coordinator layout, which is looked
        // up after the delay and skipped when the view is gone; setLoading(true) runs either way.
        Handler().postDelayed({
            val coordinatorLayout = view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPosition)
            if(coordinatorLayout!=null)
                SnackbarHelper.showSnackbar(requireContext(),requireView().findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPosition),message)
            positionsViewModel.setLoading(true)
        }, 1000)
    }
    /**
     * Success dialog for a square-off request. Its OK button also sets loading to true in the
     * presenter, while the close icon only dismisses it.
     */
    override fun notifyDataChanged() {
        val customLayout=DialogHelper.createMessageDialogView(requireContext(),resources.getString(R.string.Square_off_request_send_successfully),getString(R.string.btnOk),"",0,8)
        val alrt= DialogHelper.showViewDialog(requireContext(),false,customLayout)
        (customLayout.findViewById(ViewIds.btnClose) as IconTextView).setOnClickListener { alrt.dismiss() }
        (customLayout.findViewById(ViewIds.buttonOK) as Button).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                alrt.dismiss()
                positionsViewModel.setLoading(true)
            }
        })

    }

    // ==== DayPositionFragment.5.kt

    override fun createViewModel(): PositionsPresenter {
            // Stores the presenter in positionsViewModel for the rest of the fragment. The factory
            // comes from mViewModelFactory, which injection must have filled first.
            positionsViewModel = ViewModelProviders.of(this,mViewModelFactory).get(PositionsPresenter::class.java)
            return positionsViewModel
        }


    /**
     * Writes the given value into isDialogShown. Every caller passes false when a confirmation
     * dialog closes, which releases the guard.
     */
    fun setScrolling(scrolling: Boolean) {
        this.isDialogShown = scrolling
    }

    fun applyItemOffsets(position: Int) {
        // Scrolls the expanded group into view with 16 dp margins at each end, using the fixed
        // item height from resources. For example, a density of 2.0 gives 32 px margins.
        val itemHeight = requireContext().resources.getDimensionPixelSize(R.dimen.list_item_height)
        var margin = (requireContext().resources.displayMetrics.density * 16).toInt()
        recyclerViewExpandableItemManager?.scrollToGroup(position, itemHeight, margin, margin)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isFragmentVisible = isVisibleToUser
        if (isFragmentVisible && isReady) {
            // A filter chosen before the tab switch is not applied again to the reload.
            activeFilter = null
            positionsViewModel.loadDayAndNetPositions(true)
            // The filter label returns to All to match the unfiltered reload.
            allLabel = "ALL"
            // Clearing the observable ends selection mode: the observer hides the close-check icon
            // and unchecks the flag.
            positionsViewModel.loadingObservable.setValue(false)
            positionExpandableAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Chooses between three outcomes: BO rows get an error dialog, a zero net quantity gets a
     * toast, and any other row closes the position dialog and opens the conversion dialog.
     */
    override fun collapseGroup(dataProvider: AbstractExpandableDataProvider.Companion.GroupData) {
        var dayPosition = dataProvider.data as PositionList
        if (dayPosition.productType == "BO") {
            showConversionError()
        } else if (dayPosition.quantity == "0") {
            ToastHelper.showToast(requireContext().resources.getString(R.string.net_quantity_is_zero_can_not_convert_position).format(), requireContext())
        } else {
            dialog?.dismiss()
            showConvertDialog(dataProvider)
        }
    }

    override fun showEmptyView() {
        // Success dialog after a square-off. Its OK button resets search, selection and tab state,
        // clears the filter flag and reloads, so the list matches the server again.
        val alertLayout = DialogHelper.createMessageDialogView(
                requireContext(),
                resources.getString(R.string.Square_off_request_send_successfully),
                getString(R.string.btnOk),
                "",
                View.VISIBLE,
                View.GONE)
        val alertDialog = DialogHelper.showViewDialog(requireContext(), false, alertLayout)
        alertLayout.findViewById<IconTextView>(ViewIds.btnClose).setOnClickListener(DismissAlertDialogListener(alertDialog))
        alertLayout.findViewById<Button>(ViewIds.buttonOK).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                alertDialog.dismiss()
                // Clearing the text also runs the search watcher, which points dataProvider back
                // at the full list before the reload arrives.
                searchEditText!!.text.clear()
                positionTabViewModel.setEnabled(false)
                positionsViewModel.netPositions.clear()
                isRefreshPending = false
                positionsViewModel.loadDayAndNetPositions(true)
            }
        })
    }


    fun updateSortTypeTabs(sortType: String?) {
        // Each branch paints the chosen field tab as selected and the other two as unselected. An
        // unknown value leaves the tabs as they are, but it is still saved.
        when (sortType) {
            "SYMBOL" -> {
                symbolSortView?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                symbolSortView?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.selectedOrderTypeText))

                ltpSortView?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                ltpSortView?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))

                netQtyText?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                netQtyText?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))

            }
            "LTP" -> {
                symbolSortView?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                symbolSortView?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))

                ltpSortView?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                ltpSortView?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.selectedOrderTypeText))

                netQtyText?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                netQtyText?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))
            }
            "PNL" -> {
                symbolSortView?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                symbolSortView?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))

                ltpSortView?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                ltpSortView?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))

                netQtyText?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                netQtyText?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.selectedOrderTypeText))
            }
        }
        // Persists the field together with the current direction and re-sorts; dayWiseOrderBy and
        // sortType must both be non-null for the !! here.
        saveDayPositionMaps("DayWiseOrderBy",dayWiseOrderBy!!,"DayWiseSortBy", sortType!!)
    }

    fun updateSortDirectionTabs(sortDirection: String?) {
        // Each branch highlights one direction tab and greys the other; any other value repaints
        // nothing.
        when (sortDirection) {
            "ASC" -> {
                ascButton?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                ascButton?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.selectedOrderTypeText))

                descButton?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                descButton?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))
            }
            "DESC" -> {
                descButton?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                descButton?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.selectedOrderTypeText))

                ascButton?.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                ascButton?.setTextColor(ThemeUtils.getAttrColor(requireContext(), R.attr.unselectedOrderTypeText))
            }
        }
        // Persists the direction together with the current field and re-sorts; both must be
        // non-null.
        saveDayPositionMaps("DayWiseOrderBy",sortDirection!!,"DayWiseSortBy", dayWiseSortBy!!)
    }
    // ==== DayPositionFragment.6.kt


    val textViewQty: EditText?
        get() = quantityEditText


    private fun showConvertDialog(groupData: AbstractExpandableDataProvider.Companion.GroupData) {
        try {
            // All of this dialog's setup is inside the try, so a missing view or missing market
            // data prints the error and no dialog appears. The button's checks run later, outside
            // the try.
            val position = groupData.data as PositionList
            val convertDialog = Dialog(requireContext(), com.ssbpl.xts.R.style.Theme_AppCompat_Light_Dialog_Alert)

            convertDialog.setContentView(com.ssbpl.xts.R.layout.dialog_convert_position)
            convertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val stockTitle = convertDialog.findViewById<TextView>(com.ssbpl.xts.R.id.scripName)
            val stockExData = convertDialog.findViewById<TextView>(com.ssbpl.xts.R.id.scripDetails)
            stockTitle.text = position.tradingSymbol
            stockExData.text = position.exchange
            val editText = convertDialog.findViewById<EditText>(com.ssbpl.xts.R.id.txtQtyToConvert)
            val btnConvertPosition = convertDialog.findViewById<Button>(com.ssbpl.xts.R.id.btnConvert)
            val btnClosePositionDialog = convertDialog.findViewById<TextView>(com.ssbpl.xts.R.id.lblCloseConvertOfPosition)
            val productTypeTextView = convertDialog.findViewById<TextView>(com.ssbpl.xts.R.id.productType)
            val spinnerProductType = convertDialog.findViewById<Spinner>(com.ssbpl.xts.R.id.spinnerProductType)
            // Prefilled with the absolute net quantity; for example, "-40" shows "40".
            editText.setText(abs(position.quantity!!.toInt()).toString())
            productTypeTextView.text = position.productType

            // Theme type 0 gets one badge colour for the current product type, and any other theme
            // gets the other.
            if (ThemeUtils.getThemeType(requireContext()) == 0) {
                productTypeTextView.setBackgroundResource(com.ssbpl.xts.R.color.DRejectedOrderBg)
            } else {
                productTypeTextView.setBackgroundResource(com.ssbpl.xts.R.color.orangeFaded)
            }

            btnClosePositionDialog.setOnClickListener(DismissDialogTapListener(convertDialog))

            btnConvertPosition.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Checks run in this order, and the first one that fails shows its toast: same
                    // product type, empty entry, zero value, lot-size multiple, then a quantity
                    // above the absolute net quantity.
                    if (position.productType == spinnerProductType.selectedItem.toString()) {
                        ToastHelper.showToast(resources.getString(com.ssbpl.xts.R.string.please_select_different_Product_type), requireContext())
                    } else if (!(editText.text.toString() == "") && editText.text.length > 0) {
                        if (editText.text.toString().toDouble() != 0.0) {
                            val holdingsValidator = holdingsViewModel!!.validateLotSizeMultiple(editText, position.marketlot.toString(), "", "")
                            if (holdingsValidator) {
                                // Example: with a net quantity of "-40", entering 50 fails and
                                // entering 40 passes.
                                if (editText.text.toString().toDouble() > abs(position.quantity!!.toInt())) {
                                    ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_value_less_than_Net_Quantity)).toString(), requireContext())
                                } else {
                                    // The request carries the user id as both login and user id,
                                    // the old and new product types, the entered quantity as an
                                    // Int, and isDayWise true for this day-wise list.
                                    val selectedPosition =
                                        ConvertPositionRequest(
                                            orderID = "1",
                                            source = "MobileAndroid",
                                            loginID = positionsViewModel.dataManager.getUserId(),
                                            userID = positionsViewModel.dataManager.getUserId(),
                                            exchangeSegment = position.exchange,
                                            exchangeInstrumentID = position.instrumentID.toLong(),
                                            oldProductType = position.productType,
                                            newProductType = spinnerProductType.selectedItem.toString(),
                                            targetQty = editText.text.toString().toInt(),
                                            isDayWise = true
                                        )

                                    // Sent through the presenter; the dialog closes only after a
                                    // request has gone out.
                                    positionsViewModel.convertPosition(selectedPosition)
                                    convertDialog.dismiss()
                                }
                            } else {
                                val lotSize = requireContext().resources.getString(com.ssbpl.xts.R.string.PLAC_ORD_MULTIPLE_LOTSIZE)
                                ToastHelper.showToast(String.format(lotSize).toString(), requireContext())
                                textViewQty?.requestFocus()
                            }
                        } else {
                            ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Value_should_be_greater_than_0)).toString(), requireContext())
                        }
                    } else {
                        val enterValue = requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_value)
                        ToastHelper.showToast(String.format(enterValue).toString(), requireContext())
                    }
                }
            })

            val sessionConfig = SessionConfig

            // The market data's segment is mapped through SessionConfig before the exchange info
            // is loaded, so groupData must carry market data.
            val exchangeSegmentSafe = sessionConfig.getExchangeSegmentSafe(groupData.marketData!!.exchangeSegment.toString())

            sessionConfig.getExchangeInfoBySegment(exchangeSegmentSafe!!)
            val spinArray = ArrayList<String>()
            // Offers each product type that the RMS settings allow and that differs from the
            // current one, with MTF only on NSECM or BSECM. Example: an MIS row on NSECM with all
            // four allowed yields NRML, CNC and MTF.
            if (sessionConfig.hasRmsProductType("NRML") && position.productType != "NRML") {
                spinArray.add("NRML")
            }
            if (sessionConfig.hasRmsProductType("MIS") && position.productType != "MIS") {
                spinArray.add("MIS")
            }
            if (sessionConfig.hasRmsProductType("CNC") && position.productType != "CNC") {
                spinArray.add("CNC")
            }
            if (sessionConfig.hasRmsProductType("MTF") && position.productType != "MTF" && (position.exchange == "NSECM" || position.exchange == "BSECM")) {
                spinArray.add("MTF")
            }

            val spinnerArrayAdapter =
                ArrayAdapter(requireContext(), com.ssbpl.xts.R.layout.spinner_drop_down_item_selected, spinArray)
            spinnerProductType.adapter = spinnerArrayAdapter
            spinnerArrayAdapter.setDropDownViewResource(com.ssbpl.xts.R.layout.spinner_drop_down_item)
            spinnerProductType.setSelection(spinnerArrayAdapter.getPosition(position.productType))
            // Selection changes need no handling, because the button reads selectedItem directly.
            spinnerProductType.onItemSelectedListener = EmptySelectionListener()
            convertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun convertPosition(groupData: AbstractExpandableDataProvider.Companion.GroupData) {
        val position = groupData.data as PositionList

        // Percentage mode applies only when the sheet's type text is exactly "Percentage"; any
        // other value, including ExactQty or null, takes the quantity path.
        val isPercentage = if (conversionMode.equals("Percentage")) {
            true
        } else {
            false
        }
        if (isPercentage) {
            if (!(textViewQty!!.text.toString() == "") && textViewQty!!.text.length > 0) {
                if (textViewQty!!.text.toString().toDouble() != 0.0) {
                    // The percentage must cover at least one market lot. Example: a net quantity
                    // of -200 at 10 percent gives 20, which is below a lot of 25, so the
                    // valid-percentage toast shows; 15 percent gives 30 and passes.
                    if ((abs(position.quantity!!.toInt()).toDouble() * textViewQty!!.text.toString().toDouble()) / 100 >= position.marketlot.toInt()) {
                        // Values above 100 are refused, although the sheet's text watcher normally
                        // clamps entries before this point.
                        if (!(textViewQty?.text.toString().toDouble() > 100)) {
                            // The request passes the sheet's type text and the entered number as a
                            // double, plus the row's exchange, instrument, product type,
                            // statistics level and interop flag.
                            positionsViewModel.squareOffPosition(
                                false,
                                position.exchange,
                                position.instrumentID.toLong(),
                                position.productType,
                                conversionMode!!,
                                textViewQty!!.text.toString().toDouble(),
                                position.statisticsLevel,
                                position.isInterOpPosition
                            )
                            bottomSheetDialog?.dismiss()
                        } else {
                            ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_Percentage_less_than_equal_to_100)).toString(), requireContext())
                        }
                    } else {
                        ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_valid_percentage)).toString(), requireContext())
                    }
                } else {
                    ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Value_should_be_greater_than_0)).toString(), requireContext())
                }
            } else {
                ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_valid_percentage)).toString(), requireContext())
            }
        } else {
            if (!(textViewQty?.text.toString() == "") && textViewQty?.text.toString().length > 0) {
                if (textViewQty?.text.toString().toDouble() != 0.0) {
                    // Quantity mode checks the lot-size multiple first, then that the entry does
                    // not exceed the absolute net quantity; for example, 250 against -200 is
                    // refused.
                    val holdingsValidator = holdingsViewModel!!.validateLotSizeMultiple(textViewQty!!, position.marketlot, "", "")
                    if (holdingsValidator) {
                        if (!(textViewQty?.text.toString().toDouble() > abs(position.quantity!!.toInt()))) {
                            positionsViewModel.squareOffPosition(
                                false,
                                position.exchange,
                                position.instrumentID.toLong(),
                                position.productType,
                                conversionMode!!,
                                textViewQty!!.text.toString().toDouble(),
                                position.statisticsLevel,
                                position.isInterOpPosition
                            )
                            bottomSheetDialog?.dismiss()
                        } else {
                            ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_value_less_than_Net_Quantity)).toString(), requireContext())
                        }
                    } else {
                        val lotSize = requireContext().resources.getString(com.ssbpl.xts.R.string.PLAC_ORD_MULTIPLE_LOTSIZE)
                        ToastHelper.showToast(String.format(lotSize).toString(), requireContext())
                        textViewQty?.requestFocus()
                    }
                } else {
                    ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Value_should_be_greater_than_0)).toString(), requireContext())
                }
            } else {
                ToastHelper.showToast(String.format(requireContext().resources.getString(com.ssbpl.xts.R.string.Please_enter_value)).toString(), requireContext())
            }
        }
    }
    // ==== DayPositionFragment.7.kt


    private var isSelectionEnabled = false //for square off all



    private fun showTransactionPasswordDialog(data: GroupData?) {

        // Not cancelable, so only the No button or an accepted password closes it.
        val builder = AlertDialog.Builder(activity)
        val dialogView = layoutInflater.inflate(R.layout.dialog_transaction_password, null)
        builder.setView(dialogView)
        builder.setCancelable(false)

        val editTransPassword = dialogView.findViewById<EditText>(ViewIds.inputTransPwd)
        // Input is limited to 12 characters and also passes through SymbolInputFilter.
        editTransPassword.transformationMethod = PasswordTransformation()
        editTransPassword.filters = arrayOf(
            SymbolInputFilter,
            InputFilter.LengthFilter(12)
        )
        editTransPassword.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // The handler here is empty. The real positive listener is set on the button after show(),
        // which stops the dialog from closing by itself, so a rejected entry can be retried.
        builder.setPositiveButton(resources.getString(R.string.yes)) { _, _ -> }
        builder.setNegativeButton(
            resources.getString(R.string.no)
        ) { dialogInterface, _ -> dialogInterface.dismiss() }
        val alertDialog = builder.create()
        val inflater = LayoutInflater.from(requireContext())!!
        val view1 = inflater.inflate(R.layout.custom_alert_dailog_title, null)
        val titleText = view1.findViewById<TextView>(R.id.customTitle)
        val icon = view1.findViewById<ImageView>(R.id.icon)
        titleText.visibility = View.VISIBLE
        icon.visibility = View.GONE
        titleText.text =
            requireContext().resources.getString(R.string.ENTER_TRANSACTION_PASSWORD)
        alertDialog.setCustomTitle(view1)
        alertDialog.show()

        // getButton returns the button only after show(), so this must come after it.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            // An empty entry shows a message dialog and leaves the password dialog open.
            if (editTransPassword.text.toString().isEmpty()) {

                val alertDialogBuilder = DialogHelper.createMessageDialogView(
                    requireContext(),
                    resources.getString(R.string.PLAC_ORD_EMPTY_PWD),
                    "",
                    "",
                    View.GONE,
                    View.GONE
                )
                val dialog = DialogHelper.showViewDialog(requireContext(), false, alertDialogBuilder)
                val btnOk = alertDialogBuilder.findViewById<IconTextView>(ViewIds.btnClose)
                btnOk.setOnClickListener { dialog.dismiss() }
            } else if (holdingsViewModel!!.validatePassword(editTransPassword, 6, 12).equals("OK", true)) {
                // An accepted password is stored, then the flags decide what follows. With
                // isSelectionEnabled false it is a single row from expandGroup, and its square-off
                // sheet opens with data, which must be non-null on that path. With
                // isSquareOffPending true the selection is squared off; otherwise all positions
                // are.
                positionsViewModel.dataManager.setTranPassword(editTransPassword.text.toString())
                //square off
                if (!isSelectionEnabled) {
                    showSquareOffDialog(data!!)
                } else if (isSquareOffPending) {
                    squareOffSelected(false)
                } else {
                    positionsViewModel.squareOffAll(false)
                }
                alertDialog.dismiss()
            } else {
                // A rejected password keeps the dialog open for another try.
                ToastHelper.showToast(
                    resources.getString(R.string.invalid_password_try_again),
                    requireContext()
                )
                //enter again
            }
        }

        DialogHelper.setButtonTextSize(alertDialog)
    }


    override fun expandGroup(item: GroupData) {

        // Kept so that ticks, position updates and a password retry can all refer to the row this
        // dialog shows.
        selectedGroup = item

        // The "DAY" tag is passed to the binder here and in every later rebind.
        dialog = PositionDialogBinder()
            .createPositionDialog(
                requireContext(),
                R.layout.bottom_dialog_position,
                item,
                "DAY"
            )

        dialog?.findViewById<IconTextView>(ViewIds.iconClose)?.setOnClickListener {
            dialog?.dismiss()
        }

        dialog?.findViewById<Button>(ViewIds.btnSquareOff)?.setOnClickListener {

            val position = item.data as PositionList

            // BO rows cannot be squared off here; a message dialog explains this and the position
            // dialog stays open.
            if (position.productType == "BO") {
                val alertDialogBuilder = DialogHelper.createMessageDialogView(
                    requireContext(),
                    resources.getString(R.string.BO_order_position_can_be_squareOff_from_order_using_exit_option),
                    "",
                    "",
                    View.GONE,
                    View.GONE
                )
                val dialog = DialogHelper.showViewDialog(requireContext(), false, alertDialogBuilder)
                val btnOk = alertDialogBuilder.findViewById<IconTextView>(ViewIds.btnClose)
                btnOk.setOnClickListener { dialog.dismiss() }
                return@setOnClickListener
            }

            // With no stored password, the password dialog opens for this row with
            // isSelectionEnabled false, so an accepted password opens this row's square-off sheet.
            if (positionsViewModel.dataManager.getTranPassword().isEmpty()
                && SessionConfig.isTransactionPasswordEnabled() ) {

                isSelectionEnabled = false

                showTransactionPasswordDialog(item)

                dialog?.dismiss()
                return@setOnClickListener
            }

            // Only a non-zero net quantity opens the sheet; "0" gives a toast and keeps the
            // position dialog open.
            if (position.quantity != "0") {
                dialog?.dismiss()

                showSquareOffDialog(item)
            } else {
                ToastHelper.showToast(
                    String.format(requireContext().resources.getString(R.string.Qty_Is_0)),
                    requireContext()
                )
            }
        }
    }

    // Looks up the saved order-by and sort-by values for the given keys
    fun lookupDayPosition(marketData: String, position: String): Pair<String?, String?> {
        // Any exception, including malformed JSON, yields (null, null), which callers treat as no
        // stored sort.
        try {
            val gson = Gson()

            // The direction map comes from getSortedByDayPosition and the field map from
            // getSortedOrderByDayPosition, the same two stores that saveDayPositionMaps writes.
            val jsonDayPosition: HashMap<String, String> =
                gson.fromJson(
                    positionsViewModel.dataManager.getSortedByDayPosition(),
                    object : TypeToken<HashMap<String, String>>() {}.type
                )
            val jsonType: HashMap<String, String> = gson.fromJson(
                positionsViewModel.dataManager.getSortedOrderByDayPosition(),
                object : TypeToken<HashMap<String, String>>() {}.type
            )
            // Both maps must hold their key. Otherwise nothing is returned and the in-memory maps
            // stay as they were.
            if (!jsonDayPosition.isNullOrEmpty() && jsonDayPosition.containsKey(marketData)) {
                if (!jsonType.isNullOrEmpty() && jsonType.containsKey(position)) {
                    // Merges the stored entries into the in-memory maps so the next save keeps
                    // them. Example: stored {"DayWiseOrderBy":"DESC"} and {"DayWiseSortBy":"LTP"}
                    // return the pair (DESC, LTP).
                    orderByDayPositionMap.putAll(jsonDayPosition)
                    orderByMap.putAll(jsonType)

                    return Pair(orderByDayPositionMap[marketData], orderByMap[position])
                }
            }
            return Pair(null, null)
        } catch (e: Exception) {
            return Pair(null, null)
        }
    }

    // Stores the chosen order-by and sort-by values and applies them
    fun saveDayPositionMaps(marketData: String, mode: String, type: String, force: String) {

        // Both maps are updated in memory first and then written whole as JSON, so a later
        // lookupDayPosition reads back the same pair.
        orderByDayPositionMap[marketData] = mode
        orderByMap[type] = force

        val gson = Gson()
        val orderByDayPositionMapString =
            gson.toJson(
                orderByDayPositionMap
            )

        positionsViewModel.dataManager.setSortedByDayPosition(orderByDayPositionMapString)

        val sortByDayPositionMapString = gson.toJson(orderByMap)

        positionsViewModel.dataManager.setSortedOrderByDayPosition(
            sortByDayPositionMapString)
        // Sorting runs on every save, so each tab tap and each applySelection re-sorts
        // dataProvider.
        sortPositions(mode, force)
    }

    /**
     * Opens PositionDetailsFragment with the row as a parcelable and the DayWise flag; the context
     * must be a MainActivity for the cast.
     */
    override fun openPositionDetails(item: GroupData) {
        val data = item.data as PositionList
        val mainActivity = requireContext() as MainActivity
        val fragment: Fragment = PositionDetailsFragment()
        val bundle = Bundle()
        bundle.putParcelable("detailsModel", data)
        bundle.putBoolean("DayWise", true)
        fragment.arguments = bundle
        val transaction = mainActivity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        // The back stack entry carries the PositionsFragment name.
        transaction.addToBackStack(PositionsFragment::class.java.name)
        transaction.commit()
    }

    override fun placeBuyOrder(item: GroupData) {
        //position to order
        val data = item.data as PositionList
        val fragmentHs: Fragment = PlaceOrderFragment()
        val bundle = Bundle()
        // The buy screen gets a quantity only when open buy quantity does not exceed open sell
        // quantity. Example: buy 10, sell 30 and quantity "-20" give "20"; buy 30 and sell 10 give
        // "0", and then no quantity is put in the bundle.
        val qty =
            if (data.openBuyQuantity!!.toInt() <= data.openSellQuantity.toInt()) {
                data.quantity!!.toDouble()
                    .absoluteValue.toInt().toString()
            } else {
                "0"
            }
        if (qty != "0") bundle.putString("quantity", qty)
        bundle.putString("OrderType", "BUY")
        bundle.putString("ProductType", data.productType)
        bundle.putInt(
            "exchangeSegment",
            item.marketData!!.exchangeSegment
        )
        bundle.putLong(
            "exchangeInstrumentID",
            item.marketData!!.exchangeInstrumentID
        )
        // The last traded price from the row's market data becomes the entry price, so market data
        // must be present.
        bundle.putString("entryPrice", (item.marketData!!.touchline.lastTradedPrice.toString()))
        fragmentHs.arguments = bundle

        val context = activity
        context?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.container, fragmentHs)
            ?.addToBackStack(DayPositionFragment::class.java.name)
            ?.commit()
    }


    override fun showMessageWithTitle(message: String, code: String) {

        // Three outcomes, chosen by error code and message: a wrong-password reply on the listed
        // codes, the session codes, or anything else as a snackbar. The wrong-password branch
        // needs the message to equal the resource text, ignoring case.
        when {
            (code == "e-request-0004" || code == "e-squareoffAll-0016" || code == "e-squareoff-0016") && message.equals(
                resources.getString(
                    R.string.Transaction_Password_Is_Wrong
                ),
                true
            ) -> {

                // Clearing the stored password makes the next square-off ask for it again.
                positionsViewModel.dataManager.setTranPassword(
                    "")
                val alertDialogBuilder = DialogHelper.createMessageDialogView(
                    requireContext(),
                    message,
                    getString(R.string.set),
                    "",
                    View.VISIBLE,
                    View.GONE
                )
                val dialog = DialogHelper.showViewDialog(requireContext(), false, alertDialogBuilder)
                val btnOk = alertDialogBuilder.findViewById<IconTextView>(ViewIds.btnClose)
                btnOk.setOnClickListener { dialog.dismiss() }

                // The set button reopens the password dialog for the same path: no row for all or
                // selective square-off, or selectedGroup for a single row.
                alertDialogBuilder.findViewById<Button>(ViewIds.buttonOK)
                    .setOnClickListener {
                        dialog.dismiss()
                        if (isSelectionEnabled) {
                            showTransactionPasswordDialog(null)
                        } else {
                            showTransactionPasswordDialog(selectedGroup)
                        }
                    }
            }

            // These two codes clear the session and hand the message to MainActivity's error
            // dialog.
            code == "e-session-0007" || code == "e-rds-0002" -> {
                positionsViewModel.dataManager.clearSession()
                (activity as MainActivity).showErrorDialog(message)
            }

            else -> {
                view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPosition)?.let {
                    SnackbarHelper.showSnackbar(
                        requireContext(),
                        it,
                        message
                    )
                }
            }
        }
        // Loading is cleared after every branch.
        positionsViewModel.setLoading(false)
    }

    override fun showMessage(message: String) {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutPosition)?.isRefreshing =
            false

        view?.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayoutPosition)?.let {

            // Messages containing "Data Not Available", in any case, are suppressed; others show
            // as a snackbar when the coordinator layout exists.
            if (!message.contains("Data Not Available", true)) {
                SnackbarHelper.showSnackbar(
                    requireContext(),
                    it,
                    message
                )
            }
        }
        positionsViewModel.setLoading(false)
    }

    /**
     * Failure path of a conversion: it stops the spinner and shows the not-sent toast.
     */
    override fun onConversionRequestFailed() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.screenSwipeLayoutPosition)?.isRefreshing =
            false
        Toast.makeText(
            requireContext(),
            resources.getString(R.string.position_conversion_request_not_sent),
            Toast.LENGTH_SHORT
        ).show()
    }



    fun showToast(postePosition: Int, message: String?) {
        // A non-empty message takes priority; a null or empty one falls back to the given string
        // resource id.
        if (!message.isNullOrEmpty()) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(requireContext(), resources.getString(postePosition), Toast.LENGTH_SHORT)
                .show()
        }
    }
    // ==== DayPositionFragment.8.kt


    override fun removeGroup(item: GroupData) {
        // Opens PositionDetailsFragment with only the instrument id and segment id; the segment id
        // comes from the exchange name through SessionConfig.
        val positionList =
            (item.data as PositionList)
        val mainActivity: MainActivity = requireContext() as MainActivity
        val fragment = PositionDetailsFragment()
        val bundle = Bundle()
        bundle.putLong("exchangeInstrumentID", positionList.instrumentID.toLong())
        bundle.putInt(
            "exchangeSegment",
            SessionConfig.getExchangeSegmentId(positionList.exchange)
        )
        fragment.arguments = bundle
        mainActivity.supportFragmentManager.beginTransaction().run {
            replace(R.id.container, fragment)
            addToBackStack(PositionDetailsFragment::class.java.name)
            commit()
        }
    }

    /**
     * Must run before onResume and before any callback that touches positionTabViewModel, since
     * this is the only assignment of that lateinit field.
     */
    fun attachViewModel(positionTabViewModel: PositionTabViewModel) {
        this.positionTabViewModel = positionTabViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        positionsViewModel.attachView(this)
        bundle = savedInstanceState
        try {
            // All view setup sits inside the try, so an exception part way through leaves the
            // later steps undone and is only printed.
            searchEditText = view.findViewById(R.id.autoCompleteSearchInstrumentDay)
            // Adjusts the host's toolbar area: the toolbar and notification layout are shown, and
            // the market spinner, market-status icon and watchlist-setting icon are hidden.
            activity?.findViewById<Toolbar>(ViewIds.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<DynamicWidthSpinner>(ViewIds.marketSpinner)?.visibility = View.GONE
            ((activity as MainActivity).findCachedView(ViewIds.icon_MarketStatus) as IconTextView).visibility =
                View.GONE
            ((activity as MainActivity).findCachedView(
                ViewIds.layoutNotification
            ) as ConstraintLayout).visibility = View.VISIBLE
            ((activity as MainActivity).findCachedView(ViewIds.icon_watchlist_setting) as IconTextView).visibility =
                View.GONE
            positionsViewModel.setLoading(true)
            // ADJUST_NOTHING keeps the layout from resizing when the keyboard opens.
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            )
            // The recycler setup comes before isReady is set, and isReady is set before onResume
            // or setUserVisibleHint can start a load.
            setupRecyclerView()
            holdingsViewModel = OrderValidator(requireContext())
            configureSwipeRefresh(view)
            isReady = true
            observeCloseCheckbox()
            searchEditText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // A text of exactly one space restores the full list at once.
                    if (searchEditText!!.text.toString() == " ") {
                        positionsViewModel.dataProvider = positionsViewModel.tempDataProvider
                        positionExpandableAdapter.notifyDataSetChanged()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    val searchText: String = searchEditText!!.text.toString()
                    // Any change in the search text drops the picked rows.
                    if (positionsViewModel.netPositions.isNotEmpty()) {
                        positionsViewModel.netPositions.clear()
                    }
                    // Non-empty text shows the clear icon and enables the tab actions; empty text
                    // hides the icon and disables them.
                    if (searchText.isNotEmpty()) {
                        (findCachedView(ViewIds.icon_close_search) as IconTextView).visibility =
                            View.VISIBLE
                        positionTabViewModel.setEnabled(true)
                    } else {
                        (findCachedView(ViewIds.icon_close_search) as IconTextView).visibility =
                            View.GONE
                        positionTabViewModel.setEnabled(false)
                    }
                    // Filter by trading symbol, exchange or product type once two non-blank characters are typed
                    if (searchText.length >= 2 && searchText[0].toString() != " " &&
                        searchText[1].toString() != " "
                    ) {
                        val positionList = arrayListOf<PositionList>()
                        val marketData = arrayListOf<MarketData>()
                        val instruments = arrayListOf<Instrument>()
                        // Rebuilds dataProvider from tempDataProvider with index-aligned lists, as
                        // the filter builders do. Matching ignores case, so for example "cm"
                        // matches the exchange "NSECM".
                        for (i in 0 until positionsViewModel.tempDataProvider!!.groupCount) {
                            val position =
                                positionsViewModel.tempDataProvider!!.getGroupItem(i)
                                    .data as PositionList
                            val tradingSymbol =
                                position.tradingSymbol.uppercase(Locale.getDefault())
                            if (tradingSymbol.contains(
                                    searchText.uppercase(Locale.getDefault())
                                ) || position.exchange.uppercase(Locale.getDefault()).contains(
                                    searchText.uppercase(Locale.getDefault())
                                ) || position.productType.uppercase(Locale.getDefault()).contains(
                                    searchText.uppercase(Locale.getDefault())
                                )
                            ) {
                                positionList.add(position)
                                marketData.add(
                                    positionsViewModel.tempDataProvider!!.getGroupItem(i)
                                        .marketData!!
                                )
                                instruments.add(
                                    Instrument(
                                        positionsViewModel.tempDataProvider!!.getGroupItem(i)
                                            .marketData?.exchangeSegment!!,
                                        positionsViewModel.tempDataProvider!!.getGroupItem(i)
                                            .marketData?.exchangeInstrumentID.toString()
                                    )
                                )
                            }
                        }
                        val marketDataQuotesResponse =
                            MarketDataQuotesResponse(1502, instruments, marketData)
                        val positionsResponse =
                            DayAndNetPositionResponse(
                                positionList
                            )
                        positionsViewModel.dataProvider =
                            PositionExpandableDataProvider(
                                PositionDetailsModel(
                                    marketDataQuotesResponse, positionsResponse
                                )
                            )
                    } else {
                        // Shorter text, or text starting with a space, shows the full list from
                        // tempDataProvider.
                        positionsViewModel.dataProvider = positionsViewModel.tempDataProvider
                    }
                    // The totals (MTM, count) are computed only when the provider has at least one
                    // group; otherwise they are reset.
                    if (positionsViewModel.dataProvider != null && positionsViewModel.dataProvider!!
                            .groupCount > 0
                    ) {
                        positionsViewModel.computeMtm(positionsViewModel.dataProvider!!)
                    } else {
                        positionsViewModel.resetTotals()
                    }
                    positionExpandableAdapter.notifyDataSetChanged()
                }
            })
            (findCachedView(ViewIds.icon_close_search) as IconTextView).setOnClickListener {
                // Clearing the text also fires the watcher, and the explicit reset below sets the
                // same state again.
                searchEditText!!.text.clear()
                positionTabViewModel.setEnabled(false)
                positionsViewModel.dataProvider = positionsViewModel.tempDataProvider
                positionExpandableAdapter.notifyDataSetChanged()
                (findCachedView(ViewIds.icon_close_search) as IconTextView).visibility = View.GONE
                // With selection mode off, the square-off-all button shows and the selective one
                // hides; while it is on, the reverse. loadingObservable must hold a value here.
                if (!positionsViewModel.loadingObservable.value!!) {
                    activity?.findViewById<Button>(ViewIds.buttonSquareOffAll)?.visibility =
                        View.VISIBLE
                    activity?.findViewById<Button>(ViewIds.buttonSelectiveSquareOff)?.visibility =
                        View.GONE
                } else {
                    activity?.findViewById<Button>(ViewIds.buttonSquareOffAll)?.visibility =
                        View.GONE
                    activity?.findViewById<Button>(ViewIds.buttonSelectiveSquareOff)?.visibility =
                        View.VISIBLE
                }
            }
            (findCachedView(ViewIds.icon_close_chk) as IconTextView).setOnClickListener {
                // Ends selection mode: the observer hides the icon and unchecks, and the tab
                // actions then follow the search text.
                positionsViewModel.loadingObservable.value = false
                positionExpandableAdapter.notifyDataSetChanged()
                if (!positionsViewModel.loadingObservable.value!!) {
                    if (searchEditText?.text.toString().isNotEmpty()) {
                        positionTabViewModel.setEnabled(true)
                    } else {
                        positionTabViewModel.setEnabled(false)
                    }
                } else {
                    positionTabViewModel.setEnabled(false)
                }
            }
            (findCachedView(ViewIds.iconSortBy) as ImageView).setOnClickListener {
                // Sorting needs a list, so with no dataProvider a toast shows instead of the
                // sheet.
                if (positionsViewModel.dataProvider == null) {
                    showToast(R.string.noDataAvailable, null)
                    return@setOnClickListener
                }
                showSortingDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun configureSwipeRefresh(view: View) {
        // On pull-to-refresh the filter and search are cleared, the selection is dropped and
        // positions reload with false; clearing the search text also restores the full list right
        // away.
        SwipeRefreshHelper.setupSwipeRefresh(
            requireContext(),
            view,
            R.id.screenSwipeLayoutPosition,
            findCachedView(ViewIds.coordinatorLayoutPosition) as CoordinatorLayout,
            SwipeRefreshLayout.OnRefreshListener {
                isRefreshPending = false
                clearItem("ALL")
                searchEditText?.text?.clear()
                positionsViewModel.netPositions.clear()
                positionsViewModel.loadDayAndNetPositions(false)
            }
        )
    }

    override fun showProgress() {
        // Conversion-sent dialog. Its OK button reloads the positions so the converted row shows,
        // while the close icon only dismisses it.
        val view = DialogHelper.createMessageDialogView(
            requireContext(),
            resources.getString(R.string.position_conversion_request_sent),
            getString(R.string.btnOk),
            "",
            0,
            8
        )
        val alertDialog = DialogHelper.showViewDialog(requireContext(), false, view)

        view.findViewById<IconTextView>(ViewIds.btnClose)
            .setOnClickListener { alertDialog.dismiss() }
        view.findViewById<Button>(ViewIds.buttonOK).setOnClickListener {
            alertDialog.dismiss()
            positionsViewModel.loadDayAndNetPositions(false)
        }
    }

    fun applySelection(pair: Pair<String?, String?>) {
        // Acts only when both halves are known. The two tab updates each save and re-sort, so a
        // stored pair sorts dataProvider twice.
        if (pair.first != null && pair.second != null) {
            firstSelection = pair.first
            secondSelection = pair.second
            dayWiseOrderBy = firstSelection
            dayWiseSortBy = secondSelection
            updateSortDirectionTabs(firstSelection)
            updateSortTypeTabs(secondSelection)
        }
    }
    // ==== DayPositionFragment.9.kt



    override fun getLayoutId(): Int {
        return R.layout.fragment_day_position
    }

    override fun getBindingVariable(): Int {
        return 85
    }

    override fun updateMarketData(marketData: MarketData) {
        // Posts the work to the UI thread, where views may be touched; when the fragment has no
        // activity the tick is dropped.
        activity?.runOnUiThread {
            // Returns early only when the fragment is not ready for ticks and there is also no
            // list to update; either condition on its own lets the tick through.
            if (!isAdded || !::positionsViewModel.isInitialized || positionsViewModel.tempDataProvider == null) {
                if (positionsViewModel.dataProvider == null || positionExpandableAdapter.getGroupCount() <= 0) {
                    return@runOnUiThread
                }
            }

            // While dragging, ticks queue in pendingMarketData and the scroll listener replays
            // them once scrolling is idle.
            if (!isDragging && marketData != null) {
                positionExpandableAdapter.updateMarketData(marketData)

                // While the position dialog exists, a tick for the same instrument refreshes
                // selectedGroup's market data and rebinds the dialog. The tick's segment is mapped
                // through getExchangeSegmentSafe before it is compared with the row's exchange.
                if (dialog != null) {
                    val updatedData = selectedGroup?.data as PositionList

                    val marketExchange = marketData.exchangeSegment
                    val marketToken = marketData.exchangeInstrumentID
                    if (SessionConfig.getExchangeSegmentSafe(marketExchange.toString()) == updatedData.exchange && marketToken == updatedData.instrumentID.toLong()) {
                        selectedGroup?.marketData = marketData
                        if (dialog != null && selectedGroup != null && getContext() != null)
                            PositionDialogBinder().bindPositionDataWithMtm(
                                dialog!!,
                                selectedGroup,
                                requireContext(),
                                "DAY"
                            )
                    }
                }
            } else {
                pendingMarketData.add(marketData!!)
            }
        }
    }

    override fun showOrderSummary(data: PositionExpandableDataProvider) {
        try {
            if (isAdded) {

                activity?.runOnUiThread {

                    // Setup runs again on every delivery, replacing the adapter and the expandable
                    // manager.
                    setupRecyclerView()

                    // The list and search bar are shown again, in case an empty state hid them
                    // earlier.
                    if (view?.findViewById<RecyclerView>(R.id.recycler_view_day_position) != null) {
                        view?.findViewById<RecyclerView>(R.id.recycler_view_day_position)?.visibility = View.VISIBLE
                        view?.findViewById<View>(R.id.searchLayout)?.visibility = View.VISIBLE
                        view?.findViewById<View>(R.id.noPositionDataFound)?.visibility = View.GONE
                    }

                    // Reloaded data (not the provider a search or filter just built) also goes to
                    // tempDataProvider, which keeps the full list, and an active search or filter is
                    // then applied again to it.
                    val reloaded = data !== positionsViewModel.dataProvider
                    // With no search and no filter, the new data becomes both the shown list and
                    // the full list, and the tab actions are disabled.
                    if (searchEditText!!.text.isNullOrEmpty() && !isRefreshPending) {
                        positionsViewModel.dataProvider = data
                        positionsViewModel.tempDataProvider = data
                        positionTabViewModel.setEnabled(false)
                    } else {
                        positionsViewModel.dataProvider = data
                        if (reloaded) positionsViewModel.tempDataProvider = data
                        positionTabViewModel.setEnabled(true)
                    }
                    // refreshList reapplies the stored sort and wraps the adapter for the new
                    // data.
                    refreshList()
                    if (reloaded && !searchEditText!!.text.isNullOrEmpty()) {
                        // Setting the same text fires the search watcher, which rebuilds the
                        // filtered list from the new tempDataProvider; the cursor is then moved
                        // back to the end.
                        searchEditText!!.setText(searchEditText!!.text.toString())
                        searchEditText!!.setSelection(searchEditText!!.text.length)
                    } else if (reloaded && isRefreshPending) {
                        // When a filter is active instead, its builder runs again on the reloaded
                        // full list.
                        activeFilter?.invoke()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showNoData() {
        // No positions were returned: the spinner and loading stop, the list and search bar are
        // hidden, and the empty panel shows.
        if (view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutPosition) != null) {
            view?.findViewById<SwipeRefreshLayout>(R.id.screenSwipeLayoutPosition)?.isRefreshing = false
        }
        positionsViewModel.setLoading(false)

        view?.findViewById<RecyclerView>(R.id.recycler_view_day_position)?.visibility = View.GONE
        view?.findViewById<View>(R.id.searchLayout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.noPositionDataFound)?.visibility = View.VISIBLE
    }

    // Keeps only one group expanded at a time.
    override fun onGroupExpand(groupPosition: Int, fromUser: Boolean, payload: Any?) {
        // Expansions not made by the user are neither tracked nor scrolled to.
        if (fromUser) {
            // Example: group 2 is expanded and the user opens group 5, so group 2 is collapsed, 5
            // is stored and group 5 is scrolled into view.
            if (expandedGroupHolder[0] >= 0 && expandedGroupHolder[0] != groupPosition) {
                recyclerViewExpandableItemManager?.collapseGroup(expandedGroupHolder[0])
            }

            expandedGroupHolder[0] = groupPosition

            applyItemOffsets(groupPosition)
        }
    }

    /**
     * Collapses need no handling, and expandedGroupHolder keeps its value.
     */
    override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {}

    override fun showPositions(positionList: PositionList) {

        // The update is applied only when a matching entry exists in positionList; otherwise the
        // whole list reloads with false.
        val position = Linq.from(positionsViewModel.positionList)
            .where(PositionMatchPredicate(positionList))
            .firstOrDefault() as PositionList?

        if (position != null) {
            for (i in 0 until positionsViewModel.dataProvider!!.groupCount) {
                val item = positionsViewModel.dataProvider!!.getGroupItem(i).data as PositionList

                // Rows match on exchange, instrument id and product type. The incoming object
                // takes the existing row's scaling, price and MTM fields and then replaces that
                // row's data; only the first match is updated.
                if (item.exchange == positionList.exchange && item.exchange == positionList.exchange && item.instrumentID == positionList.instrumentID && item.productType == positionList.productType) {
                    positionList.DecimalDisplace = item.DecimalDisplace
                    positionList.QuantityMultiplier = item.QuantityMultiplier
                    positionList.PriceNumerator = item.PriceNumerator
                    positionList.PriceDenominator = item.PriceDenominator
                    positionList.lastPrice = item.lastPrice
                    positionList.close = item.close
                    positionList.bep = item.bep
                    positionList.symbol = item.symbol
                    positionList.realizedMTM = item.realizedMTM
                    positionList.unrealizedMTM = item.unrealizedMTM
                    positionList.realizedNetMTM = item.realizedNetMTM
                    positionList.unrealizedNetMTM = item.unrealizedNetMTM

                    positionsViewModel.dataProvider!!.getGroupItem(i).data = positionList
                    positionExpandableAdapter.notifyDataSetChanged()

                    break
                }
            }

            // The same merge is done for the row shown in the position dialog, which is then
            // rebound. selectedGroup must be set whenever dialog is.
            if (dialog != null) {
                val item = selectedGroup!!.data as PositionList

                if (item.exchange == positionList.exchange && item.exchange == positionList.exchange
                    && item.instrumentID == positionList.instrumentID && item.productType == positionList.productType
                ) {
                    positionList.DecimalDisplace = item.DecimalDisplace
                    positionList.QuantityMultiplier = item.QuantityMultiplier
                    positionList.PriceNumerator = item.PriceNumerator
                    positionList.PriceDenominator = item.PriceDenominator
                    positionList.lastPrice = item.lastPrice
                    positionList.close = item.close
                    positionList.bep = item.bep
                    positionList.symbol = item.symbol
                    positionList.realizedMTM = item.realizedMTM
                    positionList.unrealizedMTM = item.unrealizedMTM
                    positionList.realizedNetMTM = item.realizedNetMTM
                    positionList.unrealizedNetMTM = item.unrealizedNetMTM

                    selectedGroup!!.data = positionList

                    PositionDialogBinder().bindPositionDataWithMtm(
                        dialog!!,
                        selectedGroup,
                        requireContext(),
                        "DAY"
                    )
                }
            }
        } else {
            positionsViewModel.loadDayAndNetPositions(false)
        }
    }

    /**
     * Opens PlaceOrderFragment for a SELL, prefilled with the row's product type, segment,
     * instrument and last traded price.
     */
    override fun addGroup(item: AbstractExpandableDataProvider.Companion.GroupData) {
        val positionItem = item.data as PositionList
        val fragment = PlaceOrderFragment()
        var netPosition = false
        val bundle = Bundle()

        // The quantity is prefilled only when open buy quantity is at least open sell quantity.
        // Example: buy 50, sell 20 and quantity "30" give "30".
        if (positionItem.openBuyQuantity!!.toInt() >= positionItem.openSellQuantity.toInt()) {
            netPosition = true
            bundle.putString(
                "quantity",
                positionItem.quantity!!.toDouble().absoluteValue.toInt().toString()
            )
        }

        bundle.putString("OrderType", "SELL")
        bundle.putString("ProductType", positionItem.productType)
        bundle.putInt("exchangeSegment", item.marketData!!.exchangeSegment)
        bundle.putLong(
            "exchangeInstrumentID",
            item.marketData!!.exchangeInstrumentID
        )
        bundle.putString(
            "entryPrice",
            item.marketData!!.touchline.lastTradedPrice.toString()
        )

        // A prefilled row whose net quantity is "0" is refused with a toast; when nothing was
        // prefilled, the order screen opens without a quantity.
        if (netPosition && positionItem.quantity == "0") {
            val message = resources.getString(R.string.net_quantity_is_zero_can_not_exit_position)
            ToastHelper.showToast(message, requireContext())
        } else {
            fragment.setArguments(bundle)
            val fragmentTransaction =
                activity?.supportFragmentManager?.beginTransaction()
            fragmentTransaction?.replace(R.id.container, fragment)
            fragmentTransaction?.addToBackStack(DayPositionFragment::class.java.name)
            fragmentTransaction?.commit()
        }
    }
    // ==== PositionsFragment2.kt
    fun updateOrderTypeViews(dialog: Dialog) {
        // Highlights the filter tab whose word matches allLabel after uppercasing, so a label such
        // as "Closed" takes the CLOSED branch; a null or unknown label repaints nothing. Each
        // branch repaints all seven tabs, which also clears the previous highlight.
        when (allLabel?.toUpperCase()) {
            "ALL".toUpperCase() -> {
                // Colours come from theme attributes through PriceFormatter, so the tabs follow
                // the active theme.
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )
            }

            "PROFIT".toUpperCase() -> {
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )
            }

            "LOSS".toUpperCase() -> {
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )
            }

            "Open".toUpperCase() -> {
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )
            }

            "Closed".toUpperCase() -> {
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )
            }

            "Long".toUpperCase() -> {
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )
            }

            "Short".toUpperCase() -> {
                dialog.findViewById<TextView>(R.id.txtAll)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtAll)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtProfit)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtProfit)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLoss)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLoss)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtOpen)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtOpen)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtClose)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtClose)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtLong)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_unselected_order_type)
                dialog.findViewById<TextView>(R.id.txtLong)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.unselectedOrderTypeText
                    )
                )

                dialog.findViewById<TextView>(R.id.txtShort)?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_corner_selected_order_type)
                dialog.findViewById<TextView>(R.id.txtShort)?.setTextColor(
                    PriceFormatter.getColorFromAttr(
                        requireContext(),
                        R.attr.selectedOrderTypeText
                    )
                )
            }
        }
    }
}
